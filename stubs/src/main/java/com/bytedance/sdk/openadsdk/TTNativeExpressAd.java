package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the CSJ (TT) SDK's template (express) ad.
 */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();

    void destroy();

    int getImageMode();

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setVideoAdListener(ExpressVideoAdListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDownloadListener(TTAppDownloadListener listener);

    void setPrice(double price);

    void win(double price);

    void loss(double price, String reason, String bidder);

    interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {
        }

        default void onAdShow(View view, int type) {
        }

        default void onRenderFail(View view, String message, int code) {
        }

        default void onRenderSuccess(View view, float width, float height) {
        }
    }

    interface ExpressVideoAdListener {
        default void onVideoLoad() {
        }

        default void onVideoError(int errorCode, int extraCode) {
        }

        default void onVideoAdStartPlay() {
        }

        default void onVideoAdPaused() {
        }

        default void onVideoAdContinuePlay() {
        }

        default void onProgressUpdate(long current, long duration) {
        }

        default void onVideoAdComplete() {
        }

        default void onClickRetry() {
        }
    }
}
