/*
 * Receives the SDK's interaction callbacks for one interstitial ad and passes them on in two
 * directions. Click, show and close go to the app's InteractionExpressAdListener through tasks
 * posted to the main thread. Click and show are also reported to Tracker with adNum 1. The shared
 * InterstitialAdLoadListener supplies the app listener, along with the handler whose wrapper holds
 * the application context used for reporting. Video, page and skip callbacks are only logged.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsInterstitialAd;

public class InteractionAdListenerImpl implements KsInterstitialAd.AdInteractionListener {
    public final InterstitialAdLoadListener loadListener;
    public final AdInfo2 adInfo;
    /**
     * Callback object handed to the app listener on every forwarded event.
     * InterstitialAdLoadListener passes the InteractionExpressAdImpl built for the same ad, so the
     * app gets back the object it received in the load result.
     */
    public final InteractionExpressAdCallBack back;

    public InteractionAdListenerImpl(InterstitialAdLoadListener loadListener, AdInfo2 adInfo, InteractionExpressAdCallBack back) {
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        this.back = back;
    }

    @Override
    public void onAdClicked() {
        // With a null adInfo nothing happens here: no log, no app callback and no click report.
        if (adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                    "onAdClicked Title: " + adInfo.getTitle());
            if (loadListener.listener != null) {
                // The listener is checked here before posting, so InteractionClickTask can call it
                // on the main thread without checking again.
                ThreadUtils.runOnMainThread(new InteractionClickTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }

            // The click is tracked whether or not an app listener exists.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            clickEvent.adNum = 1;
            Tracker.getInstance().reportAdClick(loadListener.handler.wrapper.appContext, clickEvent);
        }
    }

    @Override
    public void onAdShow() {
        if (adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                    "onAdShow Title: " + adInfo.getTitle());
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(new InteractionShowTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }

            AdShowEvent showEvent = new AdShowEvent();
            showEvent.adInfo = adInfo;
            showEvent.adNum = 1;
            // Display is marked successful and counted as one ad, like the click event above.
            showEvent.setSuccess();
            Tracker.getInstance().reportAdDisplay(loadListener.handler.wrapper.appContext, showEvent);
        }
    }

    @Override
    public void onAdClosed() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "onAdClosed Title: " + adInfo.getTitle());
        // Close is forwarded to the app but, unlike click and show, it is not reported to Tracker.
        if (adInfo != null) {
            if (loadListener.listener != null) {
                ThreadUtils.runOnMainThread(new InteractionCloseTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                        "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
            }
        }
    }

    /**
     * This and the remaining callbacks only log; nothing is forwarded to the app or tracked.
     */
    @Override
    public void onPageDismiss() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "onPageDismiss Title: " + adInfo.getTitle());
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "onVideoPlayError Title: " + adInfo.getTitle() + ", code: " + code + ", extra: " + extra);
    }

    @Override
    public void onVideoPlayEnd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "onVideoPlayEnd Title: " + adInfo.getTitle());
    }

    @Override
    public void onVideoPlayStart() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "onVideoPlayStart Title: " + adInfo.getTitle());
    }

    @Override
    public void onSkippedAd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "onSkippedAd Title: " + adInfo.getTitle());
    }
}
