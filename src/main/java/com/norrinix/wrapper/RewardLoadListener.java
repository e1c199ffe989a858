/*
 * Receives the reward video load result for one AdRequester2 request. On success it records
 * loadStartTime, stores a RewardVideoCallback in requester.rewardCallback, tells the app the video
 * is cached and reports a render event. It then answers the response listener, or only reports the
 * request if it has expired. RewardVideoCallback later shows the RewardAd with a
 * RewardStatusListener that forwards playback events.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.app.Activity;

import com.norrinix.AdResult;
import com.norrinix.AdInfo2;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.norrinix.AdExposureEvent;

public class RewardLoadListener extends RewardAdLoadListener {
    public final HWSDKWrapper.AdRequester2 requester;
    public final Activity activity;
    public final AdInfo2 adInfo;
    public final RewardAd rewardAd;
    public final RewardedVideoAdListener listener;
    public final AdResult.Builder builder;

    public RewardLoadListener(HWSDKWrapper.AdRequester2 requester, Activity activity, AdInfo2 adInfo, RewardAd rewardAd, RewardedVideoAdListener listener, AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.adInfo = adInfo;
        this.rewardAd = rewardAd;
        this.listener = listener;
        this.builder = builder;
    }

    /**
     * 激励视频加载失败回调
     */
    @Override
    public void onRewardAdFailedToLoad(int errorCode) {
        LogUtil.logError(getLogTag(), "requestRewardVideoAd onError, code : " + errorCode);
        // Marks the request as responded; an expired request goes to handleExpiredFailure and gets
        // no failure callback.
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        requester.onAdLoadFailedCallback(activity, errorCode, String.valueOf(errorCode));
    }

    /**
     * 激励视频加载成功回调
     */
    @Override
    public void onRewardedLoaded() {
        requester.isResponded = true;
        // Taken when loading finishes, not when the request started, and later used as the render
        // event's time.
        requester.loadStartTime = System.currentTimeMillis();
        boolean expired = requester.isExpired();
        if (expired) {
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd onADLoad.");
        SimpleRewardVideoCallBack rewardCallBack = new RewardVideoCallback(this);
        // Must be stored before notifyRewardCached, which reads requester.rewardCallback.
        requester.rewardCallback = (rewardCallBack);
        requester.rewardCallback.registerAdInfo(adInfo);
        notifyRewardCached();
        builder.addAdInfo(adInfo);
        if (expired) {
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }
    /**
     * Calls setRewardVideoCached only when an app listener exists, but always reports the render
     * as a FailureAdEvent marked successful.
     */
    private void notifyRewardCached() {
        if (listener != null) {
            if(requester.rewardCallback != null) {
                requester.rewardCallback.setRewardVideoCached(listener);
            }
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }
        FailureAdEvent adLoadedEvent = new FailureAdEvent(requester.loadStartTime, adInfo);
        adLoadedEvent.setSuccess();
        Tracker.getInstance().reportAdRender(requester.wrapper4.appContext, adLoadedEvent);
    }

    /**
     * App-facing handle for the loaded reward ad; it reaches the RewardAd, AdInfo2 and requester
     * through loadListener.
     */
    public static class RewardVideoCallback extends SimpleRewardVideoCallBack {
        public final RewardLoadListener loadListener;

        public RewardVideoCallback(RewardLoadListener rewardLoadListener) {
            this.loadListener = rewardLoadListener;
        }

        @Override
        public boolean isAdValidity() {
            return isAdValidity(60);
        }


        /**
         * Each show gets a new RewardStatusListener. The exposure event is reported after show is
         * called, whether or not the display then succeeds.
         */
        @Override
        public void showRewardedVideoAd(Activity activity) {
            LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + loadListener.adInfo.getUuid());
            loadListener.rewardAd.show(activity, new RewardStatusListener(this));
            Tracker.getInstance().reportAppAdDisplay(loadListener.requester.wrapper4.appContext, new AdExposureEvent(loadListener.adInfo));
        }

        /**
         * Checks only that a RewardAd reference exists. requestRewardVideoAd always passes a newly
         * created one, so this is true from construction on.
         */
        @Override
        public boolean isRewardedVideoAdLoaded() {
            return loadListener.rewardAd != null;
        }

        @Override
        public boolean isSupportServerSideVerification() {
            return true;
        }
    }
}
