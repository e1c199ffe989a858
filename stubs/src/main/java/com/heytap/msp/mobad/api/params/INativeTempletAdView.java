package com.heytap.msp.mobad.api.params;

import android.view.View;

/**
 * Stand-in for the OPPO ad SDK's template (express) ad view.
 */
public interface INativeTempletAdView {
    View getAdView();

    void render();

    void destroy();

    int getECPM();

    void setBidECPM(int price);

    void notifyRankWin(int price);

    void notifyRankLoss(int reason, String winner, int price);
}
