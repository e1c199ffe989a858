/*
 * Receives the SDK's full-screen video callbacks for one ad and turns click, show and close into
 * calls on loadCallback.listener. Each call is posted to the main thread as a task object that
 * holds this listener. The null check on the listener runs here on the SDK's thread, but the task
 * reads listener and adCallBack from loadCallback only when it runs. Click and show also build
 * single-ad events from adInfo and hand them to Tracker, with the app context reached through
 * loadCallback.adRequester.wrapper. Both fields are set at construction and shared with every
 * posted task.
 */
package com.norrinix.wrapper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * 全屏视频广告监听
 */
public class GroMoreFullVideoListener implements GMFullVideoAdListener {
    /**
     * Forwards full-screen video events to loadCallback.listener on the main thread. Only click
     * and show are also reported as events.
     */
    public final AdInfo2 adInfo;
    /**
     * Must carry a non-null adRequester.wrapper, because click and show reach the app context
     * through it on every call, whether or not a listener is set.
     */
    public final FullVideoLoadCallback loadCallback;

    public GroMoreFullVideoListener(FullVideoLoadCallback callback,
                                    AdInfo2 adInfo) {
        loadCallback = callback;
        this.adInfo = adInfo;
    }

    @Override
    public void onFullVideoAdClick() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onAdVideoBarClick");
        if (null != loadCallback.listener) {
            ThreadUtils.runOnMainThread(new FullVideoClickTaskRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                    + "#onFullScreenVideoAdLoad#onAdVideoBarClick "
                    + "listener is null, not reaper_callback onAdClicked. "
                    + "uuid: "
                    + adInfo.getUuid());
        }
        // 广告点击上报
        ClickEvent clickEvent = new ClickEvent();
        // The event reuses this listener's adInfo, so the report carries the same uuid as the log
        // lines.
        clickEvent.adInfo = this.adInfo;
        clickEvent.adNum = 1;
        // The click report runs even when no listener is set.
        Tracker.getInstance().reportAdClick(
                loadCallback.adRequester.wrapper.appContext, clickEvent);
    }

    @Override
    public void onFullVideoAdShow() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onFullVideoAdShow");
        if (null != loadCallback.listener) {
            // Only the listener call is posted. The display report below runs at once on the
            // calling thread, so it can reach Tracker before the listener hears of the show.
            ThreadUtils.runOnMainThread(new FullVideoShowTaskRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                    + "#onFullScreenVideoAdLoad#onFullVideoAdShow listener "
                    + "is null, not reaper_callback onAdShow. uuid: "
                    + adInfo.getUuid());
        }
        // 广告展示上报
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = this.adInfo;
        adShowEvent.adNum = 1;
        // setSuccess flags the display as succeeded. A failed show arrives through
        // onFullVideoAdShowFail and sends no report.
        adShowEvent.setSuccess();
        // The show report runs even when no listener is set.
        Tracker.getInstance().reportAdDisplay(
                loadCallback.adRequester.wrapper.appContext, adShowEvent);
    }

    @Override
    public void onFullVideoAdShowFail(AdError error) {
        // A show failure is only logged. The listener is not told and nothing is reported.
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onFullVideoAdShowFail " + error);
    }

    @Override
    public void onFullVideoAdClosed() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onFullVideoAdClosed");
        // A close reaches the listener but sends no report event.
        if (null != loadCallback.listener) {
            // The task passes loadCallback.adCallBack, the same object that click and show pass,
            // so the listener sees one callback object across all three events.
            ThreadUtils.runOnMainThread(new FullVideoCloseTaskRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                    + "#onFullScreenVideoAdLoad#onFullVideoAdClosed listener"
                    + " is null, not reaper_callback onAdClosed. "
                    + "uuid: "
                    + adInfo.getUuid());
        }
    }

    @Override
    public void onVideoComplete() {
        // Completion, video errors, reward verification and skips are only logged.
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onVideoComplete");

    }

    @Override
    public void onVideoError() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onVideoError");

    }

    @Override
    public void onRewardVerify(RewardItem rewardItem) {
        // The reward item is neither read nor forwarded.
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onRewardVerify");
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl"
                + "#onFullScreenVideoAdLoad#onSkippedVideo");
    }
}
