/*
 * Forwards Tanx splash ad events to the splash listener held by callback.loadListener and reports
 * clicks, shakes and displays to Tracker. Each listener call is posted to the main thread and made
 * only when that listener is set. Show errors go instead to the requester as a late or on-time
 * failure.
 */
package com.norrinix.wrapper;

import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;

public class SplashAdListener2 implements ITanxSplashExpressAd.OnSplashAdListener {
    public final TanxSplashAdCallback callback;

    public SplashAdListener2(TanxSplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdRender(ITanxSplashExpressAd iTanxSplashExpressAd) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdRender");
    }

    @Override
    public void onAdClicked() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdClicked");
        // The listener call is posted to the main thread, but the Tracker report below runs
        // immediately and is sent even without a listener.
        if (callback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callback.loadListener.listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onSplashAdClick. uuid: " + callback.adInfo.getUuid());
                }
            });
        }

        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = callback.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(callback.loadListener.requester.outerWrapper.appContext, clickEvent);
    }

    @Override
    public void onAdShake() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdShake");
        // A shake fires the same onSplashAdClick as a tap, so the listener cannot tell the two
        // apart.
        if (callback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callback.loadListener.listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onSplashAdClick. uuid: " + callback.adInfo.getUuid());
                }
            });
        }

        // A shake counts as a click, marked as such
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = callback.adInfo;
        clickEvent.isShake = "true";
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(callback.loadListener.requester.outerWrapper.appContext, clickEvent);
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdShow");
        if (callback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callback.loadListener.listener.onSplashAdShow();
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onSplashAdShow. uuid: " + callback.adInfo.getUuid());
                }
            });
        }
        // Display is reported with success set, whether or not a listener exists.
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = callback.adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(callback.loadListener.requester.outerWrapper.appContext, adShowEvent);
    }

    @Override
    public void onAdClosed() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdClosed");
        // A Tanx close is reported to the listener as onJumpClicked, while onAdFinish below maps
        // to onSplashAdDismiss; neither sends a Tracker event.
        if (callback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callback.loadListener.listener.onJumpClicked();
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onJumpClicked. uuid: " + callback.adInfo.getUuid());
                }
            });
        }
    }

    @Override
    public void onAdFinish() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdFinish");
        if (callback.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    callback.loadListener.listener.onSplashAdDismiss();
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onSplashAdDismiss. uuid: " + callback.adInfo.getUuid());
                }
            });
        }
    }

    @Override
    public void onShowError(TanxError tanxError) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onShowError：" + tanxError.toString());
        // Handled like a native request failure: the request is marked responded first, then an
        // expired request goes to handleExpiredFailure and any other to onAdRequestFailedCallback
        // with the error's request id and message.
        callback.loadListener.requester.isResponded = true;
        if (callback.loadListener.requester.isExpired()) {
            callback.loadListener.requester.handleExpiredFailure();
        } else {
            callback.loadListener.requester.onAdRequestFailedCallback(callback.loadListener.activity, "AD_LOAD_FAILED_ON_TIME",
                    tanxError.getReqId(), tanxError.getMessage());
        }
    }
}
