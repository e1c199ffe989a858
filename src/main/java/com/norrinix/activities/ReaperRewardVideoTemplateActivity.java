/*
 * Shows a rewarded video ad's view full screen and runs a per-second countdown on the main looper
 * that ends by revealing a close view and reporting completion and reward. onCreate takes the ad
 * callback and reward listener from AdCallbackHolder, sets the ad view as content, and posts
 * startPlay 50 ms later. startPlay picks the countdown length and sends the first tick to
 * countdownHandler. onDestroy cancels pending ticks and releases the ad.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.LogUtil;
import com.norrinix.AdCallbackHolder;

public class ReaperRewardVideoTemplateActivity extends Activity {
    public static final String TAG = "ReaperRewardVideoTemplateActivity";
    /**
     * Seconds left to show, set by startPlay and afterwards changed only by countdownHandler on
     * the main thread.
     */
    public int countdown;
    public Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            // Trace for countdown 3: the ticks at 0, 1 and 2 seconds show 3, 2 and 1, each
            // queueing the next tick before decrementing; the tick at about 3 seconds sees 0,
            // shows the close view and fires onVideoComplete then onRewardVerify, with no further
            // tick queued. A starting value of 0 rewards on the first tick.
            if (countdown == 0) {
                showCloseButton();
                if (rewardListener != null) {
                    rewardListener.onVideoComplete();
                    rewardListener.onRewardVerify(true,0,"");
                }
            } else {
                showRewardText(countdown);
                sendEmptyMessageDelayed(0, 1000);
                countdown--;
            }
        }
    };

    public NativeAdCallBack nativeAd;
    public RewardedVideoAdListener rewardListener;

    private void startPlay() {
        // A dislike finishes the activity, and onDestroy then removes the pending ticks, so no
        // reward is reported after a dislike.
        nativeAd.setOnDislikeListener(new OnDislikeListener() {
            @Override
            public void onDislike(String errorMsg) {
                finish();
            }
        });
        AdInfoBase adInfoBase = nativeAd.getAdInfo();
        // 默认使用倒计时
        countdown = adInfoBase.getAdSense().getVideoConf().getCdTime();
        int videoDuration = adInfoBase.getVideoDuration();
        LogUtil.logInfoIfDebug(TAG, "startPlay cdTime: " + countdown + ", videoDuration: " + videoDuration);
        if (videoDuration > 0) {
            // 若视频时长大于0，则用视频时长代替
            countdown = videoDuration;
        }
        View giftLayout = findViewById(R.id.reaper_reward_video_gift_layout);
        View closeView = findViewById(R.id.reaper_reward_video_close);
        giftLayout.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.GONE);
        countdownHandler.sendEmptyMessage(0);
    }

    private void showRewardText(final int cdTime) {
        TextView rewardText = findViewById(R.id.reaper_ad_reward_video_gift_text_view);
        rewardText.setText(getResources().getString(R.string.reaper_reward_video_template_get_reward, String.valueOf(cdTime)));

    }

    private void showCloseButton() {
        View giftLayout = findViewById(R.id.reaper_reward_video_gift_layout);
        View closeView = findViewById(R.id.reaper_reward_video_close);
        giftLayout.setVisibility(View.GONE);
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfoIfDebug(TAG, "onCreate");
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        nativeAd = AdCallbackHolder.takeNativeAdCallback();
        rewardListener = AdCallbackHolder.takeRewardedVideoListener();
        // nativeAd is used here without a null check, so the holder must hold a callback before
        // this activity starts.
        View adView = nativeAd.getAdView();
        setContentView(adView);
        // Posting through countdownHandler means onDestroy's cleanup also cancels startPlay if the
        // activity closes within the 50 ms.
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        }, 50);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfoIfDebug(TAG, "onResume");
        if (nativeAd != null) {
            nativeAd.resumeVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfoIfDebug(TAG, "onDestroy");
        // A null token removes every pending tick and the delayed startPlay, so no callback runs
        // against the released ad or the cleared listener.
        countdownHandler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroyNativeAd();
        }
        nativeAd = null;
        rewardListener = null;
    }
}
