package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Reward video play complete callback task.
 */
public class VideoCompleteTask implements ThreadUtils.Callback {
    public final RewardVideoInteractionListener interactionListener;

    public VideoCompleteTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Posted from onVideoPlayEnd only. Skipping to the end just logs, so a skipped video
        // reports no completion.
        interactionListener.listener.onVideoComplete();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: "
                + interactionListener.adInfo.getUuid());
    }
}
