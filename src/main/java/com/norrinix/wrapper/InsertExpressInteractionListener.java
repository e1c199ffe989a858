/*
 * Receives the ad SDK's playback events for one loaded full-screen ad and relays them to the
 * client. onAdShow, onAdVideoBarClick and onAdClose each post the matching task (InsertAdShowTask,
 * InsertAdClickTask, InsertAdCloseTask) to the main thread when the load listener holds a client
 * listener, and only log otherwise. Show and click are also reported to the Tracker with this
 * listener's AdInfo2 whether or not a client listener exists, using the app context reached
 * through the load listener's requester. Completion and skip events are only logged.
 */
package com.norrinix.wrapper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class InsertExpressInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final InsertExpressLoadListener loadListener;
    public final AdInfo2 adInfo;

    public InsertExpressInteractionListener(InsertExpressLoadListener loadListener, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestNewInsertExpress onAdShow");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new InsertAdShowTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestNewInsertExpress listener is null, " +
                    "not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }

        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        // Each event stands for the single ad this listener is attached to, so the count is fixed
        // at 1.
        showEvent.adNum = 1;
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(loadListener.adRequester.outer.appContext, showEvent);
    }

    @Override
    public void onAdVideoBarClick() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestNewInsertExpress onAdVideoBarClick");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new InsertAdClickTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestNewInsertExpress listener is null, " +
                    "not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }

        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(loadListener.adRequester.outer.appContext,
                clickEvent);

        // Runs after the click report and receives the same ad info that the report used.
        loadListener.adRequester.checkNeedUnlockKeyguard(adInfo);
    }

    @Override
    public void onAdClose() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestNewInsertExpress onAdClose");
        // Unlike show and click, a close sends nothing to the Tracker.
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new InsertAdCloseTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestNewInsertExpress listener is null, " +
                    "not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onVideoComplete() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestNewInsertExpress onVideoComplete");
    }

    @Override
    public void onSkippedVideo() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestNewInsertExpress onSkippedVideo");
    }
}
