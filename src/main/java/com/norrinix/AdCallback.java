package com.norrinix;

/**
 * SDK封装类竞价 (bidAd) 和预请求 (loadAdInfo) 的结果回调。
 */
public interface AdCallback {

    void onSuccess(String result);

    void onFailure(String reason);
}
