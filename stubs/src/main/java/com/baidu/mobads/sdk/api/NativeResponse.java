package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's NativeResponse (a loaded feed ad; StandInResponse).
 */
public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    int getMainPicWidth();

    int getMainPicHeight();

    String getAdLogoUrl();

    String getBaiduLogoUrl();

    String getBrandName();

    String getPublisher();

    String getAppPackage();

    long getAppSize();

    String getAppVersion();

    String getAppPrivacyLink();

    String getAppPermissionLink();

    String getAppFunctionLink();

    boolean isNeedDownloadApp();

    int getDownloadStatus();

    String getECPMLevel();

    void biddingSuccess(String price);

    void biddingFail(String reason);

    boolean isAdAvailable(Context context);

    List<DislikeEvent> getDislikeList();

    void dislikeClick(DislikeEvent event);

    void permissionClick();

    void privacyClick();

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    void setAdInteractionListener(AdInteractionListener listener);

    View renderShakeView(int width, int height, AdShakeViewListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();

        default void onADError(NativeResponse response, int code) {
        }
    }

    interface AdShakeViewListener {
        void onDismiss();
    }
}
