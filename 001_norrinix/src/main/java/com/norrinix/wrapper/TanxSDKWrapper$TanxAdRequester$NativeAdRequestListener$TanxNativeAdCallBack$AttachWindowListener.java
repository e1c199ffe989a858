package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.norrinix.LogUtil;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;

/**
 * Defers binding the Tanx view until the container reaches a window, used when no Activity was
 * known at inflate time.
 */
public class TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$AttachWindowListener implements GdtFrameLayout.AttachedToWindowListener {
    public final TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack outer;
    public final View adView;
    public final ITanxFeedAd ad;
    /**
     * Guards against binding and adding the TanxAdView again if the container is re-attached.
     */
    public boolean attached;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callBack;

    public TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$AttachWindowListener(TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack outer,
                                                                                                            View adView,
                                                                                                            ITanxFeedAd tanxFeedAd,
                                                                                                            SimpleNativeAdCallBack callBack,
                                                                                                            NativeAdListener listener) {
        this.outer = outer;
        this.adView = adView;
        this.ad = tanxFeedAd;
        this.callBack = callBack;
        this.listener = listener;
        this.attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        if (attached) {
            return;
        }
        // Set before any work, so a second attach returns early even if this pass bails out.
        attached = true;
        // 如果已经attachToWindow
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_"
                + outer.ad.getBidInfo().getCreativeItem().getTitle());
        // Prefers the Activity that hosts the container. If none is found, the application context
        // is used to build the TanxAdView.
        Context activity = ViewActivityUtils.getActivity(outer.gdtParent);
        if (activity == null) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "activity not found");
            activity = outer.parent.requester.outerWrapper.appContext;
        }
        // Without a container there is nowhere to add the view, so nothing is bound.
        if (outer.gdtParent != null) {
            TanxAdView tanxAdView = TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack
                    .wrapInTanxViewFor(outer, activity, adView);
            TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack
                    .bindFeedAdViewFor(outer, ad, tanxAdView, callBack, listener);
            ((FrameLayout) outer.gdtParent).addView(tanxAdView);
        }
    }

    /**
     * Left empty: the bound view stays in place across detach, and the attached flag is never
     * reset.
     */
    @Override
    public void onDetachedFromWindow() {

    }
}
