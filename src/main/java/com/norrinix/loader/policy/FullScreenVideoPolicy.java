/*
 * Holds a full screen video ad request: a RewardedVideoAdListener, returned as the general
 * AdListener, and a playback orientation. The nested Builder chains setListener and
 * setOrientation. Its build checks the listener and copies both values into a new policy.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;

/**
 * FullScreenVideo广告的Policy实现类
 *
 */

public class FullScreenVideoPolicy implements AdRequestPolicy {

    public RewardedVideoAdListener adListener;
    /**
     * Stays 0 unless it is set on the builder, or later through setOrientation. Because both the
     * field and the setter are public, it can change after build.
     */
    public int orientation;


    @Override
    public int getType() {
        return 10;
    }

    @Override
    public String getTypeName() {
        return "POLICY_FULL_SCREEN_VIDEO";
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    /**
     * Returns the stored rewarded video listener, typed as AdListener.
     */
    @Override
    public AdListener getListener() {
        return adListener;
    }

    public static class Builder implements AdRequestPolicyBuilder {

        public RewardedVideoAdListener listener;

        public int orientation;

        /**
         * @param listener 广告状态监听接口
         */
        public Builder setListener(RewardedVideoAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * 设置广告在播放时候的方向
         *
         * @param orientation 方向
         */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }


        @Override
        public AdRequestPolicy build() {

            Preconditions.checkNotNull(listener, "FullScreenVideoAdListener");

            FullScreenVideoPolicy policy = new FullScreenVideoPolicy();

            policy.adListener = listener;
            policy.orientation = orientation;

            return policy;
        }
    }

}
