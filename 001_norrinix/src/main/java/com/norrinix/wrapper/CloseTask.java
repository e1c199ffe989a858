package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.TaskExecutor;

/**
 * Reward video close callback task.
 */
public class CloseTask implements TaskExecutor.Task {
    public final RewardVideoInteractionListener interactionListener;

    public CloseTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Posted from onPageDismiss. It relies on the caller's null check, since run()
        // dereferences listener directly.
        interactionListener.listener.onAdClose();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: "
                + interactionListener.adInfo.getUuid());
    }
}
