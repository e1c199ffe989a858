/*
 * Delivers one render failure, with the SDK's message and code, to the app listener and then logs
 * the ad's uuid. ExpressInteractionListener.onRenderFail creates and posts it only after seeing a
 * non-null listener.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class ExpressRenderFailTask implements ThreadUtils.Callback {
    public final String msg;
    public final int code;
    public final ExpressInteractionListener interactionListener;

    public ExpressRenderFailTask(ExpressInteractionListener interactionListener, String msg, int code) {
        this.interactionListener = interactionListener;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void run() {
        // The app receives the per-ad callback, not the SDK view.
        interactionListener.loadListener.listener
                .onRenderFail(interactionListener.callBack, msg, code);
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "reaper_callback onRenderFail. uuid: " + interactionListener.adInfo.getUuid());
    }
}
