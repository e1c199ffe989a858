package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;

/**
 * Posted to the main thread by renderView, which checks beforehand that the listener is non-null.
 */
public class RenderSuccessTask implements ThreadUtils.Callback {

    public final ExpressAdCallback expressAdCallback;
    public final NativeExpressAdCallBack callback;

    public RenderSuccessTask(ExpressAdCallback expressAdCallback, NativeExpressAdCallBack callback) {
        this.expressAdCallback = expressAdCallback;
        this.callback = callback;
    }

    @Override
    public void run() {
        expressAdCallback.expressFeedListener.listener.onRenderSuccess(callback);
        // The logged uuid comes from the feed listener's ad info, not from the callback's.
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: " + expressAdCallback.expressFeedListener.adInfo.getUuid());
    }
}
