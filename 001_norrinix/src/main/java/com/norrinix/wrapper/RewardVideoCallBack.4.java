package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Mediation handle for one reward video ad. It forwards bidding notices to the KsRewardVideoAd and
 * shows the ad with settings taken from the request.
 */
public class RewardVideoCallBack extends SimpleRewardVideoCallBack {
    public final AdInfo2 adInfo;
    public final KsRewardVideoAd rewardVideoAd;
    public final RewardVideoLoadListener outer;

    public RewardVideoCallBack(RewardVideoLoadListener outer, KsRewardVideoAd rewardVideoAd, AdInfo2 adInfo) {
        this.outer = outer;
        this.rewardVideoAd = rewardVideoAd;
        this.adInfo = adInfo;
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        rewardVideoAd.setBidEcpm(price, secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = price;
        rewardVideoAd.reportAdExposureFailed(BiddingUtils.toPlatformCode(outer.requester.wrapper.getSdkName(), reason), failedReason);
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        boolean mute = !outer.requester.adRequest.isVolumeOn();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onRewardVideoResult#showRewardedVideoAd. uuid: " + adInfo.getUuid() + ", volumeOn : " + mute);
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(this.outer.requestConfig.getOrientation() == 2)
                .videoSoundEnable(mute)
                .build();
        rewardVideoAd.showRewardVideoAd(activity, config);
        // Exposure is reported after the show call, the opposite order from the full-screen
        // callback.
        Tracker.getInstance().reportAppAdDisplay(outer.requester.wrapper.appContext, new AdExposureEvent(adInfo));
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // True whenever an ad object is held. The SDK is not asked whether the ad is ready.
        return rewardVideoAd != null;
    }

    @Override
    public boolean isSupportServerSideVerification() {
        // Always reports that server-side verification is supported, whatever the ad.
        return true;
    }
}
