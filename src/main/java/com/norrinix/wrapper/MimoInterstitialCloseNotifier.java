/*
 * Main-thread task that forwards an interstitial close to the caller's listener and logs the uuid.
 * It is queued only when that listener is not null.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class MimoInterstitialCloseNotifier implements ThreadUtils.Callback {
    public final MimoInterstitialInteractionListener interactionListener;

    public MimoInterstitialCloseNotifier(MimoInterstitialInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The SDK ad is destroyed right after this task is posted, so by the time this runs the ad
        // may already be released.
        interactionListener.launchTask.adCallBack.loadListener.listener
                .onAdClosed(interactionListener.launchTask.adCallBack.expressCallBack);
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "reaper_callback onAdClosed. uuid: "
                        + interactionListener.launchTask.adCallBack.loadListener.adInfo.getUuid());
    }
}
