package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.TaskExecutor;

/**
 * Main-thread task that passes onAdClicked to the caller. It is posted only after the caller's
 * listener has been checked as non-null.
 */
public class InsertAdClickTask implements TaskExecutor.Task {

    public final InsertExpressInteractionListener interactionListener;

    public InsertAdClickTask(InsertExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClicked(
                interactionListener.loadListener.interactionCallback);
        LogUtil.dIfDebug(TTSDKWrapper.getTag(),
                "requestNewInsertExpress reaper_callback onAdClicked. uuid: " +
                        interactionListener.adInfo.getUuid());
            }
}
