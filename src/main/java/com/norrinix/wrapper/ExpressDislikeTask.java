/*
 * Runs as a ThreadUtils callback that passes the given FeedAdListener's callback and an empty
 * string to its listener's onDislike, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Express ad dislike task.
 */
public class ExpressDislikeTask implements ThreadUtils.Callback {
    public final FeedAdListener feedAdListener;

    public ExpressDislikeTask(FeedAdListener feedAdListener) {
        this.feedAdListener = feedAdListener;
    }

    @Override
    public void run() {
        feedAdListener.listener.onDislike(feedAdListener.callback, "");
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onDislikeClicked. uuid: "
                + feedAdListener.adInfo.getUuid());
    }
}
