package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.format.TTNativeAdView;

import java.util.List;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): one loaded native or express ad.
 */
public interface GMNativeAd {
    boolean isExpressAd();

    int getAdImageMode();

    int getInteractionType();

    String getTitle();

    String getDescription();

    View getExpressView();

    Object getNativeAdAppInfo();

    int getAdNetworkPlatformId();

    String getAdNetworkRitId();

    String getPreEcpm();

    void render();

    void destroy();

    /** Takes a GMNativeExpressAdListener too, which adds the render events. */
    void setNativeAdListener(GMNativeAdListener listener);

    void setDislikeCallback(Activity activity, TTDislikeCallback callback);

    void setVideoListener(GMVideoListener listener);

    void registerView(Activity activity, TTNativeAdView container, List<View> clickViews,
                      List<View> creativeViews, GMViewBinder viewBinder);
}
