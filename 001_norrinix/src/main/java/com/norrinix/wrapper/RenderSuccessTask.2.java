package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;

/**
 * 广点通模版渲染成功回调任务
 */
public class RenderSuccessTask implements ThreadUtils.Callback {

    /**
     * Delivers render success to the holder's listener. The listener is looked up through
     * callbackImpl when the task runs, not when it is created.
     */
    public final GdtExpressFeedAdCallBackImpl callbackImpl;
    public final NativeExpressAdCallBack adCallBack;

    public RenderSuccessTask(
            GdtExpressFeedAdCallBackImpl callbackImpl,
            NativeExpressAdCallBack adCallBack) {
        this.callbackImpl = callbackImpl;
        this.adCallBack = adCallBack;
    }

    @Override
    public void run() {
        callbackImpl.expressAdHolder.listener.onRenderSuccess(adCallBack);
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "reaper_callback onRenderSuccess. uuid: "
                + callbackImpl.adInfo.getUuid());
    }
}
