/*
 * Main-thread task posted by InteractionExpressAdImpl.renderView. It tells the app listener that
 * rendering succeeded, passing the callback object given at construction (the same impl in that
 * caller), then logs the uuid. It relies on the caller having checked that the listener is
 * non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

public class InteractionRenderTask implements ThreadUtils.Callback{
    public final InteractionExpressAdImpl impl;
    public final InteractionExpressAdCallBack back;

    public InteractionRenderTask(InteractionExpressAdImpl impl, InteractionExpressAdCallBack back) {
        this.impl = impl;
        this.back = back;
    }

    @Override
    public void run() {
        impl.loadListener.listener.onRenderSuccess(back);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "reaper_callback onRenderSuccess. uuid: " + impl.adInfo.getUuid());
    }
}
