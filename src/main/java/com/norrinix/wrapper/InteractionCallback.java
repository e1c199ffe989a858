/*
 * Adapts a loaded vivo interstitial, held by the InteractionExpressAdCallback outer, to the
 * GDTInteractionExpressAdCallBack interface used by the upper layer. Identity and ad info come
 * from adInfoBase, and bidding results go to outer.interstitialAd. renderView reports render
 * success through outer. showInteractionAd reports an exposure and posts an InteractionShowTask to
 * the main thread. renderView, releaseAd and showInteractionAd each stop early once isDestroyed()
 * returns true.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.GDTInteractionExpressAdCallBack;

/**
 * Interaction callback for VIVO
 */
public class InteractionCallback extends GDTInteractionExpressAdCallBack {
    public final InteractionExpressAdCallback outer;
    public final AdInfoBase adInfoBase;

    public InteractionCallback(InteractionExpressAdCallback outer, AdInfoBase adInfoBase) {
        this.outer = outer;
        this.adInfoBase = adInfoBase;
    }

    @Override
    public String getUUID() {
        return adInfoBase.getUuid();
    }

    @Override
    public AdInfoBase getAdInfo() {
        return adInfoBase;
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited overload with 60.
        return isAdValidity(60);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd#sendWinNotification price: " +
                price + ", secondPrice: " + secondPrice);

        // The win is reported at the second price when it is positive, otherwise at the own price:
        // price 800 with secondPrice 600 sends 600, and with secondPrice 0 it sends 800.
        if (secondPrice > 0) {
            outer.interstitialAd.sendWinNotification(secondPrice);
        } else {
            outer.interstitialAd.sendWinNotification(price);
        }
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd#sendLossNotification price: " +
                price + ", reason: " + reason + ", adnId: " + adnId);
        // The reason is translated through BiddingUtils for this SDK's name; adnId only appears in
        // the log.
        outer.interstitialAd.sendLossNotification(
                BiddingUtils.toPlatformCode(outer.requester.wrapper10.getSdkName(), reason),
                price);
    }

    /************************************* GDTInteractionExpressAdCallBack ****************************************/
    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd renderView. uuid: " + outer.adInfo.getUuid());
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd renderView isDestroyed ignore");
            return;
        }
        outer.notifyRenderSuccess();
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd releaseAd");
        // Apart from the destroyed check and logging, this does no work.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd releaseAd isDestroyed ignore");
            return;
        }
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd showInteractionAd");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestInteractionExpressAd showInteractionAd isDestroyed ignore");
            return false;
        }
        // The exposure is reported before the show is posted, and true means the task was posted,
        // not that the ad has appeared.
        Tracker.getInstance().reportAppAdDisplay(
                        outer.requester.wrapper10.appContext, new AdExposureEvent(outer.adInfo));
        ThreadUtils.runOnMainThread(new InteractionShowTask(this, activity));
        return true;
    }

    /**
     * Shows the loaded interstitial the way it was loaded: an image ad by itself, a video ad over the
     * given activity.
     */
    public class InteractionShowTask implements ThreadUtils.Callback {
        public final InteractionCallback callback;
        public final Activity activity;

        public InteractionShowTask(InteractionCallback callback, Activity activity) {
            this.callback = callback;
            this.activity = activity;
        }

        @Override
        public void run() {
            // Any positionId other than "interaction_image", null included, takes the video path,
            // which shows over the given activity.
            if (TextUtils.equals(callback.outer.positionId, "interaction_image")) {
                callback.outer.interstitialAd.showAd();
            } else {
                callback.outer.interstitialAd.showVideoAd(activity);
            }
        }
    }
}
