package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the vivo ad SDK's rendered express ad view (built by UnifiedVivoNativeExpressAd).
 */
public class VivoNativeExpressView extends FrameLayout {
    final int price;
    public int winPrice;
    public int lossReason;
    public boolean destroyed;

    VivoNativeExpressView(Context context, int price) {
        super(context);
        this.price = price;
    }

    /**
     * Gives back the floor price the view was built with, not a price that came with the ad.
     */
    public int getPrice() {
        return price;
    }

    public String getPriceLevel() {
        return "";
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int reason, int price) {
        lossReason = reason;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
