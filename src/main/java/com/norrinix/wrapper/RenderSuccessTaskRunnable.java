/*
 * Deferred task that tells the app's NativeExpressAdListener a feed ad rendered, passing the
 * per-ad callback, then logs its uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * SDK 渲染成功回调任务
 */
public class RenderSuccessTaskRunnable implements ThreadUtils.Callback {
    public final GroMoreNativeExpressListener expressListener;

    public RenderSuccessTaskRunnable(
            GroMoreNativeExpressListener expressListener) {
        this.expressListener = expressListener;
    }

    @Override
    public void run() {
        // There is no null check here; the task is only queued when the listener is non-null.
        expressListener.loadCallback.listener.onRenderSuccess(
                expressListener.callBack);
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(),
                "reaper_callback onRenderSuccess. uuid: "
                        + expressListener.adInfo.getUuid());
    }
}
