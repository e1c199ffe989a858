package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): a rewarded video of an ad unit. A shown video
 * plays through, rewards one "reward" and closes at once.
 */
public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlot adSlot, final GMRewardedAdLoadCallback callback) {
        StandIn.answer(adUnitId, callback::onRewardVideoLoadFail, () -> {
            ready = true;
            callback.onRewardVideoAdLoad();
            callback.onRewardVideoCached();
        });
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity) {
        ready = false;
        if (listener != null) {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem(true, 1, "reward"));
            listener.onRewardedAdClosed();
        }
    }

    /**
     * Always 1 here; the SDK names the network that filled the ad.
     */
    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    /**
     * Fixed "0" here; the SDK reports the loaded ad's price.
     */
    public String getPreEcpm() {
        return "0";
    }
}
