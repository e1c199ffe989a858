/*
 * Relays GroMore splash ad events for one shown splash ad to the app's SplashAdListener and to the
 * Tracker. Clicks, shows, skips and dismissals are posted to the main thread, but only when the
 * load callback holds a listener. Clicks and shows are also reported to the Tracker whether or not
 * a listener exists, while show failures are only logged. The listener, ad info and app context
 * are all reached through the SplashAdCallback passed in by showSplashAd.
 */
package com.norrinix.wrapper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.norrinix.ClickEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.LogUtil;
import com.norrinix.wrapper.SplashAdLoadCallback.SplashAdCallback;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;

public class SplashAdEventListener implements GMSplashAdListener {
    public final SplashAdCallback splashAdCallback;

    public SplashAdEventListener(SplashAdCallback splashAdCallback) {
        this.splashAdCallback = splashAdCallback;
    }

    @Override
    public void onAdClicked() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdClicked");
        // The listener is checked when the event fires. A missing listener skips only the app
        // callback, not the click report below.
        if (splashAdCallback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashAdCallback.loadCallback.listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onSplashAdClick. uuid: " + splashAdCallback.adInfo
                                                 .getUuid());
                }
            });
        }
        // The report is sent right after posting, without waiting for the main-thread callback to
        // run.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = splashAdCallback.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(splashAdCallback.loadCallback.requester.wrapper.appContext, clickEvent);
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdShow");
        if (splashAdCallback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashAdCallback.loadCallback.listener.onSplashAdShow();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onSplashAdShow. uuid: " + splashAdCallback.adInfo
                                                 .getUuid());
                }
            });
        }
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = splashAdCallback.adInfo;
        showEvent.adNum = 1;
        // The display is marked successful before it is reported, with one ad counted.
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(splashAdCallback.loadCallback.requester.wrapper.appContext, showEvent);
    }

    @Override
    public void onAdShowFail(AdError adError) {
        // A show failure is only logged. It reaches neither the app listener nor the Tracker.
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestSplashAd#onAdShowFail: " + adError);
    }

    @Override
    public void onAdSkip() {
        // A skip is forwarded as onJumpClicked and nothing is reported to the Tracker.
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdSkip");
        if (splashAdCallback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashAdCallback.loadCallback.listener.onJumpClicked();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onJumpClicked. uuid: " + splashAdCallback.adInfo
                            .getUuid());
                }
            });
        }
    }

    @Override
    public void onAdDismiss() {
        // A dismissal is forwarded only and nothing is reported to the Tracker.
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdDismiss");
        if (splashAdCallback.loadCallback.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashAdCallback.loadCallback.listener.onSplashAdDismiss();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onSplashAdDismiss. uuid: "
                            + splashAdCallback.adInfo.getUuid());
                }
            });
        }
    }
}
