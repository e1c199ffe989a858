/*
 * Turns the GroMore full-screen video load result for one request into the host's ad result. On
 * load it marks the requester as answered and builds an AdInfo2 from the request. It then attaches
 * an event listener and an interaction callback to the ad, and either delivers the built result to
 * the response listener or, if the requester already expired, passes the builder to reportRequest.
 * When the video is cached, the host listener is told on the main thread that rendering succeeded.
 * This needs onFullVideoAdLoad to have run first, because the callback it passes is created there.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;

/**
 * GroMore full video load callback
 */
public class FullVideoLoadCallback implements GMFullVideoAdLoadCallback {
    public final AdResult.Builder builder;
    public final InteractionExpressAdListener listener;
    public final GMFullVideoAd ad;
    /**
     * Not final: it stays null until onFullVideoAdLoad assigns it, and onFullVideoCached hands it
     * to the host listener.
     */
    public InteractionExpressAdCallBack adCallBack;
    public final GroMoreSDKWrapper.GroMoreAdRequester adRequester;
    public final Activity activity;

    public FullVideoLoadCallback(GroMoreSDKWrapper.GroMoreAdRequester adRequester, GMFullVideoAd fullVideoAd,
                                 InteractionExpressAdListener adListener, AdResult.Builder builder, Activity activity) {
        this.adRequester = adRequester;
        this.ad = fullVideoAd;
        this.listener = adListener;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onFullVideoAdLoad() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad");
        // Set on both the success and the failure path, before the expiry check.
        adRequester.isResponded = true;
        // Read once, so the two isExpired branches below act on the same verdict.
        final boolean isExpired = adRequester.isExpired();
        if (isExpired) {
            adRequester.handleExpiredSuccess();
        }
        // Each successful load gets its own AdInfo2 built from the request. The listener, the
        // callback and the result builder all share that one AdInfo2.
        AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
        adInfo.setContentType(4);

        ad.setFullVideoAdListener(new GroMoreFullVideoListener(this, adInfo));
        adCallBack = new GroMoreInteractionAdCallBack(this, adInfo);
        adCallBack.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // An expired request is passed to reportRequest without setSucceed and never reaches the
        // response listener. Only a request answered in time is marked succeeded and delivered.
        if (isExpired) {
            adRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            adRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onFullVideoCached() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl#onFullVideoCached fullVideoAd: " + ad);
        // A null listener only leads to a log line, so caching without a host listener is
        // tolerated.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onRenderSuccess(adCallBack);
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl#onFullScreenVideoCached reaper_callback onRewardVideoCached.");
                }
            });
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl#onFullScreenVideoCached listener is null, not reaper_callback onRewardVideoCached.");
        }
    }

    @Override
    public void onFullVideoLoadFail(AdError adError) {
        LogUtil.logError(GroMoreSDKWrapper.getLogTag(), "requestFullScreenVideoImpl#onFullVideoLoadFail, " + adError);
        // Failures follow the same rule as loads: an expired requester takes handleExpiredFailure,
        // and only a request still in time reports the SDK's code and message through
        // onAdLoadFailedCallback.
        adRequester.isResponded = true;
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            adRequester.onAdLoadFailedCallback(activity, adError.code, adError.message);
        }
    }
}
