/*
 * Binds a loaded GroMore native ad to its views, waiting until the ad container is attached to a
 * window because the Activity that registration needs is looked up from that container. On the
 * first attach, it gathers the views that should react to clicks and builds a GMViewBinder from
 * the NativeViewBinder's ids. It then wraps the inflated ad view in a TTNativeAdView, adds that
 * wrapper to the container, and registers everything with the GMNativeAd. The attachHandled flag
 * turns every later attach into a no-op.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.norrinix.AdInfo2;
import com.norrinix.LogUtil;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.List;

public class InflateOnAttachListener implements GdtFrameLayout.AttachedToWindowListener {
    public final NativeAdCallback nativeAdCallback;
    public final AdInfo2 adInfo;
    public final NativeAdViewHolder viewHolder;
    public final GMNativeAd nativeAd;
    public final TTMediaView mediaView;
    public final NativeViewBinder nativeViewBinder;
    public final int videoViewId;
    /**
     * Set before the Activity lookup. If no Activity is found on the first attach, the ad is
     * therefore never bound on later attaches either.
     */
    public boolean attachHandled = false;

    public InflateOnAttachListener(NativeAdCallback nativeAdCallback, AdInfo2 adInfo, NativeAdViewHolder viewHolder,
                                   GMNativeAd nativeAd, TTMediaView mediaView, NativeViewBinder nativeViewBinder,
                                   int videoViewId) {
        this.nativeAdCallback = nativeAdCallback;
        this.adInfo = adInfo;
        this.viewHolder = viewHolder;
        this.nativeAd = nativeAd;
        this.mediaView = mediaView;
        this.nativeViewBinder = nativeViewBinder;
        this.videoViewId = videoViewId;

    }

    /**
     * 使binder、views与nativeAd关联起来
     */
    private void inflateAdView(final Activity ctx, final ViewGroup adView) {
        // Only for interaction type 4, the ad info's action type becomes 2 and the requester binds
        // a download listener to this ad before the views are registered.
        if (4 == nativeAd.getInteractionType()) {
            adInfo.setActionType(2);
            GroMoreSDKWrapper.GroMoreAdRequester.bindDownloadListener(nativeAdCallback.loadCallback.requester, adInfo, nativeAd);
        }
        // The click list starts with the shared container and the optional media view. The title,
        // description and main image are then looked up by id inside adView, and any that are
        // absent from the layout come back null and are skipped.
        List<View> clickViewList = new ArrayList<View>();
        clickViewList.add(NativeAdCallback.getAdContainer(nativeAdCallback));
        if (mediaView != null) {
            clickViewList.add(mediaView);
        }
        View titleView = adView.findViewById(nativeViewBinder.getTitleTextView());
        if (titleView != null) {
            clickViewList.add(titleView);
        }
        View descTextView = adView.findViewById(nativeViewBinder.getDescTextView());
        if (descTextView != null) {
            clickViewList.add(descTextView);
        }
        View mainImageView = adView.findViewById(nativeViewBinder.getMainImageView());
        if (mainImageView != null) {
            clickViewList.add(mainImageView);
        }
        // The creative list holds at most the holder's creative button. It is passed to
        // registerView separately from the ordinary click views.
        List<View> creativeViewList = new ArrayList<View>();
        View creativeButton = viewHolder.getCreativeButton();
        if (creativeButton != null) {
            creativeViewList.add(creativeButton);
        }
        GMViewBinder.Builder viewBinderBuilder =
            new GMViewBinder.Builder(nativeViewBinder.getLayoutId())
                .titleId(nativeViewBinder.getTitleTextView())
                .sourceId(nativeViewBinder.getAdSourceView())
                .descriptionTextId(nativeViewBinder.getDescTextView())
                .callToActionId(nativeViewBinder.getCreativeButton())
                .mainImageId(nativeViewBinder.getMainImageView());

        // videoViewId stays 0 for non-video ads, and on API levels below 17 where NativeAdCallback
        // cannot generate an id. In both cases the binder gets no media view id.
        if (videoViewId > 0) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(),
                                     "inflateNativeAdView videoViewId:" + videoViewId);
            viewBinderBuilder.mediaViewIdId(videoViewId);
        }
        GMViewBinder viewBinder = viewBinderBuilder.build();
        // adView is nested in a fresh TTNativeAdView, and the wrapper, not adView, is what goes
        // into the container. Both are also added to the click list after wrapping.
        TTNativeAdView ttNativeAdView = new TTNativeAdView(ctx);
        ttNativeAdView.addView(adView);
        clickViewList.add(adView);
        clickViewList.add(ttNativeAdView);
        ViewGroup adContainer = NativeAdCallback.getAdContainer(nativeAdCallback);
        ((FrameLayout) adContainer).addView(ttNativeAdView);
        // Registration is the last step, once the wrapper holds adView and sits in the container
        // and both view lists are complete.
        nativeAd.registerView(ctx, ttNativeAdView, clickViewList, creativeViewList, viewBinder);

        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(),
                                 "inflateNativeAdView, " + "InteractionType = " + nativeAd
                                     .getInteractionType() + ", adInfo:" + adInfo);
    }

    @Override
    public void onAttachedToWindow() {
        // Only the first attach does work. Detaching and reattaching the container does not
        // re-register the ad.
        if (!attachHandled) {
            attachHandled = true;
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(),
                                     "requestNativeAd#onADLoaded#inflateNativeAdView#onAttachedToWindow_" + adInfo
                                         .getTitle());
            // The Activity comes from the container, which has to be in a window by now. A null
            // result logs and returns, leaving the container empty.
            final Activity ctx = ViewActivityUtils.getActivity(NativeAdCallback.getAdContainer(nativeAdCallback));
            if (ctx == null) {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "activity not found");
                return;
            }
            inflateAdView(ctx, viewHolder.getAdView());
        }
    }

    /**
     * Detaching does nothing, so the registration made on attach is left in place.
     */
    @Override
    public void onDetachedFromWindow() {
    }
}
