/*
 * Builds a feed ("stream") ad request policy that hands loading to an inner native ad policy and
 * turns its events into stream listener calls. The builder takes a context and a StreamAdListener,
 * creates a StreamPolicy and registers one NativePolicy in it. That policy's listener wraps each
 * loaded NativeAdCallBack in a StreamAdCallBack that forwards validity, view, video, render and
 * release calls to it. It also stores the wrapper as the native callback's tag, so later click and
 * show events can find the wrapper and pass it to the stream listener.
 */
package com.norrinix.loader.policy;

import android.content.Context;
import android.view.View;

import com.norrinix.LogUtil;
import com.norrinix.Preconditions;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.StreamAdCallBack;
import com.norrinix.loader.listener.StreamAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告请求策略。
 */
public class StreamPolicy extends SupperPolicy {

    private static final String TAG = "StreamPolicy";

    /**
     * Overrides only the name; getType still returns the inherited 6.
     */
    @Override
    public String getTypeName() {
        return "POLICY_STREAM";
    }

    /**
     * Private, so instances come only from Builder.build, which also attaches the native child
     * policy.
     */
    private StreamPolicy(StreamAdListener listener) {
        super(listener);
    }
    /**
     * StreamPolicy build。
     */
    public static class Builder implements AdRequestPolicyBuilder {
        Context mContext;
        /**
         * The anonymous native listener reads this field each time an event fires, so events use
         * whatever listener the builder holds at that moment.
         */
        StreamAdListener mListener;

        public Builder(Context context) {
            Preconditions.checkNotNull((Object) context, "context不能为null");
            Preconditions.checkNotNull((Object) context, "adSize不能为null");
            // Only the application context is kept, and renderView later passes it to
            // renderAdView.
            mContext = context.getApplicationContext();
        }

        /**
         * 设置广告请求回调监听器
         */
        public Builder setListener(StreamAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            mListener = listener;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // build requires setListener to have been called first.
            Preconditions.checkNotNull(mListener, "必须设置TemplateBannerAdListener");
            StreamPolicy policy = new StreamPolicy(mListener);
            LogUtil.logInfoIfDebug(TAG, "build.");
            // 原生广告策略相关填充
            addPolicy(policy);
            return policy;
        }
        /**
         * SupperPolicy keys children by getType, so calling this again with a policy of the same
         * type replaces the earlier child.
         */
        public void addPolicy(StreamPolicy policy) {
            policy.addRequestPolicy(createNativePolicyBuilder().build());
        }

        private NativePolicy.Builder createNativePolicyBuilder() {

            // 原生广告相关回调
            return new NativePolicy.Builder().setListener(new NativeAdListener() {
                @Override
                public void onAdLoadedNative(List<NativeAdCallBack> list) {
                    LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative" + list.size());
                    // An empty load returns early, so onStreamAdLoaded is not called at all in
                    // that case.
                    if (list.isEmpty()) {
                        return;
                    }
                    List<StreamAdCallBack> adCallBack = new ArrayList<>(list.size());
                    for (NativeAdCallBack tempAdCallback : list) {
                        // One wrapper per native ad; each method forwards to the captured
                        // tempAdCallback.
                        final StreamAdCallBack positionAdCallBack = new StreamAdCallBack() {
                            @Override
                            public boolean isAdValidity() {
                                return tempAdCallback.isAdValidity();
                            }

                            @Override
                            public View getExpressAdView() {
                                LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#getExpressAdView");
                                return tempAdCallback.getAdView();
                            }

                            @Override
                            public void resumeVideo() {
                                tempAdCallback.resumeVideo();
                            }

                            @Override
                            public int getVideoDuration() {
                                return tempAdCallback.getAdInfo().getVideoDuration();
                            }

                            @Override
                            public void renderView() {
                                LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#renderView");
                                // Captured here because inside the render listener below, this
                                // would refer to that listener rather than the stream wrapper.
                                final StreamAdCallBack streamAdCallBack = this;
                                // Rendering always uses the fixed stream layout and its image,
                                // video and ad-source view ids.
                                tempAdCallback.renderAdView(mContext, new NativeViewBinder()
                                        .setLayoutId(R.layout.reaper_stream_layout)
                                        .setMainImageView(R.id.reaper_stream_image_view)
                                        .setVideoView(R.id.reaper_stream_video_view)
                                        .setAdSourceView(R.id.ad_flag_source_stream), new NativeAdRenderListener() {
                                    @Override
                                    public void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
                                        LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#renderView#onRenderSuccess");
                                        // The listener gets the stream wrapper, not the native
                                        // callback the render listener received.
                                        mListener.onRenderSuccess(streamAdCallBack);
                                    }

                                    @Override
                                    public void onRenderFail(NativeAdCallBack nativeAdCallBack, String mgs) {
                                        LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#renderView#onRenderFail mgs: " + mgs);
                                        mListener.onRenderFail(streamAdCallBack, mgs, 0);
                                    }
                                });
                            }

                            @Override
                            public void releaseAd() {
                                LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#releaseAd");
                        // The tag is cleared after destroying, so later click or show events for
                        // this ad fail the null checks below and are dropped.
                        tempAdCallback.destroyNativeAd();
                        tempAdCallback.setTag(null);
                    }

                };
                        // The wrapper receives the same ad info object the native callback returns
                        // at load time.
                        positionAdCallBack.setAdInfo(tempAdCallback.getAdInfo());
                        // This tag links the native callback back to its wrapper for the click and
                        // show handlers.
                        tempAdCallback.setTag(positionAdCallBack);
                        adCallBack.add(positionAdCallBack);
            }
                    // All wrappers go out in one call, in the same order as the native list.
                    mListener.onStreamAdLoaded(adCallBack);
        }

        @Override
        public void onFailed(String requestId, String errMsg) {
            // Only logged here. AdResponser tells the stream listener, which is this policy's own
            // listener, of a failed request.
            LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
        }

        @Override
        public void onNativeAdClick(NativeAdCallBack adCallBack) {
            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onNativeAdClick. uuid: " + adCallBack.getUUID());
            // The tag is null once releaseAd has run, and then the click is not forwarded.
            StreamAdCallBack streamAdCallBack = (StreamAdCallBack) adCallBack.getTag();
            if (streamAdCallBack != null) {
                mListener.onAdClicked(streamAdCallBack);
            }
        }

        @Override
        public void onNativeAdDismiss(NativeAdCallBack adCallBack) {
            // Dismiss events are only logged; the stream listener is never told.
            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onNativeAdDismiss. uuid: " + adCallBack.getUUID()  + ", ignore");
        }

        @Override
        public void onNativeAdShow(NativeAdCallBack adCallBack) {
            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onNativeAdShow. uuid: " + adCallBack.getUUID());
            // Same lookup as the click handler; a null tag means no onAdShow call.
            StreamAdCallBack streamAdCallBack = (StreamAdCallBack) adCallBack.getTag();
            if (streamAdCallBack != null) {
                mListener.onAdShow(streamAdCallBack);
            }
        }
            });
        }
    }
}
