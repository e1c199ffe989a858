package com.jd.ad.sdk.splash;

import android.view.View;

/**
 * Stand-in for the JD ad SDK's JADSplash listener: load, render and the shown ad's events.
 */
public interface JADSplashListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onClick();

    void onExposure();

    void onClose();
}
