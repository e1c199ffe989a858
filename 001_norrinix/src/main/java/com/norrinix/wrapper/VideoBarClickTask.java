package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Reward video bar click callback task.
 */
public class VideoBarClickTask implements ThreadUtils.Callback {
    public final RewardVideoInteractionListener interactionListener;

    public VideoBarClickTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // The interaction listener posts this to the main thread only after checking that its
        // listener is non-null. run() does not check again.
        interactionListener.listener.onAdVideoBarClick();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: "
                + interactionListener.adInfo.getUuid());
    }
}
