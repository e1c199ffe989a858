/*
 * Carries the settings for a banner ad request: a width and height in dp plus a BannerAdListener.
 * Because the constructor is private, instances come from the nested Builder. Its setters chain,
 * and build checks the listener and then copies the builder's values into a new policy. Callers
 * read the size through getViewWidth and getViewHeight, where positive debug properties override
 * the stored dimensions. toString uses those getters too, so it reports the overridden values.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.BannerAdListener;

public class BannerPolicy implements AdRequestPolicy {
    public static final String TAG = "BannerPolicy";

    public int mViewWidth;
    public int mViewHeight;
    public BannerAdListener mListener;

    private BannerPolicy() {
    }

    @Override
    public BannerAdListener getListener() {
        return mListener;
    }

    /**
     * A positive debug.reaper.view.width property wins. The builder's width is used when it is
     * unset, 0 or less. For example, with the property at 360 and a builder value of 320, this
     * returns 360.
     */
    public int getViewWidth() {
        int screenWidth = Device.getIntProperty("debug.reaper.view.width", 0);
        if (screenWidth > 0) {
            return screenWidth;
        }
        LogUtil.logInfoIfDebug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    /**
     * Follows the same rule as getViewWidth, using debug.reaper.view.height. A value above 0 is
     * returned and nothing is logged. Otherwise the stored height is logged and returned, and it
     * is 0 if the builder never set it.
     */
    public int getViewHeight() {
        int screenHeight = Device.getIntProperty("debug.reaper.view.height", 0);
        if (screenHeight > 0) {
            return screenHeight;
        }
        LogUtil.logInfoIfDebug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public String getTypeName() {
        return "POLICY_BANNER";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        ReaperJSONObject data = new ReaperJSONObject();
        data.put("type", getTypeName());
        data.put("ViewWidth", getViewWidth());
        data.put("ViewHeight", getViewHeight());
        // Records only whether a listener is present, as a boolean, rather than the listener
        // itself.
        data.put("Listener", mListener != null);
        return data.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        /**
         * Each build call replaces this, so it holds the most recently built policy. One builder
         * can build several policies, and each is a separate instance holding the builder's values
         * at that moment.
         */
        public BannerPolicy strategy;
        public int mViewWidth;
        public int mViewHeight;
        public BannerAdListener listener;

        public Builder setListener(BannerAdListener listener) {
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

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置BannerAdListener");

            strategy = new BannerPolicy();
            strategy.mListener = listener;
            strategy.mViewWidth = mViewWidth;
            strategy.mViewHeight = mViewHeight;
            return strategy;
        }
    }
}
