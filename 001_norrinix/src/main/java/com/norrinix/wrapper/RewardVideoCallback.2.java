package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.RewardeVideoCallBack;

/**
 * Caller-facing handle for one loaded rewarded video. It is created and registered in
 * RewardVideoLoadCallback.onRewardVideoAdLoad.
 */
public class RewardVideoCallback extends RewardeVideoCallBack {
    public final RewardVideoLoadCallback loadCallback;

    public RewardVideoCallback(RewardVideoLoadCallback rewardVideoLoadCallback) {
        this.loadCallback = rewardVideoLoadCallback;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        // Always true for this source, whatever the ad or its state.
        return true;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + this.loadCallback.adInfo.getUuid());
        // The event listener is attached only at show time, so no events are forwarded before
        // showRewardedVideoAd. Each call attaches a fresh listener.
        this.loadCallback.rewardAd.setRewardAdListener(new RewardAdListener(this));
        this.loadCallback.rewardAd.showRewardAd(activity);
        Tracker.getInstance().reportAppAdDisplay(this.loadCallback.requester.wrapper3.appContext, new AdExposureEvent(this.loadCallback.adInfo));
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Readiness is read from the GroMore ad itself, not from whether onRewardVideoCached has
        // fired.
        return this.loadCallback.rewardAd.isReady();
    }
}
