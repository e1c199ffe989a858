/*
 * Extends the normal ad policy with a view width, a view height and a float-icon resource id,
 * keeping NormalPolicy's type 1, its name and its zero timeout. The Builder inherits setListener,
 * adds setters for the three ints and overrides build so that the result is a SplashNormalPolicy;
 * the listener is still required. Any size or icon left unset stays 0.
 */
package com.norrinix.loader.policy;

import com.norrinix.ArgChecker;

/**
 * 开屏广告
 */
public class SplashNormalPolicy extends NormalPolicy {
    private static final String TAG = "SplashNormalPolicy";

    private int mViewWidth;
    private int mViewHeight;
    private int mFloatIconRes;

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getFloatIconRes() {
        return mFloatIconRes;
    }

    /**
     * setListener is inherited and returns NormalPolicy.Builder, so in a chain the splash setters
     * have to come before it.
     */
    public static class Builder extends NormalPolicy.Builder {
        private int mViewWidth;
        private int mViewHeight;
        private int mFloatIconRes;

        /**
         * 设置View的高度
         *
         * @param viewHeight View的高度
         * @return this
         */
        public Builder setViewHeight(int viewHeight) {
            this.mViewHeight = viewHeight;
            return this;
        }

        /**
         * 设置View的宽度
         *
         * @param viewWidth View的宽度
         * @return this
         */
        public Builder setViewWidth(int viewWidth) {
            this.mViewWidth = viewWidth;
            return this;
        }

        public Builder setFloatIconRes(int floatIconRes) {
            this.mFloatIconRes = floatIconRes;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // The parent's build is not called, so the listener check is repeated here on the
            // inherited listener field.
            ArgChecker.checkNotNull(listener, "必须设置NormalAdListener");
            SplashNormalPolicy policy = new SplashNormalPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            policy.mFloatIconRes = mFloatIconRes;
            return policy;
        }
    }
}
