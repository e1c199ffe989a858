/*
 * Task that InsertExpressInteractionListener posts to the main thread when the full-screen ad
 * closes; it hands the load listener's interaction callback, as it is when the task runs, to the
 * client's onAdClosed, then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class InsertAdCloseTask implements ThreadUtils.Callback {

    public final InsertExpressInteractionListener interactionListener;

    public InsertAdCloseTask(InsertExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClosed(
                interactionListener.loadListener.interactionCallback);
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestNewInsertExpress reaper_callback onAdClose. uuid: " +
                        interactionListener.adInfo.getUuid());
    }
}
