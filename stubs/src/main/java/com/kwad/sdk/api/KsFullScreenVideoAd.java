package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: a full-screen video the SDK shows over an
 * activity.
 */
public interface KsFullScreenVideoAd {
    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config);

    int getECPM();

    void setBidEcpm(int bidEcpm, int secondEcpm);

    void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
