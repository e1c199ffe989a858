/*
 * Handles the ad SDK's load and cache results for one rewarded-video request made by a
 * GroMoreAdRequester. A timely load registers a RewardVideoCallback for the AdInfo2 given at
 * construction, adds it to the shared AdResult.Builder and delivers the result to
 * adResponseListener. A late load only calls handleExpiredSuccess. The later cache event notifies
 * the host listener one second afterwards through AsyncHandler and reports a render event that
 * carries the load time. RewardVideoCallback gives the host show, readiness and validity checks,
 * and attaches a RewardAdListener only when the video is shown.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.AsyncHandler;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.AdExposureEvent;
import com.norrinix.loader.listener.RewardeVideoCallBack;

public class RewardVideoLoadCallback implements GMRewardedAdLoadCallback {
    public final Activity activity;
    public final AdResult.Builder adBuilder;
    public final AdInfo2 adInfo;
    public final GMRewardAd rewardAd;
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public final RewardedVideoAdListener listener;
    /**
     * Set in onRewardVideoAdLoad and read by onRewardVideoCached; it stays 0 if a cache event
     * arrives without an earlier load.
     */
    public long loadTime;

    public RewardVideoLoadCallback(GroMoreSDKWrapper.GroMoreAdRequester groMoreAdRequester, Activity activity, GMRewardAd gMRewardAd, AdInfo2 adInfo2, RewardedVideoAdListener rewardedVideoAdListener, AdResult.Builder builder) {
        this.requester = groMoreAdRequester;
        this.activity = activity;
        this.rewardAd = gMRewardAd;
        this.adInfo = adInfo2;
        this.listener = rewardedVideoAdListener;
        this.adBuilder = builder;
    }

    public void onRewardVideoAdLoad() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardVideoAdLoad");
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "parseNativeAd adNetworkPlatformId: " + this.rewardAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + this.rewardAd.getAdNetworkRitId() + "   preEcpm: " + this.rewardAd.getPreEcpm());
        this.loadTime = System.currentTimeMillis();
        this.requester.isResponded = true;
        // Unlike the interstitial path, a late reward load returns here without registering or
        // adding its AdInfo and without calling reportRequest.
        if (this.requester.isExpired()) {
            this.requester.handleExpiredSuccess();
            return;
        }
        this.adInfo.setContentType(4);
        new RewardVideoCallback(this).registerAdInfo(this.adInfo);
        this.adBuilder.addAdInfo(this.adInfo).setSucceed(true);
        this.requester.adResponseListener.onAdResponse(this.activity, this.adBuilder.build());
    }

    public void onRewardVideoCached() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onRewardVideoCached");
        if (this.listener != null) {
            // Delivered after a fixed 1000 ms delay. Because listener is final, the null check
            // still holds when the task runs.
            AsyncHandler.postDelayed(new RewardVideoCachedTask(this), 1000L);
        } else {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }
        // This runs even for a late load. The event carries loadTime and this adInfo and is marked
        // successful before being reported as a render.
        FailureAdEvent failureAdEvent = new FailureAdEvent(this.loadTime, this.adInfo);
        failureAdEvent.setSuccess();
        Tracker.getInstance().reportAdRender(this.requester.wrapper.appContext, failureAdEvent);
    }

    public void onRewardVideoLoadFail(AdError adError) {
        LogUtil.logError(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd onError, " + adError);
        this.requester.isResponded = true;
        if (this.requester.isExpired()) {
            this.requester.handleExpiredFailure();
        } else {
            this.requester.onAdLoadFailedCallback(this.activity, adError.code, adError.message);
        }
    }

    /**
     * Host handle for a loaded reward video; it always reports that server-side verification is
     * supported.
     */
    public static class RewardVideoCallback extends RewardeVideoCallBack {
        public final RewardVideoLoadCallback loadCallback;

        public RewardVideoCallback(RewardVideoLoadCallback rewardVideoLoadCallback) {
            this.loadCallback = rewardVideoLoadCallback;
        }

        @Override
        public boolean isSupportServerSideVerification() {
            return true;
        }

        @Override
        public boolean isAdValidity() {
            // Passes the same 60 to the base isAdValidity as the interstitial callback does.
            return isAdValidity(60);
        }

        @Override
        public void showRewardedVideoAd(Activity activity) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + this.loadCallback.adInfo.getUuid());
            // The listener is attached at show time, so each show installs a new RewardAdListener
            // before showRewardAd is called.
            this.loadCallback.rewardAd.setRewardAdListener(new RewardAdListener(this));
            this.loadCallback.rewardAd.showRewardAd(activity);
            Tracker.getInstance().reportAppAdDisplay(this.loadCallback.requester.wrapper.appContext, new AdExposureEvent(this.loadCallback.adInfo));
        }

        @Override
        public boolean isRewardedVideoAdLoaded() {
            // Readiness comes straight from the SDK ad, not from whether the cache event has
            // arrived.
            return this.loadCallback.rewardAd.isReady();
        }
    }

    /**
     * Tells the host listener that the video is cached.
     */
    public static class RewardVideoCachedTask implements Runnable {
        public final RewardVideoLoadCallback loadCallback;

        public RewardVideoCachedTask(RewardVideoLoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }

        @Override
        public void run() {
            // Runs after the delay; the listener was non-null when the task was queued and cannot
            // be reassigned.
            loadCallback.listener.onRewardVideoCached();
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onRewardVideoCached. uuid: "
                    + loadCallback.adInfo.getUuid());
        }
    }
}
