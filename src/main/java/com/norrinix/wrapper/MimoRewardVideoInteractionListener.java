/*
 * Maps the SDK's playback callbacks for one shown reward video onto the caller's
 * RewardedVideoAdListener. Each callback reads its state through callBack.loadListener: the
 * caller's listener, the shared AdInfo2 and the requester's appContext. A caller notice is
 * skipped, with only a log line, when that listener is null. Present and click are also sent to
 * Tracker, and the other callbacks are not. showRewardedVideoAd creates a new instance on each
 * call.
 */
package com.norrinix.wrapper;

import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

/**
 * SDK callbacks while a reward video plays, mapped onto the caller's RewardedVideoAdListener on
 * the main thread. Shows and clicks are also reported as events.
 */
public class MimoRewardVideoInteractionListener implements RewardVideoAd.RewardVideoInteractionListener {
    /**
     * Repeated shows of the same handle each get a new listener. They all reach the same load
     * listener, so they all share one AdInfo2 and one uuid.
     */
    public final MimoRewardVideoCallBack callBack;

    public MimoRewardVideoInteractionListener(MimoRewardVideoCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onAdPresent() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdPresent");
        // listener is a final field of the load listener, so the value checked here is the same
        // one the posted task later calls.
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // The caller's show callback takes no argument, so the ad is identified only
                    // by the uuid in the log.
                    callBack.loadListener.listener.onAdShow();
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onAdShow. uuid: " + callBack.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + callBack.loadListener.adInfo.getUuid());
        }
        // The show event is reported whether or not a caller listener exists. It may be reported
        // before the posted onAdShow task has run.
        AdShowEvent e = new AdShowEvent();
        e.adInfo = callBack.loadListener.adInfo;
        e.adNum = 1;
        e.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                callBack.loadListener.mimoRequester.wrapper.appContext, e);
    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdClick");
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // An SDK click maps to onAdVideoBarClick, and is reported as a normal click
                    // below.
                    callBack.loadListener.listener.onAdVideoBarClick();
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onAdVideoBarClick. uuid: " + callBack.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + callBack.loadListener.adInfo.getUuid());
        }
        // As with the show, the click report does not depend on the caller's listener. It may come
        // before the posted onAdVideoBarClick.
        ClickEvent e = new ClickEvent();
        e.adInfo = callBack.loadListener.adInfo;
        e.adNum = 1;
        Tracker.getInstance().reportAdClick(
                callBack.loadListener.mimoRequester.wrapper.appContext, e);
    }

    @Override
    public void onAdDismissed() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdDismissed");
        // Dismissal is forwarded as onAdClose, and no event is reported.
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callBack.loadListener.listener.onAdClose();
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onAdClose. uuid: " + callBack.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdClose. uuid: " + callBack.loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onAdFailed(String s) {
        // Play failures are only logged, and the caller is not notified.
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdFailed. msg: " + s);
    }

    /**
     * Video start and pause, like the skip below, are only logged. No caller callback or Tracker
     * event follows them.
     */
    @Override
    public void onVideoStart() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onVideoStart");
    }

    @Override
    public void onVideoPause() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onVideoPause");
    }

    /**
     * A skip is only logged. The caller receives neither a close nor a completion from it.
     */
    @Override
    public void onVideoSkip() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onVideoSkip");
    }

    /**
     * Completion forwards only onVideoComplete. The reward reaches the caller through onReward,
     * which the SDK signals as its own callback.
     */
    @Override
    public void onVideoComplete() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onVideoComplete");
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callBack.loadListener.listener.onVideoComplete();
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onVideoComplete. uuid: " + callBack.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onVideoComplete. uuid: " + callBack.loadListener.adInfo.getUuid());
        }
    }

    @Override
    public void onPicAdEnd() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onPicAdEnd");
        // onPicAdEnd and onVideoComplete reach the caller the same way, so the caller cannot tell
        // them apart.
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // 图片广告结束也按视频播放完成回调
                    callBack.loadListener.listener.onVideoComplete();
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onVideoComplete. uuid: " + callBack.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onVideoComplete. uuid: " + callBack.loadListener.adInfo.getUuid());
        }
    }

    /**
     * Unlike present and click, neither the reward nor completion is reported to Tracker. Only the
     * caller's listener hears about them.
     */
    @Override
    public void onReward() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onReward");
        if (callBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // The SDK reward carries no amount or name. Verification is always true, with
                    // 0 and an empty string.
                    callBack.loadListener.listener.onRewardVerify(true, 0, "");
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onRewardVerify. uuid: " + callBack.loadListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onRewardVerify. uuid: " + callBack.loadListener.adInfo.getUuid());
        }
    }
}
