package com.norrinix.loader.listener;

import java.util.List;

/**
 * 信息流视频广告监听接口
 */
public interface StreamAdListener extends AdListener {

    /**
     * 信息流视频广告加载完成的回调
     */
    void onStreamAdLoaded(List<StreamAdCallBack> ads);

    /**
     * 信息流视频广告点击回调
     */
    void onAdClicked(StreamAdCallBack adData);

    /**
     * 信息流视频广告曝光回调
     */
    void onAdShow(StreamAdCallBack adData);

    /**
     * 信息流视频广告渲染失败的回调
     */
    void onRenderFail(StreamAdCallBack adData, String errMsg, int errCode);

    /**
     * 信息流视频广告渲染成功的回调
     */
    void onRenderSuccess(StreamAdCallBack adData);

}
