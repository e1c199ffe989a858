/*
 * Handles a GroMore splash ad load and later shows the ad. Load failure and timeout mark the
 * requester as responded, then either go to handleExpiredFailure or report a failure under
 * "AD_LOAD_FAILED_ON_TIME". Success builds one AdInfo2 carrying the requested image size, wraps it
 * in a SplashAdCallback, and delivers an AdResult unless the request has expired. The nested
 * SplashAdCallback is what the app later calls to show the ad. It attaches a SplashAdEventListener
 * to the same GMSplashAd, puts the ad into the policy's container, and reports exposure.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.view.SplashSkipViewGroup;
import android.view.ViewGroup;
import com.norrinix.AdExposureEvent;
import com.norrinix.OpenConfig;
import com.norrinix.Tracker;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;

public class SplashAdLoadCallback implements GMSplashAdLoadCallback {
    public final Activity activity;
    public final int imgWidth;
    public final int imgHeight;
    public final AdResult.Builder builder;
    public final GMSplashAd splashAd;
    public final SplashPolicy policy;
    public final SplashAdListener listener;
    public final GroMoreSDKWrapper.GroMoreAdRequester requester;
    public SplashSkipViewGroup skipViewGroup;

    public SplashAdLoadCallback(GroMoreSDKWrapper.GroMoreAdRequester requester, Activity activity, int imgWidth, int imgHeight,
                         SplashPolicy policy,
                         GMSplashAd splashAd, SplashAdListener listener, AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.policy = policy;
        this.splashAd = splashAd;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onSplashAdLoadFail(AdError adError) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestSplashAd#onSplashAdLoadFail " + adError);
        requester.isResponded = true;

        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        // The SDK's numeric code is passed on as a string, followed by its message.
        requester.onAdRequestFailedCallback(
                activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(adError.code), adError.message);
    }

    @Override
    public void onSplashAdLoadSuccess() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "开屏广告请求成功");
        // A response that arrives after expiry is only reported, as in the other splash loaders.
        AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
        // The width and height given at request time are copied onto the ad info.
        adInfo.setImgWidth(imgWidth);
        adInfo.setImgHeight(imgHeight);
        requester.isResponded = true;
        // The callback and the ad info are set up before the expiry check, so even a late success
        // carries its ad info in the builder.
        SplashAdCallback adCallback = new SplashAdCallback(this, adInfo);
        adCallback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        // A late success is passed to reportRequest with a builder never marked succeeded, and the
        // response listener is not called.
        if (requester.isExpired()) {
            requester.handleExpiredSuccess();
            requester.reportRequest(builder);
            return;
        }
        builder.setSucceed(true);
        AdResult adResult = builder.build();
        requester.adResponseListener.onAdResponse(activity, adResult);
    }

    @Override
    public void onAdLoadTimeout() {
        requester.isResponded = true;

        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        // A timeout has no AdError, so a fixed code and message are reported instead.
        requester.onAdRequestFailedCallback(
                activity,
                "AD_LOAD_FAILED_ON_TIME",
                "AD_LOAD_FAILED_TIMEOUT",
                "ad request failed, and has expired");
    }

    public static class SplashAdCallback extends SplashAdCallBack {
        public final SplashAdLoadCallback loadCallback;
        public final AdInfo2 adInfo;

        public SplashAdCallback(SplashAdLoadCallback loadCallback, AdInfo2 adInfo) {
            this.loadCallback = loadCallback;
            this.adInfo = adInfo;
        }

        @Override
        public boolean isAdValidity() {
            // Passes 180 to the inherited validity check, whereas native ads pass 60.
            return isAdValidity(180);
        }

        @Override
        public void showSplashAd() {
            // Without an Activity, nothing is shown and the requester is told with the null
            // Activity.
            if (loadCallback.activity == null) {
                LogUtil.logError(GroMoreSDKWrapper.getLogTag(), "Activity has released");
                loadCallback.requester.onActivityReleased(loadCallback.activity);
                return;
            }

            // Stays empty unless the ad sense provides an open config.
            String platformPid = "";
            OpenConfig androidOpenConfig = adInfo.getAdSense().getOpenConf(true);
            if (androidOpenConfig != null) {
                platformPid = androidOpenConfig.getPos();
            }
            // Runs before the container is read, so it sees the policy as given.
            ReaperSplashManager.getInstance().checkSplashViewValid(loadCallback.activity, loadCallback.policy, platformPid, adInfo);
            ViewGroup adContainer = loadCallback.policy.getAdContainer();
            // With no container, no event listener is set, nothing is shown, and neither the
            // present callback nor the exposure report happens.
            if (adContainer != null) {
                // The event listener is attached before showAd, so it is in place when the ad
                // starts showing.
                loadCallback.splashAd.setAdSplashListener(new SplashAdEventListener(this));
                // The container is cleared so the splash ad becomes its only content.
                adContainer.removeAllViews();
                loadCallback.splashAd.showAd(adContainer);

                if (loadCallback.listener != null) {
                    // Called directly on the current thread, unlike the event listener's
                    // callbacks, which are posted to the main thread.
                    loadCallback.listener.onSplashAdPresent();
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onSplashAdPresent. uuid: " + adInfo
                            .getUuid());
                }

                // Exposure is reported here through reportAppAdDisplay, separately from the
                // display report that SplashAdEventListener sends in onAdShow.
                AdExposureEvent exposureEvent = new AdExposureEvent(adInfo);
                Tracker.getInstance().reportAppAdDisplay(loadCallback.requester.wrapper.appContext, exposureEvent);
            }
        }

    }
}
