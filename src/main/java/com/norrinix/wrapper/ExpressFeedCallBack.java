/*
 * Exposes one Baidu express feed response through the NativeExpressAdCallBack contract. Ad
 * validity comes from the response, and bidding win and loss notices are passed on to it.
 * getExpressAdView wraps the SDK's view in a GdtFrameLayout laid out with the LayoutParams shared
 * with ExpressInteractionHandler. Calls guarded by isDestroyed become no-ops once the callback is
 * destroyed. When the container attaches to a window, the nested listener records on the AdInfo2
 * the activity that actually hosts the ad.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.view.GdtFrameLayout;

public class ExpressFeedCallBack extends NativeExpressAdCallBack {

    public final ExpressResponse response;
    public final BaiduExpressAdLoadListener listener;
    public final AdInfoBase adInfoBase;
    public final AdInfo2 adInfo2;
    /**
     * This is the same object the ExpressInteractionHandler holds; its height is set there when
     * rendering succeeds.
     */
    public final FrameLayout.LayoutParams layoutParams;

    public ExpressFeedCallBack(BaiduExpressAdLoadListener listener, AdInfoBase adInfoBase,
                               ExpressResponse response, AdInfo2 adInfo2,
                               FrameLayout.LayoutParams layoutParams) {
        this.listener = listener;
        this.adInfoBase = adInfoBase;
        this.response = response;
        this.adInfo2 = adInfo2;
        this.layoutParams = layoutParams;
    }

    @Override
    public AdInfoBase getAdInfo() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        // Returns the AdInfoBase that wraps the AdInfo2 built in
        // BaiduExpressAdLoadListener.onNativeLoad.
        return adInfoBase;
    }

    @Override
    public String getUUID() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        return adInfoBase.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        return response.isAdAvailable();
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd#sendWinNotification price: " + price
                + ", secondPrice: " + secondPrice);
        // A second price of zero or below is sent as an empty string, so 0 becomes "" and 120
        // becomes "120"; price itself is only logged.
        String secondPriceStr = "";
        if (secondPrice > 0) {
            secondPriceStr = String.valueOf(secondPrice);
        }
        response.biddingSuccess(secondPriceStr);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd#sendLossNotification price: " + price
                + ", reason: " + reason + ", adnId: " + adnId);
        // The caller's loss reason is mapped to this SDK's platform code before reaching the
        // response; price and adnId are only logged.
        int platformReason = BiddingUtils.toPlatformCode(listener.requester.outer.getSdkName(), reason);
        response.biddingFail(String.valueOf(platformReason));
    }

    @Override
    public View getExpressAdView() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
        // Returns null after destroy, so callers must cope with a null view.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
            return null;
        }
        // Each call that passes the destroy check reports one app display event, so requesting the
        // view twice reports twice.
        Tracker.getInstance().reportAppAdDisplay(listener.requester.outer.appContext, new AdExposureEvent(adInfo2));
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView"
                + " layoutParams.width: " + layoutParams.width + ", layoutParams.height:" + layoutParams.height);
        // 添加外层容器 并监听外层容器的添加
        final View adView = response.getExpressAdView();
        // The container's context comes from the outer wrapper's getContext for the activity that
        // made the load.
        GdtFrameLayout gdtFrameLayout = new GdtFrameLayout(listener.requester.outer.getContext(listener.activity));
        gdtFrameLayout.setOnAttachedToWindowListener(new ExpressAdAttachedListener(this, gdtFrameLayout));
        // The SDK view is added with the shared LayoutParams: its width comes from adSize, and its
        // height is WRAP_CONTENT until render success sets it.
        gdtFrameLayout.addView(adView, layoutParams);
        return gdtFrameLayout;
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        // The outcome arrives through the ExpressInteractionHandler set as this response's
        // interaction listener.
        response.render();
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
            return;
        }
    }

    @Override
    public void setDislikeContext(Activity dislikeContext) {
        // Delegates with a null dislike listener.
        setDislikeContext(dislikeContext, null);
    }

    @Override
    public void setDislikeContext(Activity dislikeContext, OnDislikeListener dislikeListener) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack#setDislikeContext");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
            return;
        }
    }

    /**
     * Marks the activity the express ad is shown in once its container is attached to a window.
     */
    static class ExpressAdAttachedListener implements GdtFrameLayout.AttachedToWindowListener {
        final ExpressFeedCallBack callBack;
        final GdtFrameLayout container;

        ExpressAdAttachedListener(ExpressFeedCallBack callBack, GdtFrameLayout container) {
            this.callBack = callBack;
            this.container = container;
        }

        @Override
        public void onAttachedToWindow() {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onAttachedToWindow. uuid: " + callBack.adInfo2.getUuid());
            // The activity is resolved from the container at attach time, so it reflects where the
            // view was placed rather than the activity that made the load.
            callBack.adInfo2.setDisplayActivity(ViewActivityUtils.getActivity(container));
        }

        @Override
        public void onDetachedFromWindow() {
        }
    }
}
