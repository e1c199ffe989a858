/*
 * Wraps a loaded Mimo template ad as the framework's native express callback. getExpressAdView
 * builds a GdtFrameLayout once and asks the SDK to show the template into it with a
 * MimoTemplateInteractionListener, tracking an exposure each time the view is requested.
 * renderView posts MimoTemplateRenderTask to tell the caller the view is rendered; it does not
 * wait for the SDK. releaseAd destroys the SDK ad, and every action is ignored once the callback
 * is destroyed.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.view.GdtFrameLayout;

public class MimoTemplateAdCallBack extends NativeExpressAdCallBack {
    /**
     * Points to this object; the interaction listener and the render task pass it back to the
     * caller.
     */
    public NativeExpressAdCallBack expressCallBack;
    public final AdInfoBase base;
    public final AdInfo2 adInfo;
    public final MimoTemplateLoadListener loadListener;
    /**
     * Created on the first getExpressAdView call and reused afterwards, so the SDK show runs only
     * once.
     */
    public GdtFrameLayout frameLayout;

    public MimoTemplateAdCallBack(MimoTemplateLoadListener loadListener,
                                  AdInfoBase nativeAdBase, AdInfo2 adInfo2) {
        expressCallBack = this;
        this.loadListener = loadListener;
        this.base = nativeAdBase;
        this.adInfo = adInfo2;
    }

    @Override
    public AdInfoBase getAdInfo() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
        return base;
    }

    @Override
    public String getUUID() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
        return base.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Passes 60 to the inherited validity check, the same value the other Mimo callbacks use.
        return isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd#sendWinNotification price: "
                        + price + ", secondPrice: " + secondPrice);
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason, String ext) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd#sendLossNotification price: "
                        + winnerPrice + ", reason: " + lossReason + ", adnId: " + ext);
    }

    @Override
    public View getExpressAdView() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
            return null;
        }
        if (frameLayout == null) {
            // The context comes from the wrapper for the activity that made the request.
            frameLayout = new GdtFrameLayout(
                    loadListener.mimoRequester.wrapper.getContext(loadListener.activity));
            loadListener.ad.show(frameLayout, new MimoTemplateInteractionListener(this));
        }
        // Runs on every call, including calls that return the cached frame, so each request for
        // the view is tracked as an exposure.
        Tracker.getInstance().reportAppAdDisplay(
                loadListener.mimoRequester.wrapper.appContext,
                    new AdExposureEvent(adInfo));
        return frameLayout;
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd nativeExpressAdCallBack.renderView");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
            return;
        }
        // Render success is reported without checking SDK state; a later SDK render failure is
        // only tracked by the interaction listener and never reaches the caller.
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new MimoTemplateRenderTask(this));
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestExpressFeedAd listener is null, not reaper_callback onRenderSuccess.");
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
            return;
        }
        // Destroys the SDK template, which the frame layout showed.
        loadListener.ad.destroy();
    }

    @Override
    public void setDislikeContext(Activity activity) {
        // Delegates with a null dislike listener.
        setDislikeContext(activity, null);
    }

    @Override
    public void setDislikeContext(Activity activity, OnDislikeListener listener) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestExpressFeedAd nativeExpressAdCallBack#setDislikeContext");
        // Apart from the destroyed check and the log line, the activity and listener are not used.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
            return;
        }

    }

    /**
     * Tells the caller that the template is rendered.
     */
    public static class MimoTemplateRenderTask implements ThreadUtils.Callback {
        public final MimoTemplateAdCallBack adCallBack;

        public MimoTemplateRenderTask(MimoTemplateAdCallBack adCallBack) {
            this.adCallBack = adCallBack;
        }

        @Override
        public void run() {
            // Runs on the main thread; renderView posts it only after checking that the listener
            // is not null.
            adCallBack.loadListener.listener.onRenderSuccess(adCallBack.expressCallBack);
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestExpressFeedAd reaper_callback onRenderSuccess. uuid: " + adCallBack.adInfo.getUuid());
        }
    }
}
