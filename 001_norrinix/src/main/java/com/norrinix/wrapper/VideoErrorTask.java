package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Reward video play error callback task.
 */
public class VideoErrorTask implements ThreadUtils.Callback {
    public final RewardVideoInteractionListener interactionListener;

    public VideoErrorTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Posted from onVideoPlayError. The what and extra codes are only logged there and never
        // reach the listener.
        interactionListener.listener.onVideoError();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onVideoError. uuid: "
                + interactionListener.adInfo.getUuid());
    }
}
