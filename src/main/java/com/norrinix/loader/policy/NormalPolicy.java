/*
 * Describes an ordinary ad request: it carries a NormalAdListener, reports type 1 under the name
 * "POLICY_NORMAL", and returns 0 as its timeout. Instances come from the nested Builder, which
 * rejects a null listener both in setListener and again in build, then copies it into mListener.
 * toString yields a JSON object holding only the type name.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NormalAdListener;

/**
 * 普通广告返回策略
 */
public class NormalPolicy implements AdRequestPolicy {

    /**
     * Filled after construction by this Builder and by subclass builders; getListener returns it
     * unchanged.
     */
    public NormalAdListener mListener;

    @Override
    public NormalAdListener getListener() {
        return mListener;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NORMAL";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        ReaperJSONObject map = new ReaperJSONObject();
        map.put("type", getTypeName());
        return map.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        public NormalAdListener listener;

        /**
         * 必须调用 设置异步回调
         *
         * @param listener 不能为null
         * @return this
         */
        public Builder setListener(NormalAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置NormalAdListener");
            NormalPolicy policy = new NormalPolicy();
            policy.mListener = listener;
            return policy;
        }
    }
}
