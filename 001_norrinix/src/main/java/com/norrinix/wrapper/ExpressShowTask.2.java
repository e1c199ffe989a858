package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.ThreadUtils;

/**
 * Hands a show event to the caller's listener. It is posted through runOnMainThread only after the
 * listener was found non-null.
 */
public class ExpressShowTask implements ThreadUtils.Task {
    public final ExpressInteractionListener interactionListener;

    public ExpressShowTask(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // listener is final, so the non-null check made before posting still holds when this runs.
        interactionListener.loadListener.listener
                .onAdShow(interactionListener.callBack);
        ReaperLog.logInfoIfDebug(TTSDKWrapper.getTag(),
                "reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
    }
}
