package com.norrinix.wrapper;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.LogUtil;
import com.norrinix.ViewActivityUtils;

/**
 * Adds the ad view to the container the first time it is attached to a window.
 */
public class NativeAttachListener implements GdtFrameLayout.AttachedToWindowListener {
    public final View view;
    public final NativeViewBinder binder;
    /**
     * Guards against adding the ad view again when the container is detached and attached again.
     */
    public boolean attached;
    public final NativeAdRender render;

    public NativeAttachListener(NativeAdRender render,
                                         View view,
                                         NativeViewBinder binder) {
        this.render = render;
        this.view = view;
        this.binder = binder;
        this.attached = false;
    }

    @Override
    public void onAttachedToWindow() {
        if (!attached) {
            attached = true;
            LogUtil.logInfoIfDebug(
                    OPPOSDKWrapper.getLogTag(),
                    "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow"
                            + "_" + render.nativeAd.getTitle());
            // Falls back to the application context when no activity is found, so the view is
            // still built.
            Context context = ViewActivityUtils.getActivity(render.container);
            if (context == null) {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getLogTag(), "activity not found");
                context = render.loader.requester.wrapper.appContext;
            }
            FrameLayout tmpContainer = render.container;
            // A null container skips the add, but attached is already true, so later attaches
            // never retry.
            if (tmpContainer != null) {
                tmpContainer.addView(
                        NativeAdRender.createAdView(render, context,
                                render.nativeAd, render.attached, view, binder));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }
}
