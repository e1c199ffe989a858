package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Delivers the close event to the reward listener on the main thread.
 */
public class RewardCloseRunnable implements ThreadUtils.Callback {

    public final TanxRewardAdListener adListener;

    public RewardCloseRunnable(TanxRewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        // Runs only after TanxRewardAdListener has seen a non-null listener.
        adListener.rewardAdLoader.listener.onAdClose();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "reaper_callback onAdClose. uuid: "
                        + adListener.rewardAdLoader.adInfo.getUuid());
    }
}
