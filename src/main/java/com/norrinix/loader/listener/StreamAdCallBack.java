/*
 * Declares an abstract feed-ad callback that extends FeedExpressAdCallBack with a video length
 * getter and a resume-playback hook.
 */
package com.norrinix.loader.listener;

/**
 * 信息流广告回调
 *
 */
public abstract class StreamAdCallBack extends FeedExpressAdCallBack {

    public static final String TAG = "StreamAdCallBack";

    /**
     * 获取video时长
     * @return video时长
     */
    public abstract int getVideoDuration();

    /**
     * 继续播放
     */
    public abstract void resumeVideo();

}
