package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.norrinix.ThreadUtils;

/**
 * Passes an impression on to the app listener with the ad's callback, then logs the ad's uuid.
 */
public class FeedAdShowTask implements ThreadUtils.Task {
    public final FeedAdInteractionListener feedListener;

    public FeedAdShowTask(FeedAdInteractionListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void run() {
        feedListener.listener.onAdShow(feedListener.callBack);
        ReaperLog.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                + feedListener.adInfo.getUuid());
    }
}
