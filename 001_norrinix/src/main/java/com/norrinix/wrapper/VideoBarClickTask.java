package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.TaskExecutor;

/**
 * Reward video bar click callback task.
 */
public class VideoBarClickTask implements TaskExecutor.Task {
    public final RewardVideoInteractionListener interactionListener;

    public VideoBarClickTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The interaction listener posts this to the main thread only after checking that its
        // listener is non-null. run() does not check again.
        interactionListener.listener.onAdVideoBarClick();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: "
                + interactionListener.adInfo.getUuid());
    }
}
