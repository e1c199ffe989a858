package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.view.SplashSkipViewGroup;

/**
 * Receives the GroMore splash load result and holds the state SplashAdCallback needs to show the
 * ad later.
 */
public class SplashAdLoadCallback implements GMSplashAdLoadCallback {
    public final Activity activity;
    public final int imgWidth;
    public final int imgHeight;
    public final AdResult.Builder builder;
    public final GMSplashAd splashAd;
    public final SplashPolicy policy;
    public final SplashAdListener listener;
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public SplashSkipViewGroup skipViewGroup;

    public SplashAdLoadCallback(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity, int imgWidth, int imgHeight,
                         SplashPolicy policy,
                         GMSplashAd splashAd, SplashAdListener listener, AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.policy = policy;
        this.splashAd = splashAd;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestSplashAd#onSplashAdLoadFail " + adError);
        // Each outcome marks the request as answered before checking for expiry.
        requester.isResponded = true;

        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        // The SDK error code is passed as a string under the reason "AD_LOAD_FAILED_ON_TIME".
        requester.onAdRequestFailedCallback(
                activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(adError.code), adError.message);
    }

    @Override
    public void onSplashAdLoadSuccess() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "开屏广告请求成功");
        // This path has no isExpired check, so the response is delivered even after expiry.
        AdInfo2 adInfo = requester.adRequest.generateAdInfo();
        // The image size requested for the splash is copied onto the ad info.
        adInfo.setImgWidth(imgWidth);
        adInfo.setImgHeight(imgHeight);
        requester.isResponded = true;
        SplashAdCallback adCallback = new SplashAdCallback(this, adInfo);
        adCallback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        builder.setSucceed(true);
        AdResult adResult = builder.build();
        requester.adResponseListener.onResponse(activity, adResult);
    }

    @Override
    public void onAdLoadTimeout() {
        requester.isResponded = true;

        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        // A timeout uses the same reason as a load failure but with a fixed timeout code and
        // message.
        requester.onAdRequestFailedCallback(
                activity,
                "AD_LOAD_FAILED_ON_TIME",
                "AD_LOAD_FAILED_TIMEOUT",
                "ad request failed, and has expired");
    }
}
