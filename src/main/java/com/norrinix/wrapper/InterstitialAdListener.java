/*
 * Receives the Baidu express interstitial callbacks for one ad request and turns them into the
 * wrapper's own results, listener calls and tracking events. onADLoaded records the bid price and
 * builds the InterstitialAdCallBack kept in adCallBack. It then either hands the built result to
 * the requester's response listener or, if the request has expired, reports it through the
 * requester instead. Load failures go to the requester's failure path, or to its expired-failure
 * handler when the answer comes too late. Click, close and show are passed to the app listener on
 * the main thread with adCallBack, and click and show also go to Tracker.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * The requester, ad, ad info, result builder and activity are fixed at construction and shared by
 * every callback below.
 */
public class InterstitialAdListener implements ExpressInterstitialListener {

    public final BaiduSDKWrapper.BaiduAdRequester outer;
    public final ExpressInterstitialAd ad;
    public final AdInfo2 adInfo;
    public final InteractionExpressAdListener listener;
    public final AdResult.Builder builder;
    public final Activity activity;

    /**
     * Set true by onVideoDownloadFailed and onVideoDownloadSuccess respectively; both start false.
     */
    public boolean videoDownloadFailed;
    public boolean videoDownloaded;

    public int loadAttempts;
    public final int timeoutSeconds;

    public InterstitialAdListener(final BaiduSDKWrapper.BaiduAdRequester outer, final ExpressInterstitialAd ad, final AdInfo2 adInfo,
                                  final InteractionExpressAdListener listener, final AdResult.Builder builder, final Activity activity) {
        this.outer = outer;
        this.ad = ad;
        this.adInfo = adInfo;
        this.listener = listener;
        this.builder = builder;
        this.activity = activity;
        videoDownloadFailed = false;
        videoDownloaded = false;
        loadAttempts = 0;
        timeoutSeconds = 30;
    }

    @Override
    public void onADLoaded() {
        // When non-empty, the level must parse as an int: "350" becomes a bidding price of 350,
        // while a non-numeric value makes Integer.valueOf throw NumberFormatException. A null or
        // empty level leaves the ad info's price as it was.
        final String ecpmLevel = ad.getECPMLevel();
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad. ECPMLevel: " + ecpmLevel);
        if (!TextUtils.isEmpty(ecpmLevel)) {
            final int price = Integer.valueOf(ecpmLevel);
            adInfo.setBiddingPrice(price);
        }
        // The responded flag is set before the expiry check, here and in both failure callbacks,
        // so it is set whether the answer came in time or not.
        outer.isResponded = true;
        final boolean expired = outer.isExpired();
        if(expired) {
            outer.handleExpiredSuccess();
            // A priced ad that arrives after the request expired is reported as a lost bid
            if (outer.adRequest.getReaperAdSense().isBasePriceNoBidding() && adInfo.getBiddingPrice() > 0) {
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad. biddingFail ECPMLevel: " + ecpmLevel);
                // The loss goes both to the ad object, with 101 mapped by BiddingUtils to the
                // SDK's own code, and to Tracker as an AdLossEvent.
                ad.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(outer.outer.getSdkName(), 101)));
                final AdLossEvent event = new AdLossEvent(adInfo, 101);
                Tracker.getInstance().reportAdBidding(outer.outer.appContext, event);
            }
        }
        // The callback wrapper is built and added to the builder even for an expired request, so
        // the late ad still appears in the reported result.
        final InterstitialAdCallBack callBack = new InterstitialAdCallBack(this);
        // Stored before the result is delivered, so the later click, close and show callbacks pass
        // this same object to the listener.
        adCallBack = callBack;
        callBack.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // An expired request is only reported through the requester; only an in-time one is marked
        // succeeded and handed to the response listener with the activity.
        if(expired) { outer.reportRequest(builder); }
        else {
            builder.setSucceed(true);
            outer.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onAdClick() {
        if (adInfo != null) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onAdClicked Title: " + adInfo.getTitle());
            if(listener != null) {
                // Only the listener call is moved to the main thread; the click event below is
                // reported from the calling thread even when no listener is set.
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onAdClicked(adCallBack);
                        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                    }
                });
            }else {
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }

            final ClickEvent event = new ClickEvent();
            event.adInfo = adInfo;
            event.adNum = 1;
            Tracker.getInstance().reportAdClick(outer.outer.appContext, event);
        }
    }

    @Override
    public void onAdClose() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onAdClose Title: " + adInfo.getTitle());
        // Closing only notifies the listener; unlike click and show, no tracker event is sent.
        if (adInfo != null) {
            if(listener != null) {
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onAdClosed(adCallBack);
                        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                    }
                });
            }else {
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
            }
        }
    }

    @Override
    public void onAdFailed(final int code, final String msg) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd onAdFailed. code: " + code + ", msg: " + msg);
        outer.isResponded = true;
        // After the deadline a failure goes only to handleExpiredFailure. Otherwise the
        // requester's failure callback gets the AD_LOAD_FAILED_ON_TIME key with the SDK code as a
        // string and its message.
        if(outer.isExpired()) {
            outer.handleExpiredFailure();
            return;
        }
        outer.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
    }

    @Override
    public void onNoAd(final int code, final String msg) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd onNoAd. code: " + code + ", msg: " + msg);
        outer.isResponded = true;
        // A no-fill is handled exactly like onAdFailed.
        if(outer.isExpired()) {
            outer.handleExpiredFailure();
            return;
        }
        outer.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
    }

    @Override
    public void onADExposed() {
        if (adInfo != null) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onADExposed Title: " + adInfo.getTitle());
            if(listener != null) {
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onAdShow(adCallBack);
                        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }
                });
            }else {
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }

            // Display is recorded as a successful single-ad event, sent whether or not a listener
            // was notified.
            final AdShowEvent event = new AdShowEvent();
            event.adInfo = adInfo;
            event.adNum = 1;
            event.setSuccess();
            Tracker.getInstance().reportAdDisplay(outer.outer.appContext, event);
        }
    }

    /**
     * The exposure-failure, cache and landing-page callbacks below only log.
     */
    @Override
    public void onADExposureFailed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onADExposureFailed Title: " + adInfo.getTitle());
    }

    @Override
    public void onAdCacheSuccess() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onAdCacheSuccess Title: " + adInfo.getTitle());
    }

    @Override
    public void onAdCacheFailed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onAdCacheFailed Title: " + adInfo.getTitle());
    }

    @Override
    public void onVideoDownloadSuccess() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onVideoDownloadSuccess Title: " + adInfo.getTitle());
        videoDownloaded = true;
    }

    @Override
    public void onVideoDownloadFailed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onVideoDownloadFailed Title: " + adInfo.getTitle());
        videoDownloadFailed = true;
    }

    @Override
    public void onLpClosed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onLpClosed Title: " + adInfo.getTitle());
    }

    /**
     * Null until onADLoaded assigns it; click, close and show hand it to the listener as the ad
     * handle.
     */
    public InteractionExpressAdCallBack adCallBack;
}
