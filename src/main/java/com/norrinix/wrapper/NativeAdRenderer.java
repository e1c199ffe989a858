/*
 * Renders one NativeResponse for the loader and settles its bidding. renderAdView returns an empty
 * GdtFrameLayout after inflateNativeAdView has built the layout, added a video view for material
 * mode 4 or 5, and registered a NativeAdAttachListener. The first time the frame attaches to a
 * window, that listener adds the response to the adapter's maps and fills the frame with the ad
 * view. bindAdViewToContainer wraps that view in a VivoNativeAdContainer, which it sizes and
 * registers with the SDK. releaseAd removes the map entries again and releases the adapter's
 * shared video view.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdInfo2;
import com.norrinix.BannerConf;
import com.norrinix.BiddingUtils;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.Preconditions;
import com.norrinix.DimenUtils;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad renderer.
 */
public class NativeAdRenderer extends SimpleNativeAdCallBack {

    /**
     * Shared with every renderer created for the same batch. It supplies the policy, outer
     * listener, activity, requester, maps and video slot.
     */
    public final NativeAdListenerAdapter adapter;

    public final AdInfo2 adInfo;

    public final NativeResponse nativeResponse;

    /**
     * Null until renderAdView runs. Both getAdView and negativeFeedback rely on it.
     */
    public GdtFrameLayout gdtFrameLayout;

    /**
     * The whole batch list, so isNativeAdLoaded reflects whether the batch was non-empty, not this
     * single response.
     */
    public final List responseList;

    /**
     * Null when the SDK supplied no app info for this response.
     */
    public final ReaperAppMiitInfoImpl appMiitInfo;

    public NativeAdRenderer(NativeAdListenerAdapter adapter, AdInfo2 adInfo,
                            NativeResponse nativeResponse, List responseList, ReaperAppMiitInfoImpl appMiitInfo) {
        this.adapter = adapter;
        this.adInfo = adInfo;
        this.nativeResponse = nativeResponse;
        this.responseList = responseList;
        this.appMiitInfo = appMiitInfo;
    }

