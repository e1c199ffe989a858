/*
 * Forwards a click on a feed ad to the listener held by the given FeedAdInteractionListener,
 * passing that object's callBack, then logs the ad's uuid at info level.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class FeedAdClickTask implements ThreadUtils.Callback {
    public final FeedAdInteractionListener feedListener;

    public FeedAdClickTask(FeedAdInteractionListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void run() {
        feedListener.listener.onAdClicked(feedListener.callBack);
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                + feedListener.adInfo.getUuid());
    }
}
