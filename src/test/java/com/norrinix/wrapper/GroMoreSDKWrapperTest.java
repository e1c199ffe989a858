/*
 * Reads the GroMore example config with its feed slot id swapped for a test value, pushes it into
 * the SDK and waits until the config cache holds that id. It then requests an express feed ad and
 * records each listener callback under a short name in events. The happy path renders the ad,
 * attaches its view to the activity's content and clicks it, checking the callback order; the
 * empty-id path checks that onFailed is the only callback.
 */
package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdPosition;
import com.norrinix.ReaperConfigCache;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * A position whose source is GroMore ("m_chuanshanjia") is loaded through the load manager and served
 * by GroMoreSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class GroMoreSDKWrapperTest {
    private final List<String> events = new ArrayList<>();
    /**
     * First ad of the loaded list; stays null until onNativeExpressAdLoaded runs.
     */
    private NativeExpressAdCallBack loaded;
    private Activity activity;

    private void load(String slotId) throws Exception {
        // Every quoted "gm_feed_001" in the file is replaced, not only the slot id field;
        // load("gm_feed_001") leaves the config unchanged.
        String config = new String(Files.readAllBytes(Paths.get("example/gromore.json")), StandardCharsets.UTF_8)
                .replace("\"gm_feed_001\"", "\"" + slotId + "\"");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
        ReaperAdSDK.updateReaperConfigData(activity, config);
        // the update is applied on the SDK's handler thread, after its start-up has read the stored config
        for (int i = 0; i < 200 && !slotId.equals(pushedSlotId()); i++) {
            Thread.sleep(50);
        }
        // Polling lasts at most 200 × 50 ms, about 10 s, so this fails if the cache still holds no
        // position or another id; for "" it waits for an empty id, not a missing position, because
        // "".equals(null) is false.
        assertEquals(slotId, pushedSlotId());

        ReaperAdSDK.getLoadManager().loadExpressFeedAd(new ReaperExpressAdSpace("pos_express_feed"), activity,
                new NativeExpressAdListener() {
                    public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> list) {
                        loaded = list.get(0);
                        events.add("load");
                    }

                    public void onRenderSuccess(NativeExpressAdCallBack callBack) {
                        events.add("render");
                    }

                    public void onRenderFail(NativeExpressAdCallBack callBack, String message, int code) {
                        events.add("renderFail");
                    }

                    public void onAdShow(NativeExpressAdCallBack callBack) {
                        events.add("show");
                    }

                    public void onAdClicked(NativeExpressAdCallBack callBack) {
                        events.add("click");
                    }

                    public void onDislike(NativeExpressAdCallBack callBack, String message) {
                        events.add("dislike");
                    }

                    public void onFailed(String requestId, String errMsg) {
                        events.add("onFailed");
                    }
                });
        // Each round runs what is queued on the main looper and then sleeps 50 ms; reaching 200
        // rounds does not fail, so a missing callback shows up in the test's own assertion, with
        // events as its message.
        for (int i = 0; i < 200 && !events.contains("load") && !events.contains("onFailed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String pushedSlotId() {
        // The slot id sits on the first ad source of pos_express_feed; null while the position is
        // not cached.
        AdPosition position = ReaperConfigCache.getInstance().getAdvPos("pos_express_feed");
        return position == null ? null : position.getAdSenses().get(0).adsPosId;
    }

    @Test
    public void expressFeedComesFromGroMoreAndIsShownAndClicked() throws Exception {
        load("gm_feed_001");

        assertNotNull(events.toString(), loaded);
        // render() plus an idle must come first, since onRenderSuccess is expected before the view
        // is fetched and attached.
        loaded.render();
        shadowOf(Looper.getMainLooper()).idle();
        View view = loaded.getExpressAdView();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // The show event is expected between render and this click, once the view is in the
        // activity's content and the looper has run.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[load, render, show, click]", events.toString());
    }

    @Test
    public void emptySlotIdEndsInOnFailed() throws Exception {
        // "" becomes the slot id, so the load's only callback must be onFailed.
        load("");

        assertEquals("[onFailed]", events.toString());
    }
}
