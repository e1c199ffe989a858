package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Main-thread task that passes onAdShow to the rewarded-video caller. It uses the listener
 * directly, so it must only be posted when that listener is non-null.
 */
public class AdShowTask implements ThreadUtils.Callback {

    public final RewardVideoInteractionListener interactionListener;

    public AdShowTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdShow();
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " +
                interactionListener.loadListener.adInfo.getUuid());
    }
}
