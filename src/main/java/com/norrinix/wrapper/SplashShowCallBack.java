/*
 * App-facing handle for one loaded splash ad, created by SplashScreenAdLoadListener and carried in
 * the load result. Bid results are relayed to the SDK ad, and validity is delegated to the base
 * class with a fixed argument. showSplashAd does the display work: it runs ReaperSplashManager's
 * view check, replaces the contents of the policy's container with the SDK's view, notifies the
 * app of presentation on the main thread and reports an exposure. The SplashInteractionListener2
 * attached to the view reads this object's loadListener and adInfo on every later callback.
 */
package com.norrinix.wrapper;

import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.BiddingUtils;
import com.norrinix.OpenConfig;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * 开屏
 */
public class SplashShowCallBack extends SplashAdCallBack {
    public final SplashScreenAdLoadListener loadListener;
    public final KsSplashScreenAd splashScreenAd;
    public final AdInfo2 adInfo;

    public SplashShowCallBack(SplashScreenAdLoadListener loadListener,
                              KsSplashScreenAd splashScreenAd,
                              AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.splashScreenAd = splashScreenAd;
        this.adInfo = adInfo;
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        splashScreenAd.setBidEcpm(price, secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestNativeAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        // The competitor's price goes in winEcpm, and the reason is mapped to the SDK's codes
        // using this wrapper's SDK name.
        failedReason.winEcpm = price;
        splashScreenAd.reportAdExposureFailed(BiddingUtils.toPlatformCode(
                loadListener.handler.wrapper.getSdkName(), reason), failedReason);
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited isAdValidity(int) overload with a fixed argument of 60.
        return isAdValidity(60);
    }

    @Override
    public void showSplashAd() {
        // posId stays empty when the ad sense returns no open config.
        String posId = "";

        OpenConfig openConfig = adInfo.getAdSense().getOpenConf(true);
        if (openConfig != null) {
            posId = openConfig.pos;
        }
        // The view check runs before the container is read, so it happens even when the container
        // turns out to be null.
        ReaperSplashManager.getInstance().checkSplashViewValid(
                loadListener.activity, loadListener.policy, posId, adInfo);

        ViewGroup viewGroup = loadListener.policy.getAdContainer();
        // Without a container, nothing is shown, no present callback is sent and no exposure is
        // reported.
        if (viewGroup != null) {
            // Existing children are removed so that the ad view is the container's only child.
            viewGroup.removeAllViews();
            // The view is created with a new SplashInteractionListener2 bound to this object,
            // which routes the SDK's click, show, skip and error events.
            View view = splashScreenAd.getView(loadListener.activity, new SplashInteractionListener2(this));
            if (loadListener.listener != null) {
                // onSplashAdPresent is posted only when an app listener exists.
                ThreadUtils.runOnMainThread(new SplashPresentTask(this));
            }
            viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // An exposure is reported on each call that reaches this point, after the view has
            // been added.
            Tracker.getInstance().reportAppAdDisplay(loadListener.handler.wrapper.appContext,
                    new AdExposureEvent(adInfo));
        }
    }
    /**
     * Main-thread task that sends onSplashAdPresent to the app listener and logs the uuid.
     * showSplashAd posts it only after checking that the listener is non-null.
     */
    public static class SplashPresentTask implements ThreadUtils.Callback{
        public final SplashShowCallBack splashShowCallBack;

        public SplashPresentTask(SplashShowCallBack splashShowCallBack) {
            this.splashShowCallBack = splashShowCallBack;
        }

        @Override
        public void run() {
            splashShowCallBack.loadListener.listener.onSplashAdPresent();
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                    "reaper_callback onSplashAdPresent. uuid: " + splashShowCallBack.adInfo.getUuid());
        }
    }

}
