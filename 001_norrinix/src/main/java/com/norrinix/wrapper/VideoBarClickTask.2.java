package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread only after onAdClick has checked that listener is non-null.
 */
public class VideoBarClickTask implements ThreadUtils.Callback {
    public final RewardVideoListener outer;
    public VideoBarClickTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onAdVideoBarClick();
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdVideoBarClick. uuid: " + outer.adInfo.getUuid());
    }
}
