/*
 * Checks the reward video template screen. The ad and the rewarded listener are handed over
 * through the static AdCallbackHolder before launch. The activity then shows the view the native
 * ad renders and counts down from the ad's videoDuration. When the count ends it hides the gift
 * banner, shows the close button and reports completion, then the reward, to the listener. The
 * main looper is advanced by hand with idleFor, so the countdown runs on simulated time: checks
 * come at 100 ms and again 2 s later.
 */
package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrinix.AdCallbackHolder;
import com.norrinix.AdPosConfig;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaperRewardVideoTemplateActivityTest {

    @Test
    public void countsDownOverTheRenderedTemplateThenShowsCloseAndRewards() {
        Application app = RuntimeEnvironment.getApplication();
        // A native ad double whose renderAdView returns the view set with setAdView, so the
        // activity shows the inflated template layout; the other overrides only report the ad as
        // loaded and valid.
        SimpleNativeAdCallBack nativeAd = new SimpleNativeAdCallBack() {
            @Override
            public View renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener listener) {
                return mAdView;
            }

            @Override
            public boolean isNativeAdLoaded() {
                return true;
            }

            @Override
            public ReaperAppMiitInfo getAppMiitInfo() {
                return null;
            }

            @Override
            public void resumeVideo() {
            }

            @Override
            public void releaseAd() {
            }

            @Override
            public boolean isAdValidity() {
                return true;
            }

            @Override
            public void negativeFeedback() {
            }
        };
        // The params carry the uuid, an empty AdPosConfig under reaper_ad_sense and a
        // videoDuration of 2. The countdown text starts from that 2, and the close button is
        // expected after 2 seconds of simulated time.
        AdInfoBase adInfo = new AdInfoBase();
        adInfo.mParams = new HashMap<>();
        adInfo.mParams.put("uuid", "reward-1");
        adInfo.mParams.put("reaper_ad_sense", new AdPosConfig());
        adInfo.mParams.put("videoDuration", 2);
        nativeAd.setAdInfo(adInfo);
        // The template as ReaperCombineVideoAdPolicy renders it.
        nativeAd.setAdView(LayoutInflater.from(app).inflate(R.layout.reaper_layout_reward_video_template, null));
        // Only completion and reward append to events, so the final string also fixes their order:
        // completion first, then the verified reward.
        final StringBuilder events = new StringBuilder();
        RewardedVideoAdListener listener = new RewardedVideoAdListener() {
            public void onRewardVideoCached() { }
            public void onRewardVideoAdLoad(RewardeVideoCallBack video) { }
            public void onAdShow() { }
            public void onAdShowError(String msg) { }
            public void onAdVideoBarClick() { }
            public void onAdClose() { }
            public void onVideoComplete() { events.append("complete;"); }
            public void onVideoError() { }
            public void onRewardVerify(boolean isVerify, int amount, String rewardName) { events.append("reward ").append(isVerify).append(';'); }
            public void onSkippedVideo() { }
            public void onFailed(String requestId, String errMsg) { }
        };
        // The starter's hand-over: the holder keeps the ad and listener, the intent carries nothing else.
        AdCallbackHolder.setNativeAdCallback(nativeAd);
        AdCallbackHolder.setRewardedVideoListener(listener);
        Intent intent = new Intent(app, ReaperRewardVideoTemplateActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        ReaperRewardVideoTemplateActivity activity =
                Robolectric.buildActivity(ReaperRewardVideoTemplateActivity.class, intent).setup().get();
        // 100 ms is well short of the 2 s duration, so the gift text must still show the starting
        // value 2 and the close button must stay hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(app.getString(R.string.reaper_reward_video_template_get_reward, "2"),
                ((TextView) activity.findViewById(R.id.reaper_ad_reward_video_gift_text_view)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.reaper_reward_video_close).getVisibility());
        // Two more simulated seconds take the countdown to its end. That must swap the gift layout
        // for the close button and fire both listener callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.reaper_reward_video_close).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.reaper_reward_video_gift_layout).getVisibility());
        assertEquals("complete;reward true;", events.toString());
    }
}
