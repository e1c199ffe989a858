/*
 * Receives loaded native ads as a list; click, dismiss and show hooks are no-ops by default, so
 * implementers override only what they need.
 */
package com.norrinix.loader.listener;

import java.util.List;

/**
 * 原生广告加载监听
 */
public interface NativeAdListener extends AdListener {
    void onAdLoadedNative(List<NativeAdCallBack> list);

    default void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
    }

    default void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
    }

    default void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
    }
}
