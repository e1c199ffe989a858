package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.TaskExecutor;

/**
 * Main-thread task that passes onSkippedVideo to the rewarded-video caller. It must only be posted
 * when that listener is non-null.
 */
public class SkippedVideoTask implements TaskExecutor.Task {
    public final RewardVideoInteractionListener interactionListener;

    public SkippedVideoTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onSkippedVideo();
        LogUtil.dIfDebug(TTSDKWrapper.getTag(), "reaper_callback onSkippedVideo. uuid: " +
                interactionListener.loadListener.adInfo.getUuid());
    }
}
