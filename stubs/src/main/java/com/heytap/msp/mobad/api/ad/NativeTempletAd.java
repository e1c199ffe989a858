package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.StandIn;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdParams;

import com.norrinix.stubs.StandInViews;

import java.util.Collections;

/**
 * Stand-in for the OPPO ad SDK's template (express) ad: a load for a position id answers one ad view
 * named after it; an empty position id gets onAdFailed. A rendered view reports its show once on a
 * window, its click when clicked, and its close by "close".
 */
public class NativeTempletAd {
    private final Context context;
    private final String posId;
    private final INativeTempletAdListener listener;

    /** The ad size is not read: the view takes the size its parent gives it. */
    public NativeTempletAd(Context context, String posId, Object adSize, INativeTempletAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(NativeAdParams params) {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onAdFailed(new NativeAdError(StandIn.ERROR_EMPTY_POS_ID, "empty posId"));
                } else {
                    listener.onAdSuccess(Collections.<INativeTempletAdView>singletonList(new AdView()));
                }
            }
        });
    }

    private class AdView implements INativeTempletAdView {
        private final FrameLayout view = new FrameLayout(context);
        int bidEcpm;
        int winPrice;
        int lossReason;

        public View getAdView() {
            return view;
        }

        public void render() {
            StandInViews.fill(view, "OPPO express " + posId, "close", null, new Runnable() {
                @Override
                public void run() {
                    listener.onAdClick(AdView.this);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    listener.onAdClose(AdView.this);
                }
            });
            listener.onRenderSuccess(this);
            StandInViews.whenShown(view, new Runnable() {
                @Override
                public void run() {
                    listener.onAdShow(AdView.this);
                }
            });
        }

        public void destroy() {
            view.removeAllViews();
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
}
