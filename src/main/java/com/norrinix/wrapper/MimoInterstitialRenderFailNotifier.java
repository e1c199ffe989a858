/*
 * Main-thread task that forwards an interstitial render failure, with the SDK message and code, to
 * the caller's listener. The interaction listener posts it only when that listener is not null.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class MimoInterstitialRenderFailNotifier implements ThreadUtils.Callback {
    public final MimoInterstitialInteractionListener interactionListener;
    public final String msg;
    public final int code;

    public MimoInterstitialRenderFailNotifier(
            MimoInterstitialInteractionListener interactionListener,
            String msg, int code) {
        this.interactionListener = interactionListener;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void run() {
        // msg and code were captured when the task was built, so they match the SDK callback that
        // posted it.
        interactionListener.launchTask.adCallBack.loadListener.listener
                .onRenderFail(interactionListener.launchTask.adCallBack.expressCallBack, msg, code);
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "reaper_callback onRenderFail. uuid: "
                        + interactionListener.launchTask.adCallBack.loadListener.adInfo.getUuid());
    }
}
