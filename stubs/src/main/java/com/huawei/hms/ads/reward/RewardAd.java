package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.StandIn;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Huawei ad SDK's RewardAd: loads a reward ad for its ad id and shows it over an
 * activity; closing it rewards.
 */
public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam param, final RewardAdLoadListener listener) {
        StandIn.load(adId, new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedLoaded();
            }
        }, new StandIn.Failure() {
            @Override
            public void onFailed(int code) {
                listener.onRewardAdFailedToLoad(code);
            }
        });
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!loaded) {
            listener.onRewardAdFailedToShow(StandIn.ERROR_NO_AD);
            return;
        }
        StandInViews.showOver(activity, StandInViews.adView(activity, "Huawei ad " + adId, new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdOpened();
            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            // Closing always grants the reward in this stub; the Huawei SDK rewards only after the
            // video has been watched far enough.
            @Override
            public void run() {
                listener.onRewarded(new Reward());
                listener.onRewardAdClosed();
            }
        }));
    }
}
