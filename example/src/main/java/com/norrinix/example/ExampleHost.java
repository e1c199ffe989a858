/*
 * Drives the SDK from a Robolectric test the same way a host app would. The test method builds
 * HostActivity and then pumps the main looper. In onCreate, the activity reads system properties,
 * initialises the SDK, optionally loads a JSON configuration from disk, and half a second later
 * requests each listed ad kind. Before the configuration is pushed, startServers scans it and
 * overrides debug system properties with the URLs of server objects built from its source entries.
 * Every callback ends in print, and any view the SDK returns is appended to one vertical
 * LinearLayout, so the run is read from standard output.
 */
package com.norrinix.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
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
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.stubs.BullseyeServer;
import com.norrinix.stubs.HuayiServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The example host app under Robolectric (README, "The example host"). Its arguments are system
 * properties: appId and appKey for init, init.KEY=VALUE for each initConfigValue entry, config for a
 * configuration file to push (default example/config.json), ads for a comma-separated list of ad kinds
 * to request.
 * Surefire skips this class unless it is named with -Dtest=ExampleHost.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Runs 20 rounds. Each round advances the main looper clock by 100 ms and then sleeps 50 ms of
     * real time, so the looper sees 2 s in total and the loop takes at least 1 s. The request task
     * posted 500 ms after onCreate therefore runs in the fifth round, which leaves 15 rounds for
     * answers. Nothing is asserted, so the test passes unless an exception escapes.
     */
    @Test
    public void run() {
        // setup drives the activity through create, start and resume, so onCreate has already run
        // and its delayed request is already queued when the loop below starts.
        Robolectric.buildActivity(HostActivity.class).setup();
        // let the SDK's background work and the answers posted to the main thread run
        for (int i = 0; i < 20; i++) {
            // Each call moves the looper's clock forward 100 ms and runs the tasks due by then.
            // The looper clock does not follow real time on its own, so the sleep that follows is
            // what gives other threads time to post their answers.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the pumping early, and callbacks not yet delivered are simply
                // never printed.
                return;
            }
        }
    }

    /**
     * Static, so Robolectric can create it without an ExampleHost instance. Its only state is the
     * content layout; everything else comes from system properties read in onCreate.
     */
    public static class HostActivity extends Activity {
        /**
         * Assigned first in onCreate, before any request can run. Every ad view or per-ad
         * container is appended here, top to bottom, in the order it arrives.
         */
        private LinearLayout content;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            setContentView(content);
            // Collects every property named init.KEY into the entry KEY → value, e.g.
            // -Dinit.foo=bar gives "foo" → "bar". Values stay strings, and with no such property
            // an empty map is still passed.
            Map<String, Object> configValues = new HashMap<>();
            for (String name : System.getProperties().stringPropertyNames()) {
                if (name.startsWith("init.")) {
                    configValues.put(name.substring("init.".length()), System.getProperty(name));
                }
            }
            // The values are handed over before init is called, so they are already in place when
            // init runs.
            ReaperAdSDK.initConfigValue(configValues);
            // appId and appKey are passed as read. A missing property makes getProperty return
            // null, and that null goes to init. The boolean result is only printed, and the run
            // continues even when it is false.
            boolean result = ReaperAdSDK.init(this, System.getProperty("appId"), System.getProperty("appKey"));
            print("init: " + result);
            print("isInited: " + ReaperAdSDK.isInited());
            print("SDK version: " + ReaperAdSDK.getSDKVersion());

            // Without -Dconfig the default file is used, resolved against the working directory of
            // the test process. Passing -Dconfig= with an empty value skips both reading and
            // pushing.
            String config = System.getProperty("config", "example/config.json");
            if (!config.isEmpty()) {
                pushConfig(config);
            }
            // the pushed configuration is stored in the background: request a moment later
            new android.os.Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With ads unset, the default "" splits into one empty entry that is skipped,
                    // so nothing is requested. For -Dads=native, splash the entries "native" and "
                    // splash" are trimmed and requested in that order, all within this one task.
                    for (String kind : System.getProperty("ads", "").split(",")) {
                        if (!kind.trim().isEmpty()) {
                            requestAd(kind.trim());
                        }
                    }
                }
            }, 500);
        }

        /**
         * Reads the whole file as UTF-8, starts servers from it, then pushes the same text to the
         * SDK. An IOException, such as a missing file, or a JSONException from startServers is
         * printed, and then the push is skipped, so a configuration that startServers cannot parse
         * never reaches the SDK.
         */
        private void pushConfig(String file) {
            try {
                String json = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
                // Runs before the push, so the URL overrides are already set when the SDK receives
                // the configuration.
                startServers(json);
                // The whole file text is passed unchanged, not the parsed object.
                ReaperAdSDK.updateReaperConfigData(this, json);
                print("config pushed: " + file);
            } catch (IOException | JSONException e) {
                print("config not read: " + file + " (" + e + ")");
            }
        }

        /**
         * Starts the localhost stand-in of each server source that the configuration names (README, stand-ins)
         * and points the SDK at it, as the tests do.
         */
        private void startServers(String json) throws IOException, JSONException {
            // A missing or non-array pos_ids gives null, and the loop below then runs zero times.
            // Text that is not a JSON object throws JSONException out to pushConfig.
            JSONArray positions = new JSONObject(json).optJSONArray("pos_ids");
            for (int i = 0; positions != null && i < positions.length(); i++) {
                // Unlike pos_ids, adsenses is required: getJSONArray throws when an entry lacks
                // it, which aborts both the scan and the push.
                JSONArray sources = positions.getJSONObject(i).getJSONArray("adsenses");
                for (int j = 0; j < sources.length(); j++) {
                    JSONObject source = sources.getJSONObject(j);
                    // optString returns "" for a missing ads_name, which matches neither branch,
                    // so that source is ignored.
                    if ("baxinnew_sdk".equals(source.optString("ads_name"))) {
                        // A new server is built for every matching source, from that source's
                        // ads_appid and ads_app_key; a missing key becomes "".
                        BullseyeServer server = new BullseyeServer(source.optString("ads_appid"), source.optString("ads_app_key"));
                        // The source's ads_posid is registered with max_adv_num as its count,
                        // which is 1 when the key is absent.
                        server.addSpace(source.optString("ads_posid"), source.optInt("max_adv_num", 1));
                        // Every matching source overrides the same property key, so when two
                        // sources match, the one scanned last decides the URL left in place.
                        ShadowSystemProperties.override("debug.bullseye.server.url", server.url());
                    } else if ("huayi".equals(source.optString("ads_name"))) {
                        // Only the source's name is checked here; none of its other fields reach
                        // this server.
                        ShadowSystemProperties.override("debug.reaper.huayi.url", new HuayiServer().url());
                    }
                }
            }
        }

        /**
         * One case per ad kind, each at the position pos_KIND of the configuration: the ad is shown as
         * soon as it comes back, and every listener callback is printed.
         */
        /** The views of the SDK's own 600x90 banner layout that a native ad fills. */
        private NativeViewBinder binder() {
            // Returns a new binder on every call, so each container below gets its own.
            return new NativeViewBinder()
                    .setLayoutId(R.layout.reaper_layout_banner_position_600x90)
                    .setTitleTextView(R.id.title_600x90)
                    .setDescTextView(R.id.desc_600x90)
                    .setMainImageView(R.id.main_image_600x90);
        }

        /**
         * kind is final because every anonymous listener below captures it for its printed prefix.
         * An unknown kind is still printed as a request before the default case reports it.
         */
        private void requestAd(final String kind) {
            // For example, "reward_video" gives "pos_reward_video", so the configuration needs a
            // position with exactly that id.
            final String posId = "pos_" + kind;
            print("request " + kind + " at " + posId);
            switch (kind) {
                // stream and native fall through to the same load call; only the position id
                // differs.
                case "stream":
                case "native":
                    // The activity itself is the context for the load, and the listener's
                    // callbacks touch content directly.
                    ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace(posId), this, new NativeAdListener() {
                        @Override
                        public void onAdLoadedNative(List<NativeAdCallBack> list) {
                            print(kind + " onAdLoadedNative: " + list.size());
                            for (NativeAdCallBack callBack : list) {
                                // A fresh FrameLayout per ad is added to content before the ad is
                                // shown, so several ads in one answer stack vertically instead of
                                // sharing a container.
                                FrameLayout container = new FrameLayout(HostActivity.this);
                                content.addView(container);
                                // Prints true when showNativeAd returns a view and false when it
                                // returns null. A null result is only reported, not treated as a
                                // failure.
                                print(kind + " shown: " + (callBack.showNativeAd(HostActivity.this, container, binder()) != null));
                            }
                        }

                        @Override
                        public void onNativeAdShow(NativeAdCallBack callBack) {
                            print(kind + " onNativeAdShow");
                        }

                        @Override
                        public void onNativeAdClick(NativeAdCallBack callBack) {
                            print(kind + " onNativeAdClick");
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            print(kind + " onFailed " + requestId + ": " + errMsg);
                        }
                    });
                    break;
                case "express_feed":
                    ReaperAdSDK.getLoadManager().loadExpressFeedAd(new ReaperExpressAdSpace(posId), this, new NativeExpressAdListener() {
                        @Override
                        public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> list) {
                            print(kind + " onNativeExpressAdLoaded: " + list.size());
                            for (NativeExpressAdCallBack callBack : list) {
                                // Express ads are only rendered here. Their view is added in
                                // onRenderSuccess, so an ad that fails to render leaves nothing in
                                // the layout.
                                callBack.render();
                            }
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressAdCallBack callBack) {
                            print(kind + " onRenderSuccess");
                            // The view is read only after the render has reported success.
                            content.addView(callBack.getExpressAdView());
                        }

                        @Override
                        public void onRenderFail(NativeExpressAdCallBack callBack, String message, int code) {
                            print(kind + " onRenderFail " + code + ": " + message);
                        }

                        @Override
                        public void onAdShow(NativeExpressAdCallBack callBack) {
                            print(kind + " onAdShow");
                        }

                        @Override
                        public void onAdClicked(NativeExpressAdCallBack callBack) {
                            print(kind + " onAdClicked");
                        }

                        @Override
                        public void onDislike(NativeExpressAdCallBack callBack, String message) {
                            print(kind + " onDislike " + message);
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            print(kind + " onFailed " + requestId + ": " + errMsg);
                        }
                    });
                    break;
                case "full_screen_video":
                // full_screen_video and interstitial share this load call with a plain
                // ReaperAdSpace.
                case "interstitial":
                    ReaperAdSDK.getLoadManager().loadInteractionAd(new ReaperAdSpace(posId), this, new InteractionExpressAdListener() {
                        @Override
                        public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> list) {
                            print(kind + " onInteractionExpressAdLoaded: " + list.size());
                            // An empty list prints the count 0 and shows nothing. From a longer
                            // list only the first ad is shown, and the others stay unused.
                            if (!list.isEmpty()) {
                                // Prints whatever showInteractionExpressAd returns.
                                print(kind + " shown: " + list.get(0).showInteractionExpressAd(HostActivity.this));
                            }
                        }

                        @Override
                        public void onAdShow(InteractionExpressAdCallBack callBack) {
                            print(kind + " onAdShow");
                        }

                        @Override
                        public void onAdClicked(InteractionExpressAdCallBack callBack) {
                            print(kind + " onAdClicked");
                        }

                        @Override
                        public void onAdClosed(InteractionExpressAdCallBack callBack) {
                            print(kind + " onAdClosed");
                        }

                        @Override
                        public void onRenderSuccess(InteractionExpressAdCallBack callBack) {
                            print(kind + " onRenderSuccess");
                        }

                        @Override
                        public void onRenderFail(InteractionExpressAdCallBack callBack, String msg, int code) {
                            print(kind + " onRenderFail " + code + ": " + msg);
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            print(kind + " onFailed " + requestId + ": " + errMsg);
                        }
                    });
                    break;
                case "reward_video":
                    ReaperAdSDK.getLoadManager().loadRewardedVideoAd(new ReaperRewardedVideoAdSpace(posId), this, new RewardedVideoAdListener() {
                        @Override
                        public void onRewardVideoAdLoad(RewardeVideoCallBack video) {
                            print(kind + " onRewardVideoAdLoad");
                            // Shown straight from the load callback, without waiting for
                            // onRewardVideoCached.
                            video.showRewardedVideoAd(HostActivity.this);
                        }

                        @Override
                        public void onRewardVideoCached() {
                            print(kind + " onRewardVideoCached");
                        }

                        @Override
                        public void onAdShow() {
                            print(kind + " onAdShow");
                        }

                        @Override
                        public void onAdShowError(String msg) {
                            print(kind + " onAdShowError " + msg);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            print(kind + " onAdVideoBarClick");
                        }

                        @Override
                        public void onAdClose() {
                            print(kind + " onAdClose");
                        }

                        @Override
                        public void onVideoComplete() {
                            print(kind + " onVideoComplete");
                        }

                        @Override
                        public void onVideoError() {
                            print(kind + " onVideoError");
                        }

                        @Override
                        public void onRewardVerify(boolean isVerify, int amount, String rewardName) {
                            print(kind + " onRewardVerify " + isVerify + " " + amount + " " + rewardName);
                        }

                        @Override
                        public void onSkippedVideo() {
                            print(kind + " onSkippedVideo");
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            print(kind + " onFailed " + requestId + ": " + errMsg);
                        }
                    });
                    break;
                case "splash":
                    // The container is added to the layout first, so it is already in the view
                    // tree when it is handed to loadSplashAd.
                    FrameLayout container = new FrameLayout(this);
                    content.addView(container);
                    ReaperAdSDK.getLoadManager().loadSplashAd(new ReaperSplashAdSpace(posId), this, container, new SplashViewListener() {
                        @Override
                        public void onSplashAdShow() {
                            print(kind + " onSplashAdShow");
                        }

                        @Override
                        public void onSplashAdDismiss() {
                            print(kind + " onSplashAdDismiss");
                        }

                        @Override
                        public void onSplashAdClick() {
                            print(kind + " onSplashAdClick");
                        }

                        @Override
                        public void onJumpClicked() {
                            print(kind + " onJumpClicked");
                        }

                        @Override
                        public void onSplashAdPresent() {
                            print(kind + " onSplashAdPresent");
                        }

                        @Override
                        public void onSplashAdFailed(String msg) {
                            print(kind + " onSplashAdFailed " + msg);
                        }

                        @Override
                        public void onAdInfo(JSONObject adInfo) {
                            print(kind + " onAdInfo " + adInfo);
                        }
                    });
                    break;
                case "banner":
                    // The only kind loaded through getInnerLoadManager rather than getLoadManager.
                    ReaperAdSDK.getInnerLoadManager().loadBannerAd(new ReaperExpressAdSpace(posId), this, new BannerAdListener() {
                        @Override
                        public void onBannerExpressAdLoaded(List<BannerExpressAdCallBack> list) {
                            print(kind + " onBannerExpressAdLoaded: " + list.size());
                            for (BannerExpressAdCallBack callBack : list) {
                                callBack.render();
                            }
                        }

                        @Override
                        public void onRenderSuccess(BannerExpressAdCallBack callBack, View view) {
                            print(kind + " onRenderSuccess");
                            // The view arrives as a callback argument rather than through a getter
                            // on the callback.
                            content.addView(view);
                        }

                        @Override
                        public void onRenderFail(BannerExpressAdCallBack callBack, String msg, int code) {
                            print(kind + " onRenderFail " + code + ": " + msg);
                        }

                        @Override
                        public void onBannerAdShow(BannerExpressAdCallBack callBack) {
                            print(kind + " onBannerAdShow");
                        }

                        @Override
                        public void onBannerAdClick(BannerExpressAdCallBack callBack) {
                            print(kind + " onBannerAdClick");
                        }

                        @Override
                        public void onDislike(BannerExpressAdCallBack callBack, String value) {
                            print(kind + " onDislike " + value);
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            print(kind + " onFailed " + requestId + ": " + errMsg);
                        }
                    });
                    break;
                case "draw_video":
                    ReaperAdSDK.getLoadManager().loadDrawVideoAd(new ReaperExpressAdSpace(posId), this, new DrawFeedExpressAdListener() {
                        @Override
                        public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> list) {
                            print(kind + " onDrawFeedExpressAdLoaded: " + list.size());
                            for (DrawFeedExpressAdCallBack callBack : list) {
                                // Same pattern as express_feed: render first, add the view in
                                // onRenderSuccess.
                                callBack.render();
                            }
                        }

                        @Override
                        public void onRenderSuccess(DrawFeedExpressAdCallBack callBack) {
                            print(kind + " onRenderSuccess");
                            content.addView(callBack.getExpressAdView());
                        }

                        @Override
                        public void onRenderFail(DrawFeedExpressAdCallBack callBack, String msg, int code) {
                            print(kind + " onRenderFail " + code + ": " + msg);
                        }

                        @Override
                        public void onAdShow(DrawFeedExpressAdCallBack callBack) {
                            print(kind + " onAdShow");
                        }

                        @Override
                        public void onAdClicked(DrawFeedExpressAdCallBack callBack) {
                            print(kind + " onAdClicked");
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            print(kind + " onFailed " + requestId + ": " + errMsg);
                        }
                    });
                    break;
                case "native_draw_feed":
                    ReaperAdSDK.getLoadManager().loadNativeDrawFeedAd(new ReaperExpressAdSpace(posId), this, new NativeDrawFeedAdListener() {
                        @Override
                        public void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> list) {
                            print(kind + " onDrawFeedExpressAdLoaded: " + list.size());
                            for (NativeDrawFeedAdCallBack callBack : list) {
                                FrameLayout container = new FrameLayout(HostActivity.this);
                                content.addView(container);
                                // LayoutParams(-1, -2) means MATCH_PARENT width and WRAP_CONTENT
                                // height. The printed flag is true when showAdView returns
                                // non-null.
                                print(kind + " shown: " + (callBack.showAdView(container, new FrameLayout.LayoutParams(-1, -2), binder()) != null));
                            }
                        }

                        @Override
                        public void onAdShow(NativeDrawFeedAdCallBack callBack) {
                            print(kind + " onAdShow");
                        }

                        @Override
                        public void onAdClicked(NativeDrawFeedAdCallBack callBack) {
                            print(kind + " onAdClicked");
                        }

                        @Override
                        public void onAdCreativeClick(NativeDrawFeedAdCallBack callBack) {
                            print(kind + " onAdCreativeClick");
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            print(kind + " onFailed " + requestId + ": " + errMsg);
                        }
                    });
                    break;
                // No SDK call is made for an unknown kind.
                default:
                    print("unknown ad kind: " + kind);
                    break;
            }
        }
    }

    /**
     * Static, so the test method, the activity and the anonymous listeners all use it. The fixed
     * prefix lets these lines be picked out of the rest of the test output.
     */
    static void print(String line) {
        System.out.println("[ExampleHost] " + line);
    }
}
