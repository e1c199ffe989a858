/*
 * Describes a native-ad request with type code 3, name "POLICY_NATIVE" and a timeout of 0. The
 * nested Builder takes a required listener and optional key/value extras, and build() copies them
 * into a new policy. Callers read extras by key, and release() drops the listener when the request
 * is finished.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativePolicy implements AdRequestPolicy {

    public NativeAdListener mListener;
    public Map<String, String> mExtraMap;

    private NativePolicy() {
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public NativeAdListener getListener() {
        return mListener;
    }

    /**
     * Returns null in two cases: no extra was ever set, so the map is null, or the key is absent
     * from the map.
     */
    public String getExtra(String key) {
        if (mExtraMap != null) {
            return mExtraMap.get(key);
        }
        return null;
    }

    /**
     * Clears only the listener and keeps the extras. Afterwards getListener() returns null and
     * toString() reports Listener as false.
     */
    public void release() {
        mListener = null;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        jsonObject.put("Listener", mListener != null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeAdListener listener;
        public Map<String, String> extraMap;

        public Builder() {
        }

        /**
         * 设置广告监听器，必须设置
         */
        public Builder setListener(NativeAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * 设置广告的扩展参数，格式Key-Value
         */
        public Builder setExtra(String key, String value) {
            // The map is created on the first setExtra call, so a policy built without extras gets
            // a null map. Setting a key a second time overwrites its earlier value.
            if (extraMap == null) {
                extraMap = new HashMap<String, String>();
            }
            extraMap.put(key, value);
            return this;
        }

        /**
         * 生成NativePolicy
         */
        @Override
        public NativePolicy build() {
            Preconditions.checkNotNull(listener, "必须设置NativeAdListener");
            NativePolicy policy = new NativePolicy();
            policy.mListener = listener;
            // The builder's map object is handed over as is, so setExtra calls made on this
            // builder after build() also change this policy's extras.
            policy.mExtraMap = extraMap;
            // Clearing the builder's listener means a second build() fails the null check unless
            // setListener is called again.
            listener = null;
            return policy;
        }
    }
}
