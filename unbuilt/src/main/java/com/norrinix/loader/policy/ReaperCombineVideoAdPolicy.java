/*
 * Builds a composite rewarded-video policy holding two sub-policies that share one
 * RewardedVideoAdListener: a native policy whose ad is rendered into a full-screen reward-video
 * template, and a plain reward-video policy. The Builder wraps the caller's listener in an
 * anonymous NativeAdListener that turns native events (load, show, click, dismiss, failure) into
 * reward-video callbacks. A loaded native ad is exposed as a SimpleRewardVideoCallBack whose show
 * method puts the ad and listener into AdCache and starts ReaperRewardVideoTemplateActivity.
 * setListener must be called before build; failure, an empty load and dismissal release the
 * wrapped native listener.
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
import com.norrinix.AdCache;

import java.util.List;

/**
 * 复合策略
 */
public class ReaperCombineVideoAdPolicy extends SupperPolicy {

    private static final String TAG = "ReaperCombineVideoAdPolicy";

    /**
     * The listener goes to the superclass; Builder.addPolicy later reads it back through
     * getListener and casts it for the reward-video sub-policy.
     */
    public ReaperCombineVideoAdPolicy(AdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_COMBINE_VIDEO_AD";
    }

    /**
     * The anonymous native listener created here keeps a reference to this builder and reads
     * mListener, mContext and mNativeAdCallBack whenever a callback arrives.
     */
    public static class Builder implements AdRequestPolicyBuilder {
        /**
         * Replaced on each createNativePolicyBuilder call and set back to null by release.
         */
        private NativeAdListenerImpl nativeAdListenerImpl;
        /**
         * Holds the first ad of the latest non-empty native load; both the reward-video adapter
         * and the show path read it.
         */
        private NativeAdCallBack mNativeAdCallBack;
        private Context mContext;
        private RewardedVideoAdListener mListener;
        private ServerVerificationOptions mServerVerificationOptions;
        private int orientation;

        public Builder(Context context) {
            Preconditions.checkNotNull(context, "context不能为null");
            // Only the application context is kept; it is used for rendering and for starting the
            // template activity, which is why that intent needs FLAG_ACTIVITY_NEW_TASK.
            this.mContext = context.getApplicationContext();
        }

