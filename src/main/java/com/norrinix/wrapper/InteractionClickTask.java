/*
 * Main-thread task posted by InteractionAdListenerImpl.onAdClicked. It calls the app listener's
 * onAdClicked with the ad's callback object, then logs the uuid, and it relies on the caller
 * having already checked that the listener is non-null.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class InteractionClickTask implements ThreadUtils.Callback{
    public final InteractionAdListenerImpl listenerImpl;

    public InteractionClickTask(InteractionAdListenerImpl listenerImpl) {
        this.listenerImpl = listenerImpl;
    }

    @Override
    public void run() {
        listenerImpl.loadListener.listener.onAdClicked(listenerImpl.back);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),
                "reaper_callback onAdClicked. uuid: " + listenerImpl.adInfo.getUuid());
    }
}
