/*
 * Describes a native express ad request with type code 7, name "POLICY_NATIVE_EXPRESS" and a
 * timeout of 0. It holds the listener, optional key/value extras, and a fallback display width and
 * height in dp. The size getters use the size reported by Device whenever it is positive and fall
 * back to the values from the builder otherwise. toString() goes through those getters. The nested
 * Builder requires the listener, creates the extras map only when an extra is set, and build()
 * passes all values to a new policy.
 */
package com.norrinix.loader.policy;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.ReaperLog;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressPolicy implements AdRequestPolicy {

    public static final String TAG = "NativeExpressPolicy";

    public NativeExpressAdListener mListener;
    public Map<String, String> mExtraMap;
    public int mViewWidth; // 广告展示区域宽度，单位dp
    public int mViewHeight; // 广告展示区域高度，单位dp

    private NativeExpressPolicy() {
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE_EXPRESS";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public NativeExpressAdListener getListener() {
        return mListener;
    }

    /**
     * Returns null both when no extras were set and when the key is absent.
     */
    public String getExtra(String key) {
        if (mExtraMap != null) {
            return mExtraMap.get(key);
        }
        return null;
    }

    /**
     * A positive Device width takes priority. A result of 0 or less falls back to mViewWidth. For
     * example, Device 0 with builder 320 returns 320, and Device 0 with no width set returns 0.
     */
    public int getViewWidth() {
        int realViewWidth = Device.getAdViewWidth();
        if (realViewWidth > 0) {
            return realViewWidth;
        }

        ReaperLog.logInfoIfDebug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    /**
     * Same rule for height: a positive Device height is returned as is, and otherwise the stored
     * mViewHeight is used.
     */
    public int getViewHeight() {
        int realViewHeight = Device.getAdViewHeight();
        if (realViewHeight > 0) {
            return realViewHeight;
        }

        ReaperLog.logInfoIfDebug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        // The size fields in the JSON are the effective values from the getters, not the raw
        // builder values.
        jsonObject.put("ViewWidth", getViewWidth());
        jsonObject.put("ViewHeight", getViewHeight());
        jsonObject.put("Listener", mListener != null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeExpressAdListener listener;
        public Map<String, String> extraMap;
        public int mViewWidth; // 广告展示区域宽度，单位dp
        public int mViewHeight; // 广告展示区域高度，单位dp

        public Builder() {
        }

        /**
         * 设置广告监听器，必须设置
         */
        public Builder setListener(NativeExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        /**
         * 设置广告的扩展参数，格式Key-Value
         */
        public Builder setExtra(String key, String value) {
            // The map is created on the first extra, so a policy built without extras has a null
            // map. A repeated key keeps only its last value.
            if (extraMap == null) {
                extraMap = new HashMap<String, String>();
            }
            extraMap.put(key, value);
            return this;
        }

        /**
         * 广告展示区域高度，单位dp
         */
        public Builder setViewHeight(int mViewHeight) {
            this.mViewHeight = mViewHeight;
            return this;
        }

        /**
         * 广告展示区域宽度，单位dp
         */
        public Builder setViewWidth(int mViewWidth) {
            this.mViewWidth = mViewWidth;
            return this;
        }

        /**
         * 生成NativeExpressPolicy
         */
        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置NativeExpressAdListener");
            NativeExpressPolicy policy = new NativeExpressPolicy();
            policy.mListener = listener;
            // The same map object is shared with the policy. The listener is not cleared, so
            // several policies built from one builder share one map, and later setExtra calls
            // change all of them.
            policy.mExtraMap = extraMap;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;

            return policy;
        }
    }
}
