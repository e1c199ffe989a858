/*
 * Ads come from no server: any non-empty tag id loads on the next main-loop turn.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Mimo ad SDK's InterstitialAd: loads an interstitial for a tag id and shows it over
 * an activity, with show, video, click and close callbacks.
 */
public class InterstitialAd {
    private String tagId;
    private boolean destroyed;

    public void loadAd(final String tagId, final InterstitialAdLoadListener listener) {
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

    public void show(Activity activity, final InterstitialAdInteractionListener listener) {
        if (destroyed || tagId == null) {
            listener.onRenderFail(StandIn.ERROR_NO_AD, "ad not loaded");
            return;
        }
        StandInViews.showOver(activity, StandInViews.adView(activity, "Mimo ad " + tagId, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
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
                // onVideoEnd is sent only on close, and video pause or resume is never sent.
                listener.onVideoEnd();
                listener.onAdClosed();
            }
        }));
    }

    public void destroy() {
        destroyed = true;
    }

    public interface InterstitialAdLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String msg);
    }

    public interface InterstitialAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onRenderFail(int code, String msg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }
}
