package com.norrinix.bullseye.listener;

/**
 * 广告加载结果回调
 *
 * @param <T> 加载到的广告类型
 */
public interface BullseyeAdLoaderListener<T> {

    void onAdLoadSuccess(T ad);

    void onAdLoadFailed(int errCode, String errMsg);
}
