/*
 * Receives the result of one feed ad request from the SDK and turns it into an AdResult for the
 * requester's response listener. On success, each returned GMNativeAd gets its own AdInfo2, an
 * AdInfoBase holding it, a GroMoreNativeExpressAdCallBack and a GroMoreNativeExpressListener. All
 * the infos go into the shared builder before one response is sent. Answers that arrive after the
 * requester has expired go to its expired handlers instead.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdListener;

import java.util.List;

/**
 * Gro More信息流广告加载回调
 */
public class GroMoreNativeAdLoadCallback implements GMNativeAdLoadCallback {
    public final Activity activity;
    public final NativeExpressAdListener listener;
    public final AdResult.Builder builder;
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;


    public GroMoreNativeAdLoadCallback(
            GroMoreSDKWrapper.GroMoreAdRequester requester,
            Activity activity,
            NativeExpressAdListener listener,
            AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onAdLoaded(List<GMNativeAd> list) {
        // The request is marked responded before the expiry check, so a late result still counts
        // as a response.
        requester.isResponded = true;
        // A null or empty list is treated as no ad and goes to handleNoAd, not to the failure
        // path.
        if (list != null && !list.isEmpty()) {
            if (requester.isExpired()) {
                requester.handleExpiredSuccess();
                return;
            }
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                    + "onNativeExpressAdLoad adSize : " + list.size());
            for (GMNativeAd ad : list) {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                        + "onNativeExpressAdLoad adNetworkPlatformId: "
                        + ad.getAdNetworkPlatformId()
                        + "   adNetworkRitId：" + ad.getAdNetworkRitId()
                        + "   preEcpm: " + ad.getPreEcpm());
                // A fresh AdInfo2 is built from the request for every ad, so three ads yield three
                // separate infos in one AdResult.
                AdInfo2 info2 = requester.adRequest.toAdRequestBuilder();
                AdInfoBase adInfo = new AdInfoBase();
                adInfo.setParams(info2);
                GroMoreNativeExpressAdCallBack bindAdCallback =
                        new GroMoreNativeExpressAdCallBack(
                                this, ad, adInfo, info2);
                bindAdCallback.registerAdInfo(info2);
                // The SDK listener shares info2 with the callback, so events from this ad are
                // reported against the same info that was added to the result.
                ad.setNativeAdListener(new GroMoreNativeExpressListener(
                        this, bindAdCallback, info2));
                // 交互类型为 4 的广告，动作类型设为 2
                if (4 == ad.getInteractionType()) {
                    info2.setActionType(2);
                }

                GroMoreSDKWrapper.parseImageMode(requester.wrapper,
                        ad.getAdImageMode(), info2);

                builder.addAdInfo(info2);
            }
            // Success is set and the response sent once, after the loop, covering every ad in the
            // list.
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        } else {
            requester.handleNoAd(activity);
        }
    }

    @Override
    public void onAdLoadedFail(AdError adError) {
        // 广告加载失败
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "onAdLoadedFail : code = " + adError.code
                + " , msg = " + adError.message);
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        // The SDK error code is passed as a string, along with a fixed reason label.
        requester.onAdRequestFailedCallback(activity,
                "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(adError.code), adError.message);
    }
}