    @Override
    public View renderAdView(final Context context, final NativeViewBinder nativeViewBinder,
                             final NativeAdRenderListener renderListener) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView");
        // Null arguments are rejected before the destroyed check, so they fail even on a destroyed
        // renderer.
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
            return null;
        }

        // After the ad has been shown, a second render returns null instead of building another
        // view.
        if (isAdShown) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
            return null;
        }

        // The frame must exist before inflation, because inflateNativeAdView sets its attach
        // listener. The frame returned here stays empty until it is first attached to a window.
        gdtFrameLayout = new GdtFrameLayout(context);
        inflateNativeAdView(context, nativeResponse, adapter.policy, adInfo,
                nativeViewBinder, this, renderListener);

        return gdtFrameLayout;
    }

    @Override
    public View getAdView() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView gdtParent is null? " + (gdtFrameLayout == null));
        return gdtFrameLayout;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "isNativeAdLoaded");
        return (responseList != null && responseList.size() > 0);
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    @Override
    public void sendWinNotification(int winEcpm, int highestLossEcpm) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: " + winEcpm + ", secondPrice: " + highestLossEcpm);
        // Same second-price rule as the express callback. For example, winEcpm 600 and
        // highestLossEcpm 450 sends 450, while highestLossEcpm 0 sends 600.
        if (highestLossEcpm > 0) {
            nativeResponse.sendWinNotification(highestLossEcpm);
        } else {
            nativeResponse.sendWinNotification(winEcpm);
        }
    }

    @Override
    public void sendLossNotification(int winEcpm, int reason, String adnId) {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: " + winEcpm + ", reason: " + reason + ", adnId: " + adnId);
        // The reason is mapped to the vivo code using the wrapper's SDK name. adnId is only
        // logged.
        nativeResponse.sendLossNotification(BiddingUtils.toPlatformCode(adapter.requester.wrapper10.getSdkName(), reason), winEcpm);
    }

    @Override
    public synchronized void releaseAd() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "releaseAd");
        // Removing the entries makes later show and click callbacks for this response no-ops. The
        // video view released is the adapter-wide slot.
        if (!isDestroyed()) {
            adapter.callbackMap.remove(nativeResponse);
            adapter.adInfoMap.remove(nativeResponse);
            if (null != adapter.mediaView) {
                adapter.mediaView.release();
            }
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "releaseAd isDestroyed ignore destroy");
        }
    }

    @Override
    public synchronized void resumeVideo() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "resumeVideo");
    }

    @Override
    public void negativeFeedback() {
        // The dialog needs an Activity found from the frame. Before render, or when none is found,
        // only a log line is written.
        Activity rootActivity = ViewActivityUtils.getActivity(getAdView());
        if (rootActivity != null) {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            new ErrorFeedbackDialog(rootActivity, ErrorFeedbackDialog.defaultReasons(), new ErrorFeedbackDialog.OnReasonClickListener() {
                @Override
                public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + dislikeObject.getMessage());
                    // The chosen reason's message is reported to Tracker together with this ad's
                    // info.
                    Tracker.getInstance().reportAdDislike(adapter.requester.wrapper10.appContext, new DislikeEvent2(adInfo, dislikeObject.getMessage()));
                }
            }).show();
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
        }
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited check with the fixed argument 60.
        return isAdValidity(60);
    }

    private void inflateNativeAdView(Context context, final NativeResponse nativeResponse, NativePolicy policy,
                                     final AdInfo2 adInfo, NativeViewBinder nativeViewBinder,
                                     SimpleNativeAdCallBack nativeAdCallBack,
                                     NativeAdRenderListener renderListener) {
        // The holder receives the outer listener, this callback, the render listener and the
        // inherited flag.
        final NativeAdViewHolder adViewHolder = new NativeAdViewHolder(context, nativeViewBinder,
                adapter.listener, nativeAdCallBack, renderListener, isGoneReaperAdFlagWithGdtAd);
        // If the layout could not be inflated, no attach listener is set, so the frame returned by
        // renderAdView stays empty.
        if (!adViewHolder.isInflateLayout()) {
            LogUtil.logError(VIVOSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
            return;
        }

        // For material mode 4 or 5 a video view is created and stored in the adapter's shared
        // slot, where show and release find it.
        if (nativeResponse.getMaterialMode() == 4 || nativeResponse.getMaterialMode() == 5) {
            adapter.mediaView = attachVideoView(adViewHolder);
        }

        ViewGroup adView = adViewHolder.getAdView();
        // Binding to the SDK is deferred until the frame is attached to a window.
        gdtFrameLayout.setOnAttachedToWindowListener(new NativeAdAttachListener(this, nativeResponse,
                nativeAdCallBack, adInfo, adView, nativeViewBinder));

        // Inflation runs last, after the video view and attach listener are in place.
        adViewHolder.inflate();
    }

    private NativeVideoView attachVideoView(NativeAdViewHolder adViewHolder) {
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

        // Built with the adapter's activity, not the context passed to renderAdView, and it fills
        // its parent.
        NativeVideoView mediaView = new NativeVideoView(adapter.activity);
        mediaView.setLayoutParams(layoutParams);

        adViewHolder.setVideoView(mediaView);

        return mediaView;
    }

    private VivoNativeAdContainer bindAdViewToContainer(NativeResponse nativeResponse,
                                                        NativeVideoView mediaView, View adView, NativeViewBinder nativeViewBinder) {
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(adView);

        // The container fills its parent unless the ad view has an explicit positive width and
        // height. For example, a 300x200 layout gives a 300x200 container, while WRAP_CONTENT (-2)
        // keeps MATCH_PARENT.
        FrameLayout.LayoutParams adViewLP =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        if (null != layoutParams) {
            if (layoutParams.width > 0 && layoutParams.height > 0) {
                adViewLP = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            }
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "bindAdViewToContainer. layoutParams.width: " + layoutParams.width + ", layoutParams.height: " + layoutParams.height);
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "bindAdViewToContainer. layoutParams is null");
        }

        VivoNativeAdContainer unifiedAdContainer = new VivoNativeAdContainer(this.adapter.activity);
        unifiedAdContainer.setLayoutParams(adViewLP);
        unifiedAdContainer.addView(adView);

        FrameLayout.LayoutParams gdtAdLogoParams = nativeViewBinder.getGdtAdLogoParams();

        // The logo is forced to wrap content. Margins come from the banner style array, read as
        // up, down, left, right in dp and converted to px. For example, {4, 0, 8, 0} at density 2
        // gives left 16, top 8, right 0, bottom 0. The array must hold at least four values.
        if (null != gdtAdLogoParams) {
            gdtAdLogoParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            gdtAdLogoParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

            BannerConf bannerConf = adInfo.getAdSense().getBannerConf();
            if (bannerConf != null) {
                int[] styleArray = bannerConf.getStyleArray();
                int paddingUpPX = DimenUtils.dipToPx(adapter.requester.wrapper10.appContext, styleArray[0]);
                int paddingDownPX = DimenUtils.dipToPx(adapter.requester.wrapper10.appContext, styleArray[1]);
                int paddingLeftPX = DimenUtils.dipToPx(adapter.requester.wrapper10.appContext, styleArray[2]);
                int paddingRightPX = DimenUtils.dipToPx(adapter.requester.wrapper10.appContext, styleArray[3]);
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onADLoaded. paddingUpPX: " + paddingUpPX + ", paddingDownPX: " + paddingDownPX + ", paddingLeftPX: " + paddingLeftPX + ", paddingRightPX: " + paddingRightPX);
                gdtAdLogoParams.setMargins(paddingLeftPX, paddingUpPX, paddingRightPX, paddingDownPX);
            } else {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestExpressFeedAd onADLoaded. bannerConf is null");
            }
        }
        // The logo parameters are passed even when the binder supplied none.
        nativeResponse.bindLogoView(gdtAdLogoParams);
        // The video view is the adapter's current slot, which is null when no video view has been
        // created.
        nativeResponse.registerView(unifiedAdContainer, adView, mediaView);
        return unifiedAdContainer;
    }

    /**
     * Static access to bindAdViewToContainer for other classes.
     */
    public static VivoNativeAdContainer invokeBindAdViewToContainer(NativeAdRenderer renderer, NativeResponse nativeResponse,
                                                                    NativeVideoView mediaView, View adView, NativeViewBinder nativeViewBinder) {
        return renderer.bindAdViewToContainer(nativeResponse, mediaView, adView, nativeViewBinder);
    }

    /**
     * Once the frame is on screen: registers the callback and ad info for the SDK's show/click
     * callbacks, and puts the ad view, wrapped in the SDK container, into the frame.
     */
    public class NativeAdAttachListener implements GdtFrameLayout.AttachedToWindowListener {
        public final NativeAdRenderer renderer;
        public final NativeResponse nativeResponse;
        public final SimpleNativeAdCallBack nativeAdCallBack;
        public final AdInfo2 adInfo;
        public final View adView;
        public final NativeViewBinder nativeViewBinder;
        /**
         * The first attach sets this, so re-attaching the frame neither re-registers the response
         * nor adds a second container.
         */
        public boolean attached;

        public NativeAdAttachListener(NativeAdRenderer renderer, NativeResponse nativeResponse,
                                      SimpleNativeAdCallBack nativeAdCallBack, AdInfo2 adInfo, View adView,
                                      NativeViewBinder nativeViewBinder) {
            this.renderer = renderer;
            this.nativeResponse = nativeResponse;
            this.nativeAdCallBack = nativeAdCallBack;
            this.adInfo = adInfo;
            this.adView = adView;
            this.nativeViewBinder = nativeViewBinder;
        }

        @Override
        public void onAttachedToWindow() {
            if (attached) {
                return;
            }
            attached = true;
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#onAttachedToWindow_" + nativeResponse.getTitle());
            renderer.adapter.callbackMap.put(nativeResponse, nativeAdCallBack);
            renderer.adapter.adInfoMap.put(nativeResponse, adInfo);
            // The shared video slot is read at attach time, not at render time.
            renderer.gdtFrameLayout.addView(renderer.bindAdViewToContainer(nativeResponse, renderer.adapter.mediaView,
                    adView, nativeViewBinder));
        }

        @Override
        public void onDetachedFromWindow() {
        }
    }
}
