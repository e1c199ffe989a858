package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Reward video close callback task.
 */
public class CloseTask implements ThreadUtils.Callback {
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
