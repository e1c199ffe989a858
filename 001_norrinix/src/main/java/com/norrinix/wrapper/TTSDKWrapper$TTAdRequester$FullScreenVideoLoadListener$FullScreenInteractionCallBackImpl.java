package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Loader-side callback for one full-screen video ad. It holds the ad and its AdInfo2 for bidding
 * notices and for showing.
 */
public class TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenInteractionCallBackImpl extends InteractionExpressAdCallBack {

        public final TTFullScreenVideoAd fullScreenVideoAd;
        public final AdInfo2 adInfo;
        public final TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener loadListener;

        public TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenInteractionCallBackImpl(
                TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener loadListener,
                TTFullScreenVideoAd fullScreenVideoAd, AdInfo2 adInfo) {
            this.loadListener = loadListener;
            this.fullScreenVideoAd = fullScreenVideoAd;
            this.adInfo = adInfo;
        }

        @Override
        public boolean isAdValidity() {
            // Uses the same base validity check with 60 as the express callback.
            return isAdValidity(60);
        }

        @Override
        public void sendWinNotification(int price, int secondPrice) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " +
                    secondPrice);
            fullScreenVideoAd.setPrice(price);
            fullScreenVideoAd.win((double) secondPrice);
        }

        @Override
        public void sendLossNotification(int price, int reason, String adnId) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: " +
                    reason + ", adnId: " + adnId);
            // The reason is sent as its decimal string. adnId is only logged, and null is passed
            // in its place.
            fullScreenVideoAd.loss((double) price, String.valueOf(reason), null);
        }

        @Override
        public void renderView() {
            // 全屏视频已自动缓存，此处不再 render
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#renderView " +
                    "auto cached, ignore");
        }

        /**
         * Only logs. It neither checks isDestroyed nor releases the ad.
         */
        @Override
        public void releaseAd() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#releaseAd");
        }

        /**
         * 在 UI 线程展示
         */
        @Override
        public boolean showInteractionAd(final Activity activity) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl" + "#onFullScreenVideoAdLoad" + "#showInteractionAd");
            // Once destroyed, this returns false and reports no exposure.
            if (isDestroyed()) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl" + "#onFullScreenVideoAdLoad" +
                        "#showInteractionAd isDestroyed ignore");
                return false;
            }
            // The exposure is reported before the show task is posted.
            Tracker.getInstance().reportAppAdDisplay(
                    loadListener.adRequester.outer.appContext, new AdExposureEvent(adInfo));
            ThreadUtils.runOnMainThread(
                    new TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenInteractionCallBackImpl$FullScreenShowInteractionTask(
                            this, activity));
            // True means the show task was posted, not that the ad has appeared.
            return true;
        }
    }
