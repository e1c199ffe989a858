package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the OPPO ad SDK's video player listener.
 */
public interface IVideoPlayerListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoReplay();

    void onVideoStop();

    void onVideoCompletion();

    void onVideoError();
}
