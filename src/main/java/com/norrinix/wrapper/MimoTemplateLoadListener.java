/*
 * Finishes a template (native express) request when the Mimo SDK answers. On load it marks the
 * requester as responded, builds the AdInfo2 and AdInfoBase, and creates a MimoTemplateAdCallBack.
 * It then delivers the result or, if the requester has expired, only reports it. Failures go to
 * the expired-failure path or to onAdLoadFailedCallback with the SDK code.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.miui.zeus.mimo.sdk.TemplateAd;

public class MimoTemplateLoadListener implements TemplateAd.TemplateAdLoadListener {
    public final TemplateAd ad;
    public final NativeExpressAdListener listener;
    public final AdResult.Builder builder;
    public final Activity activity;
    public final MIMOSDKWrapper.MimoAdRequester mimoRequester;

    public MimoTemplateLoadListener(MIMOSDKWrapper.MimoAdRequester requester, Activity activity,
                                    TemplateAd templateAd,
                                    NativeExpressAdListener listener, AdResult.Builder builder) {
        this.mimoRequester = requester;
        this.activity = activity;
        this.ad = templateAd;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onAdLoaded() {
        // Marked responded before checking expiry, the same order every Mimo load listener uses.
        mimoRequester.isResponded = true;
        boolean isExpired = mimoRequester.isExpired();
        if (isExpired) {
            mimoRequester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(), "requestExpressFeedAd onAdRequestSuccess");
        AdInfo2 adInfo2 = mimoRequester.adRequest.toAdRequestBuilder();
        AdInfoBase nativeAdBase = new AdInfoBase();
        // The AdInfoBase takes its parameters from the same AdInfo2, so getUUID on the callback
        // matches the uuid in tracking events.
        nativeAdBase.setParams(adInfo2);
        // The ECPM is a fixed 0 and only appears in the log.
        int ecpm = 0;
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd onAdRequestSuccess. ECPM: " + ecpm);
        MimoTemplateAdCallBack nativeExpressAdCallBack = new MimoTemplateAdCallBack(
                this, nativeAdBase, adInfo2);
        nativeExpressAdCallBack.registerAdInfo(adInfo2);
        builder.addAdInfo(adInfo2);
        // A late load is only reported through reportRequest; the caller gets no response.
        if (isExpired) {
            mimoRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            mimoRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onAdLoadFailed(int errorCode, String msg) {
        LogUtil.logError(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd onAdLoadFailed, code : "
                        + errorCode+ " ,message : " + msg);
        mimoRequester.isResponded = true;
        if (mimoRequester.isExpired()) {
            mimoRequester.handleExpiredFailure();
        } else {
            // An on-time failure passes the raw SDK error code and message to the requester's
            // failure callback.
            mimoRequester.onAdLoadFailedCallback(activity, errorCode, msg);
        }
    }
}
