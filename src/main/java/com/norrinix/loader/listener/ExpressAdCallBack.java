/*
 * Base for callbacks whose ad is rendered: render() stamps the start time and posts the abstract
 * renderView() to the main thread via ThreadUtils, while destroy() sets a flag and then calls the
 * abstract releaseAd().
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * 模板返回信息
 */
public abstract class ExpressAdCallBack extends BiddingAdCallBack{
    private static final String TAG = "ExpressAdCallBack";

    /**
     * Set only by destroy() and never cleared.
     */
    private boolean isDestroyed;

    /**
     * 0 until render() is first called; each later call overwrites it.
     */
    private long startRenderTime;

    public void render() {
        startRenderTime = System.currentTimeMillis();
        LogUtil.logInfoIfDebug(TAG, "render call renderView()");
        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
            @Override
            public void run() {
                renderView();
            }
        });
    }

    public abstract void renderView();

    /**
     * 销毁当前的广告
     */
    public void destroy() {
        LogUtil.logError(TAG, "destroy.");
        isDestroyed = true;
        releaseAd();
    }

    /**
     * 释放当前广告的资源
     */
    public abstract void releaseAd();

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public long getStartRenderTime() {
        return startRenderTime;
    }

}