        private NativePolicy.Builder createNativePolicyBuilder() {
            // The anonymous listener maps native ad events onto RewardedVideoAdListener calls;
            // wrapping it in NativeAdListenerImpl gives release something to tear down.
            nativeAdListenerImpl = new NativeAdListenerImpl(new NativeAdListener() {
                // Created on each successful load; the render-success callback checks it for null
                // before marking the ad cached.
                private SimpleRewardVideoCallBack mRewardVideoAdCallBack;

                @Override
                public void onFailed(String requestUUID, String errMsg) {
                    LogUtil.logError(TAG, "onFailed, requestId: " + requestUUID
                            + ", errMsg: " + errMsg);
                    // Every forward to mListener is null-guarded, so events arriving with no
                    // listener are only logged.
                    if (mListener != null) {
                        mListener.onFailed(requestUUID, errMsg);
                    }
                    // A failure ends this request, so the wrapper is released right after the
                    // caller is told.
                    release();
                }

                @Override
                public void onAdLoadedNative(List<NativeAdCallBack> list) {
                    LogUtil.logInfoIfDebug(TAG, "onAdLoadedNative" + list.size());
                    if (!list.isEmpty()) {
                        // Only the first ad is used; with a list of three, index 0 becomes the
                        // reward-video ad and the other two are ignored.
                        mNativeAdCallBack = list.get(0);
                        // Adapts the native ad to the reward-video interface: validity is
                        // delegated to the native ad, showing launches the template activity, and
                        // the loaded check always answers true.
                        mRewardVideoAdCallBack = new SimpleRewardVideoCallBack(){

                            @Override
                            public boolean isAdValidity() {
                                return mNativeAdCallBack.isAdValidity();
                            }

                            @Override
                            public void showRewardedVideoAd(Activity activity) {
                                // onAdShowError fires only when the launch returns false, for
                                // example when the ad view is null or starting the activity
                                // throws.
                                if (!showRewardVideoTemplateAd(activity, mNativeAdCallBack) && mListener != null) {
                                    mListener.onAdShowError("showRewardVideoTemplateAd failed");
                                }
                            }

                            @Override
                            public boolean isRewardedVideoAdLoaded() {
                                return true;
                            }
                        };
                        mRewardVideoAdCallBack.setAdInfo(mNativeAdCallBack.getAdInfo());
                        NativeViewBinder nativeViewBinder = getViewBinder(mNativeAdCallBack);
                        // Rendering starts as soon as the ad loads; onRenderSuccess is the only
                        // place that marks the reward-video ad as cached.
                        mNativeAdCallBack.renderAdView(mContext,
                                nativeViewBinder,
                                new NativeAdRenderListener() {
                                    @Override
                                    public void onRenderFail(NativeAdCallBack nativeAdCallBack, String msg) {
                                        LogUtil.logInfoIfDebug(TAG, "showNativeAd#onRenderFail uuid: " + nativeAdCallBack.getUUID());
                                    }

                                    @Override
                                    public void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
                                        LogUtil.logInfoIfDebug(TAG, "showNativeAd#onRenderSuccess uuid: " + nativeAdCallBack.getUUID());
                                        if (mListener != null && mRewardVideoAdCallBack != null) {
                                            mRewardVideoAdCallBack.setRewardVideoCached(mListener);
                                        }
                                    }
                                }
                        );
                        // The adapter is handed to the caller here, and setCallbacked is called
                        // only after onRewardVideoAdLoad has returned.
                        if (mListener != null){
                            mListener.onRewardVideoAdLoad(mRewardVideoAdCallBack);
                            mRewardVideoAdCallBack.setCallbacked();
                        }

                    } else {
                        // An empty list is reported as a failure with empty request id and
                        // message.
                        if (mListener != null) {
                            mListener.onFailed("", "");
                        }
                        release();
                    }
                }

                @Override
                public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdClick uuid: " + nativeAdCallBack.getUUID());

                    if (mListener != null) {
                        // A click on the native ad is reported to the caller as a video-bar click.
                        mListener.onAdVideoBarClick();
                    }
                }

                @Override
                public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdDismiss uuid: " + nativeAdCallBack.getUUID());


                    if (mListener != null) {
                        mListener.onAdClose();
                    }
                    // Dismissal is reported as a close and, like a failure, releases the wrapper.
                    release();
                }

                @Override
                public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                    LogUtil.logInfoIfDebug(TAG, "onNativeAdShow uuid: " + nativeAdCallBack.getUUID());
                    if (mListener != null) {
                        mListener.onAdShow();
                    }
                }

                public NativeViewBinder getViewBinder(NativeAdCallBack nativeAdCallBack) {
                    // Every ad gets the full-screen template binder.
                    return getViewBinderFullScreen(nativeAdCallBack);
                }

                // Picks the layout from the image's shape: only height greater than width selects
                // the vertical template. A 720x1280 image gets the vertical layout; a 500x500
                // image gets the horizontal one, because equal sizes fail the height > width test.
                private NativeViewBinder getViewBinderFullScreen(NativeAdCallBack nativeAdCallBack) {
                    NativeWithBackgroundViewBinder backgroundViewBinder = new NativeWithBackgroundViewBinder();
                    backgroundViewBinder.setAdCloseView(R.id.reaper_reward_video_close);
                    // The close-icon drawable follows the close size configured on the ad's
                    // template.
                    setCloseViewResID(backgroundViewBinder, nativeAdCallBack.getAdInfo().getAdSense().getTemplate().getCloseSize());
                    int width = nativeAdCallBack.getAdInfo().getImageWidth();//图片宽度
                    int height = nativeAdCallBack.getAdInfo().getImageHeight();//图片高度
                    if (height > width){
                        LogUtil.logInfoIfDebug(TAG, "onNativeAdShow getViewBinderFullScreen reaper_layout_reward_video_template uuid: " + nativeAdCallBack.getUUID());
                        backgroundViewBinder.setLayoutId(R.layout.reaper_layout_reward_video_template);
                    } else {
                        LogUtil.logInfoIfDebug(TAG, "onNativeAdShow getViewBinderFullScreen reaper_layout_reward_video_template_horizontal_material uuid: " + nativeAdCallBack.getUUID());
                        backgroundViewBinder.setLayoutId(R.layout.reaper_layout_reward_video_template_horizontal_material);
                    }
                    // The binder maps these view ids inside whichever of the two layouts was set
                    // above.
                    backgroundViewBinder.setBackgroundView(R.id.reaper_reward_video_material_root_layout);
                    backgroundViewBinder.setMainImageView(R.id.reaper_reward_video_image)
                            .setTitleTextView(R.id.reaper_reward_video_title)
                            .setDescTextView(R.id.reaper_reward_video_desc)
                            .setIconImageView(R.id.reaper_reward_video_icon)
                            .setVideoView(R.id.reaper_reward_video_video_view)
                            .setCreativeButton(R.id.reaper_reward_video_download_btn)
                            .setAdSourceView(R.id.reaper_reward_video_ad_source);
                    return backgroundViewBinder;
                }

