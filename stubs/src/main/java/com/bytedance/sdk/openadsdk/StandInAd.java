package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for every kind of CSJ (TT) ad: a text view with a title made from the slot id. Showing
 * its view (attached to a window) reports the show, a click on it (or on a registered click view)
 * the click; a shown video completes, rewards and closes at once.
 */
class StandInAd implements TTDrawFeedAd, TTNativeExpressAd, TTRewardVideoAd, TTFullScreenVideoAd, CSJSplashAd {
    private final Context context;
    private final String title;
    private final AdSlot slot;
    private TextView view;
    private boolean shown;
    double price;
    private ExpressAdInteractionListener expressListener;
    private RewardAdInteractionListener rewardListener;
    private FullScreenVideoAdInteractionListener fullScreenListener;
    private SplashAdListener splashListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    StandInAd(Context context, AdSlot slot, int index) {
        this.context = context;
        this.slot = slot;
        this.title = "CSJ ad " + slot.codeId + " #" + index;
    }

    private TextView view() {
        if (view == null) {
            view = new TextView(context);
            view.setText(title);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShown(v);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Any detach counts as a close of type 1 in this stub, once for every detach.
                    if (splashListener != null) {
                        splashListener.onSplashAdClose(StandInAd.this, 1);
                    }
                }
            });
            view.setOnClickListener(v -> {
                if (expressListener != null) {
                    expressListener.onAdClicked(v, getInteractionType());
                }
                if (splashListener != null) {
                    splashListener.onSplashAdClick(StandInAd.this);
                }
            });
        }
        return view;
    }

    private void onShown(View v) {
        if (shown) {
            return;
        }
        shown = true;
        if (expressListener != null) {
            expressListener.onAdShow(v, getInteractionType());
        }
        if (splashListener != null) {
            splashListener.onSplashAdShow(this);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return "Stand-in CSJ ad for slot " + slot.codeId;
    }

    @Override
    public String getSource() {
        return "CSJ";
    }

    @Override
    public String getButtonText() {
        return "Open";
    }

    @Override
    public TTImage getIcon() {
        return null;
    }

    @Override
    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    @Override
    public int getImageMode() {
        return 3;
    }

    @Override
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public View getAdView() {
        return view();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        // Gives the price last passed to setPrice or win, cut to an int; the CSJ SDK gives the
        // ad's own bid price.
        extra.put("price", (int) price);
        return extra;
    }

    @Override
    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        // Shows no dialog, unlike the CSJ SDK: showing calls onShow and at once selects "not
        // interested".
        return new TTAdDislike() {
            private DislikeInteractionCallback callback;

            @Override
            public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
                this.callback = callback;
            }

            @Override
            public void showDislikeDialog() {
                if (callback != null) {
                    callback.onShow();
                    callback.onSelected(0, "not interested", false);
                }
            }
        };
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final AdInteractionListener listener) {
        List<View> all = new ArrayList<>();
        if (clickViews != null) {
            all.addAll(clickViews);
        }
        for (View v : all) {
            v.setOnClickListener(clicked -> listener.onAdClicked(clicked, this));
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(clicked -> listener.onAdCreativeClick(clicked, this));
            }
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdShow(StandInAd.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Only drops the view: listeners stay set, and a later view, render or show call builds a
     * fresh view.
     */
    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public void win(double price) {
        this.price = price;
    }

    @Override
    public void loss(double price, String reason, String bidder) {
    }

    @Override
    public double getVideoDuration() {
        // Fixed 15 here; the CSJ SDK gives the loaded video's length.
        return 15;
    }

    @Override
    public void setVideoAdListener(VideoAdListener listener) {
    }

    @Override
    public void setActivityForDownloadApp(Activity activity) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void setPauseIcon(Bitmap icon, int size) {
    }

    @Override
    public void setDrawVideoListener(DrawVideoListener listener) {
    }

    @Override
    public View getExpressAdView() {
        return view();
    }

    @Override
    public void render() {
        final View v = view();
        TTAdSdk.MAIN.post(() -> {
            if (expressListener != null) {
                expressListener.onRenderSuccess(v, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        expressListener = listener;
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    /**
     * Kept but never called in this stub, so no dislike ever reaches it.
     */
    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        TTAdSdk.MAIN.post(() -> {
            if (rewardListener == null) {
                return;
            }
            rewardListener.onAdShow();
            rewardListener.onVideoComplete();
            rewardListener.onRewardVerify(true, 1, "reward", 0, "");
            rewardListener.onRewardArrived(true, 0, new Bundle());
            rewardListener.onAdClose();
        });
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreenListener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        TTAdSdk.MAIN.post(() -> {
            if (fullScreenListener == null) {
                return;
            }
            fullScreenListener.onAdShow();
            fullScreenListener.onVideoComplete();
            fullScreenListener.onAdClose();
        });
    }

    @Override
    public View getSplashView() {
        return view();
    }

    @Override
    public void hideSkipButton() {
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        splashListener = listener;
        if (view != null && view.isAttachedToWindow()) {
            // shown before the listener came: show it now
            shown = false;
            onShown(view);
        }
    }
}
