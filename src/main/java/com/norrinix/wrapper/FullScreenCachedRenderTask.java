/*
 * Main-thread task that reports a successful render to the mediation listener. It takes the
 * loader, the callback and the ad info from the cache-check task that holds it, and then logs the
 * ad's UUID.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.wrapper.KSSDKWrapper.KSSDKRequestHandler.FullScreenVideoLoadListener.FullScreenCacheCheckTask;

public class FullScreenCachedRenderTask implements ThreadUtils.Callback {
    public final FullScreenCacheCheckTask outer;

    public FullScreenCachedRenderTask(FullScreenCacheCheckTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.loader.listener.onRenderSuccess(outer.callBack);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + outer.adInfo.getUuid());
    }
}
