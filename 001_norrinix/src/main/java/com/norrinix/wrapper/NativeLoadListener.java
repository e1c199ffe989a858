package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.app.Activity;

import com.norrinix.AdResult;
import com.norrinix.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.LogUtil;
import com.norrinix.AppMiitInfo;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.nativead.NativeAd;

/**
 * Receives the loaded NativeAd, fills adInfo, and answers the request, or only reports it if the
 * request has already expired.
 */
public class NativeLoadListener implements NativeAd.NativeAdLoadedListener {
    public final HWSDKWrapper.AdRequester2 requester;
    public final AdInfo2 adInfo;
    public final NativePolicy policy;
    public final AdResult.Builder builder;
    public final Activity activity;

    public NativeLoadListener(HWSDKWrapper.AdRequester2 requester, AdInfo2 adInfo, NativePolicy policy, AdResult.Builder builder, Activity activity) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.policy = policy;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Marked as responded before the expiry check, even when the result will only be reported.
        requester.isResponded = true;
        boolean expired = requester.isExpired();
        if (expired) {
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onNativeAdLoaded");
        int creativeType = nativeAd.getCreativeType();
        // 应用下载类创意
        boolean isAppAd = creativeType == 101
                || creativeType == 102
                || creativeType == 103
                || creativeType == 106
                || creativeType == 107
                || creativeType == 108;
        AppMiitInfo mAppMiitInfo = null;
        AppInfo appInfo = nativeAd.getAppInfo();
        // The compliance info object is created only for app-download creatives that have AppInfo.
        // This creative list must match the one in parseNativeAd.
        if (appInfo != null && isAppAd) {
            mAppMiitInfo = new AppMiitInfo();
        }
        HWSDKWrapper.AdRequester2.dispatchParseNativeAd(requester, nativeAd, adInfo, mAppMiitInfo);
        // ecpm is only logged. It stays 0 unless developer mode reads an override from a system
        // property.
        int ecpm = 0;
        if (LogUtil.debugLogFlag) {
            ecpm = Device.getIntProperty("debug.reaper.gdt.price", ecpm);
        }
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);

        final NativeAdCallback nativeAdCallback = new NativeAdCallback(this, nativeAd, mAppMiitInfo);
        // The callback is stored on the requester before the response goes out, so later click and
        // impression events can pass it to the app.
        requester.nativeCallback = nativeAdCallback;
        nativeAdCallback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        if (expired) {
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }


}
