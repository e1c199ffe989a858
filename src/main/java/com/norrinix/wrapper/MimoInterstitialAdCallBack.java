/*
 * Wraps a loaded Mimo interstitial as the framework's interaction-express callback. It works with
 * MimoInterstitialLoadListener, which owns the SDK ad and the render handshake flags. renderView
 * reports render success at most once, after both the caller's request and the SDK load.
 * showInteractionAd records an exposure and queues MimoInterstitialLaunchTask on the main thread,
 * which shows the ad with a MimoInterstitialInteractionListener. Every public action is ignored
 * once the callback reports itself destroyed.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdExposureEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class MimoInterstitialAdCallBack extends GDTInteractionExpressAdCallBack {
    public InteractionExpressAdCallBack expressCallBack;
    public final AdInfoBase base;
    public final MimoInterstitialLoadListener loadListener;

    public MimoInterstitialAdCallBack(MimoInterstitialLoadListener loadListener,
                                      AdInfoBase nativeAdBase) {
        // The listener classes pass expressCallBack, meaning this object, back to the caller's
        // InteractionExpressAdListener.
        expressCallBack = this;
        this.loadListener = loadListener;
        this.base = nativeAdBase;
    }

    @Override
    public AdInfoBase getAdInfo() {
        return base;
    }

    @Override
    public String getUUID() {
        return base.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Passes 60 to the inherited validity check shared with the other Mimo callbacks.
        return isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd#sendWinNotification price: "
                        + price + ", secondPrice: " + secondPrice);
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason, String ext) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd#sendLossNotification price: "
                        + winnerPrice + ", reason: " + lossReason + ", adnId: " + ext);
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd renderView. uuid: " + loadListener.adInfo.getUuid());

        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestInteractionExpressAd renderView isDestroyed ignore");
            return;
        }
        // Recorded before checking adLoaded, so when the load completes later, onAdLoadSuccess
        // sees the request and sends the success notice then; renderNotified in the load listener
        // keeps it to a single notice.
        loadListener.renderRequested = true;
        if (loadListener.adLoaded) {
            MimoInterstitialLoadListener.triggerRenderSuccess(loadListener);
        }
    }


    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd releaseAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestInteractionExpressAd releaseAd isDestroyed ignore");
            return;
        }

        // Destroys the SDK interstitial directly; the interaction listener also destroys it when
        // the ad is closed.
        loadListener.ad.destroy();
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestInteractionExpressAd showInteractionAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestInteractionExpressAd showInteractionAd isDestroyed ignore");
            return false;
        }

        // The exposure is reported here, before the SDK has shown anything. Displays seen by the
        // SDK are reported separately from onAdShow.
        Tracker.getInstance().reportAppAdDisplay(
                loadListener.mimoRequester.wrapper.appContext,
                new AdExposureEvent(loadListener.adInfo));
        ThreadUtils.runOnMainThread(new MimoInterstitialLaunchTask(this, activity));
        // Returns true as soon as the show is queued; a later SDK show failure arrives only
        // through onRenderFail.
        return true;
    }

    /**
     * Shows the loaded interstitial over the activity; its interaction listener reports back
     * through this task.
     */
    public static class MimoInterstitialLaunchTask implements ThreadUtils.Callback {
        public final MimoInterstitialAdCallBack adCallBack;
        public final Activity activity;

        public MimoInterstitialLaunchTask(MimoInterstitialAdCallBack adCallBack, Activity activity) {
            this.adCallBack = adCallBack;
            this.activity = activity;
        }

        @Override
        public void run() {
            adCallBack.loadListener.ad.show(activity, new MimoInterstitialInteractionListener(this));
        }
    }
}
