/*
 * Relays an interstitial click to the host listener for an InterstitialFullAdListener, then logs
 * the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class InterstitialClickTask implements ThreadUtils.Callback {
    public final InterstitialFullAdListener listener;

    public InterstitialClickTask(InterstitialFullAdListener interstitialFullAdListener) {
        this.listener = interstitialFullAdListener;
    }

    @Override
    public void run() {
        // Expects loadCallback.listener to be non-null, because onInterstitialFullClick checks it
        // before creating this task.
        this.listener.loadCallback.listener.onAdClicked(this.listener.callback);
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestInsertFullAds reaper_callback onAdClicked. uuid: " + this.listener.adInfo.getUuid());
    }
}
