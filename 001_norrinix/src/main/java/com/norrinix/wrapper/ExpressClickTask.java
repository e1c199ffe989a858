package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Express ad click task.
 */
public class ExpressClickTask implements ThreadUtils.Callback {
    public final FeedAdListener feedAdListener;

    public ExpressClickTask(FeedAdListener feedAdListener) {
        this.feedAdListener = feedAdListener;
    }

    @Override
    public void run() {
        // The log comes after the callback, so a callback that throws leaves no log entry.
        feedAdListener.adListener.onAdClicked(feedAdListener.adView);
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                + feedAdListener.adInfo.getUuid());
    }
}
