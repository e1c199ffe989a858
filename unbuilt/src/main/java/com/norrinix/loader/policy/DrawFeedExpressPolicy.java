/*
 * Holds the settings for a draw feed express ad request: a required DrawFeedExpressAdListener and
 * a view width and height in dp. The nested Builder gathers the listener and sizes. build()
 * validates the listener with ArgChecker and copies the values into a new policy, so each build()
 * yields an independent instance. Callers read the size through getViewWidth() and
 * getViewHeight(), which prefer positive debug properties and log the configured value when they
 * fall back.
 */
package com.norrinix.loader.policy;

import com.norrinix.ArgChecker;
import com.norrinix.ReaperLog;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;

public class DrawFeedExpressPolicy implements AdRequestPolicy {

    private static final String TAG = "DrawFeedExpressPolicy";
    private DrawFeedExpressAdListener mListener;
    private int mViewWidth;
    /**
     * Configured height in dp, 0 when setViewHeight was never called; no range check is applied,
     * so negative values are stored as given.
     */
    private int mViewHeight;

    private DrawFeedExpressPolicy() {

    }

    @Override
    public DrawFeedExpressAdListener getListener() {
        return mListener;
    }

    /**
     * 获取View的宽度
     *
     * @return dp
     */
    public int getViewWidth() {
        // A positive debug.reaper.view.width property wins. The width given to the builder, 0 if
        // never set, is used when it is unset, 0 or less.
        int width = Device.getIntProperty("debug.reaper.view.width", 0);
        if (width > 0) {
            return width;
        }
        ReaperLog.logInfoTagged(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        // Same rule as width: the configured height is used unless debug.reaper.view.height is
        // positive.
        int height = Device.getIntProperty("debug.reaper.view.height", 0);
        // Example: with setViewHeight(400) and a property value of 0 this returns 400; a property
        // value of 600 returns 600 and skips the log.
        if (height > 0) {
            return height;
        }
        ReaperLog.logInfoTagged(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public int getType() {
        return POLICY_DRAW_FEED_EXPRESS;
    }

    @Override
    public String getTypeName() {
        return POLICY_NAME_DRAW_FEED_EXPRESS;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        ReaperJSONObject sb = new ReaperJSONObject();
        sb.put("type", getTypeName());
        // Built from the getters, so the logged fallback happens here too and the JSON shows the
        // effective size.
        sb.put("ViewWidth", Integer.valueOf(getViewWidth()));
        sb.put("ViewHeight", Integer.valueOf(getViewHeight()));
        sb.put("Listener", Boolean.valueOf(mListener != null));
        return sb.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        private int mViewWidth;
        private int mViewHeight;
        private DrawFeedExpressAdListener listener;

        public Builder setListener(DrawFeedExpressAdListener listener) {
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
            // Catches a builder whose setListener was never called, since the field starts as
            // null.
            ArgChecker.checkNotNull(listener, "必须设置DrawFeedExpressAdListener");
            DrawFeedExpressPolicy policy = new DrawFeedExpressPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }

    }
}
