/*
 * Pushes example/config.json into the SDK for each test, with the reward slot id swapped and a
 * banner style added to pos_native, then requests one position through the load manager (the
 * banner through the inner load manager). The host listener comes from record, which appends each
 * callback's method name to events and keeps the loaded ad in loaded. waitFor drives the
 * Robolectric main looper until an awaited callback or onFailed arrives. Each test then shows,
 * renders, clicks or closes the ad as its type needs and compares the whole callback sequence.
 */
package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.AdPosition;
import com.norrinix.ReaperConfigCache;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashViewListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The positions of example/config.json, whose sources are all CSJ ("chuanshanjia"), are loaded
 * through the load manager and served by TTSDKWrapper; the host shows what comes back. An empty
 * slot id ends in the host listener's onFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class TTSDKWrapperTest {
    /**
     * Listener method names in arrival order; each test ends by comparing its toString with the
     * expected sequence.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * The argument of the load callback named in record, or the first element when that argument
     * is a list; typed Object because each test casts it to its own callback type.
     */
    private Object loaded;
    private Activity activity;
    /**
     * Set as the activity's content in setUp; returned ad views are added to it and the splash is
     * presented in it.
     */
    private FrameLayout content;

    /**
     * Runs before each test, so each starts from a new activity and container, and init is called
     * again every time.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new FrameLayout(activity);
        activity.setContentView(content);
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
    }

    /**
     * Replaces every quoted "887000005" in the file; every test except the empty-id one passes
     * that same value, so the ids stay as they are.
     */
    private void push(String rewardSlotId) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get("example/config.json")), StandardCharsets.UTF_8)
                .replace("\"887000005\"", "\"" + rewardSlotId + "\"")
                // the banner style a banner position's ads are rendered in, which its sources take
                .replace("\"pos_id\": \"pos_native\",", "\"pos_id\": \"pos_native\", \"banner_conf\": {},");
        ReaperAdSDK.updateReaperConfigData(activity, config);
        // the update is applied on the SDK's handler thread, after its start-up has read the stored config
        for (int i = 0; i < 200 && !rewardSlotId.equals(pushedSlotId()); i++) {
            Thread.sleep(50);
        }
        // After up to 200 × 50 ms, about 10 s, of polling this fails unless the cached reward
        // position carries rewardSlotId; for "" a missing position keeps the loop going, since
        // "".equals(null) is false.
        assertEquals(rewardSlotId, pushedSlotId());
    }

    /**
     * Slot id of the first ad source of pos_reward_video; null until the position is cached.
     */
    private static String pushedSlotId() {
        AdPosition position = ReaperConfigCache.getInstance().getAdvPos("pos_reward_video");
        return position == null ? null : position.getAdSenses().get(0).adsPosId;
    }

    /** A host listener that records each callback's name, and the first argument of the load callback. */
    @SuppressWarnings("unchecked")
    private <T> T record(Class<T> type, final String loadCallback) {
        // A java.lang.reflect.Proxy implements whatever listener interface is passed, so one
        // recorder serves every listener type these tests use.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // equals, hashCode and toString reach the handler too; they are answered by identity
            // and the interface name and kept out of events, so comparing or logging the listener
            // adds no entries.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            events.add(method.getName());
            // A null loadCallback, as the splash test passes, matches no method, so loaded stays
            // null.
            if (method.getName().equals(loadCallback)) {
                // List-carrying load callbacks, such as onNativeExpressAdLoaded, yield their first
                // element; the others yield the argument itself.
                loaded = args[0] instanceof List ? ((List<?>) args[0]).get(0) : args[0];
            }
            return null;
        });
    }

    private void waitFor(String event) throws InterruptedException {
        // Up to 200 rounds of idle plus a 50 ms sleep, ending early on the awaited event or on
        // onFailed; the limit does not fail, so a missing callback surfaces in the next assertion
        // with events as its message.
        for (int i = 0; i < 200 && !events.contains(event) && !events.contains("onFailed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs what the looper queued after the awaited callback, so callbacks that
        // trail it are recorded before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Binds the loader's 600x90 banner-position layout, mapping title, description and main image
     * to its ids; the native, stream and native draw-feed tests lay their ads out with it.
     */
    private static NativeViewBinder binder() {
        return new NativeViewBinder()
                .setLayoutId(R.layout.reaper_layout_banner_position_600x90)
                .setTitleTextView(R.id.title_600x90)
                .setDescTextView(R.id.desc_600x90)
                .setMainImageView(R.id.main_image_600x90);
    }

    @Test
    public void nativeAdIsShownAndClicked() throws Exception {
        push("887000005");
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity,
                record(NativeAdListener.class, "onAdLoadedNative"));
        waitFor("onAdLoadedNative");
        assertNotNull(events.toString(), loaded);

        // showNativeAd lays the ad out in content with the binder and returns its view; the click
        // on that view must give onNativeAdClick after onNativeAdShow.
        View view = ((NativeAdCallBack) loaded).showNativeAd(activity, content, binder());
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onAdLoadedNative, onNativeAdShow, onNativeAdClick]", events.toString());
    }

    @Test
    public void expressFeedAdIsRenderedShownAndClicked() throws Exception {
        push("887000005");
        ReaperAdSDK.getLoadManager().loadExpressFeedAd(new ReaperExpressAdSpace("pos_express_feed"), activity,
                record(NativeExpressAdListener.class, "onNativeExpressAdLoaded"));
        waitFor("onNativeExpressAdLoaded");
        NativeExpressAdCallBack callBack = (NativeExpressAdCallBack) loaded;
        assertNotNull(events.toString(), callBack);

        // The test waits for onRenderSuccess before taking the express view and adding it to
        // content.
        callBack.render();
        waitFor("onRenderSuccess");
        content.addView(callBack.getExpressAdView());
        shadowOf(Looper.getMainLooper()).idle();
        callBack.getExpressAdView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onNativeExpressAdLoaded, onRenderSuccess, onAdShow, onAdClicked]", events.toString());
    }

    @Test
    public void interstitialIsShownAndClosed() throws Exception {
        push("887000005");
        ReaperAdSDK.getLoadManager().loadInteractionAd(new ReaperAdSpace("pos_interstitial"), activity,
                record(InteractionExpressAdListener.class, "onInteractionExpressAdLoaded"));
        waitFor("onInteractionExpressAdLoaded");
        assertNotNull(events.toString(), loaded);

        ((InteractionExpressAdCallBack) loaded).showInteractionExpressAd(activity);
        // The test takes no close action; onAdClosed is awaited after the show, and no click
        // appears in the expected list.
        waitFor("onAdClosed");
        assertEquals("[onInteractionExpressAdLoaded, onAdShow, onAdClosed]", events.toString());
    }

    @Test
    public void rewardVideoIsShownAndRewarded() throws Exception {
        push("887000005");
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(new ReaperRewardedVideoAdSpace("pos_reward_video"), activity,
                record(RewardedVideoAdListener.class, "onRewardVideoAdLoad"));
        waitFor("onRewardVideoAdLoad");
        assertNotNull(events.toString(), loaded);

        ((RewardeVideoCallBack) loaded).showRewardedVideoAd(activity);
        // The reward flow runs to onAdClose with no further test action; onRewardVideoCached is
        // expected between the load callback and onAdShow.
        waitFor("onAdClose");
        assertEquals("[onRewardVideoAdLoad, onRewardVideoCached, onAdShow, onVideoComplete, onRewardVerify, onAdClose]",
                events.toString());
    }

    @Test
    public void splashIsPresentedInTheContainer() throws Exception {
        push("887000005");
        // No load callback is named here: the splash reaches the host through onSplashAdPresent,
        // onSplashAdShow and onAdInfo, and its view must be the container's only child.
        ReaperAdSDK.getLoadManager().loadSplashAd(new ReaperSplashAdSpace("pos_splash"), activity, content,
                record(SplashViewListener.class, null));
        waitFor("onSplashAdShow");
        assertEquals(1, content.getChildCount());
        assertEquals("[onSplashAdPresent, onSplashAdShow, onAdInfo]", events.toString());
    }

    @Test
    public void streamAdIsShownAndClicked() throws Exception {
        push("887000005");
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_stream"), activity,
                record(NativeAdListener.class, "onAdLoadedNative"));
        waitFor("onAdLoadedNative");
        assertNotNull(events.toString(), loaded);

        View view = ((NativeAdCallBack) loaded).showNativeAd(activity, content, binder());
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onAdLoadedNative, onNativeAdShow, onNativeAdClick]", events.toString());
    }

    @Test
    public void bannerIsRenderedShownAndClicked() throws Exception {
        push("887000005");
        // Only the banner goes through the inner load manager instead of the load manager.
        ReaperAdSDK.getInnerLoadManager().loadBannerAd(new ReaperExpressAdSpace("pos_banner"), activity,
                record(BannerAdListener.class, "onBannerExpressAdLoaded"));
        waitFor("onBannerExpressAdLoaded");
        BannerExpressAdCallBack callBack = (BannerExpressAdCallBack) loaded;
        assertNotNull(events.toString(), callBack);

        callBack.render();
        waitFor("onRenderSuccess");
        content.addView(callBack.getExpressAdView());
        shadowOf(Looper.getMainLooper()).idle();
        callBack.getExpressAdView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onBannerExpressAdLoaded, onRenderSuccess, onBannerAdShow, onBannerAdClick]", events.toString());
    }

    @Test
    public void bannerPositionAdFromANativeSourceIsShownClickedAndClosed() throws Exception {
        push("887000005");
        // Reuses pos_native, the position push gave a banner_conf, requested at the 600x300 size.
        ReaperAdSDK.getLoadManager().loadBannerPositionAd(new ReaperBannerPositionAdSpace("pos_native",
                        ReaperBannerPositionAdSpace.AdSize.AD_SIZE_W600xH300), activity,
                record(BannerPositionAdListener.class, "onBannerPositionAdLoaded"));
        waitFor("onBannerPositionAdLoaded");
        BannerPositionAdCallBack callBack = (BannerPositionAdCallBack) loaded;
        assertNotNull(events.toString(), callBack);

        // renderView is not awaited; onRenderSuccess is expected before onAdShow once the view is
        // added and the looper has run.
        callBack.renderView();
        content.addView(callBack.getExpressAdView());
        shadowOf(Looper.getMainLooper()).idle();
        callBack.getExpressAdView().performClick();
        // The close control inside the ad view yields onDislike, the last expected callback; both
        // clicks are dispatched before a single idle.
        callBack.getExpressAdView().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onBannerPositionAdLoaded, onRenderSuccess, onAdShow, onAdClicked, onDislike]", events.toString());
    }

    @Test
    public void drawVideoIsRenderedShownAndClicked() throws Exception {
        push("887000005");
        ReaperAdSDK.getLoadManager().loadDrawVideoAd(new ReaperExpressAdSpace("pos_draw_video"), activity,
                record(DrawFeedExpressAdListener.class, "onDrawFeedExpressAdLoaded"));
        waitFor("onDrawFeedExpressAdLoaded");
        DrawFeedExpressAdCallBack callBack = (DrawFeedExpressAdCallBack) loaded;
        assertNotNull(events.toString(), callBack);

        callBack.render();
        waitFor("onRenderSuccess");
        content.addView(callBack.getExpressAdView());
        shadowOf(Looper.getMainLooper()).idle();
        callBack.getExpressAdView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onDrawFeedExpressAdLoaded, onRenderSuccess, onAdShow, onAdClicked]", events.toString());
    }

    @Test
    public void nativeDrawFeedIsShownAndClicked() throws Exception {
        push("887000005");
        ReaperAdSDK.getLoadManager().loadNativeDrawFeedAd(new ReaperExpressAdSpace("pos_native_draw_feed"), activity,
                record(NativeDrawFeedAdListener.class, "onDrawFeedExpressAdLoaded"));
        waitFor("onDrawFeedExpressAdLoaded");
        assertNotNull(events.toString(), loaded);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and wrapped height; the
        // click then goes to the title view the binder mapped.
        View view = ((NativeDrawFeedAdCallBack) loaded).showAdView(content, new FrameLayout.LayoutParams(-1, -2), binder());
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.title_600x90).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onDrawFeedExpressAdLoaded, onAdShow, onAdClicked]", events.toString());
    }

    @Test
    public void fullScreenVideoIsShownAndClosed() throws Exception {
        push("887000005");
        // The full-screen video uses the interstitial loader and listener; unlike
        // pos_interstitial, its expected sequence includes onRenderSuccess.
        ReaperAdSDK.getLoadManager().loadInteractionAd(new ReaperAdSpace("pos_full_screen_video"), activity,
                record(InteractionExpressAdListener.class, "onInteractionExpressAdLoaded"));
        waitFor("onInteractionExpressAdLoaded");
        assertNotNull(events.toString(), loaded);

        ((InteractionExpressAdCallBack) loaded).showInteractionExpressAd(activity);
        waitFor("onAdClosed");
        assertEquals("[onInteractionExpressAdLoaded, onRenderSuccess, onAdShow, onAdClosed]", events.toString());
    }

    @Test
    public void emptySlotIdEndsInOnFailed() throws Exception {
        // Empties the reward slot id, along with every other quoted occurrence of that id; the
        // load callback never arrives, so waitFor ends on onFailed, which must be the only event.
        push("");
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(new ReaperRewardedVideoAdSpace("pos_reward_video"), activity,
                record(RewardedVideoAdListener.class, "onRewardVideoAdLoad"));
        waitFor("onRewardVideoAdLoad");
        assertEquals("[onFailed]", events.toString());
    }
}
