/*
 * Reports whether rendering a native ad succeeded, with a message on failure.
 */
package com.norrinix.loader.listener;

/**
 * 原生广告渲染结果监听
 */
public interface NativeAdRenderListener {
    void onRenderSuccess(NativeAdCallBack nativeAdCallBack);

    void onRenderFail(NativeAdCallBack nativeAdCallBack, String msg);
}
