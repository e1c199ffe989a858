/*
 * Wraps a loaded interstitial for the app. InteractionAdListener.onAdLoaded creates it, and this
 * class reaches the app listener, the InterstitialAd and the AdInfo2 through that listener. Every
 * action checks isDestroyed first and does nothing once destroyed. The show, click and close
 * events that follow a show come back through InteractionAdListener.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;

public class InteractionAdCallback extends InteractionExpressAdCallBack {
    public final AdInfoBase adInfo;
    public final InteractionAdListener adListener;

    public InteractionAdCallback(InteractionAdListener adListener, AdInfoBase adInfoBase) {
        this.adListener = adListener;
        this.adInfo = adInfoBase;
    }

    @Override
    public AdInfoBase getAdInfo() {
        return adInfo;
    }

    @Override
    public String getUUID() {
        return adInfo.getUuid();
    }

    /**
     * Delegates to the base-class overload with 60.
     */
    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    /**
     * Nothing is drawn here. Unless the ad is destroyed, it reports render success at once on the
     * main thread, passing adListener.callback, which onAdLoaded set to this object.
     */
    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad render");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad render isDestroyed ignore");
            return;
        }

        if (adListener.listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    adListener.listener.onRenderSuccess(adListener.callback);
                    LogUtil.logInfoIfDebug(getLogTag(), "reaper_callback onRenderSuccess. uuid: " + adListener.adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(getLogTag(), "listener is null, not reaper_callback onRenderSuccess. uuid: " + adListener.adInfo.getUuid());
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad releaseAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad releaseAd isDestroyed ignore");
            return;
        }

    }

    /**
     * Returns false only when the ad is destroyed. Otherwise it reports an exposure event before
     * asking the InterstitialAd to show, and returns true whatever the SDK then does with the show
     * request.
     */
    @Override
    public boolean showInteractionAd(Activity activity) {
        LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad showInteractionExpressAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onNativeExpressAdLoad showInteractionExpressAd isDestroyed ignore");
            return false;
        }

        Tracker.getInstance().reportAppAdDisplay(adListener.requester.wrapper4.appContext, new AdExposureEvent(adListener.adInfo));
        adListener.ad.show(activity);
        return true;
    }
}
