/*
 * When the Baidu native ad's shake view is dismissed, removes that view from its container, both
 * taken from the BaiduNativeAdCallBack.
 */
package com.norrinix.wrapper;

import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.norrinix.LogUtil;

public class ShakeViewListener implements NativeResponse.AdShakeViewListener {
    public final BaiduNativeAdCallBack nativeAdCallBack;

    public ShakeViewListener(final BaiduNativeAdCallBack nativeAdCallBack) {
        this.nativeAdCallBack = nativeAdCallBack;
    }

    @Override
    public void onDismiss() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestNativeAd#addShakeView#onDismiss shakeView: " + BaiduNativeAdCallBack.getShakeView(nativeAdCallBack));
        // The container must be a FrameLayout for the cast; with no shake view, nothing is
        // removed.
        if (BaiduNativeAdCallBack.getShakeView(nativeAdCallBack) != null) {
            ((FrameLayout) BaiduNativeAdCallBack.getShakeContainer(nativeAdCallBack)).removeView(BaiduNativeAdCallBack.getShakeView(nativeAdCallBack));
        }
    }
}
