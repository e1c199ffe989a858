package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.StandIn;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the vivo ad SDK's native express ad: a load for a slot id hands onAdReady a view of
 * the requested width; an empty slot id gets onAdFailed. Shown once the app puts the view on
 * screen, clicked by its box, closed by "close".
 */
public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.posId)) {
                    listener.onAdFailed(new VivoAdError(40218, "empty posId"));
                    return;
                }
                final VivoNativeExpressView view = new VivoNativeExpressView(activity, params.floorPrice);
                StandInViews.fill(view, "vivo express " + params.posId, "close", new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdShow(view);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClick(view);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdClose(view);
                    }
                });
                view.setLayoutParams(new ViewGroup.LayoutParams(params.nativeExpressWidth > 0
                        ? params.nativeExpressWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                listener.onAdReady(view);
            }
        });
    }
}
