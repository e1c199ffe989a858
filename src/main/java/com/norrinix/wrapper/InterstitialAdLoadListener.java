/*
 * Receives the SDK's interstitial load result for one request and turns it into an AdResult for
 * the request handler. Each outcome first sets handler.isResponded. Errors and empty lists go to
 * the handler's failure or no-ad paths. Each loaded ad gets an AdInfo2, an
 * InteractionExpressAdImpl and an InteractionAdListenerImpl wired together, and is added to the
 * shared builder. If the handler has already expired, ads with a positive eCPM are reported as bid
 * losses and the builder goes to reportRequest; otherwise the built result goes to
 * adResponseListener.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.BiddingUtils;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public class InterstitialAdLoadListener implements KsLoadManager.InterstitialAdListener {
    public final KSSDKWrapper.KSSDKRequestHandler handler;
    public final Activity activity;
    /**
     * App-supplied listener. When it is null, the per-ad objects skip forwarding events but still
     * report to Tracker.
     */
    public final InteractionExpressAdListener listener;
    /**
     * Collects one AdInfo2 per loaded ad; it is built once, at the end of onInterstitialAdLoad.
     */
    public final AdResult.Builder builder;

    public InterstitialAdLoadListener(KSSDKWrapper.KSSDKRequestHandler handler,
                                      Activity activity,
                                      InteractionExpressAdListener listener,
                                      AdResult.Builder builder) {
        this.handler = handler;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onError(int i, String s) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestInteractionExpressAd onError. code: " + i + ", msg: " + s);
        // isResponded is set on the error path as well as the load path, before expiry is checked.
        handler.isResponded = true;
        // A late error goes to handleExpiredFailure instead of the app's failure callback.
        if (handler.isExpired()) {
            handler.handleExpiredFailure();
        } else {
            handler.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(i), s);
        }
    }

    @Override
    public void onRequestResult(int num) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestInteractionExpressAd onRequestResult. num: " + num);
    }

    @Override
    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestInteractionExpressAd onInterstitialAdLoad.");
        handler.isResponded = true;
        // A null list and an empty list are both handled as no fill.
        if (list == null || list.size() == 0) {
            handler.handleNoAd(activity);
        } else {
            // Expiry is read once and reused for every ad and for the final branch, so all ads in
            // one list are treated alike.
            boolean isExpired = handler.isExpired();
            if (isExpired) {
                handler.handleExpiredSuccess();
            }
            for (KsInterstitialAd interstitialAd : list) {
                // Each ad gets its own AdInfo2, freshly built from the request.
                AdInfo2 adInfo = handler.adRequest.toAdRequestBuilder();
                AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adInfo);

                int ecpm = interstitialAd.getECPM();
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                        "requestInteractionExpressAd onInterstitialAdLoad. ECPM: " + ecpm);
                // An eCPM of 0 or less leaves the bidding price unset and skips the loss report,
                // even when expired.
                if (ecpm > 0) {
                    adInfo.setBiddingPrice(ecpm);
                    if (isExpired) {
                        //超时时报竞败对象，通知广告商我方竞败
                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                                "requestInteractionExpressAd onInterstitialAdLoad. sendLossNotification ECPM: " + ecpm);
                        AdExposureFailedReason failedReason = new AdExposureFailedReason();
                        failedReason.winEcpm = ecpm;
                        // Reason code 101 is passed both to the SDK code mapping and to the
                        // tracker's loss event.
                        interstitialAd.reportAdExposureFailed(BiddingUtils
                                .toPlatformCode(handler.wrapper.getSdkName(), 101), failedReason);

                        AdLossEvent lossEvent = new AdLossEvent(adInfo, 101);
                        Tracker.getInstance().reportAdBidding(handler.wrapper.appContext,
                                lossEvent);
                    }
                }

                InteractionExpressAdImpl expressAd = new InteractionExpressAdImpl(this, interstitialAd, adInfo);
                // The impl is registered with its AdInfo2 and then used as the callback object of
                // the interaction listener, so this ad's SDK events reach the app with the same
                // object it got in the result.
                expressAd.registerAdInfo(adInfo);
                interstitialAd.setAdInteractionListener(new InteractionAdListenerImpl(this, adInfo, expressAd));

                builder.addAdInfo(adInfo);
            }

            // A late result goes only to handler.reportRequest. setSucceed is not called, and the
            // app does not receive these ads.
            if (isExpired) {
                handler.reportRequest(builder);
            } else {
                builder.setSucceed(true);
                handler.adResponseListener.onAdResponse(activity, builder.build());
            }
        }
    }
}
