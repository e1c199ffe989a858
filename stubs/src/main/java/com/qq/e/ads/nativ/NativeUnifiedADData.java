package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's data of one self-rendered native ad.
 */
public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    String getCTAText();

    int getPictureWidth();

    int getPictureHeight();

    int getAdPatternType();

    int getVideoDuration();

    boolean isAppAd();

    int getAppStatus();

    int getProgress();

    int getECPM();

    boolean isValid();

    NativeUnifiedADAppMiitInfo getAppMiitInfo();

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      List<View> clickViews);

    void bindMediaView(MediaView mediaView, VideoOption videoOption, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void resume();

    void destroy();

    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);
}
