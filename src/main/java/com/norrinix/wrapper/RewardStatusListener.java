/*
 * Relays playback events of a shown reward video to the app's RewardedVideoAdListener, reached
 * through rewardVideoCallback.loadListener.listener. Each event is posted to the main thread when
 * that listener exists and only logged otherwise. Only onRewardAdOpened also reports to Tracker,
 * and that report is sent even without a listener.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import com.norrinix.AdShowEvent;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;
import com.norrinix.wrapper.RewardLoadListener.RewardVideoCallback;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAdStatusListener;

public class RewardStatusListener extends RewardAdStatusListener {
    /**
     * Path back to the load listener's app listener, AdInfo2 and requester.
     */
    public final RewardVideoCallback rewardVideoCallback;

    public RewardStatusListener(RewardVideoCallback rewardVideoCallback) {
        this.rewardVideoCallback = rewardVideoCallback;
    }
    /**
     * Forwards onAdClose; closing is not reported to Tracker.
     */
    @Override
    public void onRewardAdClosed() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd onAdClose");
        if (rewardVideoCallback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    rewardVideoCallback.loadListener.listener.onAdClose();
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClose. uuid: " + rewardVideoCallback.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdClose. uuid: " + rewardVideoCallback.loadListener.adInfo.getUuid());
        }
    }

    /**
     * The callback when the ad failed to be displayed.
     *
     * @param errCode Error code
     */
    @Override
    public void onRewardAdFailedToShow(int errCode) {
        LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd onRewardAdFailedToShow. errCode: " + errCode);
        // A failure to show is forwarded as onAdShowError with a message built from the code;
        // nothing is reported to Tracker.
        if (rewardVideoCallback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // Built inside the posted task; errCode can be captured because the parameter
                    // is never reassigned. For code 3 the message is "reward video ad show error.
                    // errcode: 3".
                    String errMsg = "reward video ad show error. errcode: " + errCode;
                    rewardVideoCallback.loadListener.listener.onAdShowError(errMsg);
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdShowError. uuid: " + rewardVideoCallback.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdShowError. uuid: " + rewardVideoCallback.loadListener.adInfo.getUuid());
        }
    }

    /**
     * The callback when the ad is displayed.
     */
    @Override
    public void onRewardAdOpened() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd onRewardAdOpened");
        if (rewardVideoCallback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    rewardVideoCallback.loadListener.listener.onAdShow();
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdShow. uuid: " + rewardVideoCallback.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + rewardVideoCallback.loadListener.adInfo.getUuid());
        }
        // Reported outside the listener check, so a display counts even when the app supplied no
        // listener.
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = rewardVideoCallback.loadListener.adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();

        Tracker.getInstance().reportAdDisplay(rewardVideoCallback.loadListener.requester.wrapper4.appContext, adShowEvent);
    }

    /**
     * The callback when the reward for video playback is issued.
     *
     * @param reward Reward object
     */
    @Override
    public void onRewarded(Reward reward) {
        LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd onReward");
        // The Reward object is never read: the app always receives onRewardVerify with the fixed
        // arguments true, 0 and an empty string.
        if (rewardVideoCallback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    rewardVideoCallback.loadListener.listener.onRewardVerify(true, 0, "");
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onRewardVerify. uuid: " + rewardVideoCallback.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + rewardVideoCallback.loadListener.adInfo.getUuid());
        }
    }
}
