package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Delivers the video-complete event to the reward listener on the main thread.
 */
public class RewardCompleteRunnable implements ThreadUtils.Callback {

    public final TanxRewardAdListener adListener;

    public RewardCompleteRunnable(TanxRewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        // Runs only after TanxRewardAdListener has seen a non-null listener.
        adListener.rewardAdLoader.listener.onVideoComplete();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "reaper_callback onVideoComplete. uuid: "
                        + adListener.rewardAdLoader.adInfo.getUuid());
    }
}
