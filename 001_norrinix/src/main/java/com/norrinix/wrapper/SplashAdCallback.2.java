package com.norrinix.wrapper;

import android.view.ViewGroup;

import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.OpenConfig;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;

/**
 * Host handle for a loaded splash ad. It shows the ad in the container supplied by the policy.
 */
public class SplashAdCallback extends SplashAdCallBack {
    public final SplashAdLoadCallback loadCallback;
    public final AdInfo2 adInfo;

    public SplashAdCallback(SplashAdLoadCallback loadCallback, AdInfo2 adInfo) {
        this.loadCallback = loadCallback;
        this.adInfo = adInfo;
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(180);
    }

    @Override
    public void showSplashAd() {
        // onActivityReleased receives the null activity in this case.
        if (loadCallback.activity == null) {
            LogUtil.logError(GroMoreSDKWrapper.getLogTag(), "Activity has released");
            loadCallback.requester.onActivityReleased(loadCallback.activity);
            return;
        }

        // This stays empty when the ad sense has no open config.
        String platformPid = "";
        OpenConfig androidOpenConfig = adInfo.getAdSense().getOpenConfig(true);
        if (androidOpenConfig != null) {
            platformPid = androidOpenConfig.getPlatformPid();
        }
        ReaperSplashManager.getInstance().checkSplashViewValid(loadCallback.activity, loadCallback.policy, platformPid, adInfo);
        ViewGroup adContainer = loadCallback.policy.getAdContainer();
        // Without a container nothing is shown, no host callback fires and nothing is reported.
        if (adContainer != null) {
            // The event listener is set before showAd so that events raised during showing are
            // caught.
            loadCallback.splashAd.setAdSplashListener(new SplashAdEventListener(this));
            // Clears the container so the splash is its only child.
            adContainer.removeAllViews();
            loadCallback.splashAd.showAd(adContainer);

            if (loadCallback.listener != null) {
                // Called directly on the caller's thread, unlike the event-listener callbacks,
                // which are posted to the main thread.
                loadCallback.listener.onSplashAdPresent();
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onSplashAdPresent. uuid: " + adInfo
                        .getUuid());
            }

            // This exposure report is separate from the reportAdDisplay sent when the SDK fires
            // onAdShow.
            AdExposureEvent exposureEvent = new AdExposureEvent(adInfo);
            Tracker.getInstance().reportAppAdDisplay(loadCallback.requester.wrapper3.appContext, exposureEvent);
        }
    }

}
