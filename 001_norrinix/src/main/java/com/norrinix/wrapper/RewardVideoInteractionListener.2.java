package com.norrinix.wrapper;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester;

/**
 * Relays the SDK's reward-video playback callbacks to the loader listener held by the load
 * listener. It also reports show and click events.
 */
public class RewardVideoInteractionListener
        implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoLoadListener loadListener;

    public RewardVideoInteractionListener(RewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onAdShow");
        // The caller's listener is only ever invoked on the main thread. With no listener, the
        // event is just logged, but the show is still reported below.
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new AdShowTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + loadListener.adInfo.getUuid());
        }

        // Reporting runs whether or not a listener exists, so show statistics don't depend on the
        // caller registering one. adNum is 1 because each callback covers a single reward video.
        AdShowEvent ade = new AdShowEvent();
        ade.adInfo = loadListener.adInfo;
        ade.adNum = 1;
        ade.setSuccess();
        Tracker.getInstance().reportAdDisplay(loadListener.requester.outer.appContext, ade);

    }

    @Override
    public void onAdVideoBarClick() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onAdVideoBarClick");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new AdVideoBarClickTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + loadListener.adInfo.getUuid());
        }

        // Click reporting also runs with or without a listener.
        ClickEvent ce = new ClickEvent();
        ce.adInfo = loadListener.adInfo;
        ce.adNum = 1;
        Tracker.getInstance().reportAdClick(loadListener.requester.outer.appContext, ce);

        // Runs after the click is reported. The requester decides from adInfo whether the keyguard
        // needs unlocking.
        TTAdRequester.checkNeedUnlockKeyguardFor(loadListener.requester, loadListener.adInfo);
    }

    @Override
    public void onAdClose() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onAdClose");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new AdCloseTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdClose. uuid: " + loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onVideoComplete");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new VideoCompleteTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onVideoComplete. uuid: " + loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onVideoError() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onVideoError");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new VideoErrorTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onVideoError. uuid: " + loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onRewardVerify(boolean verify, int amount, String rewardName,
                               int errorCode, String errorMsg) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onRewardVerify"
                        + "verify:" + verify
                        + ", amount:" + amount
                        + ", name:" + rewardName
                        + ", errorCode:" + errorCode
                        + ", errorMsg:" + errorMsg);
        // Only verify, amount and rewardName are passed on. errorCode and errorMsg reach the debug
        // log only.
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(
                    new RewardVerifyTask(
                            this, verify, amount, rewardName));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRewardVerify. uuid: " + loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType,
                                Bundle extraInfo) {
        // This callback is only logged, and the caller's listener receives nothing for it.
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onRewardArrived"
                        + "isRewardValid:" + isRewardValid
                        + ", rewardType:" + rewardType
                        + ", extraInfo:" + extraInfo);
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestRewardVideoAd onSkippedVideo");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new SkippedVideoTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onSkippedVideo. uuid: " + loadListener.adInfo.getUuid());
        }
    }

}
