package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (TT) SDK's feed ad.
 */
public interface TTFeedAd extends TTNativeAd {
    double getVideoDuration();

    void setVideoAdListener(VideoAdListener listener);

    interface VideoAdListener {
        default void onVideoLoad(TTFeedAd ad) {
        }

        default void onVideoError(int errorCode, int extraCode) {
        }

        default void onVideoAdStartPlay(TTFeedAd ad) {
        }

        default void onVideoAdPaused(TTFeedAd ad) {
        }

        default void onVideoAdContinuePlay(TTFeedAd ad) {
        }

        default void onProgressUpdate(long current, long duration) {
        }

        default void onVideoAdComplete(TTFeedAd ad) {
        }
    }
}
