/*
 * Host-facing handle for a GDT rewarded video ad. Every method reaches the SDK ad through
 * rewardVideoListener.outer.rewardVideoAd, which stays null until a load has succeeded. Showing is
 * refused when the ad is not loaded or has already been shown, and the reason is sent to the host
 * on the main thread through ShowTipTask. Win and loss notices are turned into the SDK's map
 * format.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

import java.util.HashMap;
import java.util.Map;

public class GdtRewardVideoCallBack extends SimpleRewardVideoCallBack {
    public final RewardVideoListener rewardVideoListener;

    public GdtRewardVideoCallBack(RewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    @Override
    public void showRewardedVideoAd(Activity activity) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestRewardVideoAd " +
                "showRewardedVideoAd. uuid: " + rewardVideoListener.adInfo.getUuid());
        // A null ad means nothing has loaded. The host gets onAdShowError with a "load first"
        // message instead of a show.
        if (null == rewardVideoListener.outer.rewardVideoAd) {
            final String errMsg = "请成功加载广告后再进行广告展示！";
            LogUtil.logError(GDTSDKWrapper.getLogTag(), errMsg);
            ThreadUtils.runOnMainThread(new ShowTipTask(this, errMsg));
            return;
        }

        // 判断广告是否已经展示，如果已经展示，则不允许再次展示
        if (!rewardVideoListener.outer.rewardVideoAd.
                hasShown()) {
            rewardVideoListener.outer.rewardVideoAd.showAD();
            // 应用层上报添加广告曝光事件
            Tracker.getInstance().reportAppAdDisplay(rewardVideoListener.outer.
                            wrapper2.appContext,
                    new AdExposureEvent(rewardVideoListener.adInfo));
        } else {
            final String errMsg = "此条广告已经展示过，请再次请求广告后进行广告展示！";
            LogUtil.logError(GDTSDKWrapper.getLogTag(), errMsg);
            ThreadUtils.runOnMainThread(new ShowTipTask(this, errMsg));
        }
    }

    @Override
    public boolean isRewardedVideoAdLoaded() {
        // "Loaded" only means the SDK ad object exists; it does not check whether the ad is still
        // valid.
        return rewardVideoListener.outer.rewardVideoAd !=
                null;
    }

    @Override
    public boolean isAdValidity() {
        // The ad is used without a null check, so call this only after isRewardedVideoAdLoaded
        // returns true.
        return rewardVideoListener.outer.rewardVideoAd.isValid();
    }

    @Override
    public boolean isSupportServerSideVerification() {
        return true;
    }

    @Override
    public void sendWinNotification(int expectCostPrice, int secondPrice) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestRewardVideoAd#sendWinNotification price: " + expectCostPrice
                + ", secondPrice: " + secondPrice);
        // Same key layout as the feed ad's win notice: the winning price and the second-highest
        // price.
        Map<String, Object> winNoticeInfo = new HashMap<>();
        winNoticeInfo.put("expectCostPrice", expectCostPrice); // 竞胜价格
        winNoticeInfo.put("highestLossPrice", secondPrice); // 次高价格
        rewardVideoListener.outer.rewardVideoAd.
                sendWinNotification(winNoticeInfo);
    }

    @Override
    public void sendLossNotification(int priceForWin, int lossReason, String adnIdForWin) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
            "requestRewardVideoAd#sendLossNotification price: " + priceForWin
                + ", reason: " + lossReason + ", adnId: " + adnIdForWin);
        Map<String, Object> lossNoticeInfo = new HashMap<>();
        lossNoticeInfo.put("winPrice", priceForWin);  // 赢家出价
        // The host's loss reason is mapped to this SDK's code, based on the wrapper's SDK name.
        lossNoticeInfo.put("lossReason", BiddingUtils.toPlatformCode(rewardVideoListener.outer.
                wrapper2.getSdkName(), lossReason));  // 告知Gdt我方的损失原因
        lossNoticeInfo.put("adnId", adnIdForWin);  //竞胜方adnid，ADN不明可给""
        rewardVideoListener.outer.rewardVideoAd.
                sendLossNotification(lossNoticeInfo);
    }

    /**
     * Tells the caller on the main thread why the ad was not shown.
     */
    public static class ShowTipTask implements ThreadUtils.Callback {
        public final GdtRewardVideoCallBack callBack;
        public final String errMsg;

        public ShowTipTask(GdtRewardVideoCallBack callBack, String errMsg) {
            this.callBack = callBack;
            this.errMsg = errMsg;
        }

        @Override
        public void run() {
            // If the host listener is null, the message shows up only in the error log written
            // before the task was posted.
            if (callBack.rewardVideoListener.listener != null) {
                callBack.rewardVideoListener.listener.onAdShowError(errMsg);
            }
        }
    }
}
