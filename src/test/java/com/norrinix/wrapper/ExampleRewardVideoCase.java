package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.norrinix.AdPosition;
import com.norrinix.AdReportBase;
import com.norrinix.RealTimeTracker;
import com.norrinix.ReaperConfigCache;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A reward-video position of an example config whose one source is a network's wrapper, loaded through the load
 * manager with the config's slot id or another; an empty slot id ends in the host listener's onFailed. Each
 * network's test names its config and slot id and shows the video as that network's stand-in plays it; the
 * events that Tracker hands on to the real-time reporter are kept in tracked.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ExampleRewardVideoCase {
    protected final List<String> events = new ArrayList<>();
    protected final List<String> tracked = new ArrayList<>();
    private final RealTimeTracker realTimeTracker = RealTimeTracker.instance;
    protected RewardeVideoCallBack loaded;
    protected ActivityController<Activity> controller;
    protected Activity activity;
    private final String configFile;
    private final String exampleSlotId;

    protected ExampleRewardVideoCase(String configFile, String exampleSlotId) {
        this.configFile = configFile;
        this.exampleSlotId = exampleSlotId;
    }

    @Before
    public void keepTrackedEvents() {
        RealTimeTracker.instance = new RealTimeTracker() {
            @Override
            public void reportEvent(String event, AdReportBase report) {
                tracked.add(event);
            }
        };
    }

    @After
    public void restoreTracker() {
        RealTimeTracker.instance = realTimeTracker;
    }

    /** The host's activity when it requests the ad: set up (a network's test may make it otherwise). */
    protected ActivityController<Activity> hostActivity() {
        return Robolectric.buildActivity(Activity.class).setup();
    }

    protected void load(String slotId) throws Exception {
        String config = new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8)
                .replace("\"ads_posid\": \"" + exampleSlotId + "\"", "\"ads_posid\": \"" + slotId + "\"");
        controller = hostActivity();
        activity = controller.get();
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
        ReaperAdSDK.updateReaperConfigData(activity, config);
        // the update is applied on the SDK's handler thread, after its start-up has read the stored config
        for (int i = 0; i < 200 && !slotId.equals(pushedSlotId()); i++) {
            Thread.sleep(50);
        }
        assertEquals(slotId, pushedSlotId());

        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(new ReaperRewardedVideoAdSpace("pos_reward_video"),
                activity, new RewardedVideoAdListener() {
                    public void onFailed(String requestId, String errMsg) {
                        events.add("onFailed");
                    }

                    public void onRewardVideoCached() {
                        events.add("cached");
                    }

                    public void onRewardVideoAdLoad(RewardeVideoCallBack video) {
                        loaded = video;
                        events.add("load");
                    }

                    public void onAdShow() {
                        events.add("show");
                    }

                    public void onAdShowError(String msg) {
                        events.add("showError");
                    }

                    public void onAdVideoBarClick() {
                        events.add("click");
                    }

                    public void onAdClose() {
                        events.add("close");
                    }

                    public void onVideoComplete() {
                        events.add("complete");
                    }

                    public void onVideoError() {
                        events.add("videoError");
                    }

                    public void onRewardVerify(boolean isVerify, int amount, String rewardName) {
                        events.add("reward");
                    }

                    public void onSkippedVideo() {
                        events.add("skipped");
                    }
                });
        // up to the cached notice, which OPPO's wrapper checks again every 500 ms (of the looper clock) until the ad
        // has been handed over
        for (int i = 0; i < 200 && !events.contains("cached") && !events.contains("onFailed"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Shows the loaded video and clicks what the stand-in laid over the activity: both reach Tracker. */
    protected void showAndClick() {
        assertNotNull(events.toString(), loaded);
        loaded.showRewardedVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracked.toString(), tracked.contains("ad_display") && tracked.contains("ad_click"));
    }

    private static String pushedSlotId() {
        AdPosition position = ReaperConfigCache.getInstance().getAdvPos("pos_reward_video");
        return position == null ? null : position.getAdSenses().get(0).adsPosId;
    }

    @Test
    public void emptySlotIdEndsInOnFailed() throws Exception {
        load("");

        assertEquals("[onFailed]", events.toString());
    }
}
