/*
 * Feed template ad that adds access to the rendered view and a way to resume its video.
 */
package com.norrinix.loader.listener;

import android.view.View;

/**
 * 信息流模板广告
 */
public abstract class FeedExpressAdCallBack extends ExpressAdCallBack {
    public abstract View getExpressAdView();

    public abstract void resumeVideo();
}
