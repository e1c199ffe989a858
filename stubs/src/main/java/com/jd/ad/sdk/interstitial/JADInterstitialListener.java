package com.jd.ad.sdk.interstitial;

import android.view.View;

/**
 * Stand-in for the JD ad SDK's JADInterstitial listener: load, render and the shown ad's events.
 */
public interface JADInterstitialListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onClick();

    void onExposure();

    void onClose();
}
