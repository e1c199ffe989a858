package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.IVideoPlayerListener;

import java.util.List;

/**
 * Stand-in for the OPPO ad SDK's native ad data.
 */
public interface INativeAdvanceData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    int getCreativeType();

    int getECPM();

    int getVideoDuration();

    List<INativeAdFile> getIconFiles();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    INativeAdvanceComplianceInfo getComplianceInfo();

    boolean isAdValid();

    void setInteractListener(INativeAdvanceInteractListener listener);

    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews);

    void bindMediaView(Context context, MediaView mediaView, IVideoPlayerListener listener);

    void setBidECPM(int price);

    void notifyRankWin(int price);

    void notifyRankLoss(int reason, String winner, int price);

    void release();
}
