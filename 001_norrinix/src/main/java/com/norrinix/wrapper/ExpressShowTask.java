package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Express ad show task.
 */
public class ExpressShowTask implements ThreadUtils.Callback {
    public final FeedAdListener feedAdListener;

    public ExpressShowTask(FeedAdListener feedAdListener) {
        this.feedAdListener = feedAdListener;
    }

    @Override
    public void run() {
        // The log comes after the callback, so a callback that throws leaves no log entry.
        feedAdListener.adListener.onAdShow(feedAdListener.adView);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                + feedAdListener.adInfo.getUuid());
    }
}
