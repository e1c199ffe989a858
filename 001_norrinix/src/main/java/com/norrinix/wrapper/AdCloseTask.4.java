package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread only after onAdClose has checked that listener is non-null.
 */
public class AdCloseTask implements ThreadUtils.Callback {
    public final RewardVideoListener outer;

    public AdCloseTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onAdClose();
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdClose. uuid: " + outer.adInfo.getUuid());
    }
}
