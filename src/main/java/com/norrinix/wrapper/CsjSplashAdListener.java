/*
 * Bridges one splash ad's SDK callbacks to the host by reading everything through the shared
 * SplashCallBack: its loader's listener receives events, its adInfo supplies the uuid and tracking
 * payload, and the requester's outer appContext is used for reports. Each callback checks the host
 * listener on the SDK's calling thread, then posts the host call to the main thread. Show and
 * click also send a Tracker event, and click then asks the requester to check the keyguard; close
 * sends no tracking event.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester.SplashLoadListener.SplashCallBack;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Relays SDK splash show, click and close events to the host listener on the main thread, and
 * reports show and click events.
 */
public class CsjSplashAdListener implements CSJSplashAd.SplashAdListener {
    /**
     * Holds the loader, host listener and adInfo that every callback here reads; it is set once in
     * the constructor and never replaced.
     */
    public final SplashCallBack splashCallBack;

    public CsjSplashAdListener(SplashCallBack splashCallBack) {
        this.splashCallBack = splashCallBack;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashAdShow");
        if (splashCallBack.loader.listener != null) {
            // The posted callback reads loader.listener again when it runs on the main thread,
            // rather than reusing the value checked here.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashCallBack.loader.listener.onSplashAdShow();
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onSplashAdShow. " +
                            "uuid: " + splashCallBack.adInfo.getUuid());
                }
            });
        }
        // The display event is reported even when no host listener is set.
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = splashCallBack.adInfo;
        // A splash show counts as a single ad, so adNum is 1.
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        // The report runs on the SDK's calling thread, so it is not ordered against the host
        // callback posted above.
        Tracker.getInstance().reportAdDisplay(splashCallBack.loader.adRequester.outer.
                appContext, adShowEvent);
    }

    @Override
    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashAdClick");
        if (splashCallBack.loader.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    splashCallBack.loader.listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onSplashAdClick. " +
                            "uuid: " + splashCallBack.adInfo.getUuid());
                }
            });
        }
        // The click is reported whether or not a host listener exists, and the keyguard check
        // follows the report.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = splashCallBack.adInfo;
        // A click also counts as a single ad, matching the show event's adNum of 1.
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(splashCallBack.loader.adRequester.outer.
                appContext, clickEvent);
        // Gets the same adInfo as the click report, so both refer to the same ad.
        splashCallBack.loader.adRequester.checkNeedUnlockKeyguard(splashCallBack.adInfo);
    }

    @Override
    public void onSplashAdClose(CSJSplashAd csjSplashAd, final int closeType) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashAdClose closeType: " + closeType);
        if (splashCallBack.loader.listener != null) {
            // closeType is final so this callback can still read it after onSplashAdClose has
            // returned.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // Only close types 1 and 2 reach the host, as jump-clicked and dismiss. Any
                    // other close type is only logged.
                    if (closeType == 1) {
                        splashCallBack.loader.listener.onJumpClicked();
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onJumpClicked. " +
                                "uuid: " + splashCallBack.adInfo.getUuid());
                    } else if (closeType == 2) {
                        splashCallBack.loader.listener.onSplashAdDismiss();
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. " +
                                "uuid: " + splashCallBack.adInfo.getUuid());
                    }
                }
            });
        }
    }
}
