package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that passes onRewardVerify to the rewarded-video caller. The verify result,
 * amount and reward name are fixed when the task is built, so the main thread delivers exactly the
 * values from that callback.
 */
public class RewardVerifyTask implements ThreadUtils.Callback {

    public final boolean verified;
    public final int amount;
    public final String rewardName;

    public final RewardVideoInteractionListener interactionListener;

    public RewardVerifyTask(RewardVideoInteractionListener interactionListener, boolean verified,
                     int amount, String rewardName) {
        this.interactionListener = interactionListener;
        this.verified = verified;
        this.amount = amount;
        this.rewardName = rewardName;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onRewardVerify(verified, amount,
                rewardName);
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: " +
                interactionListener.loadListener.adInfo.getUuid());
    }
}
