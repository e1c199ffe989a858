/*
 * Mediation-side handle for one loaded full-screen video ad. It passes bidding outcomes to the SDK
 * ad, decides how rendering is reported, and shows the ad with sound and orientation taken from
 * the request and the activity. renderView posts a render-success task at once if the SDK says the
 * ad is enabled; otherwise it hands the ad to the loader's cache check. showInteractionAd reports
 * an app-level exposure to Tracker before asking the SDK to show.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.norrinix.AdInfo2;
import com.norrinix.AdExposureEvent;
import com.norrinix.Tracker;
import com.norrinix.BiddingUtils;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.wrapper.KSSDKWrapper.KSSDKRequestHandler.FullScreenVideoLoadListener;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class FullScreenVideoCallBack extends InteractionExpressAdCallBack {
    public final AdInfo2 adInfo;
    public final KsFullScreenVideoAd fullScreenVideoAd;
    public final FullScreenVideoLoadListener loader;

    public FullScreenVideoCallBack(FullScreenVideoLoadListener loader, KsFullScreenVideoAd fullScreenVideoAd, AdInfo2 adInfo) {
        this.loader = loader;
        this.fullScreenVideoAd = fullScreenVideoAd;
        this.adInfo = adInfo;
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        // A win sends both the winning and the second price to the SDK ad.
        fullScreenVideoAd.setBidEcpm(price, secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        failedReason.winEcpm = price;
        // A loss maps the mediation reason code to this SDK's code and sends the winning price as
        // winEcpm.
        fullScreenVideoAd.reportAdExposureFailed(BiddingUtils.toPlatformCode(loader.requester.wrapper.getSdkName(), reason), failedReason);
    }

    @Override
    public boolean isAdValidity() {
        // Uses the inherited validity check with a limit of 60.
        return isAdValidity(60);
    }

    @Override
    public void renderView() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onInterstitialAdLoad#renderView");
        // Without a listener, renderView does nothing and no render result is reported.
        if (loader.listener != null) {
            if (fullScreenVideoAd.isAdEnable()) {
                // This object is passed as both the outer callback and the callback to report.
                ThreadUtils.runOnMainThread(new FullScreenCallBackRenderTask(this, this));
            } else {
                // If the ad is not yet enabled, the loader's cache check decides how render
                // success is reported.
                loader.checkAdCached(fullScreenVideoAd, adInfo, this);
            }
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad#releaseAd");
    }

    @Override
    public boolean showInteractionAd(Activity activity) {
        // The mute flag is inverted, so a muted request gives videoSoundEnable(false).
        boolean unmuteAdEnabled = !loader.requester.adRequest.isMute();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd. uuid: " + adInfo.getUuid() + ", volumeOn : " + unmuteAdEnabled);
        // A destroyed callback returns false with no exposure report and no show.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestInteractionExpressAd onInterstitialAdLoad#showInteractionAd isDestroyed ignore");
            return false;
        }
        // Exposure is reported before the show call, so it is counted even if the SDK later fails
        // to show.
        Tracker.getInstance().reportAppAdDisplay(loader.requester.wrapper.appContext, new AdExposureEvent(adInfo));
        // Landscape is used only for SCREEN_ORIENTATION_LANDSCAPE exactly; a sensor-landscape or
        // reverse-landscape activity gives showLandscape(false).
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(unmuteAdEnabled)
                .showLandscape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .build();
        fullScreenVideoAd.showFullScreenVideoAd(activity, config);
        // True means the show was requested, not that the ad appeared.
        return true;
    }
}
