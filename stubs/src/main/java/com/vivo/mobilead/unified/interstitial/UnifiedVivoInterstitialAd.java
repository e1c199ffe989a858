package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.StandIn;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the vivo ad SDK's interstitial (image or video): a load for a slot id gets onAdReady
 * (a video one also onVideoCached); an empty slot id gets onAdFailed. Shown as an overlay on the
 * activity (a video plays through at once), clicked by its box, closed by "close".
 */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean video;
    public int winPrice;
    public int lossReason;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(false);
    }

    public void loadVideoAd() {
        load(true);
    }

    private void load(final boolean video) {
        this.video = video;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.posId)) {
                    listener.onAdFailed(new VivoAdError(40218, "empty posId"));
                    return;
                }
                listener.onAdReady();
                if (video && mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }
        });
    }

    public void showAd() {
        show(activity);
    }

    public void showVideoAd(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        StandInViews.showOver(activity, StandInViews.adView(activity, "vivo interstitial " + params.posId, "close",
                null, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose();
                    }
                }));
        listener.onAdShow();
        // Start and completion fire together as soon as the ad is shown, with no playback time
        // between them, unlike the vivo SDK, where the video plays for its length first.
        if (video && mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
    }

    /**
     * Gives back the floor price from the request params, not a price that came with the ad.
     */
    public int getPrice() {
        return params.floorPrice;
    }

    public int getPriceLevel() {
        return 0;
    }

    /**
     * Only records the price here; nothing is reported to any server.
     */
    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int reason, int price) {
        lossReason = reason;
    }
}
