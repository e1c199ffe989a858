/*
 * Turns GroMore rewarded-video events into calls on the caller's RewardedVideoAdListener and sends
 * show and click reports to the Tracker. RewardVideoCallback.showRewardedVideoAd creates a new
 * instance for each show, attaches it to the GroMore ad, and then shows the ad. Each handler reads
 * the listener, the AdInfo2 and the requester's app context through callback.loadCallback, so
 * every event is tied to the one load behind that handle. Listener calls are posted to the main
 * thread. The Tracker reports run directly on the thread that delivered the event.
 */
package com.norrinix.wrapper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.wrapper.RewardVideoLoadCallback.RewardVideoCallback;
import com.norrinix.ThreadUtils;

/**
 * Forwards GroMore rewarded-video events to the caller's listener on the main thread. Each handler
 * checks the listener first and only logs when it is null.
 */
public class RewardAdListener implements GMRewardedAdListener {
    /**
     * This is the handle this listener was built for. Its loadCallback is the only shared state,
     * and this class only reads it and never changes it.
     */
    public final RewardVideoCallback callback;

    public RewardAdListener(RewardVideoCallback rewardVideoCallback) {
        this.callback = rewardVideoCallback;
    }

    /**
     * Work here happens in a fixed order: log, post the caller notice or log its absence, then
     * send the display report.
     */
    public void onRewardedAdShow() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onAdShow");
        // The null check runs on the calling thread. The posted task then uses the listener
        // without checking again, which holds because the field is final.
        if (this.callback.loadCallback.listener != null) {
            // The anonymous task captures RewardAdListener.this rather than copying values. It
            // reads the listener and adInfo when it runs on the main thread, which can be after
            // this method has returned.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    RewardAdListener.this.callback.loadCallback.listener.onAdShow();
                    // This log line follows the listener call, so it is written only when onAdShow
                    // returns normally.
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + RewardAdListener.this.callback.loadCallback.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + this.callback.loadCallback.adInfo.getUuid());
        }
        // The display report does not depend on the listener and runs here, not inside the posted
        // task.
        AdShowEvent adShowEvent = new AdShowEvent();
        // This is the same AdInfo2 the load registered and added to the result. The report
        // therefore carries the uuid that appears in the log lines.
        adShowEvent.adInfo = this.callback.loadCallback.adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        // The report uses the wrapper's application context, not an Activity, so it does not
        // depend on which screen showed the ad.
        Tracker.getInstance().reportAdDisplay(this.callback.loadCallback.requester.wrapper.appContext, adShowEvent);
    }

    /**
     * A show failure reaches the caller as onVideoError, the same callback onVideoError uses, so
     * the caller cannot tell the two apart.
     */
    public void onRewardedAdShowFail(AdError adError) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardedAdShowFail:" + adError);
        // The AdError appears only in the log line above. The listener's onVideoError takes no
        // arguments, so the code and message are not passed on.
        if (this.callback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    RewardAdListener.this.callback.loadCallback.listener.onVideoError();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onRewardedAdShowFail. uuid: " + RewardAdListener.this.callback.loadCallback.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardedAdShowFail. uuid: " + this.callback.loadCallback.adInfo.getUuid());
        }
    }

    /**
     * GroMore's reward click is passed on as onAdVideoBarClick. The click is then reported whether
     * or not a listener exists.
     */
    public void onRewardClick() {
        // The log text uses the caller-side name onAdVideoBarClick, not the GroMore event name, so
        // searching logs for onRewardClick finds nothing.
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onAdVideoBarClick");
        if (this.callback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    RewardAdListener.this.callback.loadCallback.listener.onAdVideoBarClick();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdVideoBarClick. uuid: " + RewardAdListener.this.callback.loadCallback.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + this.callback.loadCallback.adInfo.getUuid());
        }
        // The click report is built and sent on the calling thread, without waiting for the posted
        // listener task. The posting step does not decide whether the report is made.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = this.callback.loadCallback.adInfo;
        clickEvent.adNum = 1;
        // Like the display report, this sends one event with adNum 1 for each GroMore click
        // callback. Two clicks therefore produce two reports.
        Tracker.getInstance().reportAdClick(this.callback.loadCallback.requester.wrapper.appContext, clickEvent);
    }

    /**
     * Close, complete, error and skip only notify the caller; no event is reported for any of
     * them.
     */
    public void onRewardedAdClosed() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onAdClose");
        // The caller learns about a close only through this posted task. If the listener is null,
        // the close leaves nothing but the log line below.
        if (this.callback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    RewardAdListener.this.callback.loadCallback.listener.onAdClose();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdClose. uuid: " + RewardAdListener.this.callback.loadCallback.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClose. uuid: " + this.callback.loadCallback.adInfo.getUuid());
        }
    }

    /**
     * The completion carries no data. The listener gets a bare onVideoComplete with no reward or
     * duration.
     */
    public void onVideoComplete() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoComplete");
        if (this.callback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    RewardAdListener.this.callback.loadCallback.listener.onVideoComplete();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onVideoComplete. uuid: " + RewardAdListener.this.callback.loadCallback.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + this.callback.loadCallback.adInfo.getUuid());
        }
    }

    public void onVideoError() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoError");
        // This handler and onRewardedAdShowFail post the same listener call. Only the log tag
        // written inside each task differs.
        if (this.callback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    RewardAdListener.this.callback.loadCallback.listener.onVideoError();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onVideoError. uuid: " + RewardAdListener.this.callback.loadCallback.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onVideoError. uuid: " + this.callback.loadCallback.adInfo.getUuid());
        }
    }

    /**
     * rewardItem is final so the posted task can still read it after this method returns.
     */
    public void onRewardVerify(final RewardItem rewardItem) {
        // rewardItem is read here even when no listener is set, so it must be non-null before the
        // listener check runs.
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardVerifyverify:" + rewardItem.rewardVerify() + ", amount:" + rewardItem.getAmount() + ", name:" + rewardItem.getRewardName());
        if (this.callback.loadCallback.listener != null) {
            // The task reads rewardVerify, amount and name from rewardItem when it runs on the
            // main thread, not when this method is called. It sees whatever rewardItem holds at
            // that point.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // The (int) cast drops any fractional part of the amount, rounding toward
                    // zero: 2.9 becomes 2.
                    RewardAdListener.this.callback.loadCallback.listener.onRewardVerify(rewardItem.rewardVerify(), (int) rewardItem.getAmount(), rewardItem.getRewardName());
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onRewardVerify. uuid: " + RewardAdListener.this.callback.loadCallback.adInfo.getUuid());
                }
            });
        } else {
            // If there is no listener, no reward result reaches the caller and no Tracker event is
            // sent for it. A reward verified with no listener leaves only this log line.
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + this.callback.loadCallback.adInfo.getUuid());
        }
    }

    public void onSkippedVideo() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onSkippedVideo");
        // A skip is passed on as its own callback. It does not come before or stand in for
        // onVideoComplete, and each follows only its own GroMore event.
        if (this.callback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    RewardAdListener.this.callback.loadCallback.listener.onSkippedVideo();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onSkippedVideo. uuid: " + RewardAdListener.this.callback.loadCallback.adInfo.getUuid());
                }
            });
        } else {
            // The uuid is read on the calling thread here, so this log line shows which ad's skip
            // went unforwarded.
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onSkippedVideo. uuid: " + this.callback.loadCallback.adInfo.getUuid());
        }
    }
}
