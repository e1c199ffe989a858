package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Reward video show callback task.
 */
public class AdShowTask implements ThreadUtils.Callback {
    public final RewardVideoInteractionListener interactionListener;

    public AdShowTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // Posted from onVideoPlayStart, so the listener sees a show each time the SDK reports that
        // playback started.
        interactionListener.listener.onAdShow();
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                + interactionListener.adInfo.getUuid());
    }
}
