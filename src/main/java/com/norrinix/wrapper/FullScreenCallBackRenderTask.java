/*
 * Main-thread task that reports render success to the mediation listener for a full-screen video
 * callback, then logs the ad's UUID. The listener comes from the outer callback's loader, and the
 * reported callback is the one given here.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class FullScreenCallBackRenderTask implements ThreadUtils.Callback {
    public final FullScreenVideoCallBack outer;
    /**
     * Held apart from outer, though renderView passes the same object for both.
     */
    public final InteractionExpressAdCallBack callBack;

    public FullScreenCallBackRenderTask(FullScreenVideoCallBack outer, InteractionExpressAdCallBack callBack) {
        this.outer = outer;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        outer.loader.listener.onRenderSuccess(callBack);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: " + outer.adInfo.getUuid());
    }
}
