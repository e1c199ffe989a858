/*
 * Handles the result of a draw-ad load started by the request handler. An error or an empty result
 * marks the handler as answered and goes to its failure or no-ad paths. On success, each returned
 * ad gets its own AdInfo2 with a bidding price, a DrawFeedExpressAdCallBack that links mediation
 * bidding and rendering to the SDK ad, and an interaction listener, and its info is added to the
 * shared result builder. If the request had already expired, each ad with a positive ECPM is
 * reported as lost and the builder is only reported; otherwise the built result goes to the
 * handler's response listener.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public class DrawAdLoadListener implements KsLoadManager.DrawAdListener {
    public final KSSDKWrapper.KSSDKRequestHandler requester;
    public final Activity activity;
    public final DrawFeedExpressAdListener listener;
    public final AdResult.Builder builder;

    public DrawAdLoadListener(KSSDKWrapper.KSSDKRequestHandler requester, Activity activity, DrawFeedExpressAdListener listener, AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;
    }

    public void onError(int code, String msg) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + msg);
        // Marked before branching, so both the expired and the normal failure path see the request
        // as answered.
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, code, msg);
        }
    }

    public void onDrawAdLoad(List<KsDrawAd> list) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onDrawAdLoad");
        requester.isResponded = true;
        // A null list and an empty list both go to the no-ad path; the expiry check is not
        // reached.
        if (list == null || list.isEmpty()) {
            requester.handleNoAd(activity);
            return;
        }
        // Read once, so every ad in the loop and the final delivery step use the same expiry
        // decision.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }
        for (KsDrawAd ksDrawAd : list) {
            KsDrawAd ksDrawAd2 = ksDrawAd;
            // Each ad gets a fresh AdInfo2 from the request, so ads in one list never share info
            // objects.
            AdInfo2 adInfo2 = requester.adRequest.toAdRequestBuilder();
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(adInfo2);
            int ecpm = ksDrawAd2.getECPM();
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestDrawFeedExpressAd onDrawAdLoad. ECPM: " + ecpm);
            // Only a positive ECPM sets a bidding price; with 0 or less no price is set, and no
            // loss is reported even if the request expired.
            if (ecpm > 0) {
                adInfo2.setBiddingPrice(ecpm);
                if (isExpired) {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestDrawFeedExpressAd onDrawAdLoad. sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = ecpm;
                    // A late ad is reported to the SDK as an exposure failure with code 101,
                    // mapped through BiddingUtils for this SDK's name, with the ad's own ECPM as
                    // the winning price. The same 101 goes to Tracker as a loss event.
                    ksDrawAd2.reportAdExposureFailed(BiddingUtils.toPlatformCode(requester.wrapper.getSdkName(), 101), failedReason);
                    Tracker.getInstance().reportAdBidding(requester.wrapper.appContext, new AdLossEvent(adInfo2, 101));
                }
            }
            DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = new DrawFeedExpressAdCallBack() {
                @Override
                public void sendWinNotification(int price, int secondPrice) {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestDrawFeedExpressAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
                    // A win passes both the winning and the second price to the SDK ad.
                    ksDrawAd2.setBidEcpm(price, secondPrice);
                }

                @Override
                public void sendLossNotification(int price, int reason, String adnId) {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestDrawFeedExpressAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = price;
                    // A loss maps the mediation reason code to this SDK's code and sends the
                    // winning price as winEcpm.
                    ksDrawAd2.reportAdExposureFailed(BiddingUtils.toPlatformCode(DrawAdLoadListener.this.requester.wrapper.getSdkName(), reason), failedReason);
                }

                @Override
                public String getUUID() {
                    // The UUID comes from adInfoBase, whose params were copied from this ad's
                    // AdInfo2.
                    return adInfoBase.getUuid();
                }

                @Override
                public boolean isAdValidity() {
                    // Uses the inherited validity check with a limit of 60.
                    return isAdValidity(60);
                }

                @Override
                public View getExpressAdView() {
                    return ksDrawAd2.getDrawView(requester.wrapper.appContext);
                }

                @Override
                public void resumeVideo() {
                }

                @Override
                public void releaseAd() {
                }

                @Override
                public void renderView() {
                    // Rendering does no SDK work: it reports success to the listener at once, on
                    // the calling thread.
                    listener.onRenderSuccess(this);
                }
            };
            // The interaction listener gets this loader, the callback and the AdInfo2, so its show
            // and click events reach the mediation listener with the same callback.
            ksDrawAd2.setAdInteractionListener(new DrawAdInteractionListener(this, drawFeedExpressAdCallBack, adInfo2));
            drawFeedExpressAdCallBack.setTag(ksDrawAd2);
            drawFeedExpressAdCallBack.registerAdInfo(adInfo2);
            // Every ad is added to the same builder, so one response can carry several ads.
            builder.addAdInfo(adInfo2);
        }
        // For an expired request the builder is only passed to reportRequest; it is never marked
        // successful or delivered.
        if (isExpired) {
            requester.reportRequest(builder);
            return;
        }
        builder.setSucceed(true);
        requester.adResponseListener.onAdResponse(activity, builder.build());
    }
}
