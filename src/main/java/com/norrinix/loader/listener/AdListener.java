/*
 * Shared failure callback that receives the request id and an error message.
 */
package com.norrinix.loader.listener;

/**
 * 所有广告加载监听的公共部分：请求失败回调
 */
public interface AdListener {
    void onFailed(String requestId, String errMsg);
}
