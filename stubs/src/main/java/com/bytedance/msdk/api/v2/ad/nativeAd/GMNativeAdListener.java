package com.bytedance.msdk.api.v2.ad.nativeAd;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the show and click of a native ad.
 */
public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
