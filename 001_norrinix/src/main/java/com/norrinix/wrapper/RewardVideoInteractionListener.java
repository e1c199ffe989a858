package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Bridges SDK reward video events to the app listener and the event reporter. Listener calls are
 * posted to the main thread, while reporting runs on the calling thread.
 */
public class RewardVideoInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    public final KSSDKWrapper.KSSDKRequestHandler requestHandler;
    /**
     * May be null. Each callback then only logs, but click and display reporting still happen.
     */
    public final RewardedVideoAdListener listener;
    public final AdInfo2 adInfo;


    public RewardVideoInteractionListener(KSSDKWrapper.KSSDKRequestHandler requestHandler, RewardedVideoAdListener listener, AdInfo2 adInfo) {
        this.requestHandler = requestHandler;
        this.listener = listener;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onAdClicked");
        if (listener != null) {
            // The app listener is always reached through the main thread, never directly from
            // within this SDK callback.
            ThreadUtils.Callback task = new VideoBarClickTask(RewardVideoInteractionListener.this);
            ThreadUtils.runOnMainThread(task);
        } else {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
        }

        // The click is reported whether or not a listener is set.
        ClickEvent e = new ClickEvent();
        e.adInfo = adInfo;
        e.adNum = 1;
        // 上报广告点击事件
        Tracker.getInstance().reportAdClick(requestHandler.wrapper6.appContext, e);
    }

    @Override
    public void onPageDismiss() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onPageDismiss");
        if (listener != null) {
            ThreadUtils.Callback task = new CloseTask(RewardVideoInteractionListener.this);
            ThreadUtils.runOnMainThread(task);
        } else {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    /**
     * Used only for log text. Any code other than 0, 1 or 2 prints as Unknown.
     */
    private String describeRewardTaskType(int taskType) {
        switch (taskType) {
            case 0:
                return "RewardTaskType.LOOK_VIDEO";
            case 2:
                return "RewardTaskType.USE_APP";
            case 1:
                return "RewardTaskType.LOOK_LANDING_PAGE";
            default:
                return "Unknown";
        }
    }

    @Override
    public void onVideoPlayError(int what, int extra) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onVideoPlayError " + what + "," + extra);
        if (listener != null) {
            ThreadUtils.Callback task = new VideoErrorTask(RewardVideoInteractionListener.this);
            ThreadUtils.runOnMainThread(task);
        } else {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoError. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onVideoPlayEnd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onVideoPlayEnd");
        if (listener != null) {
            ThreadUtils.Callback task = new VideoCompleteTask(RewardVideoInteractionListener.this);
            ThreadUtils.runOnMainThread(task);
        } else {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onVideoSkipToEnd(long l) {
        // Only logs. The listener gets no completion or close event from a skip.
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onVideoSkipToEnd");
    }

    @Override
    public void onVideoPlayStart() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onVideoPlayStart");
        if (listener != null) {
            ThreadUtils.Callback task = new AdShowTask(RewardVideoInteractionListener.this);
            ThreadUtils.runOnMainThread(task);
        } else {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        // A display event is reported on every playback start, whether or not a listener is set.
        AdShowEvent e = new AdShowEvent();
        e.adInfo = adInfo;
        e.adNum = 1;
        e.setSuccess();
        // 上报媒体广告展示事件
        Tracker.getInstance().reportAdDisplay(requestHandler.wrapper6.appContext, e);
    }

    @Override
    public void onRewardVerify() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onRewardVerify");
        if (listener != null) {
            ThreadUtils.Callback task = new RewardVerifyTask(this);
            ThreadUtils.runOnMainThread(task);
        } else {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
        // Step verification is only logged and never reaches the listener.
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onRewardStepVerify"
                + " taskType: " + describeRewardTaskType(taskType)
                + ", currentTaskStatus: " + describeRewardTaskType(currentTaskStatus));
    }

    @Override
    public void onExtraRewardVerify(int extraRewardType) {
        // Extra rewards are only logged and never reach the listener.
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onExtraRewardVerify"
                + " extraRewardType: " + extraRewardType);
    }
}
