/*
 * No server is contacted: a non-empty tag id yields one NativeAdData on the next main-loop turn.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Mimo ad SDK's NativeAd: loads one NativeAdData for a tag id; a registered view
 * reports its show when attached and its clicks.
 */
public class NativeAd {
    public void load(final String tagId, final NativeAdLoadListener listener) {
        StandIn.load(tagId, new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadSuccess(new NativeAdData(tagId));
            }
        }, new StandIn.Failure() {
            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void registerAdView(ViewGroup view, final NativeAdInteractionListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        StandInViews.whenShown(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }

    /**
     * Empty here, releasing nothing.
     */
    public void destroy() {
    }

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String msg);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }
}
