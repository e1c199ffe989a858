/*
 * Wraps one loaded vivo express feed view so the loader layer can fetch it, render it, settle
 * bidding on it and release it. Most methods first check isDestroyed() and return early once the
 * callback has been destroyed. renderView posts a RenderSuccessTask to the main thread, and that
 * task passes this callback to the outer listener's onRenderSuccess. getExpressAdView reports an
 * exposure to Tracker on each call that returns the view.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class ExpressAdCallback extends NativeExpressAdCallBack {
    /**
     * Provides the requester (SDK name and app context), the ad info used in the exposure event
     * and render log, and the optional outer listener that renderView notifies.
     */
    public final ExpressFeedListener expressFeedListener;
    /**
     * Returned by getAdInfo and used for getUUID. It is a separate reference from
     * expressFeedListener.adInfo, which the exposure event and render logs use.
     */
    public final AdInfoBase adInfo;
    public final VivoNativeExpressView expressView;

    public ExpressAdCallback(ExpressFeedListener expressFeedListener, AdInfoBase adInfo, VivoNativeExpressView expressView) {
        this.expressFeedListener = expressFeedListener;
        this.adInfo = adInfo;
        this.expressView = expressView;
    }

    @Override
    public AdInfoBase getAdInfo() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return adInfo;
    }

    @Override
    public String getUUID() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        return adInfo.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // No expiry check is made, so this callback always reports itself as valid.
        return true;
    }

    @Override
    public void sendWinNotification(int winEcpm, int highestLossEcpm) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd#sendWinNotification price: " + winEcpm + ", secondPrice: " + highestLossEcpm);
        // Second-price rule: a positive highest losing bid is reported as the win price, otherwise
        // our own bid is. For example, winEcpm 500 and highestLossEcpm 320 sends 320, while
        // highestLossEcpm 0 sends 500.
        if (highestLossEcpm > 0) {
            expressView.sendWinNotification(highestLossEcpm);
        } else {
            expressView.sendWinNotification(winEcpm);
        }
    }

    @Override
    public void sendLossNotification(int winEcpm, int reason, String adnId) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd#sendLossNotification price: " + winEcpm + ", reason: " + reason + ", adnId: " + adnId);
        // The loader's reason code is mapped to the vivo code through the wrapper's SDK name.
        // adnId only appears in the log.
        expressView.sendLossNotification(BiddingUtils.toPlatformCode(expressFeedListener.requester.wrapper10.getSdkName(), reason), winEcpm);
    }

    @Override
    public View getExpressAdView() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
        // A destroyed callback yields no view and reports no exposure.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
            return null;
        }

        // The exposure is reported on every non-destroyed call, so fetching the view twice reports
        // it twice.
        Tracker.getInstance().reportAppAdDisplay(expressFeedListener.requester.wrapper10.appContext, new AdExposureEvent(expressFeedListener.adInfo));
        return expressView;
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }

        // Without an outer listener the render success is only logged. Otherwise onRenderSuccess
        // is posted to the main thread, whatever thread renderView runs on. This callback is
        // passed both as the enclosing object and as the argument handed to the listener.
        if (expressFeedListener.listener != null) {
            ThreadUtils.runOnMainThread(new RenderSuccessTask(this, this));
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRenderSuccess. uuid: " + expressFeedListener.adInfo.getUuid());
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
            return;
        }

        // The guard keeps destroy() from being called on the vivo view once this callback counts
        // as destroyed.
        expressView.destroy();
    }

    @Override
    public void setDislikeContext(Activity activity) {
        // Same as the two-argument form with no dislike listener.
        this.setDislikeContext(activity, null);
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener onDislikeListener) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack#setDislikeContext");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
            return;
        }
    }

    /**
     * Runs on the main thread. It reads expressFeedListener.listener when it runs, not when it is
     * created.
     */
    public class RenderSuccessTask implements ThreadUtils.Callback {

        public final ExpressAdCallback expressAdCallback;
        public final NativeExpressAdCallBack callback;

        public RenderSuccessTask(ExpressAdCallback expressAdCallback, NativeExpressAdCallBack callback) {
            this.expressAdCallback = expressAdCallback;
            this.callback = callback;
        }

        @Override
        public void run() {
            expressAdCallback.expressFeedListener.listener.onRenderSuccess(callback);
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: " + expressAdCallback.expressFeedListener.adInfo.getUuid());
        }
    }
}
