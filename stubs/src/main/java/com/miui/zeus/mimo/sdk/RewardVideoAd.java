/*
 * No server is contacted: a non-empty tag id loads on the next main-loop turn, and showAd only
 * checks that loadAd was called.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Mimo ad SDK's RewardVideoAd: loads a reward video for a tag id and shows it over
 * an activity; closing it completes the video and rewards.
 */
public class RewardVideoAd {
    private String tagId;

    public void loadAd(final String tagId, final RewardVideoLoadListener listener) {
        this.tagId = tagId;
        StandIn.load(tagId, new Runnable() {
            @Override
            public void run() {
                listener.onAdRequestSuccess();
                listener.onAdLoadSuccess();
            }
        }, new StandIn.Failure() {
            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void showAd(Activity activity, final RewardVideoInteractionListener listener) {
        if (tagId == null) {
            listener.onAdFailed("ad not loaded");
            return;
        }
        StandInViews.showOver(activity, StandInViews.adView(activity, "Mimo ad " + tagId, new Runnable() {
            @Override
            public void run() {
                listener.onAdPresent();
                listener.onVideoStart();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Completion and reward come only on close, however long the ad was open.
                listener.onVideoComplete();
                listener.onReward();
                listener.onAdDismissed();
            }
        }));
    }

    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoSkip();

        void onPicAdEnd();

        void onReward();
    }
}
