/*
 * Turns the TT SDK's answer to a native-ad request into an AdResult for the requester. Both
 * callbacks first set the TTAdRequester's isResponded flag and then check whether the request has
 * expired. An expired failure goes to handleExpiredFailure and an expired success to
 * handleExpiredSuccess plus reportRequest. A live failure goes to onAdLoadFailedCallback, and a
 * live success goes to the requester's adResponseListener. Each loaded TTNativeAd is parsed into
 * its own AdInfo2 and bound to a TTNativeAdCallback.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.LogUtil;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.wrapper.TTSDKWrapper.TTAdRequester;

import java.util.List;

public class NativeAdLoadListener implements TTAdNative.NativeAdListener {
    public final TTAdRequester requester;

    public final NativePolicy policy;

    /**
     * Gathers one AdInfo2 per loaded ad; it is built and handed to adResponseListener only when
     * the request has not expired.
     */
    public final AdResult.Builder adResultBuilder;

    public final Activity activity;

    public NativeAdLoadListener(TTAdRequester requester, Activity activity,
                         NativePolicy policy, AdResult.Builder adResultBuilder) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.adResultBuilder = adResultBuilder;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logError(TTSDKWrapper.getTag(),
                "requestNativeAd onError, code : " + code + " ,message : "
                        + message);
        // The flag is set before the expiry check, so the requester records a response even when
        // the result is no longer wanted.
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }

        requester.onAdLoadFailedCallback(activity, code, message);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> ads) {
        requester.isResponded = true;
        // A null list, an empty list or a null first element all count as no fill, and none of the
        // ads are processed.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            requester.handleNoAd(activity);
            return;
        }
        // Expiry is read once and reused after the loop, so the final delivery branch matches the
        // handleExpiredSuccess decision made here.
        boolean isExpired = requester.isExpired();
        if (isExpired) {
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestNativeAd onNativeAdLoad adSize : " + ads.size());
        // Each ad gets a fresh AdInfo2 from the request, is parsed, gets its own
        // TTNativeAdCallback and is appended in list order; for example, three ads yield three
        // AdInfo2 entries in one AdResult.
        for (TTNativeAd nativeAd : ads) {
            AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
            // ReaperAppMiitInfoImpl is created only when the ad has compliance info; otherwise null is
            // passed to parsing and registration.
            ReaperAppMiitInfoImpl originAppInfo = nativeAd.getComplianceInfo() != null
                    ? new ReaperAppMiitInfoImpl() : null;
            requester.parseNativeAd(nativeAd, adInfo, originAppInfo);
            new TTNativeAdCallback(this, adInfo, nativeAd, ads, originAppInfo)
                    .registerAdInfo(adInfo);
            adResultBuilder.addAdInfo(adInfo);
        }
        // Ads from an expired request are only passed to reportRequest; the caller's listener is
        // told only for a live request, and only after succeed is set.
        if (isExpired) {
            requester.reportRequest(adResultBuilder);
        } else {
            adResultBuilder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, adResultBuilder.build());
        }
    }

}
