/*
 * No server is contacted; a non-empty tag id loads on the next main-loop turn.
 */
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Mimo ad SDK's TemplateAd: loads a template ad for a tag id and renders it into
 * the given container, with show, click and dismiss callbacks.
 */
public class TemplateAd {
    private String tagId;
    private boolean destroyed;

    public void load(final String tagId, final TemplateAdLoadListener listener) {
        this.tagId = tagId;
        StandIn.load(tagId, new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
            }
        }, new StandIn.Failure() {
            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void show(ViewGroup container, final TemplateAdInteractionListener listener) {
        if (destroyed || tagId == null) {
            listener.onAdRenderFailed(StandIn.ERROR_NO_AD, "ad not loaded");
            return;
        }
        container.addView(StandInViews.adView(container.getContext(), "Mimo ad " + tagId, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }));
    }

    /**
     * Only blocks later show calls; a view already added stays in its container.
     */
    public void destroy() {
        destroyed = true;
    }

    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String msg);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String msg);
    }
}
