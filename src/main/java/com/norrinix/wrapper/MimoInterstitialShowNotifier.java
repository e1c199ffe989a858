/*
 * Main-thread task that forwards an interstitial show to the caller's listener and logs the uuid.
 * It is posted only when that listener exists.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class MimoInterstitialShowNotifier implements ThreadUtils.Callback {
    public final MimoInterstitialInteractionListener interactionListener;

    public MimoInterstitialShowNotifier(MimoInterstitialInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The caller receives the same express callback object it got when the ad was delivered.
        interactionListener.launchTask.adCallBack.loadListener.listener
                .onAdShow(interactionListener.launchTask.adCallBack.expressCallBack);
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "reaper_callback onAdShow. uuid: "
                        + interactionListener.launchTask.adCallBack.loadListener.adInfo.getUuid());
    }
}
