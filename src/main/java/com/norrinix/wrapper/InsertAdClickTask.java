/*
 * Task that InsertExpressInteractionListener posts to the main thread when the full-screen ad's
 * video bar is clicked; it passes the load listener's interaction callback to the client's
 * onAdClicked, then logs the uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class InsertAdClickTask implements ThreadUtils.Callback {

    public final InsertExpressInteractionListener interactionListener;

    public InsertAdClickTask(InsertExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdClicked(
                interactionListener.loadListener.interactionCallback);
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestNewInsertExpress reaper_callback onAdClicked. uuid: " +
                        interactionListener.adInfo.getUuid());
            }
}
