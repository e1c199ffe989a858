/*
 * Runnable task that forwards a video-bar click to the client listener reached through the given
 * interaction listener's load listener, then logs that load listener's ad uuid when debug logging
 * is on.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.RewardVideoLoadListener.RewardVideoInteractionListener;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class AdVideoBarClickTask implements ThreadUtils.Callback {

    public final RewardVideoInteractionListener interactionListener;

    public AdVideoBarClickTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdVideoBarClick();
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: " +
                interactionListener.loadListener.adInfo.getUuid());
    }
}
