package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Delivers the skip event to the reward listener on the main thread.
 */
public class RewardSkipRunnable implements ThreadUtils.Callback {

    public final TanxRewardAdListener adListener;

    public RewardSkipRunnable(TanxRewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        // Runs only after TanxRewardAdListener has seen a non-null listener.
        adListener.rewardAdLoader.listener.onSkippedVideo();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "reaper_callback onSkippedVideo. uuid: "
                        + adListener.rewardAdLoader.adInfo.getUuid());
    }
}
