/*
 * Checks WebActivity as opened from home list rows: row 0, the ad banner, after a start run that
 * saved the ads, and row 4 with review turned off. Robolectric's ShadowWebView supplies the last
 * loaded URL, a fake back history, the registered JavaScript interface and the WebViewClient. Each
 * test builds its own MainActivity and finds the page that the clicked row started.
 */
package com.h3c.babyrecorder;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.h3c.babyrecorder.providers.DataProviders;
import com.h3c.babyrecorder.providers.SharedPreferenceProvider;
import com.h3c.babyrecorder.views.MainActivity;
import com.h3c.babyrecorder.views.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.threeten.bp.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the web page screen. */
public class WebActivityTest extends AppTestCase {

    /**
     * The address that row 4 is expected to load.
     */
    private static final String GUIDE = "https://www.service.example/names/upload_guide";

    /**
     * Clicks the row's root view, not the row itself, then returns the WebActivity that main
     * started.
     */
    private static WebActivity fromHomeRow(MainActivity main, int position) {
        click(row((RecyclerView) main.findViewById(R.id.rv_homepage), position).findViewById(R.id.root_homepage_item));
        return opened(main, WebActivity.class);
    }

    private static WebActivity milestonePage() throws Exception {
        storeBaby("Mia", LocalDate.now().minusMonths(2));
        // The static review flag is cleared before MainActivity is built, so the home list is
        // built with review off.
        DataProviders.isReview = false;
        return fromHomeRow(Robolectric.buildActivity(MainActivity.class).setup().get(), 4);
    }

    private static ShadowWebView web(WebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview));
    }

    @Test
    public void adBannerOpensItsLinkWithoutCloseButton() throws Exception {
        storeBaby("Mia", LocalDate.now().minusMonths(2));
        Intent next = startApp();
        waitFor(() -> SharedPreferenceProvider.getInstance().getAppSPString("ADS", null) != null);
        WebActivity page = fromHomeRow(Robolectric.buildActivity(MainActivity.class, next).setup().get(), 0);

        // The banner loads the ad's page from the API base URL and hides the close button.
        assertEquals(API.baseUrl() + "page.html", web(page).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.webview_close).getVisibility());
    }

    @Test
    public void milestoneGuideGoesBackThroughHistoryAndClosesWithItsButton() throws Exception {
        WebActivity page = milestonePage();
        assertEquals(GUIDE, web(page).getLastLoadedUrl());

        // With a faked history, the back key must be consumed, call goBack exactly once and keep
        // the activity open.
        web(page).setCanGoBack(true);
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());

        View close = page.findViewById(R.id.webview_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        // The close button is shown for this page and finishes the activity at once.
        click(close);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageCanToastAndShareAndHandsApkLinksToTheSystem() throws Exception {
        WebActivity page = milestonePage();
        // The page's script reaches the interface under the name "android".
        WebActivity.JavaScriptInterface js = (WebActivity.JavaScriptInterface) web(page).getJavascriptInterface("android");

        js.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        js.shareTo("Look at Mia");
        // shareTo starts a chooser that wraps an ACTION_SEND intent carrying the text as
        // EXTRA_TEXT.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Look at Mia", send.getStringExtra(Intent.EXTRA_TEXT));

        String apk = "https://www.service.example/app.apk";
        WebView view = (WebView) page.findViewById(R.id.webview);
        // Returning true means the WebView does not load the link itself; the activity starts an
        // ACTION_VIEW intent for that URI and then finishes.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, apk));
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(Uri.parse(apk), download.getData());
        assertTrue(page.isFinishing());
    }
}
