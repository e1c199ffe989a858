/*
 * Holds the settings for a native express ad request: a required NativeExpressAdListener, a view
 * size in dp and optional string extras. Builder.setExtra creates the extras map on first use, and
 * build() hands that map to the policy. There getExtra() looks keys up and returns null when no
 * extras were ever set. Width and height getters give positive debug properties precedence over
 * the configured values. toString() reports the type, the effective size and whether a listener is
 * present as a JSON string.
 */
package com.norrinix.loader.policy;

import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.NativeExpressAdListener;

import java.util.HashMap;
import java.util.Map;

public class NativeExpressPolicy implements AdRequestPolicy {

    private static final String TAG = "NativeExpressPolicy";

    //传递可选的额外信息
    private Map<String, String> mExtraMap;
    private int mViewWidth;
    private int mViewHeight;
    private NativeExpressAdListener mListener;

    private NativeExpressPolicy() {

    }

    @Override
    public NativeExpressAdListener getListener() {
        return mListener;
    }

    /**
     * Returns null both when no extra was ever set and when the key is absent, so the two cases
     * look the same; a null value stored by setExtra also comes back as null.
     */
    public String getExtra(String key) {
        if (mExtraMap != null) {
            return mExtraMap.get(key);
        }
        return null;
    }

    /**
     * 获取View的宽度
     *
     * @return dp
     */
    public int getViewWidth() {
        // A positive debug.reaper.view.width takes precedence. The configured width is used only as
        // a fallback.
        int width = Device.getIntProperty("debug.reaper.view.width", 0);
        if (width > 0) {
            return width;
        }
        LogUtil.logInfoIfDebug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    /**
     * 获取View的高度
     *
     * @return dp
     */
    public int getViewHeight() {
        // Same rule for height: the configured value applies when debug.reaper.view.height is 0 or
        // less.
        int height = Device.getIntProperty("debug.reaper.view.height", 0);
        if (height > 0) {
            return height;
        }
        LogUtil.logInfoIfDebug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    @Override
    public int getType() {
        return POLICY_NATIVE_EXPRESS;
    }

    @Override
    public String getTypeName() {
        return POLICY_NAME_NATIVE_EXPRESS;
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public String toString() {
        ReaperJSONObject sb = new ReaperJSONObject();
        sb.put("type", getTypeName());
        sb.put("ViewWidth", Integer.valueOf(getViewWidth()));
        sb.put("ViewHeight", Integer.valueOf(getViewHeight()));
        sb.put("Listener", Boolean.valueOf(mListener != null));
        return sb.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {

        /**
         * Stays null until the first setExtra call, so the built policy's map is null when no
         * extras are given.
         */
        private Map<String, String> extraMap;
        private int mViewWidth;
        private int mViewHeight;
        private NativeExpressAdListener listener;

        public Builder setListener(NativeExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
            return this;
        }

        public Builder setExtra(String key, String value) {
            if (extraMap == null) {
                extraMap = new HashMap<>();
            }
            // A repeated key replaces the earlier value: setExtra("a","1") then setExtra("a","2")
            // leaves getExtra("a") returning "2".
            extraMap.put(key, value);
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
            Preconditions.checkNotNull(listener, "必须设置NativeExpressAdListener");
            NativeExpressPolicy policy = new NativeExpressPolicy();
            policy.mListener = listener;
            // The map itself is passed, not a copy, so setExtra calls on this builder after
            // build() also change what this policy's getExtra returns.
            policy.mExtraMap = extraMap;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            return policy;
        }
    }
}
