/*
 * Receives the SDK's splash load result for one request and turns it into an AdResult for the
 * request handler, following the interstitial flow for a single ad. It keeps the activity, the
 * requested size and the SplashPolicy so that the SplashShowCallBack created here can later place
 * the ad view in the policy's container. Errors and a null ad go to the handler's failure or no-ad
 * paths. After expiry, a positive eCPM is reported as a bid loss and the builder goes to
 * reportRequest; otherwise the built result is delivered through adResponseListener.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.BiddingUtils;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class SplashScreenAdLoadListener implements KsLoadManager.SplashScreenAdListener {
    public final KSSDKWrapper.KSSDKRequestHandler handler;
    public final Activity activity;
    public final SplashAdSize adSize;
    public final SplashPolicy policy;
    public final SplashAdListener listener;
    public final AdResult.Builder builder;

    public SplashScreenAdLoadListener(KSSDKWrapper.KSSDKRequestHandler handler,
                                      Activity activity,
                                      SplashAdSize adSize,
                                      SplashPolicy policy,
                                      SplashAdListener listener,
                                      AdResult.Builder builder) {
        this.handler = handler;
        this.activity = activity;
        this.adSize = adSize;
        this.policy = policy;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onError(int i, String s) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), s);
        // Same routing as the interstitial error path: a late error goes to handleExpiredFailure,
        // and a timely one goes to the app failure callback.
        handler.isResponded = true;
        if (handler.isExpired()) {
            handler.handleExpiredFailure();
        } else {
            handler.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(i), s);
        }
    }

    @Override
    public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "开屏广告请求成功");

        // The AdInfo2 is built and sized before the null check, so it is simply dropped when no ad
        // arrives.
        AdInfo2 adInfo = handler.adRequest.toAdRequestBuilder();
        adInfo.setImgWidth(adSize.getWidth());
        adInfo.setImgHeight(adSize.getHeight());

        handler.isResponded = true;
        if (ksSplashScreenAd == null) {
            handler.handleNoAd(activity);
        } else {
            // Expiry is read once and drives both the loss report and the final delivery branch.
            boolean isExpired = handler.isExpired();
            if (isExpired) {
                handler.handleExpiredSuccess();
            }
            int ecpm = ksSplashScreenAd.getECPM();
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                    "requestSplashAd onSplashScreenAdLoad. ECPM: " + ecpm);
            // Only a positive eCPM sets the bidding price and can trigger the loss report.
            if (ecpm > 0) {
                adInfo.setBiddingPrice(ecpm);
                if (isExpired) {
                    //超时时报竞败对象，通知广告商我方竞败
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                            "requestSplashAd onSplashScreenAdLoad. sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = ecpm;
                    // Reason code 101 is used for both the SDK code mapping and the tracker loss
                    // event.
                    ksSplashScreenAd.reportAdExposureFailed(BiddingUtils
                            .toPlatformCode(handler.wrapper.getSdkName(), 101), failedReason);

                    AdLossEvent lossEvent = new AdLossEvent(adInfo, 101);
                    Tracker.getInstance().reportAdBidding(handler.wrapper.appContext,
                            lossEvent);
                }
            }

            // Here the callback is only registered with its AdInfo2. The SDK ad gets its
            // interaction listener later, when showSplashAd builds the view.
            SplashShowCallBack splashShowCallBack = new SplashShowCallBack(this, ksSplashScreenAd, adInfo);
            splashShowCallBack.registerAdInfo(adInfo);
            builder.addAdInfo(adInfo);
            // A late result goes to reportRequest without setSucceed, so the app does not receive
            // this ad.
            if (isExpired) {
                handler.reportRequest(builder);
            } else {
                builder.setSucceed(true);
                handler.adResponseListener.onAdResponse(activity, builder.build());
            }
        }
    }
}
