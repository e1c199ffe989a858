package com.jd.ad.sdk.banner;

import android.view.View;

/**
 * Stand-in for the JD ad SDK's JADBanner listener: load, render and the shown ad's events.
 */
public interface JADBannerListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onClick();

    void onExposure();

    void onClose();
}
