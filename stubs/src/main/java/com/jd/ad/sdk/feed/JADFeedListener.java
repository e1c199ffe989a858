package com.jd.ad.sdk.feed;

import android.view.View;

/**
 * Stand-in for the JD ad SDK's JADFeed listener: load, render and the shown ad's events.
 */
public interface JADFeedListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String error);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String error);

    void onClick();

    void onExposure();

    void onClose();
}
