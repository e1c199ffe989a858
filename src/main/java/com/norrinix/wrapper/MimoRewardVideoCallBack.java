/*
 * Caller handle for one reward video, built by MimoRewardVideoLoadListener once the ad has been
 * received. It takes the RewardVideoAd, the AdInfo2 and the requester from that load listener.
 * showRewardedVideoAd starts playback and hands the SDK a MimoRewardVideoInteractionListener that
 * reaches all of this state back through this object.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

/**
 * 激励视频
 */
public class MimoRewardVideoCallBack extends SimpleRewardVideoCallBack {
    /**
     * The interaction listener goes through this field to reach the caller's
     * RewardedVideoAdListener, the shared AdInfo2 and the wrapper's appContext.
     */
    public final MimoRewardVideoLoadListener loadListener;

    public MimoRewardVideoCallBack(MimoRewardVideoLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Always true, because this object is created only in onAdRequestSuccess.
        return true;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        // Reports server-side verification as supported. The reward the interaction listener
        // forwards is always passed as true with 0 and an empty string.
        return true;
    }

    @Override
    public boolean isAdValidity() {
        // Uses the same 60 as the native, template and interstitial callbacks.
        return isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd#sendWinNotification price: "
                        +  price + ", secondPrice: " + secondPrice);
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason, String ext) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd#sendLossNotification price: "
                        + winnerPrice + ", reason: " + lossReason + ", adnId: " + ext);
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd showRewardedVideoAd. uuid: "
                        + loadListener.adInfo.getUuid());
        // Every call shows through the same RewardVideoAd with a new interaction listener.
        // Exposure is reported after showAd returns.
        loadListener.ad.showAd(activity, new MimoRewardVideoInteractionListener(this));
        Tracker.getInstance().reportAppAdDisplay(
                loadListener.mimoRequester.wrapper.appContext,
                new AdExposureEvent(loadListener.adInfo));
    }
}
