package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

/**
 * Handed to the caller once the reward video has loaded. It always claims to be loaded and to
 * support server-side verification.
 */
public class RewardVideoCallback extends SimpleRewardVideoCallBack {
    public final RewardVideoListener outer;

    public RewardVideoCallback(RewardVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        return true;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        return true;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the base validity check with 60.
        return isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd#sendWinNotification price: " +
                price + ", secondPrice: " + secondPrice);
        // A positive second price settles the win. For example, price 500 and secondPrice 420 send
        // 420, while secondPrice 0 sends 500.
        if (secondPrice > 0) {
            outer.rewardVideoAd.sendWinNotification(secondPrice);
        } else {
            outer.rewardVideoAd.sendWinNotification(price);
        }
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd#sendLossNotification price: " +
                price + ", reason: " + reason + ", adnId: " + adnId);
        // The reason is mapped for the SDK. adnId is only logged.
        outer.rewardVideoAd.sendLossNotification(BiddingUtils.toPlatformCode(
                outer.requester.sdkWrapper.getSdkName(), reason), price);
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(),
                "requestRewardVideoAd showRewardedVideoAd. uuid: " + outer.adInfo.getUuid());
        outer.rewardVideoAd.showAd(activity);
        // Exposure is reported right after showAd returns, on the calling thread.
        Tracker.getInstance().reportAppAdDisplay(
                outer.requester.sdkWrapper.appContext,
                new AdExposureEvent(outer.adInfo));
    }
}
