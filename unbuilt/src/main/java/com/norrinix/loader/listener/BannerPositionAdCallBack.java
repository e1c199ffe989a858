/*
 * Abstract banner ad built on the feed express callback; subclasses supply the dislike context,
 * and resumeVideo only logs unless a subclass overrides it.
 */
package com.norrinix.loader.listener;

import android.app.Activity;

import com.norrinix.ReaperLog;

public abstract class BannerPositionAdCallBack extends FeedExpressAdCallBack {

    public static final String TAG = "BannerPositionAdCallBack";

    public abstract void setDislikeContext(Activity activity);

    public abstract void setDislikeContext(Activity activity, OnDislikeListener onDislikeListener);

    public void resumeVideo() {
        ReaperLog.logInfoIfDebug(TAG, "resumeVideo. do nothing!");
    }
}
