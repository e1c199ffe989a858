package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.StandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the loader of an ad unit's native or express
 * ads. A load builds the slot's count of image ads titled after the ad unit. An express ad's view
 * reports its show when attached and its click when clicked; a native ad does the same on the views
 * it is registered with. An express ad renders once.
 */
public class GMUnifiedNativeAd {
    private final Context context;
    private final String adUnitId;

    public GMUnifiedNativeAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public void loadAd(final GMAdSlot adSlot, final GMNativeAdLoadCallback callback) {
        StandIn.answer(adUnitId, callback::onAdLoadedFail, () -> {
            List<GMNativeAd> ads = new ArrayList<>();
            // A count below 1 still gives one ad, and all ads come from local checks, whereas the
            // SDK fetches them over the network.
            for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                ads.add(new Ad(adSlot, adUnitId + "#" + i));
            }
            callback.onAdLoaded(ads);
        });
    }

    private class Ad implements GMNativeAd {
        private final GMAdSlot adSlot;
        private final String name;
        private GMNativeAdListener listener;
        private TextView expressView;

        Ad(GMAdSlot adSlot, String name) {
            this.adSlot = adSlot;
            this.name = name;
        }

        @Override
        public boolean isExpressAd() {
            return adSlot.adStyleType == GMAdSlot.TYPE_EXPRESS_AD;
        }

        @Override
        public int getAdImageMode() {
            return 3;
        }

        @Override
        public int getInteractionType() {
            return 3;
        }

        @Override
        public String getTitle() {
            return "GroMore ad " + name;
        }

        @Override
        public String getDescription() {
            return "ad of unit " + adUnitId;
        }

        @Override
        public View getExpressView() {
            return expressView;
        }

        @Override
        public Object getNativeAdAppInfo() {
            return null;
        }

        /**
         * Fixed here, as is getPreEcpm's "0"; the SDK reports the network that filled the ad and
         * the ad's price.
         */
        @Override
        public int getAdNetworkPlatformId() {
            return 1;
        }

        @Override
        public String getAdNetworkRitId() {
            return adUnitId;
        }

        @Override
        public String getPreEcpm() {
            return "0";
        }

        /**
         * Builds a plain text view instead of the ad's template, and tells success only to an
         * express listener set before the post runs.
         */
        @Override
        public void render() {
            if (expressView != null) {
                return;
            }
            expressView = new TextView(context);
            expressView.setText(getTitle());
            follow(expressView, expressView);
            StandIn.post(() -> {
                if (listener instanceof GMNativeExpressAdListener) {
                    ((GMNativeExpressAdListener) listener).onRenderSuccess(adSlot.width, adSlot.height);
                }
            });
        }

        @Override
        public void destroy() {
            listener = null;
        }

        @Override
        public void setNativeAdListener(GMNativeAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
            // the stand-in's ads show no dislike dialog
        }

        @Override
        public void setVideoListener(GMVideoListener listener) {
            // the stand-in's ads are images and play no video
        }

        @Override
        public void registerView(Activity activity, TTNativeAdView container, List<View> clickViews,
                                 List<View> creativeViews, GMViewBinder viewBinder) {
            setText(container.findViewById(viewBinder.titleId), getTitle());
            setText(container.findViewById(viewBinder.descriptionTextId), getDescription());
            List<View> views = new ArrayList<>(clickViews);
            views.addAll(creativeViews);
            for (View view : views) {
                follow(container, view);
            }
        }

        private void setText(View view, String text) {
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
        }

        /** Reports the show once shown is on screen, and a click on clicked. */
        private void follow(View shown, View clicked) {
            clicked.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClick();
                }
            });
            // A view that already carries any tag, the app's own included, gets no show report in
            // this stub; otherwise its tag is replaced.
            if (shown.getTag() != null) {
                return;
            }
            shown.setTag(name);
            Runnable show = () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            };
            if (shown.isAttachedToWindow()) {
                StandIn.post(show);
            } else {
                shown.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        show.run();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
        }
    }
}
