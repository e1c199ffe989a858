package com.norrinix.wrapper;

import com.norrinix.LogUtil;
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
        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getLogTag(), "bindMediaView, onVideoPlayComplete.");
    }

    @Override
    public void onVideoPlayError(int i, String s) {
        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getLogTag(),
                "bindMediaView, onVideoPlayError. " + i + " , " + s);
    }

    @Override
    public void onVideoPlayStart() {
        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getLogTag(), "bindMediaView, onVideoPlayStart.");
    }
}
