package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AsyncHandler;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.AdResult;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * Load listener for one full-screen video request. It turns SDK results into AdInfo2 entries and a
 * request outcome, and results that arrive after expiry take a separate path.
 */
public class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
    public final KSSDKWrapper.KSSDKRequestHandler requester;
    public final Activity activity;
    public final InteractionExpressAdListener listener;
    public final AdResult.Builder builder;

    public FullScreenVideoLoadListener(KSSDKWrapper.KSSDKRequestHandler requester, Activity activity, InteractionExpressAdListener listener, AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;
    }

    /**
     * Rechecks the ad on AsyncHandler after a 500L delay. The task carries the ad, its callback
     * and its info.
     */
    void checkAdCached(final KsFullScreenVideoAd fullScreenVideoAd, AdInfo2 adInfo, InteractionExpressAdCallBack adCallBack) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "checkAdCached. uuid: " + adInfo.getUuid());
        AsyncHandler.postDelayed(new FullScreenCacheCheckTask(this, fullScreenVideoAd, adCallBack, adInfo), 500L);
    }

    public void onError(int code, String msg) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onError. code: " + code + ", msg: " + msg);
        // Marked before the expiry check, so both the expired and the on-time path record that the
        // SDK answered.
        requester.isResponded = true;
        // A failure after the request expired goes to the expiry handler instead of the normal
        // failure callback.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
        }
    }

    /**
     * Only logs. The ads are processed in onFullScreenVideoResult.
     */
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onFullScreenVideoAdLoad.");
    }

    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onFullScreenVideoResult.");
        requester.isResponded = true;
        // A null or empty list is treated as no fill and ends here.
        if (list == null || list.size() == 0) {
            requester.handleNoAd(activity);
            return;
        }
        // Expiry is read once, so every ad in this batch follows the same path.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }
        for (KsFullScreenVideoAd fullScreenVideoAd : list) {
            KsFullScreenVideoAd fullScreenVideoAd2 = fullScreenVideoAd;
            AdInfo2 adInfo2 = requester.adRequest.getAdInfo();
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(adInfo2);
            int ecpm = fullScreenVideoAd2.getECPM();
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onFullScreenVideoResult. ECPM: " + ecpm);
            // An ECPM of zero or less leaves the bidding price unset and sends no loss report.
            if (ecpm > 0) {
                adInfo2.setBiddingPrice(ecpm);
                // A priced ad that arrives after expiry is reported lost with reason 101 at once,
                // to the SDK and to Tracker. It still gets a callback and is added to the
                // builder.
                if (isExpired) {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onFullScreenVideoResult. sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = ecpm;
                    fullScreenVideoAd2.reportAdExposureFailed(BiddingUtils.toPlatformCode(requester.wrapper.getSdkName(), 101), failedReason);
                    Tracker.getInstance().reportAdBidding(requester.wrapper.appContext, new AdLossEvent(adInfo2, 101));
                }
            }
            FullScreenVideoCallBack adCallBack = new FullScreenVideoCallBack(this, fullScreenVideoAd2, adInfo2);
            adCallBack.registerAdInfo(adInfo2);
            fullScreenVideoAd2.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this, adInfo2, adCallBack));
            builder.addAdInfo(adInfo2);
        }
        // Expired batches go only to reportRequest. They never reach adResponseListener and are
        // not marked succeeded.
        if (isExpired) {
            requester.reportRequest(builder);
            return;
        }
        builder.setSucceed(true);
        requester.adResponseListener.onAdResponse(activity, builder.build());
    }
}
