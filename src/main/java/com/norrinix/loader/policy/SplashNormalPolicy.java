/*
 * Extends the normal policy with the splash display area's width and height in dp and a
 * floating-icon resource ID. The nested Builder extends the normal builder, adds setters for these
 * three values, and its build() fills a new SplashNormalPolicy from the inherited listener and
 * these values.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;

public class SplashNormalPolicy extends NormalPolicy {

    public static final String TAG = "SplashNormalPolicy";

    public int mViewWidth; // 广告展示区域宽度，单位dp
    public int mViewHeight; // 广告展示区域高度，单位dp

    // 浮动Icon资源ID
    public int mFloatIconRes;

    public int getViewWidth() {
        return mViewWidth;
    }

    public int getViewHeight() {
        return mViewHeight;
    }

    public int getFloatIconRes() {
        return mFloatIconRes;
    }

    public static class Builder extends NormalPolicy.Builder {

        public int mViewWidth; // 广告展示区域宽度，单位dp
        public int mViewHeight; // 广告展示区域高度，单位dp
        /**
         * 0 when setFloatIconRes is never called, and the same goes for width and height.
         */
        public int mFloatIconRes;

        public Builder() {
        }

        /**
         * 广告展示区域高度，单位dp
         */
        public SplashNormalPolicy.Builder setViewHeight(int mViewHeight) {
            this.mViewHeight = mViewHeight;
            return this;
        }

        /**
         * 广告展示区域宽度，单位dp
         */
        public SplashNormalPolicy.Builder setViewWidth(int mViewWidth) {
            this.mViewWidth = mViewWidth;
            return this;
        }

        /**
         * 设置浮动Icon资源ID
         */
        public SplashNormalPolicy.Builder setFloatIconRes(int mFloatIconRes) {
            this.mFloatIconRes = mFloatIconRes;
            return this;
        }

        /**
         * 生成SplashNormalPolicy
         */
        @Override
        public AdRequestPolicy build() {
            // Only the inherited listener and the three splash fields are copied. The builder's
            // listener is not cleared, so the same builder can build more than once.
            Preconditions.checkNotNull(listener, "必须设置NormalAdListener");
            SplashNormalPolicy policy = new SplashNormalPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            policy.mFloatIconRes = mFloatIconRes;

            return policy;
        }
    }
}
