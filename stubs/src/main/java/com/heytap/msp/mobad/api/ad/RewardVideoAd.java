package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the OPPO ad SDK's rewarded video: a load for a position id gets onAdSuccess; an empty
 * position id gets onAdFailed. showAd plays it as an overlay on the app's running activity: the video
 * starts, completes and rewards at once, is clicked by its box and closed by "close".
 */
public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean loaded;
    int bidEcpm;
    int winPrice;
    int lossReason;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(StandIn.ERROR_EMPTY_POS_ID, "empty posId");
                } else {
                    loaded = true;
                    listener.onAdSuccess();
                }
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Activity activity = StandInViews.runningActivity();
        if (activity != null) {
            StandInViews.showOver(activity, StandInViews.adView(activity, "OPPO reward video " + posId, "close", null,
                    new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdClick(0);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            listener.onVideoPlayClose(0);
                        }
                    }));
        }
        listener.onVideoPlayStart();
        listener.onVideoPlayComplete();
        listener.onReward();
    }

    public int getECPM() {
        return 0;
    }

    public void setBidECPM(int price) {
        bidEcpm = price;
    }

    public void notifyRankWin(int price) {
        winPrice = price;
    }

    public void notifyRankLoss(int reason, String winner, int price) {
        lossReason = reason;
    }
}
