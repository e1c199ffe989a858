/*
 * Receives the Mimo SDK callbacks for a shown interstitial. It reaches all state through the
 * launch task: the load listener's caller listener, AdInfo2, SDK ad and requester. Each event
 * posts a notifier task to the main thread when the caller's listener exists, and reports its
 * tracking event whether or not it does. Closing the ad also destroys it.
 */
package com.norrinix.wrapper;

import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.norrinix.wrapper.MimoInterstitialAdCallBack.MimoInterstitialLaunchTask;

public class MimoInterstitialInteractionListener implements InterstitialAd.InterstitialAdInteractionListener {
    public final MimoInterstitialLaunchTask launchTask;

    public MimoInterstitialInteractionListener(MimoInterstitialLaunchTask launchTask) {
        this.launchTask = launchTask;
    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onAdClick");
        // The null check happens here, on the SDK thread, so the notifier can call the listener
        // without checking again.
        if (launchTask.adCallBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new MimoInterstitialClickNotifier(this));
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdClicked. uuid: "
                            + launchTask.adCallBack.loadListener.adInfo.getUuid());
        }
        // The click is tracked even when no caller listener exists, so tracking does not depend on
        // the caller's setup.
        ClickEvent e = new ClickEvent();
        e.adInfo = launchTask.adCallBack.loadListener.adInfo;
        e.adNum = 1;
        Tracker.getInstance().reportAdClick(
                launchTask.adCallBack.loadListener.mimoRequester.wrapper.appContext, e);
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onAdShow");
        if (launchTask.adCallBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new MimoInterstitialShowNotifier(this));
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: "
                            + launchTask.adCallBack.loadListener.adInfo.getUuid());
        }
        AdShowEvent e = new AdShowEvent();
        e.adInfo = launchTask.adCallBack.loadListener.adInfo;
        e.adNum = 1;
        // Marked as successful before reporting; render failures are reported separately through
        // onRenderFail.
        e.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                launchTask.adCallBack.loadListener.mimoRequester.wrapper.appContext, e);
    }

    @Override
    public void onAdClosed() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onADClosed");
        if (launchTask.adCallBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new MimoInterstitialCloseNotifier(this));
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdClosed. uuid: "
                            + launchTask.adCallBack.loadListener.adInfo.getUuid());
        }
        // Destroys the SDK ad on close, after the close notice was queued; the queued task reads
        // only wrapper fields, not the ad.
        launchTask.adCallBack.loadListener.ad.destroy();
    }

    @Override
    public void onRenderFail(int code, String msg) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onRenderFail");
        // Without a caller listener nothing is queued, but the failure is still tracked below.
        if (launchTask.adCallBack.loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new MimoInterstitialRenderFailNotifier(this, msg, code));
        }
        // 上报渲染失败结果
        FailureAdEvent failureAdEvent = new FailureAdEvent(
                launchTask.adCallBack.expressCallBack.getStartRenderTime(),
                launchTask.adCallBack.loadListener.adInfo);
        // The failure event carries the SDK code and message, which also go to the caller's
        // listener.
        failureAdEvent.fail(msg, String.valueOf(code));
        Tracker.getInstance().reportAdRender(
                launchTask.adCallBack.loadListener.mimoRequester.wrapper.appContext,
                failureAdEvent);
    }

    @Override
    public void onVideoStart() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onVideoStart");
    }

    @Override
    public void onVideoPause() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onVideoPause");
    }

    @Override
    public void onVideoResume() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onVideoResume");
    }

    @Override
    public void onVideoEnd() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd onVideoEnd");
    }
}
