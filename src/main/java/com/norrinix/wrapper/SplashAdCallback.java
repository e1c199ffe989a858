/*
 * Adapts a loaded Baidu splash ad to the loader's splash callback. Validity comes from the ad's
 * isReady. Win and loss notices are forwarded to the ad's bidding methods, with a loss reason
 * mapped to the platform code for this SDK. Showing marks the handler as loaded, posts
 * SplashShowTask to the main thread to place the ad in the policy's container, and reports an
 * exposure event.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.BaiduSDKWrapper.BaiduAdRequester.SplashAdHandler;
import com.norrinix.AdExposureEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SplashAdCallBack;

public class SplashAdCallback extends SplashAdCallBack {
    public final SplashAdHandler handler;

    public SplashAdCallback(SplashAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean isAdValidity() {
        return SplashAdHandler.getSplashAd(this.handler).isReady();
    }

    @Override
    public void sendWinNotification(int winECPM, int losECPM) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestSplashAd#sendWinNotification price: " + winECPM + ", secondPrice: " + losECPM);
        // Same second-price rule as other callbacks: 80 becomes "80", while zero or below becomes
        // an empty string.
        SplashAdHandler.getSplashAd(this.handler).biddingSuccess(losECPM > 0 ? String.valueOf(losECPM) : "");
    }

    @Override
    public void sendLossNotification(int winECPM, int reason, String sdkId) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestSplashAd#sendLossNotification price: " + winECPM + ", reason: " + reason
                        + ", adnId: " + sdkId);
        SplashAdHandler.getSplashAd(this.handler).biddingFail(
                String.valueOf(
                        BiddingUtils.toPlatformCode(
                                this.handler.requester.outer.getSdkName(),
                                reason)
                ));
    }

    @Override
    public void showSplashAd() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestSplashAd#showSplashAd. uuid: " + SplashAdHandler.getAdInfo(this.handler).getUuid());
        // The loaded flag is set before the show task is posted, so it is already true when the ad
        // appears.
        SplashAdHandler.setSplashAdLoaded(this.handler, true);
        ThreadUtils.runOnMainThread(new SplashShowTask(this));
        // The exposure is reported on the calling thread right after posting, so it does not wait
        // for the main-thread show to run.
        Tracker.getInstance().reportAppAdDisplay(this.handler.requester.outer.appContext,
                new AdExposureEvent(SplashAdHandler.getAdInfo(this.handler)));
    }

    /**
     * Shows the loaded splash ad in the splash policy's container.
     */
    static class SplashShowTask implements ThreadUtils.Callback {
        /**
         * Held so that run can reach the handler's ad and policy.
         */
        final SplashAdCallback callback;

        SplashShowTask(SplashAdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // The container is fetched from the policy when the task runs on the main thread, not
            // when it was posted.
            SplashAdHandler.getSplashAd(callback.handler).show(callback.handler.policy.getAdContainer());
        }
    }
}
