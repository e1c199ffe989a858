/*
 * Adapts a loaded interstitial express ad to the loader's GDTInteractionExpressAdCallBack
 * contract, so the loader can check validity, report bidding results, release the ad and show it.
 * Every ad operation goes to the interstitialAd held by the outer InteractionExpressListener. The
 * bidding methods turn the loader's prices and loss reason into the key/value maps the SDK ad
 * takes. Showing first reports an exposure to the Tracker, then posts InteractionAdShowTask to the
 * main thread, which picks full-screen or normal display from the listener's fullScreen flag.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;
import com.norrinix.wrapper.GDTSDKWrapper.GdtAdRequester;

import java.util.HashMap;
import java.util.Map;

public class InteractionExpressCallBack extends GDTInteractionExpressAdCallBack {
    public final AdInfoBase adInfo;
    /**
     * Holds the SDK interstitial and the requester; the methods below dereference
     * outer.interstitialAd with no null check.
     */
    public final GdtAdRequester.InteractionExpressListener outer;

    public InteractionExpressCallBack(GdtAdRequester.InteractionExpressListener interactionExpressListener, AdInfoBase adInfoBase) {
        super();
        this.adInfo = adInfoBase;
        outer = interactionExpressListener;
    }

    @Override
    public AdInfoBase getAdInfo() {
        return adInfo;
    }

    @Override
    public String getUUID() {
        return adInfo.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Validity is whatever the SDK ad reports; this callback keeps no expiry state of its own.
        return outer.interstitialAd.isValid();
    }

    @Override
    public void sendWinNotification(int biddingPrice, int secondPrice) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestInteractionExpressAd#sendWinNotification price: " + biddingPrice + ", secondPrice: " + secondPrice);
        // 按照规则组装该数据
        Map<String, Object> map = new HashMap<>();
        // 本次竞胜的广告的价格
        map.put("expectCostPrice", biddingPrice);
        // 第二名的竞败价格
        map.put("highestLossPrice", secondPrice);
        outer.interstitialAd.sendWinNotification(map);
    }

    @Override
    public void sendLossNotification(int winPrice, int lossReason, String adnId) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestInteractionExpressAd#sendLossNotification price: " + winPrice + ", reason: " + lossReason + ", adnId: " + adnId);
        // 按照规则组装该数据
        Map<String, Object> map = new HashMap<>();
        // 竞胜的价格
        map.put("winPrice", winPrice);
        // 该竞败原因对接对应表格
        map.put("lossReason", BiddingUtils.toPlatformCode(outer.adRequester.wrapper2.getSdkName(), lossReason));
        // 胜出方 ID
        map.put("adnId", adnId);
        outer.interstitialAd.sendLossNotification(map);
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestInteractionExpressAd render");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestInteractionExpressAd render isDestroyed ignore");
            return;
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestInteractionExpressAd releaseAd");
        // Once the callback is destroyed, the SDK ad's destroy() is not called again.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestInteractionExpressAd releaseAd isDestroyed ignore");
            return;
        }
        outer.interstitialAd.destroy();
    }

    @Override
    public boolean showInteractionAd(final Activity activity) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestInteractionExpressAd showInteractionAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestInteractionExpressAd showInteractionAd isDestroyed ignore");
            return false;
        }
        // The exposure is reported before the show task runs, so it is recorded even if the later
        // display on the main thread does not happen.
        Tracker.getInstance().reportAppAdDisplay(outer.adRequester.wrapper2.appContext,
                new AdExposureEvent(outer.adInfo));
        // A true result only means the show task was queued, not that the ad was displayed.
        ThreadUtils.runOnMainThread(new InteractionAdShowTask(this, activity));
        return true;
    }

    /**
     * Shows the loaded interstitial on the main thread, full screen when it was loaded so.
     */
    public static class InteractionAdShowTask implements ThreadUtils.Callback {
        public final InteractionExpressCallBack callBack;
        public final Activity activity;

        public InteractionAdShowTask(InteractionExpressCallBack callBack, Activity activity) {
            this.callBack = callBack;
            this.activity = activity;
        }

        @Override
        public void run() {
            // fullScreen is read when the task runs, not when it was posted.
            if (callBack.outer.fullScreen) {
                callBack.outer.interstitialAd.showFullScreenAD(activity);
            } else {
                callBack.outer.interstitialAd.show(activity);
            }
        }
    }
}
