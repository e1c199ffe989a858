package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the OPPO ad SDK's native ad video listener.
 */
public interface INativeAdvanceMediaListener {
    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int code, String msg);
}
