package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import com.norrinix.stubs.StandInViews;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for one vivo native ad (an image ad named after its slot id): registerView reports it
 * shown once its container is on screen, and clicked when the registered view is clicked.
 */
public class NativeResponse {
    private final String id;
    private final int price;
    private final NativeAdListener listener;
    public FrameLayout.LayoutParams logoParams;
    public int winPrice;
    public int lossReason;

    public NativeResponse(String id, int price, NativeAdListener listener) {
        this.id = id;
        this.price = price;
        this.listener = listener;
    }

    public String getTitle() {
        return "vivo native " + id;
    }

    public String getDesc() {
        return "vivo native ad " + id;
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdMarkUrl() {
        return null;
    }

    public String getAdMarkText() {
        return "ad";
    }

    public String getIconUrl() {
        return null;
    }

    public int[] getImgDimensions() {
        return new int[]{1280, 720};
    }

    /**
     * This stub gives no image URLs at all, so its image ads carry no picture to load.
     */
    public List<String> getImgUrl() {
        return Collections.emptyList();
    }

    public int getMaterialMode() {
        return 2;
    }

    public int getPrice() {
        return price;
    }

    public String getPriceLevel() {
        return "";
    }

    public AppElement getAppMiitInfo() {
        return null;
    }

    public void bindLogoView(FrameLayout.LayoutParams params) {
        logoParams = params;
    }

    public void registerView(VivoNativeAdContainer container, View view, NativeVideoView videoView) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
        Runnable show = new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(NativeResponse.this);
            }
        };
        StandInViews.whenShown(container, show);
    }

    /**
     * Bidding results are only stored here, not reported to the ad network, and the loss price is
     * dropped, keeping just the reason.
     */
    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int reason, int price) {
        lossReason = reason;
    }
}
