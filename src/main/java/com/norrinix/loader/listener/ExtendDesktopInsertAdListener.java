/*
 * Callbacks for an insert-ad request whose ads arrive as NativeAdCallBack objects: one call
 * delivers the loaded list, and close, click, show and render outcome come per ad. Render failure
 * gives only a message, with no error code as in the banner listeners.
 */
package com.norrinix.loader.listener;

import java.util.List;

public interface ExtendDesktopInsertAdListener extends AdListener {
    /**
     * 插屏广告数据加载回调
     *
     * @param nativeAdCallBackList 插屏广告数据
     */
    void onExtendInsertAdLoaded(List<NativeAdCallBack> nativeAdCallBackList);

    /**
     * 插屏广告关闭回调
     */
    void onAdClosed(NativeAdCallBack nativeAdCallBack);

    /**
     * 插屏广告点击回调
     *
     * @param nativeAdCallBack 插屏广告数据
     */
    void onAdClicked(NativeAdCallBack nativeAdCallBack);

    /**
     * 插屏广告显示回调
     *
     * @param nativeAdCallBack 插屏广告数据
     */
    void onAdShow(NativeAdCallBack nativeAdCallBack);

    /**
     * 插屏广告渲染失败回调
     */
    void onRenderFail(NativeAdCallBack nativeAdCallBack, String msg);

    /**
     * 插屏广告渲染成功回调
     */
    void onRenderSuccess(NativeAdCallBack nativeAdCallBack);
}
