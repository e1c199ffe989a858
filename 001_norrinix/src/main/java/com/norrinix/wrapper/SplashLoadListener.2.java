package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.view.SplashSkipViewGroup;

/**
 * Bridges the SDK splash load and render callbacks to the requester. It also holds the state
 * SplashCallBack needs for showing.
 */
public class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
    public final TTSDKWrapper.TTAdRequester adRequester;
    public final Activity activity;
    public final int imgWidth;
    public final int imgHeight;
    public final SplashPolicy policy;
    public final SplashAdListener listener;
    public final AdResult.Builder builder;
    /**
     * Set by SplashCallBack only when the skip view is shown. Otherwise it stays null.
     */
    public SplashSkipViewGroup skipView;

    public SplashLoadListener(TTSDKWrapper.TTAdRequester adRequester, Activity activity, int imgWidth,
                              int imgHeight, SplashPolicy policy, SplashAdListener listener,
                              AdResult.Builder builder) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.policy = policy;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onSplashLoadSuccess() {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashLoadSuccess");
    }

    @Override
    public void onSplashLoadFail(CSJAdError csjAdError) {
        int code = csjAdError.getCode();
        String message = csjAdError.getMsg();
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashLoadFail. code: " + code +
                ", message: " + message);
        // Both failure paths mark the request as responded before checking expiry. A late failure
        // then goes to handleExpiredFailure instead of the failure callback.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
            return;
        }
        adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(code), message);
    }

    @Override
    public void onSplashRenderSuccess(CSJSplashAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashRenderSuccess");
        // The AdInfo is created and filled before the expiry check, so a late render is still
        // reported with full data.
        AdInfo2 adInfo = adRequester.adRequest.createAdInfo();
        TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(adRequester, adInfo, ad.getMediaExtraInfo());
        adInfo.setImgWidth(imgWidth);
        adInfo.setImgHeight(imgHeight);
        adRequester.isResponded = true;
        boolean isExpired = adRequester.isExpired();
        if (isExpired) {
            adRequester.handleExpiredSuccess();
        }
        SplashCallBack splashCallBack = new SplashCallBack(this, ad, adInfo);
        splashCallBack.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // A late render is only reported. A timely one marks success and is passed to the response
        // listener.
        if (isExpired) {
            adRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            adRequester.adResponseListener.onResponse(activity, builder.build());
        }
    }

    @Override
    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
        int code = csjAdError.getCode();
        String message = csjAdError.getMsg();
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashRenderFail. code: " + code +
                ", message: " + message);
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
            return;
        }
        adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                String.valueOf(code), message);
    }
}
