package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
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

@RunWith(RobolectricTestRunner.class)
public class ReaperWebViewActivityTest {

    @Test
    public void loadsTheListenersUrlAndTellsItOfTheClose() {
        final String url = "http://localhost/landing.html";
        final boolean[] closed = {false};
        IWebViewDownloadListener.Stub listener = new IWebViewDownloadListener.Stub() {
            @Override
            public String getUrl() {
                return url;
            }

            @Override
            public void requestDownload(String downloadUrl) {
            }

            @Override
            public void onWebViewClosed() {
                closed[0] = true;
            }

            @Override
            public void openSuccess(boolean isSuccess) {
            }
        };
        // The intent as AdCacheManager builds it for a landing page.
        Bundle bundle = new Bundle();
        BundleCompat.putBinder(bundle, "binder_listener", listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaperWebViewActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        ActivityController<ReaperWebViewActivity> controller =
                Robolectric.buildActivity(ReaperWebViewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ReaperWebViewActivity activity = controller.get();

        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(url, ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
        controller.pause().stop().destroy();
        assertTrue(closed[0]);
    }
}
