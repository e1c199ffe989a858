package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * Loader-side wrapper for one loaded express ad. The ad, its AdInfo2 and the AdInfoBase returned
 * to callers are all fixed at construction.
 */
public class TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressAdCallBackImpl extends NativeExpressAdCallBack {

        public final AdInfoBase adInfoBase;
        public final TTNativeExpressAd expressAd;
        public final AdInfo2 adInfo;
        public final TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl listenerImpl;

        public TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressAdCallBackImpl(
                TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl listenerImpl,
                AdInfoBase adInfoBase, TTNativeExpressAd expressAd, AdInfo2
                adInfo) {
            this.listenerImpl = listenerImpl;
            this.adInfoBase = adInfoBase;
            this.expressAd = expressAd;
            this.adInfo = adInfo;
        }

        @Override
        public AdInfoBase getAdInfo() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.getAdInfo");
            return adInfoBase;
        }

        @Override
        public String getUUID() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.getUUID");
            return adInfoBase.getUuid();
        }

        /**
         * Defers to the base class validity check with 60; the unit of that value is defined by
         * the base method.
         */
        @Override
        public boolean isAdValidity() {
            return isAdValidity(60);
        }

        @Override
        public void sendWinNotification(int price, int secondPrice) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " +
                    secondPrice);
            expressAd.setPrice(price);
            expressAd.win((double) secondPrice);
        }

        @Override
        public void sendLossNotification(int price, int reason, String adnId) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: " +
                    reason + ", adnId: " + adnId);
            expressAd.loss((double) price, String.valueOf(reason), null);
        }

        @Override
        public View getExpressAdView() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.getExpressAdView");
            // Once destroyed, no view is handed out and no exposure is reported.
            if (isDestroyed()) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                        ".getExpressAdView isDestroyed, return null.");
                return null;
            }
            // An exposure is reported on every call, so calling this twice reports two exposures.
            Tracker.getInstance().reportAppAdDisplay(listenerImpl.adRequester.outer.appContext,
                    new AdExposureEvent(adInfo));
            return expressAd.getExpressAdView();
        }

        @Override
        public void renderView() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.renderView");
            if (isDestroyed()) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                        ".render isDestroyed ignore");
                return;
            }
            expressAd.render();
        }
        @Override
        public void releaseAd() {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.releaseAd");
            if (isDestroyed()) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                        ".releaseAd isDestroyed ignore");
                return;
            }
            // The view is detached from its parent before destroy, so the host layout no longer
            // holds it once the ad is destroyed.
            View expressAdView = expressAd.getExpressAdView();
            if (expressAdView != null) {
                ViewParent parent = expressAdView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(expressAdView);
                }
            }
            expressAd.destroy();
        }

        @Override
        public void setDislikeContext(Activity activity) {
            // Registers the dislike callback with no listener.
            setDislikeContext(activity, null);
        }

        @Override
        public void setDislikeContext(Activity activity, OnDislikeListener dislikeListener) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                    ".setDislikeContext isNull: " + (activity == null));
            if (isDestroyed()) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                        ".setDislikeContext isDestroyed ignore");
                return;
            }
            // A null activity registers nothing, so the call only logs.
            if (activity != null) {
                TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressAdCallBackImpl$DislikeCallback dislikeCallback =
                        new TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressAdCallBackImpl$DislikeCallback(
                                this, dislikeListener, this);
                expressAd.setDislikeCallback(activity, dislikeCallback);
            }
        }
    }
