/*
 * Holds the settings for an interaction express ad request: a required
 * InteractionExpressAdListener plus a view width and height in dp. Instances are made only through
 * the nested Builder, whose build() checks the listener and copies the builder's values into a new
 * policy, so later builder changes do not affect policies already built. Width and height are read
 * through getters that let debug properties override the configured size. toString() reports those
 * effective values as a JSON string, not the stored ones.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.InteractionExpressAdListener;

public class InteractionExpressPolicy implements AdRequestPolicy {

    private static final String TAG = "InteractionExpressPolicy";
    private InteractionExpressAdListener mListener;
    /**
     * Configured width in dp, 0 when the builder's setViewWidth was never called; in this class
     * only getViewWidth() reads it.
     */
    private int mViewWidth;
    private int mViewHeight;

    /**
     * Private so callers must go through Builder, which enforces the listener check.
     */
    private InteractionExpressPolicy() {
    }

    @Override
    public InteractionExpressAdListener getListener() {
        return mListener;
    }

    /**
     * 获取View的宽度
     *
     * @return dp
     */
    public int getViewWidth() {
        // A positive debug.reaper.view.width takes precedence. The builder width, 0 when unset,
        // applies when the property is 0 or less, and that case is logged.
        int width = Device.getIntProperty("debug.reaper.view.width", 0);
        if (width > 0) {
            return width;
        }
        LogUtil.logInfoIfDebug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        // Height follows the same rule: debug.reaper.view.height first, configured height as the fallback.
        int height = Device.getIntProperty("debug.reaper.view.height", 0);
        if (height > 0) {
            return height;
        }
        LogUtil.logInfoIfDebug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public int getType() {
        return POLICY_INTERACTION_EXPRESS;
    }

    @Override
    public String getTypeName() {
        return POLICY_NAME_INTERACTION_EXPRESS;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        ReaperJSONObject sb = new ReaperJSONObject();
        sb.put("type", getTypeName());
        // Uses the getters, so a positive debug property shows up here instead of the stored size,
        // and each fallback logs during toString().
        sb.put("ViewWidth", Integer.valueOf(getViewWidth()));
        sb.put("ViewHeight", Integer.valueOf(getViewHeight()));
        sb.put("Listener", Boolean.valueOf(mListener != null));
        return sb.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        private int mViewWidth;
        private int mViewHeight;
        private InteractionExpressAdListener listener;

        public Builder setListener(InteractionExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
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
            // Checked again here because setListener may never have been called, and the builder
            // field starts as null.
            Preconditions.checkNotNull(listener, "必须设置InteractionExpressAdListener");
            InteractionExpressPolicy policy = new InteractionExpressPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }

    }
}
