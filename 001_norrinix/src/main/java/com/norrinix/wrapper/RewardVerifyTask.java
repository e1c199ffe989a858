package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Reward verify task.
 */
public class RewardVerifyTask implements ThreadUtils.Callback {
    public final RewardVideoInteractionListener interactionListener;

    public RewardVerifyTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The SDK callback carries no arguments, so the listener always receives the fixed values
        // true, 0 and an empty string.
        interactionListener.listener.onRewardVerify(true, 0, "");
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: "
                + interactionListener.adInfo.getUuid());
    }
}
