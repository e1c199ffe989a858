package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.AdReportBase;
import com.norrinix.AsyncHandler;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A reward-video position whose one source is a network's wrapper, served through its stand-in: the reward
 * video comes back, shows and is clicked, and both reach Tracker; an empty slot id fails. Each network's
 * test names its source.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RewardVideoSourceCase {
    private final String key;
    private final String posId;
    private final String adsName;
    private final String slotId;
    private final String appId;
    private Application app;
    private Activity activity;
    private final List<String> calls = new ArrayList<>();
    private final List<String> tracked = new ArrayList<>();
    private final RealTimeTracker realTimeTracker = RealTimeTracker.instance;
    private RewardeVideoCallBack video;

    protected RewardVideoSourceCase(String key, String adsName, String slotId, String appId) {
        this.key = key;
        this.posId = "pos_" + key;
        this.adsName = adsName;
        this.slotId = slotId;
        this.appId = appId;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // what Tracker hands on to the real-time reporter, for every event it reports
        RealTimeTracker.instance = new RealTimeTracker() {
            @Override
            public void reportEvent(String event, AdReportBase report) {
                tracked.add(event);
            }
        };
        ReaperAdSDK.init(app, "demo", "demokey");
        JSONObject config = new JSONObject();
        config.put("result", "ok");
        config.put("next_time", "3600");
        config.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        config.put("pos_ids", new JSONArray().fluentAdd(position(posId, slotId))
                .fluentAdd(position(posId + "_empty", "")));
        ReaperAdSDK.updateReaperConfigData(app, config.toJSONString());
        // applied on the SDK's handler thread, after its start-up has read the stored config
        for (int i = 0; i < 200 && ReaperConfigCache.getInstance().getAdvPos(posId) == null; i++) {
            Thread.sleep(50);
        }
        CountDownLatch applied = new CountDownLatch(1);
        AsyncHandler.post(() -> AsyncHandler.post(applied::countDown));
        assertTrue(applied.await(10, TimeUnit.SECONDS));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RealTimeTracker.instance = realTimeTracker;
    }

    private JSONObject position(String posId, String slotId) {
        JSONObject source = new JSONObject();
        source.put("adsense_uni_id", posId + "_" + key);
        source.put("ads_name", adsName);
        source.put("ads_adv_type", "video_adv");
        source.put("priority", "1");
        source.put("wei", "100");
        source.put("ads_appid", appId);
        source.put("ads_posid", slotId);
        source.put("max_adv_num", "1");
        JSONObject pos = new JSONObject();
        pos.put("pos_id", posId);
        pos.put("adv_type", "video_adv");
        pos.put("adv_exposure", "loop");
        pos.put("ad_to", "5000");
        JSONObject pol = new JSONObject();
        pol.put("type", "1");
        pos.put("pol", pol);
        pos.put("adsenses", new JSONArray().fluentAdd(source));
        return pos;
    }

    private void load(String posId) throws InterruptedException {
        ReaperAdSDK.getLoadManager().loadRewardedVideoAd(new ReaperRewardedVideoAdSpace(posId), activity,
                new RewardedVideoAdListener() {
                    public void onRewardVideoCached() { calls.add("cached"); }
                    public void onRewardVideoAdLoad(RewardeVideoCallBack callBack) { video = callBack; calls.add("load"); }
                    public void onAdShow() { calls.add("show"); }
                    public void onAdShowError(String msg) { calls.add("showError"); }
                    public void onAdVideoBarClick() { calls.add("click"); }
                    public void onAdClose() { calls.add("close"); }
                    public void onVideoComplete() { calls.add("complete"); }
                    public void onVideoError() { calls.add("videoError"); }
                    public void onRewardVerify(boolean isVerify, int amount, String rewardName) { calls.add("reward"); }
                    public void onSkippedVideo() { calls.add("skipped"); }
                    public void onFailed(String requestId, String errMsg) { calls.add("failed"); }
                });
        for (int i = 0; i < 100 && !(calls.contains("load") || calls.contains("failed")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void rewardVideoComesBackShowsAndIsClickedAndAnEmptySlotIdFails() throws Exception {
        load(posId + "_empty");
        assertNull(video);
        assertEquals("[failed]", calls.toString());

        calls.clear();
        load(posId);
        assertNotNull(calls.toString(), video);
        assertEquals(adsName, video.getAdInfo().getAdName());
        assertEquals(posId, video.getAdInfo().getAdPosId());

        video.showRewardedVideoAd(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View shown = content.getChildAt(content.getChildCount() - 1);
        shown.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.toString(), calls.contains("show") && calls.contains("click"));
        assertTrue(tracked.toString(), tracked.contains("ad_display") && tracked.contains("ad_click"));
    }
}
