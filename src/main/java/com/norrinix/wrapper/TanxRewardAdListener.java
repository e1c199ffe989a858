/*
 * Adapts Tanx reward-express ad events to the reward listener held by RewardAdLoader. Each event
 * is logged first. If rewardAdLoader.listener is non-null at that moment, a matching Runnable is
 * posted through ThreadUtils.runOnMainThread; otherwise only a "listener is null" line with the ad
 * uuid is logged. Show and click events also build an event from rewardAdLoader.adInfo and report
 * it to Tracker, whether or not a listener exists. Errors passed to onError are ignored.
 */
package com.norrinix.wrapper;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.reward.ITanxRewardVideoAd;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.ad.express.reward.ITanxRewardExpressAd;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

import java.util.Map;

public class TanxRewardAdListener implements ITanxRewardExpressAd.OnRewardAdListener {

    /**
     * Shared with every posted Runnable. The Runnable reads listener and adInfo from it when it
     * runs on the main thread, not when it is posted.
     */
    public final RewardAdLoader rewardAdLoader;

    public TanxRewardAdListener(RewardAdLoader rewardAdLoader) {
        this.rewardAdLoader = rewardAdLoader;
    }

    @Override
    public void onAdClose() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestRewardVideoAd onAdClose");
        // The check runs on the calling thread, but the Runnable dereferences listener again
        // later, so listener must still be non-null when the main thread runs it.
        if (rewardAdLoader.listener != null) {
            ThreadUtils.runOnMainThread(new RewardCloseRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdClose. uuid: "
                            + rewardAdLoader.adInfo.getUuid());
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestRewardVideoAd onVideoComplete");
        if (rewardAdLoader.listener != null) {
            ThreadUtils.runOnMainThread(new RewardCompleteRunnable(this));
        } else {
            LogUtil.
                    logInfoIfDebug(TanxSDKWrapper.getTag(),
                            "listener is null, not reaper_callback onVideoComplete. uuid: "
                                    + rewardAdLoader.adInfo.getUuid());
        }
    }

    @Override
    public void onVideoError(TanxPlayerError tanxPlayerError) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestRewardVideoAd onVideoError");
        if (rewardAdLoader.listener != null) {
            // The TanxPlayerError is not passed on, because RewardVideoErrorRunnable calls
            // onVideoError without arguments.
            ThreadUtils.runOnMainThread(new RewardVideoErrorRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onVideoError. uuid: "
                            + rewardAdLoader.adInfo.getUuid());
        }
    }

    /**
     * Errors reported here reach neither the reward listener nor Tracker.
     */
    @Override
    public void onError(TanxError tanxError) {
        // do nothing
    }

    @Override
    public void onRewardArrived(boolean verify, int rewardType, Map<String, Object> map) {
        // The log names onRewardVerify, after the listener method that the Runnable calls.
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestRewardVideoAd onRewardVerify"
                        + "verify:" + verify + ",rewardType:" + rewardType);
        if (rewardAdLoader.listener != null) {
            // Only verify is captured. rewardType appears only in the log above, and map is not
            // read.
            ThreadUtils.runOnMainThread(new RewardVerifyRunnable(this, verify));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onRewardVerify. uuid: "
                            + rewardAdLoader.adInfo.getUuid());
        }
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestRewardVideoAd onSkippedVideo");
        if (rewardAdLoader.listener != null) {
            ThreadUtils.runOnMainThread(new RewardSkipRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onSkippedVideo. uuid: "
                            + rewardAdLoader.adInfo.getUuid());
        }
    }

    /**
     * Handles an ad click. The callback is notified only when present, but the click is always
     * reported to Tracker.
     */
    public void handleAdClick(TanxAdView tanxAdView, ITanxRewardVideoAd tanxAd) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestRewardVideoAd onAdClicked");
        if (rewardAdLoader.listener != null) {
            ThreadUtils.runOnMainThread(new RewardBarClickRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: "
                            + rewardAdLoader.adInfo.getUuid());
        }
        // Built after the listener branch, so Tracker gets the click on both paths, each time with
        // adNum fixed at 1.
        ClickEvent mClickEvent = new ClickEvent();
        mClickEvent.adInfo = rewardAdLoader.adInfo;
        mClickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(
                rewardAdLoader.adRequester.outerWrapper.appContext, mClickEvent);
    }

    /**
     * Handles an ad show. The callback is notified only when present, but the display is always
     * reported to Tracker.
     */
    public void handleAdShow(ITanxRewardVideoAd tanxAd) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestRewardVideoAd onAdShow");
        if (rewardAdLoader.listener != null) {
            ThreadUtils.runOnMainThread(new RewardShowRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: "
                            + rewardAdLoader.adInfo.getUuid());
        }
        // Like clicks, the display is reported on both listener paths, with adNum 1 and setSuccess
        // called before reporting.
        AdShowEvent mAdShowEvent = new AdShowEvent();
        mAdShowEvent.adInfo = rewardAdLoader.adInfo;
        mAdShowEvent.adNum = 1;
        mAdShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                rewardAdLoader.adRequester.outerWrapper.appContext, mAdShowEvent);
    }

    @Override
    public void onAdShow(ITanxAd tanxAd) {
        // Assumes the SDK passes an ITanxRewardVideoAd here. Any other ITanxAd type makes the cast
        // throw ClassCastException.
        handleAdShow((ITanxRewardVideoAd) tanxAd);
    }

    @Override
    public void onAdClicked(TanxAdView tanxAdView, ITanxAd tanxAd) {
        // Same cast precondition as onAdShow.
        handleAdClick(tanxAdView, (ITanxRewardVideoAd) tanxAd);
    }
}
