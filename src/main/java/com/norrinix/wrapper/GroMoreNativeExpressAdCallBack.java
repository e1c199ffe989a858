/*
 * Wraps one loaded GMNativeAd as the NativeExpressAdCallBack handed to the app. Most operations
 * first check isDestroyed; once the callback is destroyed they do nothing or return null, and
 * otherwise they forward to the SDK ad. Fetching the view reports a display exposure.
 * setDislikeContext registers a GroMoreDislikeCallback that links dislike choices back to this
 * object.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

/**
 * Gro More信息流回调
 */
public class GroMoreNativeExpressAdCallBack extends NativeExpressAdCallBack {
    /**
     * Holds the same AdInfo2 as adInfo and supplies getAdInfo and getUUID.
     */
    public final AdInfoBase base;
    public final AdInfo2 adInfo;
    public final GMNativeAd ad;
    public final GroMoreNativeAdLoadCallback loadCallback;

    public GroMoreNativeExpressAdCallBack(
            GroMoreNativeAdLoadCallback loadCallback,
            GMNativeAd nativeExpressAdView,
            AdInfoBase baseInfo,
            AdInfo2 adInfo) {
        this.loadCallback = loadCallback;
        this.ad = nativeExpressAdView;
        this.base = baseInfo;
        this.adInfo = adInfo;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited validity check with a fixed argument of 60.
        return isAdValidity(60);
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                    + "nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        // Unlike render, this does not call super.render() before rendering the SDK ad.
        ad.render();
    }

    @Override
    public AdInfoBase getAdInfo() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "nativeExpressAdCallBack.getAdInfo");
        // Not guarded by isDestroyed, so the info and uuid stay readable after release.
        return base;
    }

    @Override
    public String getUUID() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "nativeExpressAdCallBack.getUUID");
        return base.getUuid();
    }

    @Override
    public View getExpressAdView() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "nativeExpressAdCallBack.getExpressAdView");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                    + "nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
            return null;
        }
        // Each call that passes the destroyed check reports one display exposure, so fetching the
        // view twice reports twice.
        Tracker.getInstance().reportAppAdDisplay(
                loadCallback.requester.wrapper.appContext,
                new AdExposureEvent(adInfo));
        return ad.getExpressView();
    }

    @Override
    public void render() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "nativeExpressAdCallBack.render");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                    + "nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        // The inherited render runs first, then the SDK ad is rendered; renderView skips the
        // inherited step.
        super.render();
        ad.render();
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                    + "nativeExpressAdCallBack.releaseAd isDestroyed ignore");
            return;
        }
        // Destroys the SDK ad. The destroyed state checked above belongs to the base class and is
        // not set by this method.
        ad.destroy();
    }

    @Override
    public void setDislikeContext(Activity context) {
        // With no OnDislikeListener, a dislike choice reaches only the load callback's
        // NativeExpressAdListener.
        setDislikeContext(context, null);
    }

    @Override
    public void setDislikeContext(Activity context, OnDislikeListener listener) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                + "nativeExpressAdCallBack.setDislikeContext"
                + " isNull: " + (context == null));
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestExpressFeedAd "
                    + "nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
            return;
        }
        // A null context registers nothing, so no dislike callback fires for this ad.
        if (context != null) {
            // 注册dislike
            ad.setDislikeCallback(context,
                    new GroMoreDislikeCallback(this, listener, this));
        }
    }
}
