/*
 * Main-thread task that forwards an express ad exposure to the caller's listener as onAdShow. It
 * is posted only when that listener is non-null; the handler tracks the exposure separately.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class ShowCallbackTask implements ThreadUtils.Callback {

    public final ExpressInteractionHandler handler;

    public ShowCallbackTask(ExpressInteractionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.listener.adListener.onAdShow(handler.callBack);
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestExpressFeedAd onADExposed reaper_callback onAdShow." +
                " uuid: " + handler.adInfo2.getUuid());
    }
}
