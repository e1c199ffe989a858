/*
 * Main-thread task that forwards a native ad click to the app listener held by a
 * NativeInteractionListener, passing its stored callback, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class NativeAdClickTask implements ThreadUtils.Callback {

    public final NativeInteractionListener interactionListener;

    public NativeAdClickTask(NativeInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Expects listener to be non-null, because onAdClicked posts this task only after checking it.
     */
    @Override
    public void run() {
        interactionListener.listener.onNativeAdClick(interactionListener.callback);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
    }
}
