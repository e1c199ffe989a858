package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Delivers the bar-click event to the reward listener on the main thread.
 */
public class RewardBarClickRunnable implements ThreadUtils.Callback {

    public final TanxRewardAdListener adListener;

    public RewardBarClickRunnable(TanxRewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        // Runs only after TanxRewardAdListener has seen a non-null listener.
        adListener.rewardAdLoader.listener.onAdVideoBarClick();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "reaper_callback onAdVideoBarClick. uuid: "
                        + adListener.rewardAdLoader.adInfo.getUuid());
    }
}
