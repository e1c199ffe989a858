/*
 * Carries the settings for a draw feed express ad request: a width and height in dp plus a
 * DrawFeedExpressAdListener. Instances come only from the nested Builder. Its setters chain, and
 * build checks the listener and then copies the current width, height and listener into a new
 * policy. getViewWidth and getViewHeight let positive debug.reaper.view properties replace the
 * stored sizes, and toString reports through those getters.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;

/**
 * 纯Draw型信息流广告数据
 *
 */
public class DrawFeedExpressPolicy implements AdRequestPolicy {
    public static final String TAG = "DrawFeedExpressPolicy";

    public int mViewWidth;
    public int mViewHeight;
    public DrawFeedExpressAdListener mListener;

    private DrawFeedExpressPolicy() {
    }

    @Override
    public DrawFeedExpressAdListener getListener() {
        return mListener;
    }

    /**
     * A positive debug.reaper.view.width property overrides mViewWidth. The stored value is
     * returned when it is unset, 0 or less.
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
     * Mirrors getViewWidth: a debug.reaper.view.height value above 0 wins, and otherwise the
     * stored height is logged and returned. For example, with the property at 0 and a builder
     * height of 640, this returns 640.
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
        return 9;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_DRAW_FEED_EXPRESS";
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
        // Records only whether a listener exists. Width and height come from the getters, so a
        // debug override shows here in place of the stored field.
        data.put("Listener", mListener != null);
        return data.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        /**
         * Both sizes stay 0 unless their setters are called. build copies them without a range
         * check, so a 0 or negative size reaches the policy.
         */
        public int mViewWidth;
        public int mViewHeight;
        public DrawFeedExpressAdListener listener;

        public Builder setListener(DrawFeedExpressAdListener listener) {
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
            Preconditions.checkNotNull(listener, "必须设置DrawFeedExpressAdListener");

            // Each build makes a new policy, so later setter calls on the builder do not change
            // policies already built.
            DrawFeedExpressPolicy strategy = new DrawFeedExpressPolicy();
            strategy.mListener = listener;
            strategy.mViewWidth = mViewWidth;
            strategy.mViewHeight = mViewHeight;
            return strategy;
        }
    }
}
