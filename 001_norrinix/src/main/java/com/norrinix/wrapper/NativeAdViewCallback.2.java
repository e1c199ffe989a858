package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdInfo2;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.Preconditions;
import com.norrinix.DimenUtils;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.BannerPositionPolicy;
import com.norrinix.loader.policy.InteractTemplatePolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeWidget;

/**
 * Ad handle for one native ad. renderAdView builds the ad into gdtFrameLayout, and getAdView
 * returns that same layout, adding the shake view at most once.
 */
public class NativeAdViewCallback extends SimpleNativeAdCallBack {
    private final JDSDKWrapper.JDAdRequester.NativeLoadListener outer;
    private final AdInfo2 adInfo;
    private final JADMaterialData materialData;
    public GdtFrameLayout gdtFrameLayout;
    public boolean isBannerPosition;
    public int mBannerHeight;
    public boolean isShakeViewCreated = false;

    public NativeAdViewCallback(final JDSDKWrapper.JDAdRequester.NativeLoadListener outer,
                                final AdInfo2 adInfo, final JADMaterialData materialData) {
        this.outer = outer;
        this.adInfo = adInfo;
        this.materialData = materialData;
    }

    /**
     * 自渲染填充
     */
    private ViewGroup inflateNativeAdView(Context context, final JADNative jadNative,
                                          NativePolicy nativePolicy,
                                          AdInfo2 adInfo,
                                          NativeViewBinder binder, final SimpleNativeAdCallBack callback,
                                          NativeAdRenderListener renderAdListener) {
        // Returns null when the holder cannot inflate its layout. renderAdView ignores the return
        // value and still returns gdtFrameLayout.
        NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(context,
                binder,
                nativePolicy.getListener(),
                callback,
                renderAdListener);
        if (!nativeAdViewHolder.isInflateLayout()) {
            LogUtil.logError(
                    JDSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
            return null;
        }

        final ViewGroup adView = nativeAdViewHolder.getAdView();
        // gdtFrameLayout must already exist here; renderAdView creates it just before this call.
        nativeAdViewHolder.setParentViewGroup(gdtFrameLayout);
        // Without an activity from the load, binding waits until the layout is first attached to a
        // window, where the activity is resolved from the view. Later attaches and detaches do
        // nothing.
        if (outer.activity == null) {
            gdtFrameLayout.setOnAttachedToWindowListener(new GdtFrameLayout.AttachedToWindowListener() {
                boolean isAttached = false;

                @Override
                public void onAttachedToWindow() {
                    // 只处理第一次回调
                    if (!isAttached) {
                        isAttached = true;
                        LogUtil.logInfoIfDebug(
                                JDSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView"
                                        + "#onAttachedToWindow_" + adInfo.getTitle());
                        Activity activity = ViewActivityUtils.getActivity(gdtFrameLayout);
                        if (activity == null) {
                            LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "activity not found");
                            return;
                        }

                        if (gdtFrameLayout == null) {
                            return;
                        }

                        JDSDKWrapper.JDAdRequester.NativeLoadListener.bindNativeViewInteractionListener(
                                outer, activity, jadNative, adInfo, callback,
                                nativePolicy.getListener(), adView);
                    }
                }

                @Override
                public void onDetachedFromWindow() {
                }
            });
        }

        nativeAdViewHolder.inflate();

        // With an activity available, binding happens right after inflate and passes this. The
        // deferred path passes the callback argument, which renderAdView also sets to this.
        if (outer.activity != null) {
            JDSDKWrapper.JDAdRequester.NativeLoadListener.bindNativeViewInteractionListener(
                    outer, outer.activity, jadNative, adInfo,
                    this, nativePolicy.getListener(), adView);
        }

        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "inflateNativeAdView, adInfo:" + adInfo);

