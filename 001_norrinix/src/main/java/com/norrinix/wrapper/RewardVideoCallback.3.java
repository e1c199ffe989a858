package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;

/**
 * App-facing handle for a loaded reward video. Showing uses the RewardAd kept by the load
 * listener.
 */
public class RewardVideoCallback extends SimpleRewardVideoCallBack {
    public final RewardLoadListener loadListener;

    public RewardVideoCallback(RewardLoadListener rewardLoadListener) {
        this.loadListener = rewardLoadListener;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }


    @Override
    public void showRewardedVideoAd(Activity activity) {
        LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd showRewardedVideoAd. uuid: " + loadListener.adInfo.getUuid());
        // Exposure is reported right after show is called, whether or not onRewardAdFailedToShow
        // follows.
        loadListener.rewardAd.show(activity, new RewardStatusListener(this));
        Tracker.getInstance().reportAppAdDisplay(loadListener.requester.wrapper4.appContext, new AdExposureEvent(loadListener.adInfo));
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // rewardAd is a final field set from a newly constructed RewardAd, so this is always true.
        return loadListener.rewardAd != null;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        return true;
    }
}
