package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the playback of a native video ad.
 */
public interface GMVideoListener {
    void onVideoStart();

    void onVideoCompleted();

    void onVideoError(AdError adError);
}
