package com.baidu.mobads.sdk.api;

import android.view.View;

/**
 * Stand-in for the Baidu ad SDK's ExpressResponse (a loaded express ad; StandInResponse).
 */
public interface ExpressResponse {
    View getExpressAdView();

    void render();

    boolean isAdAvailable();

    int getAdActionType();

    ExpressAdData getAdData();

    String getECPMLevel();

    void biddingSuccess(String price);

    void biddingFail(String reason);

    void setInteractionListener(ExpressInteractionListener listener);

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }
}
