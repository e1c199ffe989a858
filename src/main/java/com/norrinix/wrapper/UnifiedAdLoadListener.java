/*
 * Handles the SDK's result for one native ad request made by GdtAdRequester. A successful batch
 * turns each NativeUnifiedADData into an AdInfo2 plus a NativeAdViewCallback and collects them in
 * the shared AdResult.Builder. It then returns the result to the requester's response listener or,
 * when the request has expired, hands it to reportRequest. Failures go to the requester's failure
 * callback or to its expired-failure handler. Both callbacks mark the requester as responded
 * first.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.BiddingUtils;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.common.Device;
import com.norrinix.loader.policy.NativePolicy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;

/**
 * 广点通信息流广告通用监听器
 */
public class UnifiedAdLoadListener implements NativeADUnifiedListener {
    public final GDTSDKWrapper.GdtAdRequester requester;
    public final Activity activity;
    public final NativePolicy policy;
    public final AdResult.Builder adBuilder;

    public UnifiedAdLoadListener(GDTSDKWrapper.GdtAdRequester requester, Activity activity,
                          NativePolicy policy, AdResult.Builder adBuilder) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.adBuilder = adBuilder;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Set before any check, so even an empty list counts as a response.
        requester.isResponded = true;
        // An empty list or a null first element is treated as no fill and goes to handleNoAd
        // rather than the failure callback.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            requester.handleNoAd(activity);
            return;
        }
        // An expired request still builds every AdInfo. Each ad with positive ECPM also gets a
        // loss notification and an AdLossEvent with reason 101, and the batch goes to
        // reportRequest instead of the response listener.
        boolean isExpire = requester.isExpired();
        if (isExpire) {
            requester.handleExpiredSuccess();
        }

        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad adSize : " + list.size());
        for (NativeUnifiedADData nativeAD : list) {
            AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
            // A MIIT info object is allocated only when the SDK ad carries one; otherwise null is
            // passed to parseNativeAd along with adInfo.
            ReaperAppMiitInfoImpl appInfo = null;
            if (nativeAD.getAppMiitInfo() != null) {
                appInfo = new ReaperAppMiitInfoImpl();
            }
            requester.parseNativeAd(nativeAD, adInfo, appInfo);
            int ecpm = nativeAD.getECPM();
            // In debug logging builds a system property can replace the SDK's ECPM. A resulting
            // value of 0 or less means no bidding price is set and no loss notification is sent.
            if (LogUtil.debugLogFlag) {
                ecpm = Device.getIntProperty("debug.reaper.gdt.price", ecpm);
            }
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
            if (ecpm > 0) {
                adInfo.setBiddingPrice(ecpm);
                if (isExpire) {
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                    HashMap<String, Object> map = new HashMap();
                    //竞胜方出价
                    map.put("winPrice", ecpm);
                    //竞价失败的原因
                    map.put("lossReason",
                            BiddingUtils.toPlatformCode(requester.wrapper2.getSdkName(), 101));
                    map.put("adnId", "");
                    nativeAD.sendLossNotification(map);
                    Tracker.getInstance().reportAdBidding(requester.wrapper2.appContext, new AdLossEvent(adInfo, 101));
                }
            }
            // Every callback gets the full list, so its isNativeAdLoaded reflects the batch size.
            // registerAdInfo is called with the same AdInfo2 that goes into the builder.
            NativeAdViewCallback adViewCallback = new NativeAdViewCallback(UnifiedAdLoadListener.this, adInfo, nativeAD, list, appInfo);
            adViewCallback.registerAdInfo(adInfo);
            adBuilder.addAdInfo(adInfo);
        }

        if (isExpire) {
            requester.reportRequest(adBuilder);
        } else {
            // Only the non-expired path marks the builder as succeeded. The expired path reports
            // the builder as it stands.
            adBuilder.setSucceed(true);

            requester.adResponseListener.onAdResponse(activity, adBuilder.build());
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.logError(GDTSDKWrapper.getLogTag(), "requestNativeAd onError, code : "
                + adError.getErrorCode() + " ,message : " + adError.getErrorMsg());
        requester.isResponded = true;
        // After expiry the error is not passed to the failure callback; handleExpiredFailure takes
        // it instead.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        requester.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
    }
}