                // Maps the close-size string to a drawable: "size_1.2", "size_1.5", "size_1.8" and
                // "size_2.0" pick sized icons, and anything else falls back to the default close
                // icon. equals is called on the literal, so a null size also takes the default
                // without throwing.
                private void setCloseViewResID(NativeWithDislikeViewBinder backgroundViewBinder,String closeSize) {
                    if ("size_1.2".equals(closeSize)) {
                        backgroundViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r12);
                    } else if ("size_1.5".equals(closeSize)) {
                        backgroundViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r15);
                    } else if ("size_1.8".equals(closeSize)) {
                        backgroundViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r18);
                    } else if ("size_2.0".equals(closeSize)) {
                        backgroundViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r20);
                    } else {
                        backgroundViewBinder.setCloseViewResID(R.drawable.reaper_ad_close_r);
                    }
                }
            });
            // Returns the native builder still unbuilt; addPolicy calls build on it.
            return new NativePolicy.Builder().setListener(nativeAdListenerImpl);
        }

        /**
         * The null check and reset make a second call, such as a dismissal after a failure, do
         * nothing.
         */
        private void release() {
            if (nativeAdListenerImpl != null) {
                nativeAdListenerImpl.release();
                nativeAdListenerImpl = null;
            }
        }

        /**
         * Returns false without launching when there is no ad or no rendered view, and false when
         * caching or starting the activity throws; it returns true only after startActivity has
         * returned.
         */
        private boolean showRewardVideoTemplateAd(Activity act, NativeAdCallBack nativeAdCallBack) {

            if (nativeAdCallBack == null || nativeAdCallBack.getAdView() == null) {
                LogUtil.logError(TAG, "showRewardVideoTemplateAd. nativeAdCallBack is null or nativeAdCallBack.getAdView() is null");
                return false;
            }
            try {
                //缓存广告数据，将广告展示到广告页中显示。
                AdCache.cacheNativeAd(nativeAdCallBack);
                AdCache.cacheListener(mListener);
                Intent intent = new Intent(mContext, ReaperRewardVideoTemplateActivity.class);
                // Needed because mContext is the application context, not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return true;
            } catch (Throwable e) {
                LogUtil.logError(TAG, "showRewardVideoTemplateAd. " + e.getMessage());
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 必须调用 设置异步回调
         *
         * @param listener 不能为null
         * @return this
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
         * Passed unchanged to the reward-video sub-policy; may stay null.
         */
        public Builder setServerVerificationOptions(ServerVerificationOptions options) {
            mServerVerificationOptions = options;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // Only the listener is checked; orientation defaults to 0 and the verification options
            // to null.
            Preconditions.checkNotNull(mListener, "必须设置InteractionExpressAdListener");
            ReaperCombineVideoAdPolicy policy = new ReaperCombineVideoAdPolicy(mListener);
            // Sub-policies are added after construction so that the second one can take its
            // listener from the finished policy.
            addPolicy(policy);
            return policy;
        }

        /**
         * Adds the native template policy first and the plain reward-video policy second. The
         * second reuses the composite's listener through a cast, which throws ClassCastException
         * if getListener returns a listener of another type.
         */
        public void addPolicy(ReaperCombineVideoAdPolicy policy) {
            policy.addRequestPolicy(createNativePolicyBuilder().build());
            policy.addRequestPolicy(new RewardeVideoPolicy.Builder().setListener((RewardedVideoAdListener) policy.getListener()).setServerVerificationOptions(mServerVerificationOptions).setOrientation(orientation).build());
        }
    }
}
