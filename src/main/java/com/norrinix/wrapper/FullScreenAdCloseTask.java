/*
 * Main-thread task that tells the mediation listener a full-screen ad was closed. It passes the
 * ad's callback and logs the UUID, both taken from the FullScreenInteractionListener that posted
 * it.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class FullScreenAdCloseTask implements ThreadUtils.Callback {

    public final FullScreenInteractionListener outer;

    public FullScreenAdCloseTask(FullScreenInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.loader.listener.onAdClosed(outer.callBack);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClosed. uuid: " + outer.adInfo.getUuid());
    }
}
