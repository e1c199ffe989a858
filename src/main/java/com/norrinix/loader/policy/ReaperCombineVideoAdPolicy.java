/*
 * Builds a combined rewarded-video request that fills rewarded-video callbacks from a native ad.
 * build() creates the combined policy around the app's RewardedVideoAdListener and adds two
 * sub-policies: a native policy whose listener adapts native events, and a plain reward-video
 * policy. When a native ad loads, the first one is rendered into a full-screen template chosen by
 * the material's shape. It is wrapped in a SimpleRewardVideoCallBack and handed to the app.
 * Showing it puts the ad and the listener in AdCallbackHolder, then starts
 * ReaperRewardVideoTemplateActivity. The Builder's fields stay in use after build(), because the
 * adapter reads them whenever a native event arrives.
 */
package com.norrinix.loader.policy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.norrinix.activities.ReaperRewardVideoTemplateActivity;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.NativeWithDislikeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdListenerImpl;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.LogUtil;
import com.norrinix.AdCallbackHolder;

import java.util.List;

public class ReaperCombineVideoAdPolicy extends SupperPolicy {

    public static final String TAG = "ReaperCombineVideoAdPolicy";

    public ReaperCombineVideoAdPolicy(AdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_COMBINE_VIDEO_AD";
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public RewardedVideoAdListener mListener;
        public int orientation;
        public Context mContext;
        public NativeAdCallBack mNativeAdCallBack;
        public NativeAdListenerImpl nativeAdListenerImpl;
        public ServerVerificationOptions mServerVerificationOptions;

        /**
         * Only the application context is kept, so the builder holds no Activity. This is why the
         * later startActivity call needs FLAG_ACTIVITY_NEW_TASK.
         */
        public Builder(Context context) {
            super();
            Preconditions.checkNotNull(context, "context不能为null");
            mContext = context.getApplicationContext();
        }

        /**
         * 设置广告监听器，必须设置
         */
        public Builder setListener(RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.mListener = listener;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 设置服务端验证配置
         */
        public Builder setServerVerificationOptions(ServerVerificationOptions serverVerificationOptions) {
            mServerVerificationOptions = serverVerificationOptions;
            return this;
        }


        /**
         * The native sub-policy is added before the reward-video one. The reward-video policy gets
         * its listener by casting the combined policy's getListener(), so the combined policy must
         * wrap a RewardedVideoAdListener. Orientation and server-verification options go only to
         * the reward-video sub-policy.
         */
        public void addPolicy(ReaperCombineVideoAdPolicy combineVideoAdPolicy) {
            // 原生监听
            combineVideoAdPolicy.addRequestPolicy(createNativePolicyBuilder().build());

            // 激励视频监听
            combineVideoAdPolicy.addRequestPolicy(new RewardeVideoPolicy.Builder()
                    .setListener((RewardedVideoAdListener) combineVideoAdPolicy.getListener())
                    .setServerVerificationOptions(mServerVerificationOptions)
                    .setOrientation(orientation).build());
        }

        @Override
        public AdRequestPolicy build() {
            // Unlike the other builders, mListener is not cleared here. The native adapter keeps
            // forwarding events to it after build().
            Preconditions.checkNotNull(mListener, "必须设置InteractionExpressAdListener");

            ReaperCombineVideoAdPolicy policy = new ReaperCombineVideoAdPolicy(mListener);
            addPolicy(policy);
            return policy;
        }

        private NativePolicy.Builder createNativePolicyBuilder() {
            // Each call replaces nativeAdListenerImpl, and release() frees only the wrapper that
            // is current at that moment.
            nativeAdListenerImpl = new NativeAdListenerImpl(new NativeAdListener() {

                public SimpleRewardVideoCallBack mRewardVideoAdCallBack;

                @Override
                public void onFailed(String errCode, String errMsg) {
                    LogUtil.logError(TAG, "onFailed, requestId: " + errCode + ", errMsg: " + errMsg);
                    if (mListener != null) {
                        mListener.onFailed(errCode, errMsg);
                    }
                    // A failure releases the wrapper and nulls the field, so later release() calls
                    // do nothing.
                    Builder.this.release();
                }

                @Override
                public void onAdLoadedNative(List<NativeAdCallBack> nativeAdCallBacks) {
                    LogUtil.logInfoIfDebug(TAG, "onAdLoadedNative" + nativeAdCallBacks.size());
                    // Only the first loaded ad is used. It is kept in the builder field
                    // mNativeAdCallBack, which isAdValidity() and showRewardedVideoAd() read each
                    // time they are called, so a later load changes the ad they act on.
                    if (!nativeAdCallBacks.isEmpty()) {
                        mNativeAdCallBack = nativeAdCallBacks.get(0);
                        mRewardVideoAdCallBack = new SimpleRewardVideoCallBack() {
                            @Override
                            public boolean isAdValidity() {
                                return mNativeAdCallBack.isAdValidity();
                            }

                            @Override
                            public void showRewardedVideoAd(Activity activity) {
                                // If launching the template fails, the app gets onAdShowError
                                // instead of an exception.
                                if (!showRewardVideoTemplateAd(activity, mNativeAdCallBack) && mListener != null) {
                                    mListener.onAdShowError("showRewardVideoTemplateAd failed");
                                }
                            }

                            @Override
                            public boolean isRewardedVideoAdLoaded() {
                                // Reports loaded unconditionally, whatever the render result.
                                return true;
                            }
                        };
                        // The ad info is copied onto the wrapper before anyone receives it.
                        mRewardVideoAdCallBack.setAdInfo(mNativeAdCallBack.getAdInfo());
                        NativeViewBinder viewBinder = getViewBinder(mNativeAdCallBack);
                        // Render success sends the cached notice to mListener through
                        // setRewardVideoCached. Render failure only logs, so the listener gets
                        // neither the cached notice nor a failure callback.
                        mNativeAdCallBack.renderAdView(mContext, viewBinder, new NativeAdRenderListener() {
                            @Override
                            public void onRenderSuccess(NativeAdCallBack adCallBack) {
                                LogUtil.logInfoIfDebug(TAG, "showNativeAd#onRenderSuccess uuid: " + adCallBack.getUUID());
                                if (mListener != null && mRewardVideoAdCallBack != null) {
                                    mRewardVideoAdCallBack.setRewardVideoCached(mListener);
                                }
                            }

                            @Override
                            public void onRenderFail(NativeAdCallBack adCallBack, String errMsg) {
                                LogUtil.logInfoIfDebug(TAG, "showNativeAd#onRenderFail uuid: " + adCallBack.getUUID());
                            }
                        });

                        if (mListener != null) {
                            // The wrapper goes to the app first and is then marked as called back.
                            // Both steps are skipped when mListener is null.
                            mListener.onRewardVideoAdLoad(mRewardVideoAdCallBack);
                            mRewardVideoAdCallBack.setCallbacked();
                        }

                    } else {
                        if (mListener != null) {
                            // An empty result list is reported as a failure with empty code and
                            // message.
                            mListener.onFailed("", "");
                        }
                        Builder.this.release();
                    }
                }

                @Override
                public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdClick uuid: " + nativeAdCallBack.getUUID());
                    if (mListener != null) {
                        // A native click is reported as a video bar click.
                        mListener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdDismiss uuid: " + nativeAdCallBack.getUUID());
                    if (mListener != null) {
                        mListener.onAdClose();
                    }
                    // A dismiss closes the rewarded video and ends this load, so the wrapper is
                    // released.
                    Builder.this.release();
                }

                @Override
                public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdShow uuid: " + nativeAdCallBack.getUUID());
                    if (mListener != null) {
                        mListener.onAdShow();
                    }
                }

                public NativeViewBinder getViewBinder(NativeAdCallBack nativeAdCallBack) {
                    // Always chooses the full-screen template binder.
                    return getViewBinderFullScreen(nativeAdCallBack);
                }

                private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack nativeAdCallBack) {
                    NativeWithBackgroundViewBinder viewBinder = new NativeWithBackgroundViewBinder();
                    viewBinder.setAdCloseView(R.id.reaper_reward_video_close);
                    // The close-button drawable comes from the ad's video config. Ad info, ad
                    // sense and video config must all be non-null here, or the call throws.
                    setCloseViewResID(viewBinder, nativeAdCallBack.getAdInfo().getAdSense().getVideoConf().getBtnSize());
                    // 按素材宽高区分横竖屏，自动切换模板
                    int videoWidth = nativeAdCallBack.getAdInfo().getImageWidth();
                    int videoHeight = nativeAdCallBack.getAdInfo().getImageHeight();
                    // The ad counts as vertical only when height is strictly greater than width.
                    // For example, 720x1280 gets the portrait template, while 1280x720 or a square
                    // 720x720 gets the horizontal-material template.
                    boolean isVerticalVideo = videoHeight > videoWidth;
                    if (isVerticalVideo) {
                        LogUtil.logInfoIfDebug(TAG, "onNativeAdShow getViewBinderFullScreen reaper_layout_reward_video_template uuid: " + nativeAdCallBack.getUUID());
                        viewBinder.setLayoutId(R.layout.reaper_layout_reward_video_template);
                    } else {
                        LogUtil.logInfoIfDebug(TAG, "onNativeAdShow getViewBinderFullScreen reaper_layout_reward_video_template_horizontal_material uuid: " + nativeAdCallBack.getUUID());
                        viewBinder.setLayoutId(R.layout.reaper_layout_reward_video_template_horizontal_material);
                    }
                    viewBinder.setBackgroundView(R.id.reaper_reward_video_material_root_layout);
                    viewBinder.setMainImageView(R.id.reaper_reward_video_image)
                            .setTitleTextView(R.id.reaper_reward_video_title)
                            .setDescTextView(R.id.reaper_reward_video_desc)
                            .setIconImageView(R.id.reaper_reward_video_icon)
                            .setVideoView(R.id.reaper_reward_video_video_view)
                            .setCreativeButton(R.id.reaper_reward_video_download_btn)
                            .setAdSourceView(R.id.reaper_reward_video_ad_source);
                    return viewBinder;
                }

                /**
                 * 设置关闭按钮样式 支持"size_1.2", "size_1.5", "size_1.8", "size_2.0"，
                 * 其余使用默认样式
                 */
                private void setCloseViewResID(
                        NativeWithDislikeViewBinder nativeViewBinder,
                        String closeButtonSize) {
                    // Matching is by exact string. A null value or any other value, such as
                    // "size_1.3", falls through to the default drawable, and comparing from the
                    // literal keeps null from throwing.
                    if ("size_1.2".equals(closeButtonSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r12);
                    } else if ("size_1.5".equals(closeButtonSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r15);
                    } else if ("size_1.8".equals(closeButtonSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r18);
                    } else if ("size_2.0".equals(closeButtonSize)) {
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r20);
                    } else {
                        // 默认样式
                        nativeViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r);
                    }
                }
            });
            return new NativePolicy.Builder().setListener(nativeAdListenerImpl);
        }

        /**
         * Can be called more than once, since the null check makes repeat calls do nothing.
         */
        private void release() {
            if (nativeAdListenerImpl != null) {
                nativeAdListenerImpl.release();
                nativeAdListenerImpl = null;
            }
        }

        private boolean showRewardVideoTemplateAd(Activity activity, NativeAdCallBack nativeAdCallBack) {
            boolean isShowing = false;
            // With no ad or no rendered ad view there is nothing to show, so the method returns
            // false and the caller reports onAdShowError.
            if (nativeAdCallBack == null || nativeAdCallBack.getAdView() == null) {
                LogUtil.logError(TAG, "showRewardVideoTemplateAd. nativeAdCallBack is null or nativeAdCallBack.getAdView() is null");
                return isShowing;
            }
            try {
                // The Intent carries no extras, so the ad and listener are stored in
                // AdCallbackHolder before the launch.
                AdCallbackHolder.setNativeAdCallback(nativeAdCallBack);
                AdCallbackHolder.setRewardedVideoListener(mListener);
                Intent intent = new Intent(mContext,
                        ReaperRewardVideoTemplateActivity.class);
                // Required because mContext is the application context; starting an Activity from
                // a non-Activity context without NEW_TASK throws on Android.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                isShowing = true;
            } catch (Throwable e) {
                // Any Throwable during the launch is caught and logged, and the method returns
                // false.
                isShowing = false;
                LogUtil.logError(TAG, "showRewardVideoTemplateAd. " + e.getMessage());
                e.printStackTrace();
            }
            return isShowing;
        }
    }
}
