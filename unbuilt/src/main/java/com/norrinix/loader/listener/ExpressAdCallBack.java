/*
 * Base for ads that must be rendered: render stamps the start time and then runs the subclass's
 * renderView on the main thread, while destroy sets the destroyed flag before handing cleanup to
 * releaseAd.
 */
package com.norrinix.loader.listener;

import com.norrinix.ReaperLog;
import com.norrinix.ThreadUtils;

/**
 * 需要渲染的广告回调基类
 */
public abstract class ExpressAdCallBack extends BiddingAdCallBack {

    public static final String TAG = "ExpressAdCallBack";

    public boolean isDestroyed;
    public long startRenderTime;

    public void render() {
        // Stamped on the calling thread before posting, so getStartRenderTime includes any wait
        // for the main thread.
        startRenderTime = System.currentTimeMillis();
        ReaperLog.logInfoIfDebug(TAG, "render call renderView()");
        ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
            @Override
            public void run() {
                renderView();
            }
        });
    }

    public abstract void renderView();

    public void destroy() {
        ReaperLog.logError(TAG, "destroy.");
        // Set before releaseAd runs, so isDestroyed already reports true while the subclass
        // releases.
        isDestroyed = true;
        releaseAd();
    }

    public abstract void releaseAd();

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public long getStartRenderTime() {
        return startRenderTime;
    }
}
