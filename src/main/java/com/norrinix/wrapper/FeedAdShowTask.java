/*
 * Tells the listener held by the given FeedAdInteractionListener that a feed ad was shown, passing
 * that object's callBack, then logs the ad's uuid.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

public class FeedAdShowTask implements ThreadUtils.Callback {
    public final FeedAdInteractionListener feedListener;

    public FeedAdShowTask(FeedAdInteractionListener feedListener) {
        this.feedListener = feedListener;
    }

    @Override
    public void run() {
        feedListener.listener.onAdShow(feedListener.callBack);
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                + feedListener.adInfo.getUuid());
    }
}
