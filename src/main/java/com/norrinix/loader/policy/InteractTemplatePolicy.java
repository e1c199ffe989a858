/*
 * Turns one interaction-ad request into two sub-requests and adapts both to a single
 * InteractionExpressAdListener. The builder's build() creates the policy and adds a native-ad
 * policy, then an express interaction policy, each with a listener impl that forwards its events
 * to the caller's listener. For native results the first ad is wrapped as an
 * InteractionExpressAdCallBack. Its renderView picks a template layout from the ad's interstitial
 * style, and its showInteractionAd shows the ad in an InteractTemplateAdDialog. The builder's
 * fields hold the shared state: the caller's listener, the latest wrapper, the open dialog and the
 * two listener impls, which release() drops after a close or a render failure.
 */
package com.norrinix.loader.policy;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.AdKeys;
import com.norrinix.DimenUtils;
import com.norrinix.InteractConfig;
import com.norrinix.InterstitialConfig;
import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.NativeWithDislikeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListenerImpl;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeAdListenerImpl;
import com.norrinix.loader.view.InteractTemplateAdDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动广告AdRequestPolicy
 */
public class InteractTemplatePolicy extends SupperPolicy {
    public static final String TAG = "InteractTemplatePolicy";

    /**
     * The listener is handed to SupperPolicy; the sub-policies report through the builder's
     * mListener, which is the same object.
     */
    public InteractTemplatePolicy(AdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_INTERACT_TEMPLATE";
    }

    /**
     * InteractTemplatePolicyBuilder Builder
     */
    public static class Builder implements AdRequestPolicyBuilder {
        /**
         * Only the application context is kept, and renders use it; the dialog instead gets the
         * Activity passed at show time.
         */
        public Context mContext;
        public String adName = null;
        /**
         * Caller's listener; every forwarded event checks it for null, though build() refuses to
         * run without it.
         */
        public InteractionExpressAdListener mListener;
        /**
         * Wrapper for the most recently loaded native ad; click, show and close events report this
         * object, so a newer load changes the target of those events.
         */
        public InteractionExpressAdCallBack mExpressAdCallBack;
        /**
         * Dialog currently showing a native ad; it is created lazily in showInteractTemplateAd and
         * set to null by dismissInteractTemplateAd.
         */
        public InteractTemplateAdDialog mDialog;
        /**
         * Listener impls given to the sub-policies; release() releases and nulls both.
         */
        public NativeAdListenerImpl nativeAdListenerImpl;
        public InteractionExpressAdListenerImpl interactionExpressAdListenerImpl;

        public Builder(Context context) {
            Preconditions.checkNotNull(context, "context不能为null");
            mContext = context.getApplicationContext();
        }

