/*
 * Carries the settings for a full screen video ad request: a required RewardedVideoAdListener and
 * an orientation value. The nested Builder checks the listener and copies both into a new policy,
 * and orientation can also be changed later through setOrientation on the policy itself. The class
 * has no explicit constructor, so it can also be created directly, in which case getListener()
 * returns null.
 */
package com.norrinix.loader.policy;

import com.norrinix.ArgChecker;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;

public class FullScreenVideoPolicy implements AdRequestPolicy {

    private RewardedVideoAdListener adListener;
    /**
     * Passed through unchanged with no range check; it is 0 when never set.
     */
    private int orientation;

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public AdListener getListener() {
        return adListener;
    }

    @Override
    public int getType() {
        return POLICY_FULL_SCREEN_VIDEO;
    }

    @Override
    public String getTypeName() {
        return POLICY_NAME_FULL_SCREEN_VIDEO;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public static class Builder implements AdRequestPolicyBuilder {
        private RewardedVideoAdListener listener;
        private int orientation;

        public Builder setListener(RewardedVideoAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            ArgChecker.checkNotNull(listener, "FullScreenVideoAdListener");
            FullScreenVideoPolicy policy = new FullScreenVideoPolicy();
            policy.adListener = listener;
            policy.orientation = orientation;
            return policy;
        }
    }
}
