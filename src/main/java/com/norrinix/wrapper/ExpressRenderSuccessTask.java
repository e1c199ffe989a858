/*
 * Delivers a render success with the ad's callback to the app listener and then logs the uuid.
 * ExpressInteractionListener.onRenderSuccess posts it only after seeing a non-null listener.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class ExpressRenderSuccessTask implements ThreadUtils.Callback {
    public final ExpressInteractionListener interactionListener;

    public ExpressRenderSuccessTask(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener
                .onRenderSuccess(interactionListener.callBack);
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "reaper_callback onRenderSuccess. uuid: " + interactionListener.adInfo.getUuid());
    }
}
