package com.norrinix.loader;

import android.app.Activity;
import android.view.View;

import com.norrinix.loader.listener.AdCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回给宿主的广告信息（素材广告）。SDK自己的视图把展示、点击和视频播放事件报到这里，
 * 每个事件（ISDKWrapper.getAdResponse 的事件编号）连同本广告的数据经 ReaperApi.onEvent 交给内核，
 * 内核再交给广告源的封装类上报。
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
        Map<String, Object> eventInfo = newEvent(0);
        ReaperApi.putParam(eventInfo, "view", view);
        mReaperApi.onEvent(eventInfo);
    }

    public void onAdClicked(Activity activity, View view, int downX, int downY, int upX, int upY) {
        onClicked(1, activity, view, downX, downY, upX, upY);
    }

    public void onComponentClicked(Activity activity, View view, int downX, int downY, int upX, int upY) {
        onClicked(1, activity, view, downX, downY, upX, upY);
    }

    public void onVideoLoaded() {
        mReaperApi.onEvent(newEvent(28));
    }

    public void onVideoAdStartPlay(int position) {
        onVideoEvent(21, position);
    }

    public void onVideoAdPlayMidPoint(int position) {
        onVideoEvent(24, position);
    }

    public void onVideoAdPause(int position) {
        onVideoEvent(22, position);
    }

    public void onVideoAdContinue(int position) {
        onVideoEvent(23, position);
    }

    public void onVideoAdError(int position) {
        onVideoEvent(29, position);
    }

    public void onVideoAdPlayComplete(int position) {
        onVideoEvent(25, position);
    }

    private void onClicked(int event, Activity activity, View view, int downX, int downY, int upX, int upY) {
        Map<String, Object> eventInfo = newEvent(event);
        ReaperApi.putParam(eventInfo, "activity", activity);
        ReaperApi.putParam(eventInfo, "view", view);
        eventInfo.put("downX", downX);
        eventInfo.put("downY", downY);
        eventInfo.put("upX", upX);
        eventInfo.put("upY", upY);
        mReaperApi.onEvent(eventInfo);
    }

    private void onVideoEvent(int event, int position) {
        Map<String, Object> eventInfo = newEvent(event);
        eventInfo.put("position", position);
        mReaperApi.onEvent(eventInfo);
    }

    private Map<String, Object> newEvent(int event) {
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("event", event);
        ReaperApi.putParam(eventInfo, "adInfo", getParams());
        return eventInfo;
    }
}
