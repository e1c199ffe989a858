/*
 * Main-thread task that tells the mediation listener a full-screen ad was shown. It passes the
 * ad's callback and logs the UUID, both read from the posting FullScreenInteractionListener.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class FullScreenAdShowTask implements ThreadUtils.Callback {
    public  final FullScreenInteractionListener outer;

    public FullScreenAdShowTask(FullScreenInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.loader.listener.onAdShow(outer.callBack);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + outer.adInfo.getUuid());
    }
}
