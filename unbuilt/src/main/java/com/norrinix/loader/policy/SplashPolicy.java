/*
 * Holds what a splash ad request needs: the container that receives the ad view, an optional skip
 * TextView, a SplashAdListener, view size, skip time and a float-icon resource; it reports type 2,
 * "POLICY_SPLASH", with a timeout of 0. Builder checks that the container and the listener are
 * set, then copies its fields into a policy that also keeps a reference to that builder.
 * releaseView clears the view references in both the policy and its builder, after which
 * getAdContainer and getSkipView return null; the listener and numbers are kept.
 */
package com.norrinix.loader.policy;

import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinix.ArgChecker;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.ReaperLog;

/**
 * 开屏广告
 */
public class SplashPolicy implements AdRequestPolicy {
    private static final String TAG = "SplashPolicy";

    private ViewGroup mAdContainer;
    private TextView mSkipView;
    private SplashAdListener mListener;
    private int mViewWidth;
    private int mViewHeight;
    private int mSkipTime;
    private int mFloatIconRes;
    /**
     * Kept only so releaseView can also clear the views held by the builder; set to null on the
     * first release.
     */
    private Builder mBuilder;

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

    /**
     * Repeat calls only log, because the builder reference is cleared on the first call.
     */
    public void releaseView() {
        ReaperLog.logInfoTagged(TAG, "releaseView");
        if (mBuilder != null) {
            mBuilder.releaseView();
            mBuilder = null;
        }
        mSkipView = null;
        mAdContainer = null;
    }

    @Override
    public SplashAdListener getListener() {
        return mListener;
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public String getTypeName() {
        return "POLICY_SPLASH";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    public static class Builder implements AdRequestPolicyBuilder {

        private ViewGroup adContainer;
        private TextView skipView;
        private SplashAdListener listener;
        private int mViewWidth;
        private int mViewHeight;
        private int skipTime;
        private int floatIconRes;

        /**
         * Clears only the view references; the listener and the numeric settings stay in place for
         * a later build.
         */
        private void releaseView() {
            ReaperLog.logInfoTagged(TAG, "Builder.releaseView");
            this.skipView = null;
            this.adContainer = null;
        }

        /**
         * 必须设置 用于添加广告View的容器
         *
         * @param adContainer 广告容器 不能为null
         * @return this
         */
        public Builder setAdContainer(ViewGroup adContainer) {
            ArgChecker.checkNotNull(adContainer, "adContainer不能为null");
            this.adContainer = adContainer;
            return this;
        }

        /**
         * 用于广告View上添加的，跳过View
         * 可以设置为null
         *
         * @param skipView 跳过View
         * @return this
         */
        public Builder setSkipView(TextView skipView) {
            // No null check here: null means the ad shows without a skip view.
            this.skipView = skipView;
            return this;
        }

        /**
         * 必须调用 设置异步回调
         *
         * @param listener 不能为null
         * @return this
         */
        public Builder setListener(SplashAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setViewHeight(int viewHeight) {
            this.mViewHeight = viewHeight;
            return this;
        }

        public Builder setViewWidth(int viewWidth) {
            this.mViewWidth = viewWidth;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot sit in the middle of a chain.
         */
        public void setFloatIconRes(int floatIconRes) {
            this.floatIconRes = floatIconRes;
        }

        @Override
        public AdRequestPolicy build() {
            // The container is checked before the listener, so a builder missing both reports the
            // container first.
            ArgChecker.checkNotNull(adContainer, "必须设置adContainer");
            ArgChecker.checkNotNull(listener, "必须设置listener");
            // Passing the builder lets releaseView clear its views too; a later build from the
            // same builder then fails the container check until setAdContainer is called again.
            SplashPolicy policy = new SplashPolicy(this);
            policy.mAdContainer = adContainer;
            policy.mSkipView = skipView;
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            policy.mSkipTime = skipTime;
            policy.mFloatIconRes = floatIconRes;
            return policy;
        }
    }
}
