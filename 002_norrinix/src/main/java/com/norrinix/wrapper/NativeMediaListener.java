package com.norrinix.wrapper;

import com.norrinix.ReaperLog;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

/**
 * 原生广告播放媒体监听
 */
public class NativeMediaListener implements INativeAdvanceMediaListener {
    public final NativeAdRender render;

    public NativeMediaListener(NativeAdRender render) {
        this.render = render;
    }

    @Override
    public void onVideoPlayComplete() {
        ReaperLog.logInfoTagged(OPPOSDKWrapper.getLogTag(), "bindMediaView, onVideoPlayComplete.");
    }

    @Override
    public void onVideoPlayError(int i, String s) {
        ReaperLog.logInfoTagged(OPPOSDKWrapper.getLogTag(),
                "bindMediaView, onVideoPlayError. " + i + " , " + s);
    }

    @Override
    public void onVideoPlayStart() {
        ReaperLog.logInfoTagged(OPPOSDKWrapper.getLogTag(), "bindMediaView, onVideoPlayStart.");
    }
}
