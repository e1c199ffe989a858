package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.AppInfoImpl;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;
import com.norrinix.loader.policy.NativePolicy;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

/**
 * Receives native ad load results for one request and turns each ad into an AdInfo2 on the shared
 * result builder.
 */
public class NativeLoadListener implements KsLoadManager.NativeAdListener {
    public final AdResult.Builder resultBuilder;
    public final Activity activity;
    public final NativePolicy policy;
    public final KSSDKWrapper.KSSDKRequestHandler handler;

    public NativeLoadListener(KSSDKWrapper.KSSDKRequestHandler handler, Activity activity, NativePolicy policy, AdResult.Builder builder) {
        this.handler = handler;
        this.activity = activity;
        this.policy = policy;
        this.resultBuilder = builder;
    }

    @Override
    public void onError(int code, String msg) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + msg);
        // Marked as responded before branching, on error and on success alike.
        this.handler.isResponded = true;
        // A failure after the request expired goes to the expiry handler instead of the normal
        // failure callback.
        if (this.handler.isExpired()) {
            this.handler.handleExpiredFailure();
        } else {
            this.handler.onAdLoadFailedCallback(activity, code, msg);
        }
    }

    @Override
    public void onNativeAdLoad(List<KsNativeAd> broadcast) {
        this.handler.isResponded = true;
        // A null or empty list is treated as no ad.
        if (broadcast != null && !broadcast.isEmpty()) {
            // Expiry is read once, so every ad in this batch takes the same path.
            boolean expired = handler.isExpired();
            if (expired) {
                handler.handleExpiredSuccess();
            }
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad adSize : " + broadcast.size());


            for (KsNativeAd ksNativeAd : broadcast) {
                AdInfo2 adInfo = handler.adRequest.createAdInfo();
                // App info is created only for interaction type 1; other ads carry null.
                AppInfoImpl miitInfo = 1 == ksNativeAd.getInteractionType()
                        ? new AppInfoImpl() : null;
                KSSDKWrapper.KSSDKRequestHandler.fillAdInfo(handler, ksNativeAd, adInfo, miitInfo);

                int ecpm = ksNativeAd.getECPM();
                // In debug logging mode a system property can override the ECPM, with the SDK
                // value as the fallback.
                if (LogUtil.debugLogFlag) {// debug模式下可覆盖出价
                    ecpm = Device.getIntProperty("debug.reaper.ks.price", ecpm);
                }
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
                // A non-positive ECPM sets no bidding price and sends no loss notice.
                if (ecpm > 0) {
                    adInfo.setBiddingPrice(ecpm);

                    // 竞败回传
                    if (expired) {
                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                        AdExposureFailedReason failedReason = new AdExposureFailedReason();
                        failedReason.winEcpm = ecpm;//当前竞胜的出价
                        //失败原因枚举
                        int adnPlatformCode = BiddingUtils.toPlatformCode(handler.wrapper.getSdkName(), 101);
                        ksNativeAd.reportAdExposureFailed(adnPlatformCode, failedReason);

                        //竞败Report打点
                        Tracker.getInstance().reportAdBidding(handler.wrapper.appContext, new AdLossEvent(adInfo, 101));
                    }
                }
                // Every callback gets the whole batch list, so isNativeAdLoaded reflects the batch
                // rather than one ad.
                NativeAdCallback adCallback = new NativeAdCallback(this, adInfo, ksNativeAd, broadcast, miitInfo);
                adCallback.registerAdInfo(adInfo);
                resultBuilder.addAdInfo(adInfo);
            }
            // Expired batches go to the expiry handler; others are marked succeeded and returned
            // to the response listener.
            if (expired) {
                handler.handleExpiredResult(resultBuilder);
            } else {
                resultBuilder.setSucceed(true);
                //非竞败处理，返回listener
                handler.adResponseListener.onAdResponse(activity, resultBuilder.build());
            }
        } else {
            handler.handleNoAd(activity);
        }
    }
}
