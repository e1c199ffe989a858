/*
 * Main-thread task posted by InteractionAdListenerImpl.onAdClosed. It calls the app listener's
 * onAdClosed with the ad's callback object, then logs the uuid, and it relies on the caller having
 * already checked that the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class InteractionCloseTask implements ThreadUtils.Callback{
    public final InteractionAdListenerImpl listenerImpl;

    public InteractionCloseTask(InteractionAdListenerImpl listenerImpl) {
        this.listenerImpl = listenerImpl;
    }

    @Override
    public void run() {
        listenerImpl.loadListener.listener.onAdClosed(listenerImpl.back);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "reaper_callback onAdClosed. uuid: " + listenerImpl.adInfo.getUuid());
    }
}
