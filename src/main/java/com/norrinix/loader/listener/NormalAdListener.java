/*
 * On success, receives the request id with the loaded AdInfo list.
 */
package com.norrinix.loader.listener;

import com.norrinix.loader.AdInfo;

import java.util.List;

/**
 * 素材广告加载监听，返回广告素材数据
 */
public interface NormalAdListener extends AdListener {
    void onSuccess(String requestId, List<AdInfo> adInfoList);
}
