/*
 * Runs ReaperWebViewActivity through its IWebViewDownloadListener binder. open builds the activity
 * with the stub in the intent, idles the main looper, and keeps the controller and WebView in
 * fields for the test. The tests then call the WebView's own WebViewClient and DownloadListener by
 * hand, in the order a real load would. They check the visible state and every call the activity
 * makes back on the listener, each of which the stub records in calls.
 */
package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norrinix.BundleCompat;
import com.norrinix.aidl.IWebViewDownloadListener;
import com.norrinix.loader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaperWebViewActivityTest {
    private static final String URL = "http://localhost/landing.html";
    /**
     * Each stub method appends one entry, so comparing calls.toString() with a literal list checks
     * both which callbacks ran and that none ran twice.
     */
    private final List<String> calls = new ArrayList<>();
    private ActivityController<ReaperWebViewActivity> controller;
    private WebView webView;

    /** Opens the page as AdCacheManager does for a landing page: the listener binder in the intent. */
    private ReaperWebViewActivity open() {
        IWebViewDownloadListener.Stub listener = new IWebViewDownloadListener.Stub() {
            public String getUrl() { return URL; }
            public void requestDownload(String downloadUrl) { calls.add("download " + downloadUrl); }
            public void onWebViewClosed() { calls.add("closed"); }
            public void openSuccess(boolean isSuccess) { calls.add("open " + isSuccess); }
        };
        Bundle bundle = new Bundle();
        // The literal key has to match the one the activity reads the binder under.
        BundleCompat.putBinder(bundle, "binder_listener", listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaperWebViewActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        controller = Robolectric.buildActivity(ReaperWebViewActivity.class, intent).setup();
        // Idling runs the work the activity posted during setup before the test looks at the
        // WebView's loaded URL.
        shadowOf(Looper.getMainLooper()).idle();
        webView = controller.get().findViewById(R.id.web_view);
        return controller.get();
    }

    @Test
    public void loadsTheListenersUrlAndTellsItOfTheClose() {
        ReaperWebViewActivity activity = open();

        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(URL, ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
        // Going through pause, stop and destroy must report closed. calls holds nothing else, so
        // no open result was sent for a page that never finished loading.
        controller.pause().stop().destroy();
        assertEquals("[closed]", calls.toString());
    }

    /** A failed load shows the error view and reports the open once; a tap on it reloads the page. */
    @Test
    public void aFailedLoadShowsTheErrorViewAndItsRetryReloads() {
        ReaperWebViewActivity activity = open();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // Started, error, finished is the order in which a WebView reports a failed load of the
        // main page.
        client.onPageStarted(webView, URL, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", URL);
        client.onPageFinished(webView, URL);
        View errorView = activity.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // The failed load reports open false exactly once.
        assertEquals("[open false]", calls.toString());

        // A tap on the error view must reload the WebView. The started and finished pair that
        // follows, with no error, must hide the error view and show the WebView again.
        errorView.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        client.onPageStarted(webView, URL, null);
        client.onPageFinished(webView, URL);
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // calls is unchanged after the good reload, so the successful reload sends no second open
        // report.
        assertEquals("[open false]", calls.toString());
    }

    @Test
    public void aDownloadFromThePageGoesToTheListenerAndClosesThePage() {
        ReaperWebViewActivity activity = open();

        // The download listener is called the way a WebView would call it for an APK link. Its URL
        // must reach requestDownload unchanged, and the page must finish itself.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://localhost/app.apk", "ua", "", "application/vnd.android.package-archive", 1024);
        assertEquals("[download http://localhost/app.apk]", calls.toString());
        assertTrue(activity.isFinishing());
    }

    /** A link of another scheme opens the app that handles it (ActionResolver), once the screen is unlocked. */
    @Test
    public void aNonHttpLinkOpensTheAppThatHandlesIt() {
        // A market activity with a VIEW filter for the market scheme is registered so that the
        // link has an app that handles it.
        ComponentName market = new ComponentName("com.example.market", "com.example.market.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("market");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(market);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(market, filter);
        ReaperWebViewActivity activity = open();

        String link = "market://details?id=com.example.app";
        // Returning true means the WebView does not load the link itself. Instead the activity
        // starts the handler with the link as its data and finishes.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse(link), started.getData());
        assertTrue(activity.isFinishing());
    }

    /** An error of another address after the page's own failure leaves the load failed. */
    @Test
    public void aSubresourceErrorAfterAFailedPageKeepsTheLoadFailed() {
        open();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        client.onPageStarted(webView, URL, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host lookup", URL);
        // An error for another URL arrives after the main page has already failed. The load must
        // still end as failed and report open false only once.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "connect", "http://localhost/logo.png");
        client.onPageFinished(webView, URL);
        assertEquals("[open false]", calls.toString());
    }
}
