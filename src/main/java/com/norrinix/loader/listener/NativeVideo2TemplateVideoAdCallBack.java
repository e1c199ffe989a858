/*
 * Produces a view for the ad, laid out by the given NativeViewBinder.
 */
package com.norrinix.loader.listener;

import android.view.View;

import com.norrinix.loader.NativeViewBinder;

/**
 * 把原生Draw视频广告按模板布局渲染成视图
 */
public abstract class NativeVideo2TemplateVideoAdCallBack {
    public abstract View getAdView(NativeViewBinder nativeViewBinder);
}
