package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread only after onVideoCompletion has checked that listener is non-null.
 */
public class VideoCompleteTask implements ThreadUtils.Callback {
    public final RewardVideoMediaListener outer;

    public VideoCompleteTask(RewardVideoMediaListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onVideoComplete();
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onVideoComplete. uuid: " + outer.adInfo.getUuid());
    }
}
