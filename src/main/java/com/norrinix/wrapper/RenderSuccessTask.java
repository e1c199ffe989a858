/*
 * Runs as a ThreadUtils callback to deliver a Baidu full-screen video render-success event. The
 * listener is looked up through FullScreenVideoHandler from the handler of the render task's
 * interaction callback. It is invoked with the task's adCallBack, and the ad uuid is logged after
 * the listener returns.
 */
package com.norrinix.wrapper;

import com.norrinix.wrapper.BaiduSDKWrapper.BaiduAdRequester.FullScreenVideoHandler;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Fetches the handler's listener at run time and hands it the render task's ad callback.
 */
public class RenderSuccessTask implements ThreadUtils.Callback {
    public final FullScreenRenderTask renderTask;

    public RenderSuccessTask(FullScreenRenderTask renderTask) {
        this.renderTask = renderTask;
    }

    @Override
    public void run() {
        FullScreenVideoHandler.getListener(this.renderTask.interactionCallback.handler)
                .onRenderSuccess(this.renderTask.adCallBack);
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "reaper_callback onRenderSuccess. uuid: " + this.renderTask.adInfo.getUuid());
    }
}
