/*
 * Turns the result of a GroMore native ad load into an AdResult for the requester. On success with
 * a non-empty list and an unexpired request, each GMNativeAd gets its own AdInfo2 and
 * NativeAdCallback. All of those AdInfo2 go into one builder, which is marked succeeded and
 * delivered to the requester's response listener. For example, two ads yield two callbacks and one
 * result holding both. Empty lists, expiry and load failures go to the requester's own handlers
 * instead.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.LogUtil;
import com.norrinix.loader.policy.NativePolicy;

import java.util.List;

public class NativeAdLoadCallback implements GMNativeAdLoadCallback {
    public final Activity activity;
    public final NativePolicy policy;
    public final AdResult.Builder builder;
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;

    public NativeAdLoadCallback(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity, NativePolicy policy,
                                AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.builder = builder;
    }

    @Override
    public void onAdLoaded(List<GMNativeAd> ads) {
        // Set first, so every path below, including no ad and expiry, marks the request as
        // answered.
        requester.isResponded = true;
        // A null or empty list, or a null first ad, is treated as no ad.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            requester.handleNoAd(activity);
            return;
        }
        // A late success goes to handleExpiredSuccess and builds no AdResult.
        if (requester.isExpired()) {
            requester.handleExpiredSuccess();
            return;
        }

        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(),
                "requestNativeAd onNativeAdLoad adSize : " + ads.size());

        for (GMNativeAd ttNativeAd : ads) {
            if (ttNativeAd.isExpressAd()) {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(),
                "requestNativeAd isExpressAd");
            }

            AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
            // Created only when the ad carries app info. Otherwise null is passed to parseNativeAd
            // and to the callback.
            ReaperAppMiitInfoImpl appInfo = null;
            if(ttNativeAd.getNativeAdAppInfo() != null) {
                appInfo = new ReaperAppMiitInfoImpl();
            }
            GroMoreSDKWrapper.GroMoreAdRequester.parseNativeAd(requester, ttNativeAd, adInfo, appInfo);
            NativeAdCallback nativeAdCallback =
                    new NativeAdCallback(this, ttNativeAd, adInfo, ads, appInfo);
            // Each callback registers its own AdInfo2, which is also added to the shared builder.
            nativeAdCallback.registerAdInfo(adInfo);
            builder.addAdInfo(adInfo);
        }

        builder.setSucceed(true);
        AdResult adResult = builder.build();
        requester.adResponseListener.onAdResponse(activity, adResult);
    }

    @Override
    public void onAdLoadedFail(AdError adError) {
        LogUtil.logError(GroMoreSDKWrapper.getLogTag(),
                "requestNativeAd onAdLoadedFail, " + adError);
        requester.isResponded = true;

        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        // Only an unexpired failure forwards the SDK's error code and message.
        requester.onAdLoadFailedCallback(activity, adError.code, adError.message);
    }
}
