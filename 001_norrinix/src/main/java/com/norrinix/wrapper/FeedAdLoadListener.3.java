package com.norrinix.wrapper;

import android.app.Activity;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.policy.NativeExpressPolicy;

import java.util.List;

/**
 * Receives express feed ads for one request and wraps each in a FeedAdCallback that points back to
 * this listener.
 */
public class FeedAdLoadListener implements ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd> {
    public final NativeExpressPolicy policy;
    public final AdResult.Builder adRequestBuilder;
    public final ITanxAdLoader loader;
    public final Activity activity;
    public final TanxSDKWrapper.TanxAdRequester requester;

    public FeedAdLoadListener(TanxSDKWrapper.TanxAdRequester requester, Activity activity,
                              NativeExpressPolicy policy, ITanxAdLoader loader, AdResult.Builder adRequestBuilder) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.loader = loader;
        this.adRequestBuilder = adRequestBuilder;
    }

    /**
     * A null or empty list, or a null first entry, goes to handleNoAd before the requester is
     * marked responded. Late responses are still collected and passed to reportRequest rather than
     * delivered.
     */
    @Override
    public void onLoaded(List<ITanxFeedExpressAd> iTanxFeedExpressAds) {
        if (iTanxFeedExpressAds == null || iTanxFeedExpressAds.isEmpty() || iTanxFeedExpressAds.get(0) == null) {
            requester.handleNoAd(activity);
        } else {
            ITanxFeedExpressAd feedAdOBJ;
            int ecpm;
            requester.isResponded = true;
            // Read once so the loop and the final branch agree on lateness.
            boolean isExpired = requester.isExpired();
            if (isExpired) {
                requester.handleExpiredSuccess();
            }
            for (ITanxFeedExpressAd ad : iTanxFeedExpressAds) {
                feedAdOBJ = ad;
                AdInfo2 adInfo2 = requester.adRequest.createAdInfo();
                AdInfoBase base = new AdInfoBase();
                base.setParams(adInfo2);
                // Only a positive price is set as the bidding price. For a late response, that ad
                // is also reported lost with code 101.
                ecpm = (int) feedAdOBJ.getBiddingInfo().getAdPrice();
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd onFeedAdLoad. ECPM: " + ecpm);
                if (ecpm > 0) {
                    adInfo2.setBiddingPrice(ecpm);
                    if (isExpired) {
                        // The response came too late: report the bid as lost
                        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd onFeedAdLoad. sendLossNotification ECPM: " + ecpm);
                        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
                        biddingInfo.setBidResult(false);
                        feedAdOBJ.setBiddingResult(biddingInfo);
                        Tracker.getInstance().reportAdBidding(requester.outerWrapper.appContext, new AdLossEvent(adInfo2, 101));
                    }
                }
                FeedAdCallback nativeExpressAdCallBack = new FeedAdCallback(this, feedAdOBJ, base, adInfo2);
                nativeExpressAdCallBack.registerAdInfo(adInfo2);
                // The listener is bound before the ad is added to the builder, so every collected
                // ad already has its callback.
                TanxSDKWrapper.TanxAdRequester.runBindFeedListener(requester, adInfo2, feedAdOBJ, policy, nativeExpressAdCallBack);
                adRequestBuilder.addAdInfo(adInfo2);
            }

            if (isExpired) {
                requester.reportRequest(adRequestBuilder);
            } else {
                adRequestBuilder.setSucceed(true);
                requester.adResponseListener.onResult(activity, adRequestBuilder.build());
            }
        }
    }

    /**
     * After expiry only handleExpiredFailure runs; otherwise the request-failed callback gets
     * fixed timeout codes.
     */
    @Override
    public void onTimeOut() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onTimeOut");
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    "AD_LOAD_FAILED_TIMEOUT", "ad request failed, and has expired");
        }
    }

    /**
     * Errors reuse the timeout's first code; the SDK request id and message fill the other two
     * fields.
     */
    @Override
    public void onError(TanxError tanxError) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onError：" + tanxError.toString());
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    tanxError.getReqId(), tanxError.getMessage());
        }
    }
}