        private NativePolicy.Builder createNativePolicyBuilder() {
            // Adapts native-ad events to the interaction listener; its methods share the builder
            // fields mListener, mExpressAdCallBack and mDialog.
            nativeAdListenerImpl = new NativeAdListenerImpl(new NativeAdListener() {
                private boolean onDislike = false;

                @Override
                public void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallBacks) {
                    LogUtil.logInfoIfDebug(TAG, "onAdLoadedNative" + nativeAdCallBacks.size());
                    // Only the first native ad is used; an empty list is reported as a failure
                    // with an empty request id and message.
                    if (!nativeAdCallBacks.isEmpty()) {
                        NativeAdCallBack nativeAdCallBack = nativeAdCallBacks.get(0);
                        // Wrapper that exposes the native ad through the interaction API; each
                        // method delegates to the captured nativeAdCallBack.
                        mExpressAdCallBack = new InteractionExpressAdCallBack() {

                            public View getExpressAdView() {
                                if (null != nativeAdCallBack) {
                                    return nativeAdCallBack.getAdView();
                                }
                                return null;
                            }

                            @Override
                            public void destroy() {
                                LogUtil.logInfoIfDebug(TAG, "destroy");
                                // Unlike releaseAd, destroy also releases the native listener
                                // impl; the field itself is nulled only by the builder's
                                // release().
                                nativeAdCallBack.destroyNativeAd();
                                if (null != nativeAdListenerImpl) {
                                    nativeAdListenerImpl.release();
                                }
                            }

                            @Override
                            public boolean isAdValidity() {
                                return nativeAdCallBack.isAdValidity();
                            }

                            // Renders the native ad into the template layout of its interstitial
                            // style; the result goes to the listener as this wrapper's render result.
                            @Override
                            public void renderView() {
                                // Captured so that the render callbacks report this wrapper, not
                                // the inner native ad, to the listener.
                                final InteractionExpressAdCallBack adCallBack = this;
                                // The view binder is chosen on every render, and getViewBinder
                                // also writes the interstitial UI settings into the ad before
                                // binding.
                                nativeAdCallBack.renderAdView(mContext, getViewBinder(nativeAdCallBack), new NativeAdRenderListener() {
                                    @Override
                                    public void onRenderSuccess(NativeAdCallBack callBack) {
                                        if (mListener != null) {
                                            mListener.onRenderSuccess(adCallBack);
                                        }
                                    }

                                    @Override
                                    public void onRenderFail(NativeAdCallBack callBack, String msg) {
                                        if (mListener != null) {
                                            // Native render failures carry no code, so 0 is
                                            // passed; they go straight to mListener, so the
                                            // express listener's destroy-and-release on render
                                            // failure does not run on this path.
                                            mListener.onRenderFail(adCallBack, msg, 0);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void releaseAd() {
                                // Only destroys the native ad; the listener impl is left as it is.
                                nativeAdCallBack.destroyNativeAd();
                            }

                            @Override
                            public boolean showInteractionAd(Activity activity) {
                                // False when the native ad has no view or the dialog throws while
                                // showing.
                                boolean shown = showInteractTemplateAd(activity, nativeAdCallBack);
                                // The dialog is attached to this wrapper after showing it, so later
                                // wrapper calls can reach it.
                                if (shown) {
                                    setDialog(mDialog);
                                }
                                return shown;
                            }

                            @Override
                            public String getUUID() {
                                return nativeAdCallBack.getUUID();
                            }
                        };
                        // The wrapper carries the native ad's info and is stored as the native
                        // ad's tag, linking each object to the other.
                        mExpressAdCallBack.setAdInfo(nativeAdCallBack.getAdInfo());
                        nativeAdCallBack.setTag(mExpressAdCallBack);
                        if (mListener != null) {
                            List<InteractionExpressAdCallBack> list = new ArrayList<>();
                            list.add(mExpressAdCallBack);
                            // The caller gets a single-element list even when several native ads
                            // were loaded.
                            mListener.onInteractionExpressAdLoaded(list);
                        }
                    } else {
                        if (mListener != null) {
                            mListener.onFailed("", "");
                        }
                    }
                }

                @Override
                public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdClick uuid: " + nativeAdCallBack.getUUID());
                    if ((mListener != null)) {
                        // Click events report the wrapper in mExpressAdCallBack, not the native
                        // callback passed in.
                        mListener.onAdClicked(mExpressAdCallBack);
                    }
                    if (null != mDialog) {
                        // The open dialog is only marked as clicked and stays open, whereas the
                        // express path dismisses its dialog on a click.
                        mDialog.setAdClicked(true);
                    }
                }

                @Override
                public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdDismiss uuid: " + nativeAdCallBack.getUUID());
                    // Closing order: dismiss the dialog, close the wrapper's activity, notify the
                    // listener, then drop both listener impls.
                    dismissInteractTemplateAd();
                    if (null != mExpressAdCallBack) {
                        mExpressAdCallBack.closeActivity();
                    }
                    if ((mListener != null) && !onDislike) {
                        mListener.onAdClosed(mExpressAdCallBack);
                    }
                    // Afterwards both listener impl fields are null, so a later release() finds
                    // nothing to do.
                    release();
                }

                @Override
                public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdShow uuid: " + nativeAdCallBack.getUUID());
                    // Show events also report the wrapper; before any load, mExpressAdCallBack is
                    // still null.
                    if ((mListener != null)) {
                        mListener.onAdShow(mExpressAdCallBack);
                    }
                }

                @Override
                public void onFailed(String requestId, String errMsg) {
                    LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                    if ((mListener != null)) {
                        mListener.onFailed(requestId, errMsg);
                    }
                }

                // Chooses a layout by the insert style: "H16B9" horizontal, "V9B16", "V9B16MINI"
                // or "V9B16MAX" vertical, "F9B16" full screen, and vertical for any other value,
                // null included.
                public NativeViewBinder getViewBinder(NativeAdCallBack nativeAdCallBack) {
                    setInterUIConfig(nativeAdCallBack);
                    String style = nativeAdCallBack.getAdInfo().getAdSense().getInsertConf().getStyle();
                    if ("H16B9".equals(style)) {
                        return getViewBinderHorizon(nativeAdCallBack);
                    } else if ("V9B16".equals(style)
                            || "V9B16MINI".equals(style)
                            || "V9B16MAX".equals(style)) {
                        return getViewBinderVertical(nativeAdCallBack);
                    } else if ("F9B16".equals(style)) {
                        return getViewBinderFullScreen(nativeAdCallBack);
                    }
                    return getViewBinderVertical(nativeAdCallBack);
                }

                private void setInterUIConfig(NativeAdCallBack nativeAdCallBack) {
                    // The UI settings are written only when the ad keys object is an AdInfo2; for
                    // other types nothing is set, but a binder is still chosen.
                    AdKeys adKeys = nativeAdCallBack.getAd();
                    if (adKeys instanceof AdInfo2) {
                        AdInfo2 adInfo2 = (AdInfo2) adKeys;
                        String type = nativeAdCallBack.getAdInfo().getAdSense().getInsertConf().getStyle();
                        LogUtil.logInfoIfDebug(TAG, "setInterUIConfig#setInsertStyle, type: " + type);
                        adInfo2.setInsertStyle(type);

                        boolean isMultiImageType = nativeAdCallBack.getAdInfo().getContentType() == 5;
                        LogUtil.logInfoIfDebug(TAG, "setInterUIConfig isMultiImageType: " + isMultiImageType);
                        // "hr" when the ad's material is horizontal, "pt" otherwise.
                        String mateStyle = nativeAdCallBack.getAdInfo().isMateHorizontal() ?
                                "hr"
                                : "pt";
                        LogUtil.logInfoIfDebug(TAG, "setInterUIConfig#setMateStyle, mateStyle: " + mateStyle);
                        adInfo2.setMateStyle(mateStyle);

                        InterstitialConfig interstitialConfig = nativeAdCallBack.getAdInfo().getAdSense().getInterstitialConf();
                        String style16_9 = interstitialConfig.getStyle16_9();
                        // style16_9 is copied into the ad info; the view binders below only log
                        // it.
                        adInfo2.setStyle16_9(style16_9);
                        LogUtil.logInfoIfDebug(TAG, "setInterUIConfig#setMateStyle, style16_9: " + style16_9);
                        int clickAnimation = interstitialConfig.getClickAnimation();
                        LogUtil.logInfoIfDebug(TAG, "setInterUIConfig#setClickAnimation, clickAnimation: " + clickAnimation);
                        // Stored as text, e.g. a click animation of 3 becomes "3".
                        adInfo2.setClickAnimation(String.valueOf(clickAnimation));

                        // A flag is on only when its config value is exactly 1; 0 or any other
                        // number means off.
                        boolean isClickBtnExist = interstitialConfig.getClickBtnExist() == 1 ? true : false;
                        boolean isShakeRepel = interstitialConfig.getShakeRepel() == 1 ? true : false;
                        boolean isSupportShake = nativeAdCallBack.getAdInfo().getAdSense().isSupportShake();
                        // Interaction type: "-1" with neither button nor shake, "0" with a button
                        // only, "1" with shake only or with button plus shake when shake repel is
                        // on, "2" with button plus shake and repel off. Example: clickBtnExist 1,
                        // supportShake true and shakeRepel 0 give "2".
                        String interactType = "-1";
                        if (isClickBtnExist) {
                            interactType = "0";
                            if (isSupportShake) {
                                if (isShakeRepel) {
                                    interactType = "1";
                                } else {
                                    interactType = "2";
                                }
                            }
                        } else if (isSupportShake) {
                            interactType = "1";
                        }
                        LogUtil.logInfoIfDebug(TAG, "setInterUIConfig#setInteractType, interactType: " + interactType
                                + ", isClickBtnExist: " + isClickBtnExist + ", isSupportShake: " + isSupportShake + ", isShakeRepel: " + isShakeRepel);
                        adInfo2.setInteractType(interactType);
                    }
                }

                private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack nativeAdCallBack) {
                    // Default full-screen binder; it is replaced below for single-image ads with
                    // horizontal material.
                    NativeWithDislikeViewBinder nativeViewBinder = new NativeWithDislikeViewBinder();
                    int layout = R.layout.reaper_interact_template_layout_fs;
                    final InteractConfig interactConfig = nativeAdCallBack.getAdInfo().getAdSense().getInsertConf();
                    final InterstitialConfig interstitialConfig = nativeAdCallBack.getAdInfo().getAdSense().getInterstitialConf();
                    boolean isMultiImageType = nativeAdCallBack.getAdInfo().getContentType() == 5;
                    LogUtil.logInfoIfDebug(TAG, "getViewBinderFullScreen isMultiImageType: " + isMultiImageType);
                    boolean isMateHorizontal = nativeAdCallBack.getAdInfo().isMateHorizontal();
                    // Content type 5 counts as multi-image, so content type 5 with horizontal
                    // material keeps the default full-screen layout.
                    if (!isMultiImageType && isMateHorizontal) {
                        NativeWithBackgroundViewBinder backgroundViewBinder = new NativeWithBackgroundViewBinder();
                        nativeViewBinder = backgroundViewBinder;
                        // The root view is registered as the background view of the
                        // horizontal-image layout.
                        backgroundViewBinder.setBackgroundView(R.id.interact_ad_root);
                        String style16_9 = interstitialConfig.getStyle16_9();
                        LogUtil.logInfoIfDebug(TAG, "getViewBinderFullScreen style16_9: " + style16_9);
                        LogUtil.logInfoIfDebug(TAG, "getViewBinderFullScreen layout: reaper_interact_template_layout_fs_horizontal_image_std");
                        layout = R.layout.reaper_interact_template_layout_fs_horizontal_image_std;
                    }
                    // Full screen always gets a close view, with a close drawable sized from the
                    // button size setting.
                    nativeViewBinder.setAdCloseView(R.id.iv_close);
                    setCloseViewResID(nativeViewBinder, interactConfig.getBtnSize());
                    nativeViewBinder
                            .setLayoutId(layout)
                            .setMainImageView(R.id.clean_adv_image)
                            .setIconImageView(R.id.app_icon)
                            .setGroupImageView1(R.id.image1)
                            .setGroupImageView2(R.id.image2)
                            .setGroupImageView3(R.id.image3)
                            .setVideoView(R.id.video_view)
                            .setCreativeButton(R.id.button_animation_view)
                            .setAdSourceView(R.id.ad_flag_source_layout);
                    nativeViewBinder.setDescTextView(R.id.clean_adv_desc);
                    nativeViewBinder.setTitleTextView(R.id.clean_adv_title);
                    return nativeViewBinder;
                }

                // The horizontal style has a single layout, and its creative button is the
                // download button rather than the animation view used by the other layouts.
                private NativeViewBinder getViewBinderHorizon(NativeAdCallBack nativeAdCallBack) {
                    NativeWithDislikeViewBinder nativeViewBinder = new NativeWithDislikeViewBinder();
                    setCloseViewResID(nativeViewBinder, nativeAdCallBack.getAdInfo().getAdSense().getInsertConf().getBtnSize());
                    nativeViewBinder.setAdCloseView(R.id.iv_close);
                    nativeViewBinder.setLayoutId(R.layout.reaper_interact_template_layout)
                            .setMainImageView(R.id.clean_adv_image)
                            .setGroupImageView1(R.id.image1)
                            .setGroupImageView2(R.id.image2)
                            .setGroupImageView3(R.id.image3)
                            .setVideoView(R.id.video_view)
                            .setCreativeButton(R.id.reaper_download_download_btn)
                            .setAdSourceView(R.id.ad_flag_source_layout);
                    nativeViewBinder.setDescTextView(R.id.clean_adv_desc);
                    nativeViewBinder.setTitleTextView(R.id.clean_adv_title);
                    return nativeViewBinder;
                }

                private NativeViewBinder getViewBinderVertical(NativeAdCallBack nativeAdCallBack) {
                    NativeWithDislikeViewBinder nativeViewBinder = new NativeWithDislikeViewBinder();
                    // Vertical layouts take one of four variants: horizontal image or not, each
                    // with a top close when the close position is "RU".
                    int layout = R.layout.reaper_interact_template_layout_vertical;
                    boolean isMultiImageType = nativeAdCallBack.getAdInfo().getContentType() == 5;
                    LogUtil.logInfoIfDebug(TAG, "getViewBinderVertical isMultiImageType: " + isMultiImageType);
                    boolean mateHorizontal = nativeAdCallBack.getAdInfo().isMateHorizontal();
                    final InteractConfig interactConfig = nativeAdCallBack.getAdInfo().getAdSense().getInsertConf();
                    final InterstitialConfig interstitialConfig = nativeAdCallBack.getAdInfo().getAdSense().getInterstitialConf();
                    // Single-image ads with horizontal material use the background binder and bind
                    // no group images.
                    if (!isMultiImageType && mateHorizontal) {
                        NativeWithBackgroundViewBinder backgroundViewBinder = new NativeWithBackgroundViewBinder();
                        nativeViewBinder = backgroundViewBinder;
                        backgroundViewBinder.setBackgroundView(R.id.interact_ad_root);
                        String style16_9 = interstitialConfig.getStyle16_9();
                        LogUtil.logInfoIfDebug(TAG, "getViewBinderVertical style16_9: " + style16_9);
                        layout = R.layout.reaper_interact_template_layout_vertical_horizontal_image_std;
                        // "RU" gives the top-close layout plus a close view with a sized drawable;
                        // otherwise the binder gets no close view and no close drawable.
                        if ("RU".equals(interactConfig.getClosePos())) {
                            setCloseViewResID(nativeViewBinder, interactConfig.getBtnSize());
                            layout = R.layout.reaper_interact_template_layout_vertical_top_close_horizontal_image_std;
                            LogUtil.logInfoIfDebug(TAG, "getViewBinderVertical layout: reaper_interact_template_layout_vertical_top_close_horizontal_image_std");
                            nativeViewBinder.setAdCloseView(R.id.iv_close);
                        } else {
                            LogUtil.logInfoIfDebug(TAG, "getViewBinderVertical layout: reaper_interact_template_layout_vertical_horizontal_image_std");
                        }
                        nativeViewBinder.setLayoutId(layout)
                                .setMainImageView(R.id.clean_adv_image)
                                .setVideoView(R.id.video_view)
                                .setIconImageView(R.id.app_icon)
                                .setCreativeButton(R.id.button_animation_view)
                                .setAdSourceView(R.id.ad_flag_source_layout)
                                .setTitleTextView(R.id.clean_adv_title)
                                .setDescTextView(R.id.clean_adv_desc);
                    } else {
                        // Same close-position rule as the horizontal-image branch, applied to the
                        // plain vertical layouts.
                        if ("RU".equals(interactConfig.getClosePos())) {
                            setCloseViewResID(nativeViewBinder, interactConfig.getBtnSize());
                            layout = R.layout.reaper_interact_template_layout_vertical_top_close;
                            LogUtil.logInfoIfDebug(TAG, "getViewBinderVertical layout: reaper_interact_template_layout_vertical_top_close");
                            nativeViewBinder.setAdCloseView(R.id.iv_close);
                        } else {
                            LogUtil.logInfoIfDebug(TAG, "getViewBinderVertical layout: reaper_interact_template_layout_vertical");
                        }
                        nativeViewBinder.setLayoutId(layout)
                                .setMainImageView(R.id.clean_adv_image)
                                .setGroupImageView1(R.id.image1)
                                .setGroupImageView2(R.id.image2)
                                .setGroupImageView3(R.id.image3)
                                .setVideoView(R.id.video_view)
                                .setIconImageView(R.id.app_icon)
                                .setCreativeButton(R.id.button_animation_view)
                                .setAdSourceView(R.id.ad_flag_source_layout);
                        nativeViewBinder.setDescTextView(R.id.clean_adv_desc);
                        nativeViewBinder.setTitleTextView(R.id.clean_adv_title);
                    }
                    return nativeViewBinder;
                }

                private void setCloseViewResID(NativeWithDislikeViewBinder nativeViewBinder, String btnSize) {
                    // Maps the button size setting to a close icon; an unknown size or null falls
                    // back to the default icon.
                    if ("size_0.5".equals(btnSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r07);
                    } else if ("size_0.8".equals(btnSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r08);
                    } else if ("size_1.2".equals(btnSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r12);
                    } else if ("size_1.5".equals(btnSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r15);
                    } else if ("size_1.8".equals(btnSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r18);
                    } else if ("size_2.0".equals(btnSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r20);
                    } else {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r);
                    }
                }
            });
            // The listener impl is the only setting given to the native policy.
            return new NativePolicy.Builder()
                    .setListener(nativeAdListenerImpl);
        }

