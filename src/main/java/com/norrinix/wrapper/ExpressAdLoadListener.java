/*
 * Turns the reply to an express banner load into an AdResult for the owning requester. Each
 * callback first marks the requester as responded. Errors and empty replies are passed to the
 * requester's failure or no-ad handling. Non-empty replies are wrapped one ad at a time into the
 * shared builder. The built result goes to the response listener only when the request has not
 * expired; otherwise it is just reported.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.BannerAdListener;

import java.util.List;

public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final TTSDKWrapper.TTAdRequester adRequester;
    public final Activity activity;
    public final BannerAdListener listener;
    /**
     * Supplied by the caller. This class only adds entries to it and, for a timely load, marks it
     * succeeded and builds it.
     */
    public final AdResult.Builder builder;

    public ExpressAdLoadListener(TTSDKWrapper.TTAdRequester adRequester, Activity activity,
                                 BannerAdListener listener, AdResult.Builder builder) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressBannerAd onError : code = " + code +
                " , msg = " + message);
        // Set on every path, including late replies, before the expiry check.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
            return;
        }
        // The integer code becomes its decimal text, e.g. -1 gives "-1".
        String errorCode = new StringBuilder().append(code).toString();
        // Only reached when the request has not expired, which is why the failure is tagged as on
        // time.
        adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                errorCode, message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {
        adRequester.isResponded = true;
        // Null and empty lists both go here before any expiry check, so a late empty reply never
        // reaches the expired handlers.
        if (ttNativeExpressAdList == null || ttNativeExpressAdList.isEmpty()) {
            adRequester.handleNoAd(activity);
            return;
        }
        // A late load still builds every AdInfo2. At the end it is only reported, not delivered to
        // the response listener.
        boolean isExpired = adRequester.isExpired();
        if (isExpired) {
            adRequester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressBannerAd onNativeExpressAdLoad " +
                "adSize : " + ttNativeExpressAdList.size());
        // Every ad gets its own AdInfo2, registrar and interaction listener. The builder then holds
        // one entry per ad, in list order.
        for (TTNativeExpressAd ttExpressAd : ttNativeExpressAdList) {
            // Each ad gets a fresh AdInfo2 built from the original request, so ads share no per-ad
            // state.
            AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
            adRequester.addMediaExtraInfo(adInfo,
                    ttExpressAd.getMediaExtraInfo());
            AdInfoBase adInfoBase = new AdInfoBase();
            adInfoBase.setParams(adInfo);
            ExpressBannerAdWrapper registrar = new ExpressBannerAdWrapper(this, ttExpressAd,
                    adInfo, adInfoBase);
            // The interaction listener is attached before the AdInfo2 is registered, so events can
            // already reach the registrar.
            ttExpressAd.setExpressInteractionListener(new ExpressBannerInteractionListener(this,
                    registrar, adInfo));
            registrar.registerAdInfo(adInfo);
            // 4: download interaction type
            if (4 == ttExpressAd.getInteractionType()) {
                // Download ads also get action type 2 and a download listener bound through the
                // requester.
                adInfo.setActionType(2);
                adRequester.bindDownloadListener(adInfo, ttExpressAd);
            }
            adRequester.outer.parseImageMode(ttExpressAd.getImageMode(), adInfo);
            builder.addAdInfo(adInfo);
        }
        if (isExpired) {
            adRequester.reportRequest(builder);
        } else {
            // Only a timely load is marked succeeded; the expired path reports the builder without
            // setting this.
            builder.setSucceed(true);
            adRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }
}
