/*
 * Holds the settings for a splash ad request: the container view, an optional skip TextView, the
 * listener, the view size, the skip time and a float icon resource. Instances can only be made
 * through Builder.build(), which requires a container and a listener, copies every builder field
 * into the new policy and keeps a reference to the builder. releaseView drops the view references
 * from both the policy and its builder, after which getAdContainer and getSkipView return null.
 */
package com.norrinix.loader.policy;

import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.Preconditions;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.LogUtil;

/**
 * 开屏广告请求策略
 */
public class SplashPolicy implements AdRequestPolicy {

    public static final String TAG = "SplashPolicy";

    public ViewGroup mAdContainer;
    public TextView mSkipView;//跳过按钮
    public SplashAdListener mListener;
    public int mViewHeight;
    public int mViewWidth;
    public int mSkipTime;
    public Builder mBuilder;
    public int mFloatIconRes;

    /**
     * Stores only the builder; build() fills in every other field right after this.
     */
    private SplashPolicy(Builder builder) {
        mBuilder = builder;
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public TextView getSkipView() {
        return mSkipView;
    }

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getSkipTime() {
        return mSkipTime;
    }

    public int getFloatIconRes() {
        return mFloatIconRes;
    }

    @Override
    public SplashAdListener getListener() {
        return mListener;
    }

    @Override
    public int getType() {
        // SupperPolicy.addRequestPolicy uses this value as the map key, so a composite can hold at
        // most one policy reporting type 2.
        return 2;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SPLASH";
    }

    @Override
    public long getTimeOut() {
        // Fixed at 0, unlike SplashWithTimeOutPolicy, whose getTimeOut never returns 0.
        return 0;
    }

    /**
     * Releases the ad views referenced by this policy and by its {@link Builder}.
     */
    public void releaseView() {
        LogUtil.logInfoIfDebug(TAG, "releaseView");
        // build() copied the views, so the builder and the policy each hold their own references
        // and both must be cleared. The builder is nulled after its release, so a second call
        // skips it. The listener, sizes and icon are kept.
        if (mBuilder != null) {
            mBuilder.releaseView();
            mBuilder = null;
        }
        mSkipView = null;
        mAdContainer = null;
    }

    public static class Builder implements AdRequestPolicyBuilder {

        public ViewGroup adContainer;//用于包含广告视图的容器
        public TextView skipView;//跳过按钮
        public SplashAdListener listener;
        public int mViewHeight;
        public int mViewWidth;
        public int skipTime;
        public int floatIconRes;

        /**
         * Private, so only the enclosing policy's releaseView can call it.
         */
        private void releaseView() {
            LogUtil.logInfoIfDebug(TAG, "Builder.releaseView");
            skipView = null;
            adContainer = null;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            Preconditions.checkNotNull(adContainer, "adContainer不能为null");
            this.adContainer = adContainer;
            return this;
        }

        /**
         * Unlike the container and the listener, null is allowed here because build() does not
         * check the skip view.
         */
        public Builder setSkipView(TextView skipView) {
            this.skipView = skipView;
            return this;
        }

        public Builder setListener(SplashAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setViewHeight(int viewHeight) {
            mViewHeight = viewHeight;
            return this;
        }

        public Builder setViewWidth(int viewWidth) {
            mViewWidth = viewWidth;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it has to be called as its own statement and
         * cannot sit inside a chain.
         */
        public void setFloatIconRes(int floatIconRes) {
            this.floatIconRes = floatIconRes;
        }

        @Override
        public AdRequestPolicy build() {
            // These checks repeat the setter checks because a builder whose setters were never
            // called still has null fields.
            Preconditions.checkNotNull(adContainer, "必须设置adContainer");
            Preconditions.checkNotNull(listener, "必须设置listener");
            // Values are copied here. Reassigning a builder field later does not change a policy
            // that has already been built.
            SplashPolicy policy = new SplashPolicy(this);
            policy.mAdContainer = this.adContainer;
            policy.mSkipView = this.skipView;
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            policy.mSkipTime = skipTime;
            policy.mFloatIconRes = floatIconRes;
            return policy;
        }
    }
}
