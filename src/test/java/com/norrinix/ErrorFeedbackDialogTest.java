/*
 * Drives a native ad from example/mimo.json through loading, showing and the dislike dialog, and
 * checks what reaches the real-time tracker. RealTimeTracker.instance is swapped for a subclass
 * that records only ad_dislike reports, and tearDown restores the original. The test first waits
 * for the pushed config to appear in the cache and for AsyncHandler to settle, then idles the main
 * looper until the ad arrives, and finally clicks the ad source view and then a reason in the
 * dialog.
 */
package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The dislike dialog of a native ad (here one from the Mimo stand-in, example/mimo.json): a tap on
 * the ad's source view opens it, and the reason picked is reported as the ad's dislike.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorFeedbackDialogTest {
    /**
     * Captured when the test object is built, so tearDown can put back the tracker that later
     * tests rely on.
     */
    private final RealTimeTracker realTimeTracker = RealTimeTracker.instance;

    @After
    public void tearDown() {
        RealTimeTracker.instance = realTimeTracker;
    }

    @Test
    public void aReasonPickedFromTheAdSourceViewIsReportedAsTheAdsDislike() throws Exception {
        final List<DislikeEvent2> dislikes = new ArrayList<>();
        RealTimeTracker.instance = new RealTimeTracker() {
            @Override
            public void reportEvent(String event, AdReportBase report) {
                if ("ad_dislike".equals(event)) {
                    // The cast holds only while dislike reports are built as DislikeEvent2; any
                    // other report type would fail the test here.
                    dislikes.add((DislikeEvent2) report);
                }
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
        ReaperAdSDK.updateReaperConfigData(activity,
                new String(Files.readAllBytes(Paths.get("example/mimo.json")), StandardCharsets.UTF_8));
        // The push is applied on a background thread, so the test polls the cache for pos_native
        // and then drains AsyncHandler twice to be sure any writes the push queued are also done
        // before loading.
        for (int i = 0; i < 200 && ReaperConfigCache.getInstance().getAdvPos("pos_native") == null; i++) {
            Thread.sleep(50);
        }
        CountDownLatch applied = new CountDownLatch(1);
        AsyncHandler.post(() -> AsyncHandler.post(applied::countDown));
        assertTrue(applied.await(10, TimeUnit.SECONDS));
        final List<NativeAdCallBack> ads = new ArrayList<>();
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity, new NativeAdListener() {
            public void onFailed(String requestId, String errMsg) {
            }

            public void onAdLoadedNative(List<NativeAdCallBack> list) {
                ads.addAll(list);
            }
        });
        // The listener is called on the main looper, so the looper has to be idled; after 100
        // rounds the loop gives up and ads.get(0) then fails with IndexOutOfBoundsException.
        for (int i = 0; i < 100 && ads.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        NativeAdCallBack ad = ads.get(0);
        // Only the layout and the ad source view are bound, because the source view is what opens
        // the dialog.
        NativeViewBinder binder = new NativeViewBinder().setLayoutId(R.layout.reaper_layout_splash_view_native)
                .setAdSourceView(R.id.layout_ad_source_view);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ad.showNativeAd(activity, content, binder);
        shadowOf(Looper.getMainLooper()).idle();

        // The click is expected to show the dialog at once; ShadowDialog returns the most recently
        // shown dialog, and the cast fails if that is some other kind.
        content.findViewById(R.id.layout_ad_source_view).performClick();
        ErrorFeedbackDialog dialog = (ErrorFeedbackDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Searches the dialog's whole view tree for the option whose text is exactly this string.
        View reason = findText(dialog.getWindow().getDecorView(), "内容质量差");
        assertNotNull(reason);
        reason.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Picking a reason must close the dialog and produce exactly one ad_dislike report.
        assertFalse(dialog.isShowing());
        assertEquals(1, dislikes.size());
        // the real-time report's req_info, as RealTimeTracker builds it, carries the reason
        assertEquals("内容质量差", dislikes.get(0).eventJson("ad_dislike").getString("reason"));
        assertEquals("pos_native", dislikes.get(0).adInfo.getAdPosId());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the argument, or null
     * when none does; contentEquals compares against a CharSequence, so styled text still matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
