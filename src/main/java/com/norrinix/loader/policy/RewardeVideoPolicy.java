/*
 * Describes a rewarded-video ad request with type code 5, name "POLICY_REWARD_VIDEO" and a timeout
 * of 0. It carries the listener, an orientation value and optional server-verification options.
 * The nested Builder gathers these, requires the listener, and build() copies them into a new
 * policy.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.RewardedVideoAdListener;

public class RewardeVideoPolicy implements AdRequestPolicy {

    public RewardedVideoAdListener mListener;

    /**
     * A raw int that is not checked. It stays 0 when setOrientation is never called.
     */
    public int orientation;
    /**
     * May be null, because the setter accepts null and build() copies it as is.
     */
    public ServerVerificationOptions mServerVerificationOptions;

    private RewardeVideoPolicy() {
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public String getTypeName() {
        return "POLICY_REWARD_VIDEO";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public RewardedVideoAdListener getListener() {
        return mListener;
    }

    public int getOrientation() {
        return orientation;
    }

    public ServerVerificationOptions getServerVerificationOptions() {
        return mServerVerificationOptions;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        // The JSON shows whether a listener is present and the orientation, but not the
        // verification options.
        jsonObject.put("Listener", mListener != null);
        jsonObject.put("orientation", orientation);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public RewardedVideoAdListener listener;
        public int orientation;
        public ServerVerificationOptions mServerVerificationOptions;

        public Builder() {
        }

        /**
         * 设置广告监听器，必须设置
         */
        public Builder setListener(RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 设置服务端验证配置
         */
        public Builder setServerVerificationOptions(ServerVerificationOptions serverVerificationOptions) {
            mServerVerificationOptions = serverVerificationOptions;
            return this;
        }

        /**
         * Each of the three deprecated setters discards its argument and returns the builder.
         * Values passed to them never reach the policy.
         */
        @Deprecated
        public Builder setRewardName(String rewardName) {
            return this;
        }

        @Deprecated
        public Builder setRewardAmount(int rewardAmount) {
            return this;
        }

        @Deprecated
        public Builder setUserID(String userID) {
            return this;
        }

        /**
         * 生成RewardeVideoPolicy
         */
        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置RewardedVideoAdListener");
            RewardeVideoPolicy policy = new RewardeVideoPolicy();
            policy.mListener = listener;
            policy.orientation = orientation;
            policy.mServerVerificationOptions = mServerVerificationOptions;
            // The listener is cleared after copying, so building again needs a new setListener
            // call. Orientation and options stay on the builder for reuse.
            listener = null;
            return policy;
        }
    }

}
