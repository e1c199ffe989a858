package com.norrinix.loader;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.listener.AdCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回给宿主的广告信息（素材广告）。SDK自己的视图把展示、点击和视频播放事件报到这里，
 * 每个事件连同本广告的数据经 ReaperApi.onEvent 交给内核上报。
 */
public class AdInfo extends AdInfoBase {
    private final ReaperApi mReaperApi;

    public AdInfo(ReaperApi reaperApi) {
        mReaperApi = reaperApi;
    }

    public void setAdCallBack(AdCallBack adCallBack) {
        putValue("ad_callback", adCallBack);
    }

    public void onAdShow(View view) {
        Map<String, Object> eventInfo = newEvent("ad_show");
        ReaperApi.putParam(eventInfo, "view", view);
        mReaperApi.onEvent(eventInfo);
    }

    public void onAdClicked(Activity activity, View view, int downX, int downY, int upX, int upY) {
        onClicked("ad_click", activity, view, downX, downY, upX, upY);
    }

    public void onComponentClicked(Activity activity, View view, int downX, int downY, int upX, int upY) {
        onClicked("ad_component_click", activity, view, downX, downY, upX, upY);
    }

    public void onVideoLoaded() {
        mReaperApi.onEvent(newEvent("video_loaded"));
    }

    public void onVideoAdStartPlay(int position) {
        onVideoEvent("video_start", position);
    }

    public void onVideoAdPlayMidPoint(int position) {
        onVideoEvent("video_mid_point", position);
    }

    public void onVideoAdPause(int position) {
        onVideoEvent("video_pause", position);
    }

    public void onVideoAdContinue(int position) {
        onVideoEvent("video_continue", position);
    }

    public void onVideoAdError(int position) {
        onVideoEvent("video_error", position);
    }

    public void onVideoAdPlayComplete(int position) {
        onVideoEvent("video_complete", position);
    }

    private void onClicked(String event, Activity activity, View view, int downX, int downY, int upX, int upY) {
        Map<String, Object> eventInfo = newEvent(event);
        ReaperApi.putParam(eventInfo, "activity", activity);
        ReaperApi.putParam(eventInfo, "view", view);
        eventInfo.put("downX", downX);
        eventInfo.put("downY", downY);
        eventInfo.put("upX", upX);
        eventInfo.put("upY", upY);
        mReaperApi.onEvent(eventInfo);
    }

    private void onVideoEvent(String event, int position) {
        Map<String, Object> eventInfo = newEvent(event);
        eventInfo.put("position", position);
        mReaperApi.onEvent(eventInfo);
    }

    private Map<String, Object> newEvent(String event) {
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("event", event);
        ReaperApi.putParam(eventInfo, "adInfo", getParams());
        return eventInfo;
    }
}
