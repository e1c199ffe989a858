/*
 * Turns the result of one Tanx splash request into an AdResult for the requester. Every outcome
 * first sets requester.isResponded and then branches on requester.isExpired(). A load builds
 * AdInfo2 from the request, wraps the first ad in a TanxSplashAdCallback and adds it to the shared
 * builder. A timeout or error goes to handleExpiredFailure when late, or to
 * onAdRequestFailedCallback when on time.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.splash.ITanxSplashExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;

import java.util.List;

public class TanxSplashLoadListener implements ITanxAdLoader
        .OnAdLoadListener<ITanxSplashExpressAd> {

    /**
     * TanxSplashAdCallback reads these fields again when the ad is shown.
     */
    public final TanxSDKWrapper.TanxAdRequester requester;
    public final SplashAdSize size;
    public final Activity activity;
    public final SplashAdListener listener;
    public final SplashPolicy policy;
    public final AdResult.Builder builder;

    public TanxSplashLoadListener(TanxSDKWrapper.TanxAdRequester requester,
                           SplashAdSize size, Activity activity, SplashAdListener listener,
                           SplashPolicy policy, AdResult.Builder builder) {
        this.requester = requester;
        this.size = size;
        this.activity = activity;
        this.listener = listener;
        this.policy = policy;
        this.builder = builder;
    }

    @Override
    public void onLoaded(List<ITanxSplashExpressAd> list) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "开屏广告加载成功");
        AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "onAdLoaded. uuid: " + adInfo.getUuid());
        adInfo.setImgWidth(size.getWidth());
        adInfo.setImgHeight(size.getHeight());
        requester.isResponded = true;
        // A null or empty list is checked before expiry, so handleNoAd also runs for a late
        // response.
        if (list == null || list.isEmpty()) {
            requester.handleNoAd(activity);
            return;
        }
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }
        // Only the first ad is used; any others in the list are ignored.
        ITanxSplashExpressAd tanxSplashExpressAd = list.get(0);
        // The SDK price is cast to int. A value of 0 or less leaves the bidding price unset and
        // skips the loss report.
        int price = (int) tanxSplashExpressAd.getBiddingInfo().getAdPrice();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestSplashAd onLoaded. ECPM: " + price);
        if (price > 0) {
            adInfo.setBiddingPrice(price);
            // A priced ad that arrives after expiry gets a false bid result at once, and a bidding
            // loss with code 101 is reported. It is still added to the builder below.
            if (isExpired) {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                        "requestFeedAd onFeedAdLoad. sendLossNotification ECPM: "
                                + price);
                TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
                biddingInfo.setBidResult(false);
                tanxSplashExpressAd.setBiddingResult(biddingInfo);
                AdLossEvent adLossEvent = new AdLossEvent(adInfo, 101);
                Tracker.getInstance().reportAdBidding(
                        requester.outerWrapper.appContext, adLossEvent);
            }
        }
        TanxSplashAdCallback callback =
                new TanxSplashAdCallback(this, tanxSplashExpressAd, adInfo);
        // The callback is registered against the same adInfo that the builder carries.
        callback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // A late success goes to reportRequest and adResponseListener is not called. On time, the
        // builder is marked succeeded and delivered.
        if (isExpired) {
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onTimeOut() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestSplashAd#onTimeOut");
        requester.isResponded = true;
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredFailure();
        } else {
            // An on-time timeout fails with fixed codes and message.
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    "AD_LOAD_FAILED_TIMEOUT", "ad request failed, and has expired");
        }
    }

    @Override
    public void onError(TanxError tanxError) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "requestSplashAd#onAdLoadFailed" + tanxError.toString());
        requester.isResponded = true;
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredFailure();
        } else {
            // Unlike onTimeOut, this forwards the SDK error's request id and message.
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    tanxError.getReqId(), tanxError.getMessage());
        }
    }
}
