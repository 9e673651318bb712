/*
 * Butter Knife view binding for `WebActivity`. It finds the web view, the loading bar and the
 * close button, and sends close taps to the activity's `close`. `unbind` clears the fields and the
 * listener once.
 */
package com.h3c.babyrecorder.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.h3c.babyrecorder.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  /**
   * Kept only so `unbind` can remove the close listener.
   */
  private View closeView;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.webview_loading, "field 'mLoading'", ProgressBar.class);
    // The close button is both stored in a field and wired to `close`, as the description text
    // records.
    view = Utils.findRequiredView(source, R.id.webview_close, "field 'mCloseBtn' and method 'close'");
    target.mCloseBtn = Utils.castView(view, R.id.webview_close, "field 'mCloseBtn'", ImageView.class);
    closeView = view;
    // Debounced, so rapid repeated taps do not call `close` more than once in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // A second `unbind` throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoading = null;
    target.mCloseBtn = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
