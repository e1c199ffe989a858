/*
 * Writes a debug log entry for each video playback event the ad SDK reports for a native ad's
 * media view, and forwards nothing to the app.
 */
package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

/**
 * 原生广告播放媒体监听
 */
public class NativeMediaListener implements INativeAdvanceMediaListener {
    public final OPPOSDKWrapper.OPPOAdRequester.NativeAdCallBack render;

    public NativeMediaListener(OPPOSDKWrapper.OPPOAdRequester.NativeAdCallBack render) {
        this.render = render;
    }

    @Override
    public void onVideoPlayComplete() {
        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView, onVideoPlayComplete.");
    }

    @Override
    public void onVideoPlayError(int i, String s) {
        // The SDK's error code and message are logged together in one line, and nothing else
        // reacts to the failure here.
        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(),
                "bindMediaView, onVideoPlayError. " + i + " , " + s);
    }

    @Override
    public void onVideoPlayStart() {
        LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "bindMediaView, onVideoPlayStart.");
    }
}
