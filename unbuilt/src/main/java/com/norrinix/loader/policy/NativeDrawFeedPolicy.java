/*
 * Describes a draw-feed native ad request with type code 11, name "POLICY_NATIVE_DRAW_FEED" and a
 * timeout of 0. It holds the listener, a fallback width and height in dp, and a weak reference to
 * an Activity. The size getters prefer the size reported by Device whenever it is positive, so the
 * values from the builder apply only as a fallback. toString() calls those getters, so it reports
 * the size actually in effect. The nested Builder gathers these values and requires the listener.
 */
package com.norrinix.loader.policy;

import android.app.Activity;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.ReaperLog;

import java.lang.ref.WeakReference;

public class NativeDrawFeedPolicy implements AdRequestPolicy {

    public static final String TAG = "NativeDrawFeedPolicy";

    public NativeDrawFeedAdListener mListener;

    public int mViewWidth; // 广告展示区域宽度，单位dp
    public int mViewHeight; // 广告展示区域高度，单位dp
    /**
     * A weak reference keeps the policy from holding the Activity alive, so getActivity() can
     * return null once the Activity is collected.
     */
    public WeakReference<Activity> mActivity;

    private NativeDrawFeedPolicy() {
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public String getTypeName() {
        return "POLICY_NATIVE_DRAW_FEED";
    }

    @Override
    public long getTimeOut() {
        return 0;
    }

    @Override
    public NativeDrawFeedAdListener getListener() {
        return mListener;
    }

    /**
     * A positive Device width always wins. Otherwise the configured width is used, which is 0 if
     * never set. For example, Device 0 with builder 360 gives 360, and Device 400 gives 400
     * whatever the builder set.
     */
    public int getViewWidth() {
        int realViewWidth = Device.getAdViewWidth();
        if (realViewWidth > 0) {
            return realViewWidth;
        }

        ReaperLog.logInfoIfDebug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        // Same rule for height: a positive Device height wins, and 0 or a negative value falls
        // back to mViewHeight.
        int realViewHeight = Device.getAdViewHeight();
        if (realViewHeight > 0) {
            return realViewHeight;
        }

        ReaperLog.logInfoIfDebug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    /**
     * Returns null when no Activity was set or the referent has been collected.
     */
    public Activity getActivity() {
        if (mActivity != null) {
            return mActivity.get();
        }
        return null;
    }

    @Override
    public String toString() {
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("type", getTypeName());
        // Because toString() goes through the getters, it can also write the fallback debug log.
        jsonObject.put("ViewWidth", getViewWidth());
        jsonObject.put("ViewHeight", getViewHeight());
        jsonObject.put("Listener", mListener != null);
        return jsonObject.toString();
    }

    public static class Builder implements AdRequestPolicyBuilder {
        public NativeDrawFeedAdListener listener;

        public int mViewWidth; // 广告展示区域宽度，单位dp
        public int mViewHeight; // 广告展示区域高度，单位dp
        public WeakReference<Activity> mActivity;

        public Builder() {
        }

        /**
         * 设置广告监听器，必须设置
         */
        public Builder setListener(NativeDrawFeedAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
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

        public Builder setActivity(Activity activity) {
            // setActivity(null) still stores a WeakReference, one that holds null, so
            // getActivity() returns null.
            mActivity = new WeakReference<>(activity);
            return this;
        }

        /**
         * 生成NativeDrawFeedPolicy
         */
        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置DrawFeedExpressAdListener");
            NativeDrawFeedPolicy policy = new NativeDrawFeedPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            // The policy gets the builder's own WeakReference object, and the builder's listener
            // is not cleared, so the builder can build again.
            policy.mActivity = mActivity;

            return policy;
        }
    }
}
