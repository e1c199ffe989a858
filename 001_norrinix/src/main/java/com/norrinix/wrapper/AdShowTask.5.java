package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread only after onAdShow has checked that listener is non-null.
 */
public class AdShowTask implements ThreadUtils.Callback {
    public final RewardVideoListener outer;
    public AdShowTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onAdShow();
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + outer.adInfo.getUuid());
    }
}
