package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Delivers the show event to the reward listener on the main thread.
 */
public class RewardShowRunnable implements ThreadUtils.Callback {

    public final TanxRewardAdListener adListener;

    public RewardShowRunnable(TanxRewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        // Runs only after TanxRewardAdListener has seen a non-null listener.
        adListener.rewardAdLoader.listener.onAdShow();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "reaper_callback onAdShow. uuid: "
                        + adListener.rewardAdLoader.adInfo.getUuid());
    }
}
