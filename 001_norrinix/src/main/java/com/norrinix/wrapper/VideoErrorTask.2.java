package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that passes onVideoError to the rewarded-video caller. It must only be posted
 * when that listener is non-null.
 */
public class VideoErrorTask implements ThreadUtils.Callback {
    public final RewardVideoInteractionListener interactionListener;

    public VideoErrorTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onVideoError();
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onVideoError. uuid: " +
                interactionListener.loadListener.adInfo.getUuid());
    }
}
