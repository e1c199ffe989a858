/*
 * Finishes a native ad request when the Mimo SDK answers. On success it marks the requester as
 * responded, parses the NativeAdData into a fresh AdInfo2 with MimoAdRequester.parseNativeAd,
 * wraps it in a MimoNativeAdCallBack and adds it to the shared builder. It then delivers the
 * result to the response listener, or only reports it if the request has expired. Failures go to
 * the expired-failure path or to an on-time failure callback.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.LogUtil;
import com.norrinix.loader.policy.NativePolicy;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

public class MimoNativeLoadListener implements NativeAd.NativeAdLoadListener {
    public final NativeAd ad;
    public final AdResult.Builder builder;
    public final Activity activity;
    public final MIMOSDKWrapper.MimoAdRequester mimoRequester;
    /**
     * Kept so MimoNativeAdCallBack can get the NativeAdListener when the ad view is rendered.
     */
    public final NativePolicy policy;

    public MimoNativeLoadListener(
            MIMOSDKWrapper.MimoAdRequester requester, NativePolicy policy,
            NativeAd ad, AdResult.Builder builder,
            Activity activity) {
        this.mimoRequester = requester;
        this.policy = policy;
        this.ad = ad;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onAdLoadSuccess(NativeAdData nativeAdData) {
        // Marked responded before isExpired is checked, the same order every Mimo load listener
        // uses.
        mimoRequester.isResponded = true;
        boolean isExpired = mimoRequester.isExpired();
        if (isExpired) {
            mimoRequester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(), "requestNativeAd onAdLoadSuccess");
        // A fresh AdInfo2 is made for each load, so every successful callback produces its own ad
        // entry in the builder.
        AdInfo2 adInfo2 = mimoRequester.adRequest.toAdRequestBuilder();
        // Only ad type 2 gets an ReaperAppMiitInfoImpl. Other types pass null, so parseNativeAd skips the
        // app fields.
        ReaperAppMiitInfoImpl appInfo = nativeAdData.getAdType() == 2 ? new ReaperAppMiitInfoImpl() : null;
        mimoRequester.parseNativeAd(nativeAdData, adInfo2, appInfo);
        // The ECPM is a fixed 0 and only appears in the log.
        int ecpm = 0;
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
        MimoNativeAdCallBack nativeAdCallBack = new MimoNativeAdCallBack(this, adInfo2,
                nativeAdData, appInfo);
        nativeAdCallBack.registerAdInfo(adInfo2);
        builder.addAdInfo(adInfo2);
        // A late success is only reported; the caller's response listener never sees it.
        if (isExpired) {
            mimoRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            mimoRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestNativeAd onAdLoadFailed : code : " + code + " ,message : " + msg);
        mimoRequester.isResponded = true;
        if (mimoRequester.isExpired()) {
            mimoRequester.handleExpiredFailure();
        } else {
            // The SDK's int code is passed as a string with the AD_LOAD_FAILED_ON_TIME reason.
            mimoRequester.onAdRequestFailedCallback(activity,
                    "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
        }
    }
}
