package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResponse;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * {@link KsLoadManager.FeedAdListener} for KsFeedAd.
 */
public class FeedAdLoadListener implements KsLoadManager.FeedAdListener {

    public final NativeExpressPolicy policy;

    public final KSSDKWrapper.KSSDKRequestHandler requestHandler;
    public final Activity activity;
    public final AdResponse.AdRequestWrapper adRequestWrapper;

    public FeedAdLoadListener(KSSDKWrapper.KSSDKRequestHandler requestHandler, Activity activity,
                              NativeExpressPolicy policy, AdResponse.AdRequestWrapper adRequestWrapper) {
        this.requestHandler = requestHandler;
        this.activity = activity;
        this.policy = policy;
        this.adRequestWrapper = adRequestWrapper;
    }

    @Override
    public void onError(int i, String s) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), s);
        // Marked as responded before the expiry check, so a late answer is still recorded.
        requestHandler.isResponded = true;

        // Once expired, the failure goes to the expired path instead of the failure callback.
        if (requestHandler.isExpired()) {
            requestHandler.handleExpiredFailure();
            return;
        }

        // The SDK error code is passed as a string, next to a fixed reason text.
        requestHandler.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(i), s);
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> list) {
        requestHandler.isResponded = true;
        // A null or empty list is treated as no ad.
        if (list == null || list.size() == 0) {
            requestHandler.handleNoAd(activity);
            return;
        }
        // Read once, so every ad in the batch takes the same expired or on-time path.
        boolean isExpired = requestHandler.isExpired();
        if (isExpired) {
            requestHandler.handleExpiredSuccess();
        }
        KsFeedAd feedAd;
        // Unlike the reward video path, every ad in the list gets its own AdInfo2, AdInfoBase and
        // callback.
        for (int i = 0; i < list.size(); i++) {
            feedAd = list.get(i);
            AdInfo2 adInfo = requestHandler.adRequest.createAdInfo();
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(adInfo);

            int ecpm = feedAd.getECPM();
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd onFeedAdLoad. ECPM: " + ecpm);
            // Each ad is priced by its own ECPM. When late, each priced ad reports its own loss
            // with code 101.
            if (ecpm > 0) {
                adInfo.setBiddingPrice(ecpm);
                if (isExpired) {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd onFeedAdLoad. "
                            + "sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = ecpm;
                    feedAd.reportAdExposureFailed(BiddingUtils.toPlatformCode(
                            requestHandler.wrapper6.getSdkName(), 101),
                            failedReason);
                    Tracker.getInstance().reportAdBidding(
                            requestHandler.wrapper6.appContext, new AdLossEvent(
                                    adInfo, 101));
                }
            }

            // The callback is registered and bound before its info joins the wrapper.
            FeedAdCallBack callBack = new FeedAdCallBack(this, feedAd, adInfoBase, adInfo);
            callBack.registerAdInfo(adInfo);
            KSSDKWrapper.KSSDKRequestHandler.bindFeedAdListener(requestHandler, adInfo, feedAd, policy, callBack);
            adRequestWrapper.addAdInfo(adInfo);
        }

        // Late batches are still collected but skip setSucceed and onAdResponse.
        if (isExpired) {
            requestHandler.handleExpiredAdRequest(adRequestWrapper);
            return;
        }

        adRequestWrapper.setSucceed(true);
        requestHandler.adResponseListener.onAdResponse(activity, adRequestWrapper.build());
    }
}
