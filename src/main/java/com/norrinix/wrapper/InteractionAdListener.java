/*
 * Handles load and display events for one interstitial request from AdRequester2. On load it
 * builds an InteractionAdCallback, stores it in callback and adds adInfo to the shared
 * AdResult.Builder. It then answers the response listener, or only reports the request when it has
 * already expired. Later close, click and open events go to the app's InteractionExpressAdListener
 * on the main thread with that callback, and click and open are also reported to Tracker.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.app.Activity;

import com.norrinix.AdResult;
import com.norrinix.AdInfo2;
import com.norrinix.ClickEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.Tracker;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.InterstitialAd;

public class InteractionAdListener extends AdListener {
    /**
     * Null until onAdLoaded, so events arriving before a load would pass null to the app listener.
     */
    public InteractionExpressAdCallBack callback;
    /**
     * Filled in the constructor so logging has a uuid even before a load. onAdLoaded replaces it
     * with the value toAdRequestBuilder returns at that point, and events after the load report
     * that later value.
     */
    public AdInfo2 adInfo;
    public final HWSDKWrapper.AdRequester2 requester;
    public final InteractionExpressAdListener listener;
    public final InterstitialAd ad;
    public final AdResult.Builder builder;
    public final Activity activity;

    public InteractionAdListener(HWSDKWrapper.AdRequester2 requester, InteractionExpressAdListener listener, InterstitialAd ad, AdResult.Builder builder, Activity activity) {
        this.requester = requester;
        this.listener = listener;
        this.ad = ad;
        this.builder = builder;
        this.activity = activity;
        this.adInfo = this.requester.adRequest.toAdRequestBuilder();

    }

    /**
     * Sets isResponded before checking expiry. Both paths build and register the callback and add
     * adInfo to the builder. An expired request calls handleExpiredSuccess and then
     * reportRequest(builder) without setSucceed. A timely one is marked succeeded and delivered to
     * adResponseListener with the requesting activity.
     */
    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        requester.isResponded = true;
        boolean expired = requester.isExpired();
        if (expired) {
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad");
        adInfo = requester.adRequest.toAdRequestBuilder();
        AdInfoBase adInfoBase = new AdInfoBase();
        adInfoBase.setParams(adInfo);
        InteractionAdCallback interactionAdCallback = new InteractionAdCallback(this, adInfoBase);
        callback = interactionAdCallback;
        // The AdInfo2 is registered on the callback before it is added to the builder that becomes
        // the response.
        interactionAdCallback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        if (expired) {
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onAdImpression");
    }

    /**
     * An expired request goes only to handleExpiredFailure. Otherwise the failure is reported as
     * "AD_LOAD_FAILED_ON_TIME", with the code as a string and msg as the literal "null".
     */
    @Override
    public void onAdFailed(int errorCode) {
        super.onAdFailed(errorCode);
        String msg = "null";
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onAdLoadFailed : code = " + errorCode + " , msg = ");
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(errorCode), msg);
    }

    /**
     * Forwards the close to the app with callback; no Tracker event is reported for it.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onAdDismissed");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdClosed(callback);
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClosed.  uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onAdLeave() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onAdLeave");
        super.onAdLeave();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onAdClicked");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdClicked(callback);
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        // Tracker gets the ClickEvent even when no app listener is set.
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(requester.wrapper4.appContext, clickEvent);
    }

    /**
     * The display is counted here, not in onAdImpression, which only logs: the app gets onAdShow
     * and Tracker gets an AdShowEvent marked successful.
     */
    @Override
    public void onAdOpened() {
        super.onAdOpened();
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onAdOpened");
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onAdShow(callback);
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        AdShowEvent adShowEvent = new AdShowEvent();
        adShowEvent.adInfo = adInfo;
        adShowEvent.adNum = 1;
        adShowEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(requester.wrapper4.appContext, adShowEvent);
    }
}
