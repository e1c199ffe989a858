/*
 * Passes a dislike on a feed ad to the listener held by the given FeedAdInteractionListener, with
 * its callBack and an empty string as second argument, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class FeedDislikeTask implements ThreadUtils.Callback {
    public final FeedAdInteractionListener feedListener;

    public FeedDislikeTask(FeedAdInteractionListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void run() {
        feedListener.listener.onDislike(feedListener.callBack, "");
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                "reaper_callback onDislikeClicked. uuid: " + feedListener.adInfo.getUuid());
    }
}
