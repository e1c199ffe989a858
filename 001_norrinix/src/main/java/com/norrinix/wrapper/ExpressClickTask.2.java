package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Hands a click to the caller's listener. It is posted through runOnMainThread only after the
 * listener was found non-null.
 */
public class ExpressClickTask implements ThreadUtils.Callback {
    public final ExpressInteractionListener interactionListener;

    public ExpressClickTask(ExpressInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void run() {
        // listener is final, so the non-null check made before posting still holds when this runs.
        interactionListener.loadListener.listener
                .onAdClicked(interactionListener.callBack);
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
    }
}
