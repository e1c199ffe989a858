/*
 * Main-thread task posted by InteractionAdListenerImpl.onAdShow. It calls the app listener's
 * onAdShow with the ad's callback object, then logs the uuid, and it relies on the caller having
 * already checked that the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class InteractionShowTask implements ThreadUtils.Callback {
    public final InteractionAdListenerImpl listenerImpl;

    public InteractionShowTask(InteractionAdListenerImpl listenerImpl) {
        this.listenerImpl = listenerImpl;
    }

    @Override
    public void run() {
        listenerImpl.loadListener.listener.onAdShow(listenerImpl.back);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "reaper_callback onAdShow. uuid: " + listenerImpl.adInfo.getUuid());
    }
}
