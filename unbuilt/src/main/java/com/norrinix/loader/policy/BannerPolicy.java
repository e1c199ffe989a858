/*
 * Holds the settings for a banner ad request: a required BannerAdListener and a view width and
 * height in dp. Policies are created only by the nested Builder, which validates the listener with
 * ArgChecker and copies its current size and listener into a new instance. The size getters apply
 * the debug-property override and log through ReaperLog when they fall back. toString() serializes
 * the effective size and listener presence as a JSON string.
 */
package com.norrinix.loader.policy;

import com.norrinix.ArgChecker;
import com.norrinix.ReaperLog;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.BannerAdListener;

public class BannerPolicy implements AdRequestPolicy {

    private static final String TAG = "BannerPolicy";

    private int mViewWidth;
    private int mViewHeight;
    private BannerAdListener mListener;

    /**
     * Private constructor, so the only way to get an instance is Builder.build(), where the
     * listener has passed ArgChecker.
     */
    private BannerPolicy() {

    }

    @Override
    public BannerAdListener getListener() {
        return mListener;
    }

    public int getViewWidth() {
        // A positive debug.reaper.view.width property wins. The builder's width is used, and
        // logged, when it is unset, 0 or less.
        int width = Device.getIntProperty("debug.reaper.view.width", 0);
        if (width > 0) {
            return width;
        }
        ReaperLog.logInfoTagged(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        // Same precedence as width: debug.reaper.view.height first, the configured height otherwise.
        int height = Device.getIntProperty("debug.reaper.view.height", 0);
        if (height > 0) {
            return height;
        }
        ReaperLog.logInfoTagged(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public int getType() {
        return POLICY_BANNER;
    }

    @Override
    public String getTypeName() {
        return POLICY_NAME_BANNER;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        ReaperJSONObject sb = new ReaperJSONObject();
        sb.put("type", getTypeName());
        sb.put("ViewWidth", Integer.valueOf(getViewWidth()));
        sb.put("ViewHeight", Integer.valueOf(getViewHeight()));
        sb.put("Listener", Boolean.valueOf(mListener != null));
        return sb.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        private int mViewWidth;
        private int mViewHeight;
        private BannerAdListener listener;
        /**
         * Holds the policy made by the latest build(); each build() replaces it with a new
         * instance, and policies returned earlier are left unchanged.
         */
        private BannerPolicy strategy;

        public Builder setListener(BannerAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setViewHeight(int viewHeightDp) {
            mViewHeight = viewHeightDp;
            return this;
        }

        public Builder setViewWidth(int viewWidthDp) {
            mViewWidth = viewWidthDp;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // The listener field starts as null, so a build() without setListener is stopped by
            // this check.
            ArgChecker.checkNotNull(listener, "必须设置BannerAdListener");
            strategy = new BannerPolicy();
            strategy.mListener = listener;
            strategy.mViewWidth = mViewWidth;
            strategy.mViewHeight = mViewHeight;
            return strategy;
        }
    }
}