        private InteractionExpressPolicy.Builder createInteractionExpressPolicyBuilder() {
            // The shorter screen side is used, so the width is the same in portrait and landscape;
            // e.g. 411 x 891 dp and 891 x 411 dp both give 411.
            int screenWidthDp = DimenUtils.getScreenWidthDp(mContext);
            int screenHeightDp = DimenUtils.getScreenHeightDp(mContext);
            if (screenWidthDp > screenHeightDp) {
                screenWidthDp = screenHeightDp;
            }
            // Forwards express events to mListener, and also dismisses the dialog on close and
            // click and cleans up on close and render failure.
            interactionExpressAdListenerImpl = new InteractionExpressAdListenerImpl(new InteractionExpressAdListener() {
                @Override
                public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> nativeAdCallBacks) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeExpressAdLoaded " + nativeAdCallBacks.size());
                    if ((mListener != null)) {
                        mListener.onInteractionExpressAdLoaded(nativeAdCallBacks);
                    }
                }

                @Override
                public void onAdClosed(InteractionExpressAdCallBack nativeAd) {
                    LogUtil.logInfoIfDebug(TAG, "onAdClosed");
                    dismissInteractTemplateAd();
                    if ((mListener != null)) {
                        // closeActivity is called only when a listener is set.
                        nativeAd.closeActivity();
                        mListener.onAdClosed(nativeAd);
                    }
                    release();
                }

                @Override
                public void onAdClicked(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onAdClicked");
                    // A click dismisses any native template dialog still showing.
                    dismissInteractTemplateAd();
                    if ((mListener != null)) {
                        mListener.onAdClicked(interactionExpressAdCallBack);
                    }
                }

                @Override
                public void onAdShow(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onAdShow");
                    if ((mListener != null)) {
                        mListener.onAdShow(interactionExpressAdCallBack);
                    }
                }

                @Override
                public void onRenderFail(InteractionExpressAdCallBack interactionExpressAdCallBack,
                                         String message, int code) {
                    LogUtil.logInfoIfDebug(TAG, "onRenderFail msg: " + message + " , code: " + code);
                    // The failed ad is destroyed before the listener hears of it, and both
                    // listener impls are released afterwards.
                    interactionExpressAdCallBack.destroy();
                    if ((mListener != null)) {
                        mListener.onRenderFail(interactionExpressAdCallBack, message, code);
                    }
                    release();
                }

                @Override
                public void onRenderSuccess(InteractionExpressAdCallBack interactionExpressAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onRenderSuccess");
                    if ((mListener != null)) {
                        mListener.onRenderSuccess(interactionExpressAdCallBack);
                    }
                }

                @Override
                public void onFailed(String requestId, String errMsg) {
                    LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                    if ((mListener != null)) {
                        mListener.onFailed(requestId, errMsg);
                    }
                }
            });
            // The express view width is the short side minus 30 dp, e.g. 411 - 30 = 381 dp; no
            // height is set, so the express policy falls back to 0 unless the device reports a
            // height.
            return new InteractionExpressPolicy.Builder()
                    .setViewWidth(screenWidthDp - 30)
                    .setListener(interactionExpressAdListenerImpl);
        }

        /**
         * 释放持有的广告监听器
         */
        final void release() {
            // Each impl is released and then nulled, so a repeated call skips it.
            if (null != nativeAdListenerImpl) {
                nativeAdListenerImpl.release();
                nativeAdListenerImpl = null;
            }
            if (null != interactionExpressAdListenerImpl) {
                interactionExpressAdListenerImpl.release();
                interactionExpressAdListenerImpl = null;
            }
        }

        final boolean showInteractTemplateAd(Activity activity, NativeAdCallBack nativeAdCallBack) {
            // Needs a native ad that already has a view; otherwise nothing is shown and false is
            // returned.
            if (nativeAdCallBack != null && null != nativeAdCallBack.getAdView()) {
                LogUtil.logInfoIfDebug(TAG, "begin showInteractTemplateAd...");
                try {
                    // An existing dialog is reused with the new data; a new one is bound to the
                    // given Activity only when none is held.
                    if (mDialog == null) {
                        mDialog = new InteractTemplateAdDialog(activity);
                    }
                    mDialog.setData(nativeAdCallBack);
                    mDialog.show();
                    return true;
                } catch (Throwable e) {
                    LogUtil.logError(TAG, "showInteractTemplateAd. " + e.getMessage());
                    e.printStackTrace();
                    return false;
                }
            } else {
                LogUtil.logError(TAG, "showInteractTemplateAd. nativeAdCallBack is null or nativeAdCallBack.getAdView() is null");
                return false;
            }
        }

        final void dismissInteractTemplateAd() {
            if ((mDialog != null) && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Nulled even when it was not showing, so the next show creates a new dialog for the
            // Activity passed then.
            mDialog = null;
        }

        public Builder setListener(InteractionExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            mListener = listener;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // setListener must be called before build().
            Preconditions.checkNotNull(mListener, "必须设置InteractionExpressAdListener");

            // The caller's listener goes to the policy itself and, through mListener, to both
            // sub-policy listener impls.
            InteractTemplatePolicy policy = new InteractTemplatePolicy(mListener);
            addPolicy(policy);
            return policy;
        }

        public void addPolicy(InteractTemplatePolicy policy) {
            // The native policy is added before the express policy; both create methods also store
            // their listener impls in this builder's fields, so building again replaces them.
            policy.addRequestPolicy(createNativePolicyBuilder().build());
            policy.addRequestPolicy(createInteractionExpressPolicyBuilder().build());
        }
    }
}
