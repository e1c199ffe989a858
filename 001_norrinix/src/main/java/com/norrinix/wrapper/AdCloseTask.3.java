package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread only after the caller has checked loader.listener, because run
 * dereferences it with no null check.
 */
public class AdCloseTask implements ThreadUtils.Callback {
    public final TableScreenAdListener listener;

    public AdCloseTask(final TableScreenAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.loader.listener.onAdClosed(listener.expressCallBack);
        LogUtil.logInfoIfDebug(
                TanxSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: "
                        + listener.adInfo.getUuid());
    }
}
