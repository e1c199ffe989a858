/*
 * Each callback writes its inputs into the params map inherited from AdInfoBase. It then sends an
 * event map holding only the event number and that params map, so the values set earlier on this
 * ad travel with each event. Click details must be written before onEvent(1) is sent.
 */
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

    /**
     * The view is stored before event 0 is sent, so it is in the params that go with the event.
     */
    public void onAdShow(View view) {
        ReaperApi.putParam(getParams(), "view", view);
        onEvent(0);
    }

    public void onAdClicked(Activity activity, View view, int downX, int downY, int upX, int upY) {
        onClicked(false, activity, view, downX, downY, upX, upY);
    }

    public void onComponentClicked(Activity activity, View view, int downX, int downY, int upX, int upY) {
        onClicked(true, activity, view, downX, downY, upX, upY);
    }

    public void onVideoLoaded() {
        onEvent(28);
    }

    public void onVideoAdStartPlay(int position) {
        onEvent(21);
    }

    public void onVideoAdPlayMidPoint(int position) {
        onEvent(24);
    }

    public void onVideoAdPause(int position) {
        onEvent(22);
    }

    public void onVideoAdContinue(int position) {
        onEvent(23);
    }

    public void onVideoAdError(int position) {
        onEvent(29);
    }

    public void onVideoAdPlayComplete(int position) {
        onEvent(25);
    }

    /**
     * 点击的视图、界面和按下、抬起坐标记入广告数据，封装类生成点击上报和点击地址时读取
     */
    private void onClicked(boolean component, Activity activity, View view, int downX, int downY, int upX, int upY) {
        ReaperApi.putParam(getParams(), "activity", activity);
        ReaperApi.putParam(getParams(), "view", view);
        // Ad clicks and component clicks both send event 1. This flag is the only value that tells
        // them apart.
        putValue(IS_COMPONENT_CLICKED, component);
        putValue("downX", downX);
        putValue("downY", downY);
        putValue("upX", upX);
        putValue("upY", upY);
        onEvent(1);
    }

    /**
     * Builds a new map for each event, with keys "event" and "adInfo".
     */
    private void onEvent(int event) {
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("event", event);
        ReaperApi.putParam(eventInfo, "adInfo", getParams());
        mReaperApi.onEvent(eventInfo);
    }
}
