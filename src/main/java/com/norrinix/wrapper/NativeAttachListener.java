/*
 * Adds the rendered native ad view to its parent container the first time the ad's frame layout is
 * attached to a window. The callback object it holds supplies the ad data, the media view, the
 * parent container and the binding method. This listener only decides when that binding runs and
 * which Context it gets.
 */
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
     * Starts false and is set on the first attach. Since onDetachedFromWindow never clears it, a
     * later re-attachment adds nothing.
     */
    public boolean attached;
    public final OPPOSDKWrapper.OPPOAdRequester.NativeAdCallBack render;

    public NativeAttachListener(OPPOSDKWrapper.OPPOAdRequester.NativeAdCallBack render,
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
                    OPPOSDKWrapper.getTag(),
                    "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow"
                            + "_" + render.adData.getTitle());
            // Prefers the Activity that hosts the parent container. If none is found, the
            // requester's application context is used so that binding still gets a Context.
            Context context = ViewActivityUtils.getActivity(render.gdtParent);
            if (context == null) {
                LogUtil.logInfoIfDebug(OPPOSDKWrapper.getTag(), "activity not found");
                context = render.requester.wrapper.appContext;
            }
            FrameLayout tmpContainer = render.gdtParent;
            // With no parent container nothing is added, yet attached is already true, so a later
            // attach does not try again.
            if (tmpContainer != null) {
                tmpContainer.addView(
                        render.bindAdViewToContainer(context,
                                render.adData, render.mediaView, view, binder));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
    }
}
