package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that passes onVideoComplete to the rewarded-video caller. It must only be
 * posted when that listener is non-null.
 */
public class VideoCompleteTask implements ThreadUtils.Callback {
    public final RewardVideoInteractionListener interactionListener;

    public VideoCompleteTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onVideoComplete();
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: " +
                interactionListener.loadListener.adInfo.getUuid());
    }
}
