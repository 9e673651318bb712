/*
 * Full-screen web viewer whose URL and close-button visibility come from the launching intent.
 * initView reads them, and initData then loads the page or closes the screen when the URL is
 * empty. A WebViewClient hides the spinner one second after each page finishes, and sends .apk
 * links and non-http schemes to an external app, logging the event and closing this screen.
 * Settings enable JavaScript, DOM storage and a user agent built once from channel, device and app
 * version details. A JavaScriptInterface exposed as "android" lets pages share text and show
 * toasts, and Back walks web history before leaving.
 */
package com.h3c.babyrecorder.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.h3c.babyrecorder.BaseActivity;
import com.h3c.babyrecorder.R;
import com.h3c.babyrecorder.network.THNetworkHelper;
import com.h3c.babyrecorder.utils.DeviceHelper;
import com.h3c.babyrecorder.utils.SimpleObserver;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class WebActivity extends BaseActivity {

    /**
     * Set in initView and read in initData, which depends on initView having run first.
     */
    String url;
    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.webview_loading)
    ProgressBar mLoading;

    @BindView(R.id.webview_close)
    ImageView mCloseBtn;

    @Override
    public int createContentView() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        getSupportActionBar().hide();
        url = getIntent().getStringExtra("URL");
        boolean closeBtn = getIntent().getBooleanExtra("CLOSE_BTN", true);
        if (!closeBtn) {
            mCloseBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            mWebView.loadUrl(url);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The delay runs on the main-thread scheduler, so the progress bar is hidden
                    // on the UI thread when the single item completes.
                    Observable.just(0)
                            .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .subscribe(new SimpleObserver<Integer>() {
                                @Override
                                public void onComplete() {
                                    mLoading.setVisibility(View.GONE);
                                }
                            });
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Uri uri = Uri.parse(url);
                    boolean flag;
                    // A URL ending in .apk goes out even over http, and so does any scheme without
                    // "http" in it, such as mailto or intent; http and https pages otherwise load
                    // in the view.
                    if (url.endsWith(".apk") || !uri.getScheme().contains("http")) {
                        THNetworkHelper.statistics("abt_ad_download");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(uri);
                        // If no app can handle the intent, the exception is dropped and the screen
                        // still closes.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                        WebActivity.this.finish();
                        // Returning true stops the WebView from loading the URL itself.
                        flag = true;
                    } else {
                        // 如果 url的协议 = 普通 协议就直接加载 url
                        flag = super.shouldOverrideUrlLoading(view, url);
                    }
                    return flag;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // On API 21 and up the request form is passed to the string overload, whose
                    // decision is returned.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        String url = request.getUrl().toString();
                        return shouldOverrideUrlLoading(view, url);
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUserAgentString(getUserAgent(this));
            webSettings.setSupportZoom(false); //不支持缩放
            webSettings.setBuiltInZoomControls(false); //不显示webview缩放按钮
            webSettings.setDisplayZoomControls(false);
            //自适应屏幕
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // 设置支持 js
            webSettings.setJavaScriptEnabled(true);
            //添加js交互接口类
            mWebView.addJavascriptInterface(new JavaScriptInterface(this), "android");
            //缓存
            webSettings.setAppCacheEnabled(true);

        }
    }

    private String mUserAgent;

    /**
     * Builds the string on the first call and caches it in mUserAgent, so later calls return the
     * cached value even with another context. Shape: app_BabyTrack (SOURCE/channel;
     * SYSTEM_NAME/os; DEVICE_NAME/model; PACKAGE_NAME/package; VERSION_NAME/name;
     * VERSION_CODE/code; DEVICE/android).
     */
    public String getUserAgent(Context context) {
        if (mUserAgent == null) {
            StringBuilder sb = new StringBuilder("app_BabyTrack");
            sb.append(" ");
            sb.append("(");
            sb.append("SOURCE");
            sb.append("/");
            sb.append(AnalyticsConfig.getChannel(context));
            sb.append("; ");
            sb.append("SYSTEM_NAME");
            sb.append("/");
            sb.append(DeviceHelper.getOSName());
            sb.append("; ");
            sb.append("DEVICE_NAME");
            sb.append("/");
            // Parentheses are stripped from the model name so it cannot close the bracketed
            // section early.
            sb.append(DeviceHelper.getModel().replace("(", "").replace(")", ""));
            sb.append("; ");
            sb.append("PACKAGE_NAME");
            sb.append("/");
            sb.append(getPackageName());
            sb.append("; ");
            sb.append("VERSION_NAME");
            sb.append("/");
            sb.append(DeviceHelper.getAppVersionName(context));
            sb.append("; ");
            sb.append("VERSION_CODE");
            sb.append("/");
            sb.append(DeviceHelper.getAppVersionCode(context));
            sb.append("; ");
            sb.append("DEVICE");
            sb.append("/");
            sb.append("android");
            sb.append(")");
            mUserAgent = sb.toString();
        }
        return mUserAgent;
    }

    @OnClick(R.id.webview_close)
    void close() {
        // The close tap is logged under the same ad-statistics naming as the download redirect.
        THNetworkHelper.statistics("abt_ad_close");
        finish();
    }

    /**
     * js交互接口类，此类新建的目的是用于js调用Android的方法，
     * 具体调用过程为：1、web端获取接口。2、获取接口下的方法。3、调用方法
     */
    public static class JavaScriptInterface {
        /**
         * Used to start the share chooser and show toasts; initData passes this activity.
         */
        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        //js调用本地分享组件
        @JavascriptInterface
        public void shareTo(String info) {
            // Page script calls android.shareTo(text), which opens the system chooser with the
            // text as a plain-text payload.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, info);
            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent, "Share"));
        }

        //js调用toast
        @JavascriptInterface
        public void showToast(String toast) {
            // Page script calls android.showToast(text); the toast uses the long duration.
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }

    }

    //调用js方法
    protected void callJs(final String method, final String value) {
        // Posting to the UI thread lets callers use any thread, since the WebView is driven from
        // there. value is inserted verbatim, so string arguments must arrive already quoted:
        // method "f" with value "'x'" gives javascript:f('x');
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String call = "javascript:" + method + "(" + value + ");";
                mWebView.loadUrl(call);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history; only when there is none does the key reach the
        // default handling, which finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public static void launchActivity(Context context, String url, boolean closeBtn) {
        Intent intent = new Intent(context, WebActivity.class);
        // These keys match the ones read in initView; closeBtn false hides the close button.
        intent.putExtra("URL", url);
        intent.putExtra("CLOSE_BTN", closeBtn);
        context.startActivity(intent);
    }
}
