/*
 * Takes the verify flag from TanxRewardAdListener.onRewardArrived to the reward listener on the
 * main thread, then logs the ad uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Delivers the reward result to the reward listener on the main thread.
 */
public class RewardVerifyRunnable implements ThreadUtils.Callback {

    public final TanxRewardAdListener adListener;
    public final boolean isRewardValid;

    public RewardVerifyRunnable(TanxRewardAdListener adListener, boolean isRewardValid) {
        this.adListener = adListener;
        this.isRewardValid = isRewardValid;
    }

    @Override
    public void run() {
        // Only the flag is forwarded. The rewardType and map given to onRewardArrived are replaced
        // here by fixed values.
        adListener.rewardAdLoader.listener.onRewardVerify(
                isRewardValid, 0, "");
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "reaper_callback onRewardVerify. uuid: "
                        + adListener.rewardAdLoader.adInfo.getUuid());
    }
}
