/*
 * Handles events for one full-screen ad: video start counts as the ad being shown, page dismiss
 * counts as closing, and the other playback events are only logged. Each forward is posted to the
 * main thread as a separate task object holding this listener. When no mediation listener exists,
 * a log line records the skipped forward. Tracker reports for click and display run whenever
 * adInfo is non-null, with or without a listener.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.wrapper.KSSDKWrapper.KSSDKRequestHandler.FullScreenVideoLoadListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;

/**
 * Receives SDK events for one full-screen ad. It forwards click, show and close to the mediation
 * listener on the main thread, and reports click and display to Tracker.
 */
public class FullScreenInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final AdInfo2 adInfo;
    public final InteractionExpressAdCallBack callBack;
    public final FullScreenVideoLoadListener loader;

    /**
     * The loader supplies the mediation listener and, through its request handler, the app context
     * for Tracker.
     */
    public FullScreenInteractionListener(FullScreenVideoLoadListener loader, AdInfo2 adInfo, InteractionExpressAdCallBack adCallBack) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.callBack = adCallBack;
    }

    public void onAdClicked() {
        // With a null adInfo nothing is forwarded or reported for the click.
        if (this.adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onAdClicked Title: " + this.adInfo.getTitle());
            if (loader.listener != null) {
                ThreadUtils.runOnMainThread(new FullScreenAdClickTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + this.adInfo.getUuid());
            }
            // The click is reported to Tracker even when no listener exists.
            ClickEvent event = new ClickEvent();
            event.adInfo = this.adInfo;
            event.adNum = 1;
            Tracker.getInstance().reportAdClick(loader.requester.wrapper.appContext, event);
        }
    }

    public void onPageDismiss() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onPageDismiss Title: " + this.adInfo.getTitle());
        // A close is only forwarded; no Tracker event is sent for it.
        if (this.adInfo != null) {
            if (loader.listener != null) {
                ThreadUtils.runOnMainThread(new FullScreenAdCloseTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + this.adInfo.getUuid());
            }
        }
    }

    public void onVideoPlayError(int code, int extra) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onVideoPlayError Title: " + this.adInfo.getTitle() + ", code: " + code + ", extra: " + extra);
    }

    public void onVideoPlayEnd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onVideoPlayEnd Title: " + this.adInfo.getTitle());
    }

    public void onVideoPlayStart() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onVideoPlayStart Title: " + this.adInfo.getTitle());
        // Start of playback triggers both the listener's onAdShow and the display report.
        if (this.adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onAdShow Title: " + this.adInfo.getTitle());
            if (loader.listener != null) {
                ThreadUtils.runOnMainThread(new FullScreenAdShowTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + this.adInfo.getUuid());
            }
            AdShowEvent event = new AdShowEvent();
            event.adInfo = this.adInfo;
            event.adNum = 1;
            // The display is always marked successful before it is reported.
            event.setSuccess();
            Tracker.getInstance().reportAdDisplay(loader.requester.wrapper.appContext, event);
        }
    }

    public void onSkippedVideo() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onSkippedVideo Title: " + this.adInfo.getTitle());
    }
}
