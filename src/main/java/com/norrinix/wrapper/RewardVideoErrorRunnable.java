package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Delivers the video-error event to the reward listener on the main thread. The player error is
 * not forwarded.
 */
public class RewardVideoErrorRunnable implements ThreadUtils.Callback {

    public final TanxRewardAdListener adListener;

    public RewardVideoErrorRunnable(TanxRewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        // Runs only after TanxRewardAdListener has seen a non-null listener.
        adListener.rewardAdLoader.listener.onVideoError();
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "reaper_callback onVideoError. uuid: "
                        + adListener.rewardAdLoader.adInfo.getUuid());
    }
}
