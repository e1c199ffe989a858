/*
 * Receives the SDK's splash interaction callbacks for one shown splash ad and passes them to the
 * app and to tracking. All state comes through the SplashShowCallBack passed in: its loadListener
 * supplies the app SplashAdListener, the activity and the request handler, and its adInfo
 * identifies the ad. Click, show start, show end and skip are forwarded to the app on the main
 * thread when a listener exists; show end becomes onSplashAdDismiss and skip becomes
 * onJumpClicked. Click and show start are also reported to Tracker. A show error goes through the
 * handler's failure paths, and the download tips dialog callbacks only log.
 */
package com.norrinix.wrapper;

import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashInteractionListener2 implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final SplashShowCallBack splashShowCallBack;

    public SplashInteractionListener2(SplashShowCallBack splashShowCallBack) {
        this.splashShowCallBack = splashShowCallBack;
    }

    @Override
    public void onAdClicked() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onAdClicked");
        // The listener field is final, so the non-null result checked here still holds when the
        // posted task runs later on the main thread.
        if (splashShowCallBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {

                @Override
                public void run() {
                    splashShowCallBack.loadListener.listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                            "reaper_callback onSplashAdClick. uuid: " + splashShowCallBack.adInfo.getUuid());
                }
            });
        }

        // The click is reported with adNum 1 whether or not an app listener exists.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = splashShowCallBack.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(splashShowCallBack.loadListener.handler.wrapper.appContext,
                clickEvent);
    }

    @Override
    public void onAdShowEnd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onAdShowEnd");
        // When display ends, only onSplashAdDismiss is sent; nothing is tracked.
        if (splashShowCallBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashShowCallBack.loadListener.listener.onSplashAdDismiss();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                            "reaper_callback onSplashAdDismiss. uuid: " + splashShowCallBack.adInfo.getUuid());
                }
            });
        }
    }

    @Override
    public void onAdShowError(int i, String s) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), s);
        // A show error reuses the load failure routing. The request is marked responded; a late
        // error goes to handleExpiredFailure, and a timely one goes to the app as
        // AD_LOAD_FAILED_ON_TIME with the SDK code as text.
        splashShowCallBack.loadListener.handler.isResponded = true;
        if (splashShowCallBack.loadListener.handler.isExpired()) {
            splashShowCallBack.loadListener.handler.handleExpiredFailure();
        } else {
            splashShowCallBack.loadListener.handler.onAdRequestFailedCallback(
                    splashShowCallBack.loadListener.activity, "AD_LOAD_FAILED_ON_TIME",
                    String.valueOf(i), s);
        }
    }

    @Override
    public void onAdShowStart() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onAdShowStart");

        if (splashShowCallBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashShowCallBack.loadListener.listener.onSplashAdShow();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                            "reaper_callback onSplashAdShow. uuid: " + splashShowCallBack.adInfo.getUuid());
                }
            });
        }

        // Display is reported as a success with adNum 1 at show start, independent of the app
        // listener.
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = splashShowCallBack.adInfo;
        showEvent.adNum = 1;
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(splashShowCallBack.loadListener.handler.wrapper.appContext,
                showEvent);
    }

    @Override
    public void onSkippedAd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onAdSkip");
        // A skip is forwarded as onJumpClicked and is not tracked.
        if (splashShowCallBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashShowCallBack.loadListener.listener.onJumpClicked();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                            "reaper_callback onJumpClicked. uuid: " + splashShowCallBack.adInfo.getUuid());
                }
            });
        }
    }

    /**
     * The download tips dialog callbacks are log-only.
     */
    @Override
    public void onDownloadTipsDialogShow() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onDownloadTipsDialogShow");
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onDownloadTipsDialogDismiss");
    }

    @Override
    public void onDownloadTipsDialogCancel() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onDownloadTipsDialogCancel");
    }
}
