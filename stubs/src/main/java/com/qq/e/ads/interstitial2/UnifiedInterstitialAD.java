package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Main;

import com.norrinix.stubs.StandInViews;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's interstitial (half or full screen) ad: a load for a slot id is
 * received, cached and rendered; an empty slot id gets onNoAD. show/showFullScreenAD put it over
 * the activity: opened and exposed at once, clicked when its box is clicked, closed by "close";
 * a full-screen ad with a reward listener rewards when it is closed.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private ADRewardListener rewardListener;
    VideoOption videoOption;
    private boolean loaded;
    private boolean destroyed;
    public Map<String, Object> winNotification;
    public Map<String, Object> lossNotification;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    /**
     * Unlike the GDT SDK, which requests an ad over the network, this only posts the callbacks to
     * the main thread, and any non-empty slot id succeeds.
     */
    public void loadAD() {
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "empty posId"));
                    return;
                }
                loaded = true;
                listener.onADReceive();
                listener.onVideoCached();
                listener.onRenderSuccess();
            }
        });
    }

    /**
     * Loads exactly as loadAD does, with no separate full-screen request as the SDK makes.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity showActivity) {
        if (!loaded || destroyed) {
            return;
        }
        Activity shown = showActivity != null ? showActivity : activity;
        StandInViews.showOver(shown, StandInViews.adView(shown, "GDT interstitial " + posId, "close", null,
                new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (rewardListener != null) {
                            Map<String, Object> reward = new HashMap<>();
                            reward.put("transId", posId);
                            rewardListener.onReward(reward);
                        }
                        listener.onADClosed();
                    }
                }));
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showFullScreenAD(Activity showActivity) {
        show(showActivity);
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    /**
     * A fixed 0 here, where the SDK reports the loaded ad's price.
     */
    public int getECPM() {
        return 0;
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * Only keeps the map in a field; the SDK reports the bidding result instead.
     */
    public void sendWinNotification(Map<String, Object> map) {
        winNotification = map;
    }

    public void sendLossNotification(Map<String, Object> map) {
        lossNotification = map;
    }
}
