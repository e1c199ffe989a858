/*
 * Template-rendered feed ad that exposes its view; setDislikeContext supplies the Activity for
 * dislike handling, optionally with an OnDislikeListener that gets the reason.
 */
package com.norrinix.loader.listener;

import android.app.Activity;
import android.view.View;

/**
 * 渲染型信息流模板广告
 */
public abstract class NativeExpressAdCallBack extends ExpressAdCallBack {
    public abstract View getExpressAdView();

    public abstract void setDislikeContext(Activity activity);

    public abstract void setDislikeContext(Activity activity, OnDislikeListener listener);
}
