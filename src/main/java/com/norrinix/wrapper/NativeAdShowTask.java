/*
 * Main-thread task that forwards a native ad show to the app listener held by a
 * NativeInteractionListener, passing its stored callback, and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class NativeAdShowTask implements ThreadUtils.Callback {

    public final NativeInteractionListener interactionListener;

    public NativeAdShowTask(NativeInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Expects listener to be non-null, because onAdShow posts this task only after checking it.
     */
    @Override
    public void run() {
        interactionListener.listener.onNativeAdShow(interactionListener.callback);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
    }
}
