/*
 * Describes a rewarded-video ad request, type 5 named "POLICY_REWARD_VIDEO", carrying a
 * RewardedVideoAdListener, an orientation and optional server-verification options, with a timeout
 * of 0. The private constructor means instances come only from Builder, whose build rejects a
 * missing listener and copies the three settings into a new policy. The deprecated reward-name,
 * amount and user-id setters ignore their arguments and return the builder unchanged.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.ArgChecker;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * 奖励视频广告
 */
public class RewardeVideoPolicy implements AdRequestPolicy {

    private RewardedVideoAdListener mListener;
    private ServerVerificationOptions mServerVerificationOptions;
    /**
     * 0 unless the builder set it; stored as given, with no range check.
     */
    private int orientation;

    private RewardeVideoPolicy() {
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
    public String toString() {
        ReaperJSONObject map = new ReaperJSONObject();
        map.put("type", getTypeName());
        // This stores whether a listener is set, not the listener itself.
        map.put("Listener", mListener != null);
        map.put("orientation", orientation);
        return map.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        private RewardedVideoAdListener listener;
        private ServerVerificationOptions mServerVerificationOptions;
        /**
         * Defaults to 0 when setOrientation is never called.
         */
        private int orientation;

        /**
         * 必须调用 设置异步回调
         *
         * @param listener 不能为null
         * @return this
         */
        public Builder setListener(RewardedVideoAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setServerVerificationOptions(ServerVerificationOptions options) {
            mServerVerificationOptions = options;
            return this;
        }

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

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(listener, "必须设置RewardedVideoAdListener");
            RewardeVideoPolicy policy = new RewardeVideoPolicy();
            policy.mListener = listener;
            policy.orientation = orientation;
            policy.mServerVerificationOptions = mServerVerificationOptions;
            // Clearing the listener makes a second build on the same builder fail the null check
            // until setListener is called again; orientation and options are kept for that next
            // build.
            listener = null;
            return policy;
        }
    }
}
