/*
 * Main-thread task that tells the caller's listener an express ad has rendered. It is posted by
 * ExpressInteractionHandler.onAdRenderSuccess after the height in the shared LayoutParams has been
 * set.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class RenderSuccessCallbackTask implements ThreadUtils.Callback {

    public final ExpressInteractionHandler handler;

    public RenderSuccessCallbackTask(ExpressInteractionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.listener.adListener.onRenderSuccess(handler.callBack);
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess." +
                " uuid: " + handler.adInfo2.getUuid());
    }
}