        return adView;
    }

    @Override
    public void negativeFeedback() {
        //反馈弹框
        Activity rootActivity = ViewActivityUtils.getActivity(getAdView());
        // When no activity can be resolved from the ad view, no dialog is shown and no dislike is
        // reported.
        if (rootActivity != null) {
            LogUtil.logInfoIfDebug(
                    JDSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            // A dislike is reported only from the reason-click callback, with the chosen reason's
            // message.
            ErrorFeedbackDialog feedbackDialog = new ErrorFeedbackDialog(
                    rootActivity,
                    ErrorFeedbackDialog.defaultReasons(),
                    new ErrorFeedbackDialog.OnReasonClickListener() {
                        @Override
                        public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                            LogUtil.logInfoIfDebug(
                                    JDSDKWrapper.getLogTag(),
                                    "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " +
                                            dislikeObject.getMessage());
                            //埋点上报
                            Tracker.getInstance().reportAdDislike(
                                    outer.requester.wrapper.appContext,
                                    new DislikeEvent2(adInfo, dislikeObject.getMessage()));

                        }
                    });
            feedbackDialog.show();
        } else {
            LogUtil.logInfoIfDebug(
                    JDSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");

        }
    }

    @Override
    public boolean isAdValidity() {
        return isAdValidity(60);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder binder,
                             NativeAdRenderListener renderAdListener) {
        View listView = null;
        // isBannerPosition is reset on every render. mBannerHeight is converted from dp to px and
        // kept for getAdView.
        isBannerPosition = binder instanceof BannerPositionViewBinder;
        if (isBannerPosition) {
            final int height = ((BannerPositionViewBinder) binder).getHeight();
            mBannerHeight = DimenUtils.dipToPx(context, height);
        }
        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView");
        // instanceof on a null binder is false, so a null binder reaches this check without
        // failing earlier.
        Preconditions.checkNotNull((Object) context, "context\u4e0d\u80fd\u4e3anull");
        Preconditions.checkNotNull(binder, "nativeViewBinder\u4e0d\u80fd\u4e3anull");
        // A destroyed or already shown ad renders nothing and returns null. Every other call
        // creates a new gdtFrameLayout, replacing the previous one.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(
                    JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView isDestroyed return null");
            return listView;
        }
        if (isAdShown) {
            LogUtil.logInfoIfDebug(
                    JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView isAdShown return null");
            return listView;
        }

        //这里使用Gdt的FrameLayout，才有AttachedToWindowListener监听
        gdtFrameLayout = new GdtFrameLayout(context);
        inflateNativeAdView(context, outer.nativeAd, outer.nativePolicy,
                adInfo, binder, this,
                renderAdListener);

        return gdtFrameLayout;
    }

    @Override
    public View getAdView() {
        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(),
                "requestNativeAd#onADLoaded#getAdView gdtParent is null? " + (gdtFrameLayout == null));
        // The shake view is considered only for policies that are neither banner-position nor
        // interact-template.
        boolean isBannerPositionPolicy = outer.requester.policy instanceof BannerPositionPolicy;
        boolean isInterTemplatePolicy = outer.requester.policy instanceof InteractTemplatePolicy;
        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(),
                "requestNativeAd#onADLoaded#getAdView isBannerPositionPolicy: " +
                        isBannerPositionPolicy + ", isInterTemplatePolicy:" + isInterTemplatePolicy);
        boolean isNeedCreateShakeType = !isBannerPositionPolicy && !isInterTemplatePolicy;
        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(),
                "requestNativeAd#onADLoaded#getAdView isNeedCreateShakeType: " +
                        isNeedCreateShakeType);
        // The flag is set before the interaction-type check, so an ad without shake interaction is
        // not checked again. For example, at density 2.0 the shake view is 160px and the margin
        // 10px, so a banner under 180px tall falls back to WRAP_CONTENT with margins.
        if (isNeedCreateShakeType && !isShakeViewCreated) {
            isShakeViewCreated = true;
            // 交互类型为1时才添加摇一摇View
            if (materialData.getEventInteractionType() == 1) {
                final int shakeViewWidth = DimenUtils.dipToPx(outer.requester.wrapper.appContext, 80.0F);
                LogUtil.logInfoIfDebug(
                        JDSDKWrapper.getLogTag(),
                        "requestNativeAd#onADLoaded#getAdView shakeViewWidth: " +
                                shakeViewWidth);
                final View shakeView = JADNativeWidget.getShakeAnimationView(outer.requester.wrapper.appContext);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(shakeViewWidth, shakeViewWidth);
                if (isBannerPosition) {
                    final int margin = DimenUtils.dipToPx(outer.requester.wrapper.appContext, 5.0F);
                    if (mBannerHeight < shakeViewWidth + margin * 2) {
                        //当画布剩余容纳不下的时候设置为包裹内容，否则默认
                        layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT,
                                FrameLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(margin, margin, margin, margin);
                    }
                }
                layoutParams.gravity = Gravity.CENTER;
                // A null shake view adds nothing, but the flag stays set.
                if (null != shakeView) {
                    gdtFrameLayout.addView(shakeView, layoutParams);
                }
            }
        }
        return gdtFrameLayout;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // This always reports the ad as loaded.
        return true;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return null;
    }

    @Override
    public synchronized void releaseAd() {
        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "releaseAd nothing");
        // Destroys outer.nativeAd, the same object renderAdView passes to inflation.
        outer.nativeAd.destroy();
    }

    @Override
    public synchronized void resumeVideo() {
        // This only logs; no video is resumed.
        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "resumeVideo nothing");
    }
}
