/*
 * Caller-facing callback for a Baidu express interstitial ad. The ad, its AdInfo2 and its download
 * flags are held by an InterstitialAdListener. renderView reports success at once when the ad is
 * ready or its video has downloaded. Otherwise it polls every 500 ms through
 * InterstitialRenderCheckTask, for up to 30 attempts counted on the listener, and stops early if
 * the video download failed. Bidding results and release go to the SDK ad, and showInteractionAd
 * reports an app display before showing.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AsyncHandler;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class InterstitialAdCallBack extends InteractionExpressAdCallBack {

    public final InterstitialAdListener listener;

    public InterstitialAdCallBack(InterstitialAdListener listener) {
        this.listener = listener;
    }

    private void checkAdCached(ExpressInterstitialAd ad, AdInfo2 adInfo2,
                               InteractionExpressAdCallBack callBack) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "checkAdCached. uuid: " + adInfo2.getUuid());
        if (listener.videoDownloadFailed) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "checkAdCached." +
                    "isDownloadFail is true uuid: " + adInfo2.getUuid());
            return;
        }
        // The counter lives on the listener and is not reset here, so the 30 attempts (about 15
        // seconds of 500 ms delays) are shared by every renderView call for this ad. When polling
        // stops here, the caller gets no render callback.
        if (listener.loadAttempts >= 30) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "checkAdCached.checkTimes has reached 30, " +
                    "uuid:" + adInfo2.getUuid());
            return;
        }
        listener.loadAttempts++;
        // The task rechecks readiness and comes back here through checkAdCachedFrom while the ad
        // is still not ready.
        AsyncHandler.postDelayed(
                new InterstitialRenderCheckTask(this, ad, callBack, adInfo2), 500);
    }

    @Override
    public boolean isAdValidity() {
        return listener.ad.isReady();
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd#sendWinNotification price: " + price
                + ", secondPrice: " + secondPrice);
        // A second price of zero or below is sent as an empty string; a positive one is sent as
        // its decimal text.
        String secondPriceStr = "";
        if (secondPrice > 0) {
            secondPriceStr = String.valueOf(secondPrice);
        }
        listener.ad.biddingSuccess(secondPriceStr);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd#sendLossNotification price: " + price
                + ", reason: " + reason + ", adnId: " + adnId);
        // The loss reason is mapped to this SDK's platform code; price and adnId are only logged.
        int platformReason = BiddingUtils.toPlatformCode(listener.outer.outer.getSdkName(), reason);
        listener.ad.biddingFail(String.valueOf(platformReason));
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#renderView");
        // With no adCallBack set on the listener, renderView does nothing and no render result is
        // ever reported.
        if (listener.adCallBack != null) {
            // A downloaded video counts as rendered even if isReady is still false.
            if (listener.ad.isReady() || listener.videoDownloaded) {
                // 直接反馈渲染成功
                ThreadUtils.runOnMainThread(new InterstitialRenderSuccessTask(this, this));
            } else {
                // 需要轮询判断是否加载成功
                checkAdCached(listener.ad, listener.adInfo, this);
            }
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#releaseAd");
        // Destroys the SDK ad without checking isDestroyed first.
        listener.ad.destroy();
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd");
        // After destroy it returns false without reporting or showing.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        }
        // The app display is reported before show, so it is counted even if the SDK fails to show
        // the ad.
        Tracker.getInstance().reportAppAdDisplay(listener.outer.outer.appContext, new AdExposureEvent(listener.adInfo));
        listener.ad.show(activity);
        return true;
    }

    /**
     * Static bridge that lets InterstitialRenderCheckTask reach the private checkAdCached.
     */
    public static void checkAdCachedFrom(InterstitialAdCallBack outer, ExpressInterstitialAd ad,
                                         AdInfo2 adInfo2,
                                         InteractionExpressAdCallBack callBack) {
        outer.checkAdCached(ad, adInfo2, callBack);
    }
}
