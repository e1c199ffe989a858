/*
 * Receives one splash request's SDK callbacks and turns them into loader results, app-listener
 * calls and Tracker events. onADLoaded marks the requester as responded, stores a positive eCPM as
 * the bidding price and sends a loss notice if the request has expired. It then creates and
 * registers a SplashCallBack and routes the builder to reportRequest or adResponseListener. The
 * fields hold the activity, container, policy and config that SplashCallBack later reads to show
 * the ad. onNoAD and onADDismissed both close a shown splash through notifySplashDismiss. Clicks
 * and exposures go to the app listener on the main thread and to the Tracker.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.OpenConfig;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class SplashListener implements SplashADListener {
    public final GdtAdRequester outer;
    public final OpenConfig openConfig;
    public final SplashAdListener listener;
    public final AdInfo2 adInfo;
    public final Activity activity;
    public final SplashPolicy policy;
    /**
     * The container SplashCallBack.showSplashAd clears and then passes to the SDK for drawing.
     */
    public final ViewGroup viewGroup;
    public final AdResult.Builder builder;

    public SplashListener(GdtAdRequester outer,
                          SplashAdListener contextListener,
                          AdInfo2 adInfo,
                          Activity activity,
                          OpenConfig openConfig,
                          SplashPolicy policy,
                          ViewGroup viewGroup,
                          AdResult.Builder builder) {
        this.outer = outer;
        this.listener = contextListener;
        this.adInfo = adInfo;
        this.activity = activity;
        this.openConfig = openConfig;
        this.policy = policy;
        this.viewGroup = viewGroup;
        this.builder = builder;
    }

    @Override
    public void onADDismissed() {
        // Dismissal is handed to the wrapper together with the app listener and adInfo; no null
        // check is made here.
        outer.wrapper2.notifySplashDismiss(listener, adInfo);
    }

    @Override
    public void onNoAD(AdError adError) {
        outer.isResponded = true;
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onNoAD has response " + outer.isResponded);
        // adReceived is set by SplashCallBack.showSplashAd, so an onNoAD that arrives after
        // display also closes the splash before the failure is handled.
        if (outer.adReceived) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "mSplashAdLoaded bt onNoAD");
            outer.wrapper2.notifySplashDismiss(listener, adInfo);
        }
        // An expired request is settled by handleExpiredFailure; only a live one passes the SDK
        // error code and message to onAdLoadFailedCallback.
        if (outer.isExpired()) {
            outer.handleExpiredFailure();
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "onNoAD. uuid: " + adInfo.getUuid()
                            + ", errorCode:" + adError.getErrorCode()
                            + ", errorMsg:" + adError.getErrorMsg());
            outer.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onADPresent() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADPresent. uuid: " + adInfo.getUuid());
    }

    @Override
    public void onADClicked() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADClicked. uuid: " + adInfo.getUuid());
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdClick();
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo.getUuid());
        }
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(outer.wrapper2.appContext, clickEvent);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADTick. uuid: " + adInfo.getUuid() + ",millisUntilFinished" + millisUntilFinished);
    }

    /**
     * Exposure, not onADPresent, is what triggers the app's onSplashAdShow and the display report;
     * onADPresent only logs.
     */
    @Override
    public void onADExposure() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "onADExposure. uuid: " + adInfo.getUuid());
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onSplashAdShow();
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo.getUuid());
        }
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(outer.wrapper2.appContext, adShowEvent);
    }

    @Override
    public void onADLoaded(long timestamp) {
        outer.isResponded = true;
        // Read once and reused, so the expiry handling, the loss notice and the routing below all
        // act on the same answer.
        boolean expiredListener = outer.isExpired();
        if (expiredListener) {
            outer.handleExpiredSuccess();
        }
        int ecpm = outer.splashAd.getECPM();
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestSplashAd onADLoad. ECPM: " + ecpm);
        // A zero or negative eCPM sets no bidding price and sends no loss notice, even for a
        // request that has expired.
        if (ecpm > 0) {
            adInfo.setBiddingPrice(ecpm);
            // the result came in after the request expired, so it is reported as lost
            if (expiredListener) {
                LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestSplashAd onADLoad. sendLossNotification ECPM: " + ecpm);
                Map<String, Object> map = new HashMap<>();
                map.put("winPrice", ecpm);
                // The same code 101 goes through toPlatformCode to the SDK and into the
                // AdLossEvent; adnId is left empty.
                map.put("lossReason", BiddingUtils.toPlatformCode(outer.wrapper2.getSdkName(), 101));
                map.put("adnId", "");
                outer.splashAd.sendLossNotification(map);
                AdLossEvent adLossEvent = new AdLossEvent(adInfo, 101);
                Tracker.getInstance().reportAdBidding(outer.wrapper2.appContext, adLossEvent);
            }
        }
        // The SplashCallBack is not stored here; registerAdInfo gives it the adInfo, and it reads
        // this listener's fields through its outer reference.
        SplashCallBack splashCallBack = new SplashCallBack(this);
        splashCallBack.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // An expired result goes to reportRequest without being marked succeeded; an on-time one
        // is marked succeeded and delivered to adResponseListener.
        if (expiredListener) {
            outer.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            outer.adResponseListener.onAdResponse(activity, builder.build());
        }
    }
}
