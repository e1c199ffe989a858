/*
 * Defers binding of a native ad view until the GdtFrameLayout created in renderAdView first
 * reaches a window. On that first attach it looks up the hosting activity, falling back to the
 * application context when there is none. It then asks NativeAdViewCallback.bindAdViewFor to wrap
 * the inflated view in a NativeAdContainer and adds the result to the layout.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;

import com.norrinix.LogUtil;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.view.GdtFrameLayout;

/**
 * 广告容器首次挂载到窗口时绑定广点通广告视图
 */
public class AdViewAttachListener implements GdtFrameLayout.AttachedToWindowListener {

    public final View view;
    public final NativeViewBinder binder;
    public final NativeAdViewCallback adViewCallback;

    /**
     * Guards against binding twice. Once this is set, later attach events return at once, so
     * detaching and reattaching does not add a second container.
     */
    public boolean attached;

    public AdViewAttachListener(NativeAdViewCallback adViewCallback, View view, NativeViewBinder binder) {
        this.adViewCallback = adViewCallback;
        this.view = view;
        this.binder = binder;
        attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        if (attached) {
            return;
        }
        attached = true;
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_" + adViewCallback.adData.getTitle());
        Context activity = ViewActivityUtils.getActivity(adViewCallback.gdtParent);
        if (activity == null) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "activity not found");
            activity = adViewCallback.unifiedAdLoadListener.requester.wrapper2.appContext;
        }
        if (adViewCallback.gdtParent != null) {
            View adView = NativeAdViewCallback.bindAdViewFor(adViewCallback, activity, adViewCallback.adData, adViewCallback.mediaView, view, binder);
            adViewCallback.gdtParent.addView(adView);
        }
    }

    @Override
    public void onDetachedFromWindow() {

    }
}
