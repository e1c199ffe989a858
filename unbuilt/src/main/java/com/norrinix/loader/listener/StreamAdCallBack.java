/*
 * Abstract FeedExpressAdCallBack whose subclasses must resume video playback and return the video
 * duration as an int.
 */
package com.norrinix.loader.listener;

public abstract class StreamAdCallBack extends FeedExpressAdCallBack {
    private static final String TAG = "StreamAdCallBack";
    /**
     * 恢复视频播放
     */
    public abstract void resumeVideo();

    /**
     * 返回视频时长
     * @return 视频时长
     */
    public abstract int getVideoDuration();
}
