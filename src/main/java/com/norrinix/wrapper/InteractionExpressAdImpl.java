/*
 * App-facing handle for one loaded interstitial ad. InterstitialAdLoadListener builds one for each
 * SDK ad, registers it with that ad's AdInfo2 and places it in the load result. Bid results from
 * the app are relayed to the SDK ad: a win sets the bid prices, and a loss reports an exposure
 * failure with a mapped reason code. renderView posts a render-success callback to the main
 * thread. showInteractionAd reports an exposure to Tracker and then asks the SDK to show the ad on
 * the given activity, with sound and orientation taken from the request and the activity.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.BiddingUtils;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class InteractionExpressAdImpl extends InteractionExpressAdCallBack {
    public final InterstitialAdLoadListener loadListener;
    public final KsInterstitialAd interstitialAd;
    public final AdInfo2 adInfo;

    public InteractionExpressAdImpl(InterstitialAdLoadListener loadListener, KsInterstitialAd interstitialAd, AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.interstitialAd = interstitialAd;
        this.adInfo = adInfo;
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        interstitialAd.setBidEcpm(price, secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestNativeAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        // The other bidder's price is carried in winEcpm. BiddingUtils translates the app's reason
        // code into the SDK's code space using this wrapper's SDK name.
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = price;
        interstitialAd.reportAdExposureFailed(BiddingUtils.toPlatformCode(loadListener.handler.
                wrapper.getSdkName(), reason), failedReason);
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited isAdValidity(int) overload with a fixed argument of 60.
        return isAdValidity(60);
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestInteractionExpressAd onInterstitialAdLoad#renderView");
        // Render success is reported straight away with no rendering work here. This object is
        // passed both as the task's source and as the callback object the app receives.
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new InteractionRenderTask(this, this));
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestInteractionExpressAd onInterstitialAdLoad#releaseAd");
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        // Sound follows the request: a muted request gives videoSoundEnable(false).
        boolean volumeOn = !loadListener.handler.adRequest.isMute();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd. uuid: " +
                        adInfo.getUuid() + ", volumeOn : " + volumeOn);
        // A destroyed ad returns false before any tracking, so it reports no exposure.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                    "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        }
        // The exposure is reported before the SDK is asked to show, so it is counted even if the
        // SDK call fails afterwards.
        Tracker.getInstance().reportAppAdDisplay(loadListener.handler.wrapper.appContext, new AdExposureEvent(adInfo));

        // showLandscape is true only when the activity's requested orientation is exactly
        // SCREEN_ORIENTATION_LANDSCAPE. Sensor-landscape or unspecified orientations give false.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(volumeOn)
                .skipThirtySecond(false)
                .showLandscape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .build();

        interstitialAd.showInterstitialAd(activity, config);
        return true;
    }
}
