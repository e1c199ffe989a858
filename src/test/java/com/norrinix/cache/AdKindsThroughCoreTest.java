package com.norrinix.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norrinix.ReaperConfigCache;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.SplashViewListener;

import org.json.JSONObject;
import org.junit.Before;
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
 * Each ad kind of the load manager travels through the core to the network of its position
 * (example/gdt.json routes every kind to the GDT stand-in) and back to the host's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdKindsThroughCoreTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
        ReaperAdSDK.updateReaperConfigData(activity,
                new String(Files.readAllBytes(Paths.get("example/gdt.json")), StandardCharsets.UTF_8));
        // stored on the SDK's handler thread, after its start-up has read the stored config
        for (int i = 0; i < 200 && ReaperConfigCache.getInstance().getAdvPos("pos_splash") == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(ReaperConfigCache.getInstance().getAdvPos("pos_splash"));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nativeAd() {
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity, new NativeAdListener() {
            @Override
            public void onAdLoadedNative(List<NativeAdCallBack> list) {
                events.add("loaded " + list.size());
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                events.add("onFailed " + errMsg);
            }
        });
        idle();
        assertEquals("[loaded 1]", events.toString());
    }

    @Test
    public void expressFeedAd() {
        ReaperAdSDK.getLoadManager().loadExpressFeedAd(new ReaperExpressAdSpace("pos_express_feed"), activity,
                new NativeExpressAdListener() {
                    @Override
                    public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> list) {
                        events.add("loaded " + list.size());
                        list.get(0).render();
                    }

                    @Override
                    public void onRenderSuccess(NativeExpressAdCallBack callBack) {
                        events.add("rendered");
                    }

                    @Override
                    public void onAdClicked(NativeExpressAdCallBack callBack) {
                    }

                    @Override
                    public void onAdShow(NativeExpressAdCallBack callBack) {
                    }

                    @Override
                    public void onRenderFail(NativeExpressAdCallBack callBack, String message, int code) {
                        events.add("onRenderFail");
                    }

                    @Override
                    public void onDislike(NativeExpressAdCallBack callBack, String message) {
                    }

                    @Override
                    public void onFailed(String requestId, String errMsg) {
                        events.add("onFailed " + errMsg);
                    }
                });
        idle();
        assertEquals("[loaded 1, rendered]", events.toString());
    }

    @Test
    public void interstitialAd() {
        ReaperAdSDK.getLoadManager().loadInteractionAd(new ReaperAdSpace("pos_interstitial"), activity,
                new InteractionExpressAdListener() {
                    @Override
                    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list) {
                        events.add("loaded " + list.size());
                        list.get(0).showInteractionExpressAd(activity);
                    }

                    @Override
                    public void onAdShow(InteractionExpressAdCallBack callBack) {
                        events.add("shown");
                    }

                    @Override
                    public void onAdClosed(InteractionExpressAdCallBack callBack) {
                    }

                    @Override
                    public void onAdClicked(InteractionExpressAdCallBack callBack) {
                    }

                    @Override
                    public void onRenderFail(InteractionExpressAdCallBack callBack, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(InteractionExpressAdCallBack callBack) {
                    }

                    @Override
                    public void onFailed(String requestId, String errMsg) {
                        events.add("onFailed " + errMsg);
                    }
                });
        idle();
        assertTrue(events.toString(), events.contains("loaded 1") && events.contains("shown"));
    }

    @Test
    public void splashAd() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        ReaperAdSDK.getLoadManager().loadSplashAd(new ReaperSplashAdSpace("pos_splash"), activity, container,
                new SplashViewListener() {
                    @Override
                    public void onSplashAdShow() {
                        events.add("shown");
                    }

                    @Override
                    public void onSplashAdDismiss() {
                    }

                    @Override
                    public void onSplashAdClick() {
                    }

                    @Override
                    public void onJumpClicked() {
                    }

                    @Override
                    public void onSplashAdPresent() {
                        events.add("present");
                    }

                    @Override
                    public void onSplashAdFailed(String msg) {
                        events.add("onSplashAdFailed " + msg);
                    }

                    @Override
                    public void onAdInfo(JSONObject adInfo) {
                    }
                });
        idle();
        assertTrue(events.toString(), events.contains("shown") && events.contains("present"));
    }
}
