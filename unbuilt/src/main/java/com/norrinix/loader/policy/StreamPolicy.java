/*
 * Builds a stream-ad composite policy whose single child is a NativePolicy. The Builder keeps the
 * application context and the caller's StreamAdListener. build() requires the listener, creates
 * the StreamPolicy with it and adds a NativePolicy whose listener forwards every callback to the
 * caller's listener. The forwarding listener reads mListener each time a callback fires, so
 * calling setListener again on the same Builder redirects callbacks for policies it has already
 * built.
 */
package com.norrinix.loader.policy;

import android.content.Context;
import android.view.View;

import com.norrinix.Preconditions;
import com.norrinix.loader.listener.StreamAdListener;
import com.norrinix.LogUtil;

import java.util.List;

/**
 * 信息流广告请求策略，目前只包含原生广告请求策略
 */
public class StreamPolicy extends SupperPolicy {

    public static final String TAG = "StreamPolicy";

    /**
     * Private, so instances only come from Builder.build(). The type stays 6 because it is
     * inherited from SupperPolicy.
     */
    private StreamPolicy(StreamAdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_STREAM";
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public StreamAdListener mListener;
        public Context mContext;

        public Builder(Context context) {
            Preconditions.checkNotNull(context, "context不能为null");
            Preconditions.checkNotNull(context, "adSize不能为null");
            // Keeps the application-wide context instead of the one passed in, which might for
            // example be an Activity.
            mContext = context.getApplicationContext();
        }

        public Builder setListener(StreamAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            mListener = listener;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(mListener, "必须设置TemplateBannerAdListener");
            StreamPolicy policy = new StreamPolicy(mListener);
            LogUtil.logInfoIfDebug(TAG, "build.");
            // The child goes through addRequestPolicy, so it is stored under NativePolicy's
            // getType() key.
            addPolicy(policy);
            return policy;
        }

        /**
         * Each call builds a fresh NativePolicy and adds it, replacing any child that reports the
         * same type.
         */
        public void addPolicy(StreamPolicy policyNew) {
            policyNew.addRequestPolicy(createNativePolicyBuilder().build());
        }

        private NativePolicy.Builder createNativePolicyBuilder() {
            // Each override forwards its arguments unchanged to the Builder's current mListener.
            // If setListener has not run, mListener is null, but build() is the only caller shown
            // and it checks the listener first.
            return new NativePolicy.Builder().setListener(new StreamAdListener() {
                @Override
                public void onStreamAdLoaded(List<View> views) {
                    mListener.onStreamAdLoaded(views);
                }

                @Override
                public void onClicked(View view) {
                    mListener.onClicked(view);
                }

                @Override
                public void onDownloadStart(View view) {
                    mListener.onDownloadStart(view);
                }

                @Override
                public void onDownloadFinish(View view) {
                    mListener.onDownloadFinish(view);
                }

                @Override
                public void onDownloadFailed(View view) {
                    mListener.onDownloadFailed(view);
                }

                @Override
                public void onInstalled(View view) {
                    mListener.onInstalled(view);
                }

                @Override
                public void onShow(View view) {
                    mListener.onShow(view);
                }

                @Override
                public void onError(int code, String message) {
                    mListener.onError(code, message);
                }
            });
        }

    }

}
