/*
 * Carries the size hints and the listener for an express interaction ad request, and is made only
 * through its Builder because the constructor is private. The width and height come from Device
 * when it reports a positive value, and from the builder's values otherwise. toString reports them
 * as a JSON string.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.ReaperLog;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.InteractionExpressAdListener;

public class InteractionExpressPolicy implements AdRequestPolicy {
    public static final String TAG = "InteractionExpressPolicy";

    public int mViewWidth;
    public int mViewHeight;
    public InteractionExpressAdListener mListener;

    private InteractionExpressPolicy() {

    }

    @Override
    public InteractionExpressAdListener getListener() {
        return mListener;
    }

    /**
     * A positive device express width overrides the builder's value; e.g. a device value of 0
     * returns mViewWidth, such as 381.
     */
    public int getViewWidth() {
        int deviceWidth = Device.getExpressViewWidth();
        if (deviceWidth > 0) {
            return deviceWidth;
        } else {
            ReaperLog.logInfoIfDebug(TAG, "getViewWidth: " + mViewWidth + "dp.");
            return mViewWidth;
        }
    }

    /**
     * Same rule as the width; without setViewHeight the fallback is 0.
     */
    public int getViewHeight() {
        int deviceHeight = Device.getExpressViewHeight();
        if (deviceHeight > 0) {
            return deviceHeight;
        } else {
            ReaperLog.logInfoIfDebug(TAG, "getViewHeight: " + mViewHeight + "dp.");
            return mViewHeight;
        }
    }

    @Override
    public int getType() {
        return 8;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_INTERACTION_EXPRESS";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        // Calls the getters, so the JSON shows the effective sizes after any device override, and
        // for the listener only whether one is set.
        ReaperJSONObject policyJSON = new ReaperJSONObject();
        policyJSON.put("type", getTypeName());
        policyJSON.put("ViewWidth", getViewWidth());
        policyJSON.put("ViewHeight", getViewHeight());
        policyJSON.put("Listener", mListener != null);
        return policyJSON.toString();
    }

    /**
     * InteractionExpressPolicy.Builder
     */
    public static class Builder implements AdRequestPolicyBuilder {

        public int mViewWidth;
        public int mViewHeight;
        public InteractionExpressAdListener listener;

        /**
         * 设置广告事件的Listener
         *
         * @param listener 广告事件的Listener
         * @return Builder
         */
        public Builder setListener(InteractionExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * 广告View宽度的建议值
         *
         * @param width 宽dp
         * @return Builder
         */
        public Builder setViewWidth(int width) {
            mViewWidth = width;
            return this;
        }

        /**
         * 广告View高度的建议值
         *
         * @param height 高dp
         * @return Builder
         */
        public Builder setViewHeight(int height) {
            mViewHeight = height;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // The listener is required, while width and height may be left at 0.
            Preconditions.checkNotNull(listener, "必须设置InteractionExpressAdListener");
            InteractionExpressPolicy policy = new InteractionExpressPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }
    }
}
