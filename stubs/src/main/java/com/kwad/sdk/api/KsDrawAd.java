package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Stand-in for the Kuaishou ad SDK's KsDrawAd: a full-screen draw video ad rendered into getDrawView.
 */
public interface KsDrawAd {
    View getDrawView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    int getECPM();

    void setBidEcpm(int bidEcpm, int secondEcpm);

    void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
