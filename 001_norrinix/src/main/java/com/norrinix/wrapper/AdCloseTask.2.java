package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that passes onAdClose to the rewarded-video caller. It uses the listener
 * directly, so it must only be posted when that listener is non-null.
 */
public class AdCloseTask implements ThreadUtils.Callback {

    public final RewardVideoInteractionListener interactionListener;

    public AdCloseTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClose();
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: " +
                interactionListener.loadListener.adInfo.getUuid());
    }
}
