/*
 * Deferred task that forwards a feed ad render failure to the app's NativeExpressAdListener, with
 * the SDK's message and code captured at event time, and logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * SDK 渲染失败回调任务
 */
public class RenderFailTaskRunnable implements ThreadUtils.Callback {
    public final String msg;
    public final int code;
    public final GroMoreNativeExpressListener expressListener;

    public RenderFailTaskRunnable(GroMoreNativeExpressListener expressListener,
                                  String msg, int code) {
        this.expressListener = expressListener;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void run() {
        // Calls the listener without a null check; GroMoreNativeExpressListener queues this task
        // only when the listener is set.
        expressListener.loadCallback.listener.onRenderFail(
                expressListener.callBack, msg, code);
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onRenderFail. uuid: "
                + expressListener.adInfo.getUuid());
    }
}
