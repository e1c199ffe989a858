/*
 * Handles the ad SDK's load result for one interstitial request made by a GroMoreAdRequester. On
 * success it builds an AdInfo2 from the request and wraps it in an InterstitialAdCallback, which
 * the host uses to show, render and release the ad. It then attaches an InterstitialFullAdListener
 * to the ad for playback events and adds the info to the shared AdResult.Builder. The requester's
 * isExpired check decides whether the result goes to adResponseListener or, when late, to
 * handleExpiredSuccess and reportRequest. Failures go to onAdLoadFailedCallback unless the request
 * has expired, in which case they go to handleExpiredFailure.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.AdExposureEvent;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class InterstitialLoadCallback implements GMInterstitialFullAdLoadCallback {
    public final Activity activity;
    public final GMInterstitialFullAd ad;
    public final AdResult.Builder adBuilder;
    public final InteractionExpressAdListener listener;
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;

    public InterstitialLoadCallback(GroMoreSDKWrapper.GroMoreAdRequester groMoreAdRequester, GMInterstitialFullAd gMInterstitialFullAd, InteractionExpressAdListener interactionExpressAdListener, AdResult.Builder builder, Activity activity) {
        this.requester = groMoreAdRequester;
        this.ad = gMInterstitialFullAd;
        this.listener = interactionExpressAdListener;
        this.adBuilder = builder;
        this.activity = activity;
    }

    public void onInterstitialFullAdLoad() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onInterstitialFullAdLoad");
        // Set first on both the success and failure paths, before the expiry check runs.
        this.requester.isResponded = true;
        // Read once and reused in both branches below, so the late-result decision cannot change
        // between handling expiry and choosing where the result goes.
        boolean isExpired = this.requester.isExpired();
        if (isExpired) {
            this.requester.handleExpiredSuccess();
        }
        AdInfo2 adInfo = this.requester.adRequest.toAdRequestBuilder();
        // Content type 4 is also what RewardVideoLoadCallback sets for its ads.
        adInfo.setContentType(4);
        InterstitialAdCallback interstitialAdCallback = new InterstitialAdCallback(this, adInfo);
        // The playback listener is attached before the result is delivered, so a show started from
        // the response already has its event listener in place.
        this.ad.setAdInterstitialFullListener(new InterstitialFullAdListener(this, interstitialAdCallback, adInfo));
        interstitialAdCallback.registerAdInfo(adInfo);
        this.adBuilder.addAdInfo(adInfo);
        // A late result still has its AdInfo built, registered and added, but it goes to
        // reportRequest instead of the response listener and is never marked succeeded.
        if (isExpired) {
            this.requester.reportRequest(this.adBuilder);
            return;
        }
        // Only a timely load marks the builder as succeeded before building it and handing it to
        // the response listener.
        this.adBuilder.setSucceed(true);
        this.requester.adResponseListener.onAdResponse(this.activity, this.adBuilder.build());
    }

    /**
     * Left empty: caching triggers no host call or tracking here, unlike the reward video load
     * callback.
     */
    public void onInterstitialFullCached() {
    }

    public void onInterstitialFullLoadFail(AdError adError) {
        LogUtil.logError(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds onInterstitialFullLoadFail, " + adError);
        this.requester.isResponded = true;
        // A late failure goes to handleExpiredFailure, and the host's failure callback is not
        // called.
        if (this.requester.isExpired()) {
            this.requester.handleExpiredFailure();
        } else {
            this.requester.onAdLoadFailedCallback(this.activity, adError.code, adError.message);
        }
    }

    /**
     * Host-facing handle for one loaded interstitial. Showing, rendering and release all act on
     * the single GMInterstitialFullAd held by the load callback.
     */
    public static class InterstitialAdCallback extends InteractionExpressAdCallBack {
        public final AdInfo2 adInfo;
        public final InterstitialLoadCallback loadCallback;

        public InterstitialAdCallback(InterstitialLoadCallback interstitialLoadCallback, AdInfo2 adInfo2) {
            this.loadCallback = interstitialLoadCallback;
            this.adInfo = adInfo2;
        }

        @Override
        public boolean isAdValidity() {
            // Passes 60 to the base class's isAdValidity; the unit and the comparison are defined
            // there.
            return isAdValidity(60);
        }

        @Override
        public boolean showInteractionAd(Activity activity) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds showInteractionAd. uuid: " + this.adInfo.getUuid());
            // The app-side exposure is reported right after showAd, and the method returns true
            // whatever showAd does.
            this.loadCallback.ad.showAd(activity);
            Tracker.getInstance().reportAppAdDisplay(this.loadCallback.requester.wrapper.appContext, new AdExposureEvent(this.adInfo));
            return true;
        }

        @Override
        public void releaseAd() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds releaseAd, do nothing. uuid: " + this.adInfo.getUuid());
            // Destroys the SDK ad object that this handle shares with the load callback.
            this.loadCallback.ad.destroy();
        }

        @Override
        public void renderView() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds renderView. uuid: " + this.adInfo.getUuid());
            if (this.loadCallback.listener != null) {
                // The same object fills both fields: one is used to reach the listener and uuid,
                // the other is the callback passed to onRenderSuccess.
                ThreadUtils.runOnMainThread(new InterstitialRenderTask(this, this));
            } else {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds listener is null, not reaper_callback onRenderSuccess.");
            }
        }
    

        /**
         * Tells the host listener that the interstitial is rendered.
         */
        public static class InterstitialRenderTask implements ThreadUtils.Callback {
            public final InterstitialAdCallback adCallback;
            public final InteractionExpressAdCallBack callBack;

            public InterstitialRenderTask(InterstitialAdCallback adCallback, InteractionExpressAdCallBack callBack) {
                this.adCallback = adCallback;
                this.callBack = callBack;
            }

            @Override
            public void run() {
                // Expects the listener to be non-null, because renderView checks it before
                // creating this task.
                adCallback.loadCallback.listener.onRenderSuccess(callBack);
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds reaper_callback onRenderSuccess. uuid: "
                        + adCallback.adInfo.getUuid());
            }
        }
    }
}
