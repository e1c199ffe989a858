package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.util.StandIn;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the vivo ad SDK's rewarded video: a load for a slot id gets onAdReady and
 * onVideoCached; an empty slot id gets onAdFailed. showAd plays it as an overlay on the activity:
 * shown, the video completes and rewards at once, clicked by its box, closed by "close".
 */
public class UnifiedVivoRewardVideoAd {
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean loaded;
    public int winPrice;
    public int lossReason;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.posId)) {
                    listener.onAdFailed(new VivoAdError(40218, "empty posId"));
                    return;
                }
                loaded = true;
                listener.onAdReady();
                if (mediaListener != null) {
                    mediaListener.onVideoCached();
                }
            }
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInViews.showOver(activity, StandInViews.adView(activity, "vivo reward video " + params.posId, "close",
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
        // Start, completion and the reward all fire the moment the ad is shown, with no playback
        // time, unlike the vivo SDK, where the reward follows watching the video.
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
        listener.onRewardVerify();
    }

    /**
     * Gives back the floor price from the request params, not a price that came with the ad.
     */
    public int getPrice() {
        return params.floorPrice;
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
}
