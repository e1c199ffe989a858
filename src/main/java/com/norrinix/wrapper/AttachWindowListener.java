/*
 * Adds a native ad's view to its frame layout the first time that layout is attached to a window.
 * The attached flag makes this run only once, even if the layout is attached again later, and
 * detaching does nothing.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.content.Context;
import android.view.View;

import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.LogUtil;
import com.norrinix.wrapper.NativeLoadListener.NativeAdCallback;
import com.norrinix.ViewActivityUtils;

public class AttachWindowListener implements GdtFrameLayout.AttachedToWindowListener {

    public final NativeAdCallback nativeAdCallback;
    public final View view;
    public final NativeViewBinder binder;
    /**
     * Starts false and becomes true on the first attach, so later attaches skip the addView.
     */
    public boolean attached;

    public AttachWindowListener(NativeAdCallback nativeAdCallback, View view, NativeViewBinder binder) {
        this.nativeAdCallback = nativeAdCallback;
        this.view = view;
        this.binder = binder;
        this.attached = false;
    }
    @Override
    public void onAttachedToWindow() {
        if (!attached) {
            attached = true;
            LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_" + nativeAdCallback.nativeAd.getTitle());
            // Prefers the Activity hosting the frame layout. When none is found it falls back to
            // the application context held by the wrapper, so createView gets the activity context
            // wherever one exists.
            Context context = ViewActivityUtils.getActivity(nativeAdCallback.frameLayout);
            if (context == null) {
                LogUtil.logInfoIfDebug(getLogTag(), "activity not found");
                context = nativeAdCallback.nativeLoadListener.requester.wrapper4.appContext;
            }
            if (nativeAdCallback.frameLayout != null) {
                nativeAdCallback.frameLayout.addView(NativeAdCallback.createView(nativeAdCallback, context, nativeAdCallback.adView, view, binder));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }
}
