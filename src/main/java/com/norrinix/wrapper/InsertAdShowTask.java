/*
 * Task that InsertExpressInteractionListener posts to the main thread when the full-screen ad is
 * shown; it passes the load listener's interaction callback to the client's onAdShow, then logs
 * the ad uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class InsertAdShowTask implements ThreadUtils.Callback {

    public final InsertExpressInteractionListener interactionListener;

    public InsertAdShowTask(InsertExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        interactionListener.loadListener.listener.onAdShow(
                interactionListener.loadListener.interactionCallback);
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestNewInsertExpress reaper_callback onAdShow. uuid: " +
                        interactionListener.adInfo.getUuid());
    }
}
