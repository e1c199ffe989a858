package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.TaskExecutor;

/**
 * Main-thread task that forwards a native click to the loader listener; it is queued only when
 * that listener is non-null.
 */
public class NativeAdClickTask implements TaskExecutor.Task {

    public final NativeInteractionListener interactionListener;

    public NativeAdClickTask(NativeInteractionListener listener) {
        interactionListener = listener;
    }

    @Override
    public void run() {
        interactionListener.listener.onNativeAdClick(interactionListener.callback);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
    }
}
