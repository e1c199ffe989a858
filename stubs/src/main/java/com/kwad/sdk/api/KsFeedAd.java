package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import com.kwad.sdk.api.model.AdExposureFailedReason;

/**
 * Stand-in for the Kuaishou ad SDK's KsFeedAd: a feed ad rendered by the SDK into getFeedView.
 */
public interface KsFeedAd {
    View getFeedView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    void setVideoSoundEnable(boolean enable);

    void setVideoPlayConfig(KsAdVideoPlayConfig config);

    int getECPM();

    void setBidEcpm(int bidEcpm, int secondEcpm);

    void reportAdExposureFailed(int reason, AdExposureFailedReason failedReason);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
