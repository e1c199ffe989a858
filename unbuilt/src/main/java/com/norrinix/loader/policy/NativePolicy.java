/*
 * Holds the settings for a native ad request: a required NativeAdListener and optional string
 * extras. Builder collects them, and build() returns a NativePolicy directly: it checks the
 * listener, hands over the extras map and clears its own listener. release() drops the policy's
 * listener, so getListener() then returns null and toString() reports Listener as false.
 */
package com.norrinix.loader.policy;

import com.norrinix.ArgChecker;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.NativeAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativePolicy implements AdRequestPolicy {

    //传递可选的额外信息
    private Map<String, String> mExtraMap;
    private NativeAdListener mListener;

    private NativePolicy() {

    }

    @Override
    public NativeAdListener getListener() {
        return mListener;
    }

    /**
     * Null when no extras were set or the key is missing.
     */
    public String getExtra(String key) {
        if (mExtraMap != null) {
            return mExtraMap.get(key);
        }
        return null;
    }

    @Override
    public int getType() {
        return POLICY_NATIVE;
    }

    @Override
    public String getTypeName() {
        return POLICY_NAME_NATIVE;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    public void release() {
        mListener = null;
    }

    @Override
    public String toString() {
        ReaperJSONObject sb = new ReaperJSONObject();
        sb.put("type", getTypeName());
        sb.put("Listener", Boolean.valueOf(mListener != null));
        return sb.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        private Map<String, String> extraMap;
        private NativeAdListener listener;

        public Builder setListener(NativeAdListener listener) {
            ArgChecker.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setExtra(String key, String value) {
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            extraMap.put(key, value);
            return this;
        }

        @Override
        public NativePolicy build() {
            ArgChecker.checkNotNull(listener, "必须设置NativeAdListener");
            NativePolicy policy;
            policy = new NativePolicy();
            policy.mListener = listener;
            policy.mExtraMap = extraMap;
            // Clearing the builder's listener means a second build() fails the ArgChecker check
            // unless setListener is called again; the extras map stays shared with the built
            // policy.
            listener = null;
            return policy;
        }
    }
}
