package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAd;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * GroMore 插屏广告回调类
 */
public class InterstitialLoadCallback2 implements GMInterstitialAdLoadCallback {
    public final AdResult.Builder builder;
    public final InteractionExpressAdListener listener;
    public final GMInterstitialAd ad;
    public final Activity activity;
    public final GroMoreSDKWrapper.GroMoreAdRequester adRequester;

    public InterstitialLoadCallback2(GroMoreSDKWrapper.GroMoreAdRequester adRequester, GMInterstitialAd ad, InteractionExpressAdListener listener, AdResult.Builder builder, Activity activity) {
        this.adRequester = adRequester;
        this.ad = ad;
        this.listener = listener;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onInterstitialLoad() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress onFullScreenVideoAdLoad");
        // Marked as responded before the expiry check, on both success and failure.
        adRequester.isResponded = true;
        // Read once so both expiry branches below use the same answer.
        final boolean isExpired = adRequester.isExpired();
        if (isExpired) {
            adRequester.handleExpiredSuccess();
        }
        AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
        adInfo.setContentType(4);

        // The callback is built before the listener because the listener stores it in a final
        // field.
        final InterstitialExpressCallBack callback = new InterstitialExpressCallBack(this, adInfo);
        ad.setAdInterstitialListener(new InterstitialAdListener(this, callback, adInfo));
        callback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // An expired request goes through dispatchAdResult; only a timely one is marked succeeded
        // and delivered directly.
        if (isExpired) {
            adRequester.dispatchAdResult(builder);
        } else {
            builder.setSucceed(true);
            adRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onInterstitialLoadFail(AdError adError) {
        LogUtil.logError(GroMoreSDKWrapper.getTag(), "requestNewInsertExpress onInterstitialLoadFail, " + adError);
        adRequester.isResponded = true;
        // After expiry the failure goes to the expiry path, not to the failure callback.
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            adRequester.onAdLoadFailedCallback(activity, adError.code, adError.message);
        }
    }

}
