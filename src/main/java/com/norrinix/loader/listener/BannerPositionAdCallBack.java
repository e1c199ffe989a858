/*
 * Banner variant of FeedExpressAdCallBack whose resumeVideo only logs, and whose subclasses must
 * supply dislike handling bound to an Activity, with or without an OnDislikeListener.
 */
package com.norrinix.loader.listener;

import android.app.Activity;

import com.norrinix.LogUtil;

public abstract class BannerPositionAdCallBack extends FeedExpressAdCallBack {
    private static final String TAG = "BannerPositionAdCallBack";

    public void resumeVideo() {
        LogUtil.logInfoIfDebug(TAG, "resumeVideo. do nothing!");
    }

    public abstract void setDislikeContext(Activity activity);

    public abstract void setDislikeContext(Activity activity, OnDislikeListener listener);
}
