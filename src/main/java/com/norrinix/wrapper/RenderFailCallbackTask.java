/*
 * Main-thread task that passes an express ad render failure, with the SDK's message and code, to
 * the caller's listener and then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class RenderFailCallbackTask implements ThreadUtils.Callback {

    public final ExpressInteractionHandler handler;
    public final String reason;
    public final int code;

    public RenderFailCallbackTask(ExpressInteractionHandler handler, String reason, int code) {
        this.handler = handler;
        this.reason = reason;
        this.code = code;
    }

    @Override
    public void run() {
        // Posted only by ExpressInteractionHandler.onAdRenderFail, and only after it has checked
        // that adListener is non-null.
        handler.listener.adListener.onRenderFail(handler.callBack, reason, code);
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onRenderFail." +
                " uuid: " + handler.adInfo2.getUuid());
    }
}
