/*
 * Adapts the loader's rewarded-video callback contract to an interstitial ad held by a
 * RewardInteractionListener. Validity and win/loss bidding calls turn into map-based notifications
 * on that ad. Showing reports an exposure first, then posts a RewardVideoShowTask that calls
 * showFullScreenAD on the main thread. Every method reaches the ad, requester and ad info through
 * the same listener.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;

import java.util.HashMap;
import java.util.Map;

/**
 * Bidding and show handle for a rewarded ad from the interaction requester; all SDK calls go to
 * outer.interstitialAd.
 */
public class RewardVideoCallBack extends SimpleRewardVideoCallBack {
    /**
     * Holds the interstitialAd, adRequester and adInfo that every method here reads, so all calls
     * act on one loaded ad.
     */
    public final GdtAdRequester.RewardInteractionListener outer;

    public RewardVideoCallBack(GdtAdRequester.RewardInteractionListener rewardListener) {
        super();
        outer = rewardListener;
    }

    @Override
    public boolean isAdValidity() {
        return outer.interstitialAd.isValid();
    }

    @Override
    public void sendWinNotification(int biddingPrice, int secondPrice) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardInteractionExpressAd#sendWinNotification price: " + biddingPrice + ", secondPrice: " + secondPrice);
        // 按照规则组装该数据
        Map<String, Object> map = new HashMap<>();
        // 本次竞胜的广告的价格
        map.put("expectCostPrice", biddingPrice);
        // 第二名的竞败价格
        map.put("highestLossPrice", secondPrice);
        // For example, a win at 150 with a runner-up at 120 sends {expectCostPrice=150,
        // highestLossPrice=120}.
        outer.interstitialAd.sendWinNotification(map);
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, String adnId) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardInteractionExpressAd#sendLossNotification price: " + winPrice + ", reason: " + lossReason + ", adnId: " + adnId);
        // 按照规则组装该数据
        Map<String, Object> map = new HashMap<>();
        // 竞胜的价格
        map.put("winPrice", winPrice);
        // 该竞败原因对接对应表格
        map.put("lossReason", BiddingUtils.toPlatformCode(outer.adRequester.wrapper2.getSdkName(), lossReason));
        // 胜出方 ID
        map.put("adnId", adnId);
        // Only the log line carries the raw lossReason; the map carries the platform code derived
        // from it and the SDK name.
        outer.interstitialAd.sendLossNotification(map);
    }

    @Override
    public void showRewardedVideoAd(final Activity activity) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardInteractionExpressAd showRewardedVideoAd");
        // Exposure is reported before the show task is queued, so it is sent even if the show
        // later does not happen.
        Tracker.getInstance().reportAppAdDisplay(outer.adRequester.wrapper2.appContext,
                new AdExposureEvent(outer.adInfo));
        ThreadUtils.runOnMainThread(new RewardVideoShowTask(this, activity));
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // Returns true without consulting the ad, so only isAdValidity reflects the SDK's state.
        return true;
    }

    /**
     * Shows the loaded full-screen interstitial on the main thread.
     */
    public static class RewardVideoShowTask implements ThreadUtils.Callback {
        public final RewardVideoCallBack callBack;
        public final Activity activity;

        public RewardVideoShowTask(RewardVideoCallBack callBack, Activity activity) {
            this.callBack = callBack;
            this.activity = activity;
        }

        @Override
        public void run() {
            // Runs on the main thread with the activity given to showRewardedVideoAd.
            callBack.outer.interstitialAd.showFullScreenAD(activity);
        }
    }
}
