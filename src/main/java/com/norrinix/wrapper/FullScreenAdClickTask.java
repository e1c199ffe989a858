/*
 * Main-thread task that tells the mediation listener a full-screen ad was clicked. It passes the
 * ad's callback and then logs the ad's UUID, reading both from the FullScreenInteractionListener
 * that posted it.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class FullScreenAdClickTask implements ThreadUtils.Callback {
    public final FullScreenInteractionListener outer;

    public FullScreenAdClickTask(FullScreenInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.loader.listener.onAdClicked(outer.callBack);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + outer.adInfo.getUuid());
    }
}
