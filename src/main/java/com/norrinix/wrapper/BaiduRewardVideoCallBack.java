/*
 * Adapts a Baidu rewarded video to the loader's SimpleRewardVideoCallBack by forwarding readiness,
 * show and bidding calls to the rewardVideoAd held by the listener's requester. When the ad is not
 * ready at show time, the listener receives an error, then completion and close, on the main
 * thread.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

public class BaiduRewardVideoCallBack extends SimpleRewardVideoCallBack {
    private final BaiduRewardVideoListener videoListener;

    public BaiduRewardVideoCallBack(BaiduRewardVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void sendWinNotification(int price, int secondHighestPrice) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd#sendWinNotification price: " + price + ", secondPrice: "
                        + secondHighestPrice);
        // Same rule as the native callback: a second price of 0 or less sends "", so 200 sends
        // "200" and -1 sends "".
        String secondPrice = "";
        if (secondHighestPrice > 0) {
            secondPrice = String.valueOf(secondHighestPrice);
        }
        videoListener.adRequester.rewardVideoAd.biddingSuccess(secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd#sendLossNotification price: " + price
                        + ", reason: " + reason + ", adnId: " + adnId);
        // Only the reason is sent, mapped to the platform's code for this SDK name; price and
        // adnId are logged.
        videoListener.adRequester.rewardVideoAd.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(videoListener.adRequester.outer.getSdkName(), reason)));
    }

    @Override
    public AdInfoBase getAdInfo() {
        return null;
    }

    @Override
    public String getUUID() {
        return null;
    }

    @Override
    public boolean isAdValidity() {
        return videoListener.adRequester.rewardVideoAd.isReady();
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestRewardVideoAd showRewardedVideoAd. uuid: " + videoListener.adInfo.getUuid());
        // Showing requires a non-null, ready ad; a successful show is reported to the tracker as a
        // display.
        if (isRewardedVideoAdLoaded()) {
            videoListener.adRequester.rewardVideoAd.show();
            Tracker.getInstance().reportAppAdDisplay(videoListener.adRequester.outer.appContext, new AdExposureEvent(videoListener.adInfo));
        } else {
            final String TIP = "请成功加载广告后再进行广告展示！";
            LogUtil.logError(BaiduSDKWrapper.getLogTag(), TIP);
            // The failure callbacks run on the main thread, and each one checks the listener for
            // null first.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    RewardedVideoAdListener listener = videoListener.listener;
                    if (listener != null) {
                        listener.onAdShowError(TIP);
                    }
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                    listener = videoListener.listener;
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
        }
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // The null check comes first, so a requester without an ad reports not loaded instead of
        // failing.
        return videoListener.adRequester.rewardVideoAd != null
                && videoListener.adRequester.rewardVideoAd.isReady();
    }
}
