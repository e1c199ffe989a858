/*
 * Holds the settings for a native draw feed ad request: a required NativeDrawFeedAdListener, a
 * view size in dp and an optional Activity. The nested Builder collects these, and build() copies
 * them into a fresh policy after checking the listener. The Activity is held only through a
 * WeakReference created in the builder and shared with the policy. So getActivity() may return
 * null if setActivity was never called or the Activity has been collected. Size getters let
 * positive debug properties override the configured values, and toString() reports those effective
 * sizes.
 */
package com.norrinix.loader.policy;

import android.app.Activity;

import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;

import java.lang.ref.WeakReference;

public class NativeDrawFeedPolicy implements AdRequestPolicy {

    private static final String TAG = "NativeDrawFeedPolicy";
    private NativeDrawFeedAdListener mListener;
    private int mViewWidth;
    private int mViewHeight;
    //这里使用弱引用，防止Activity泄漏
    private WeakReference<Activity> mActivity;

    private NativeDrawFeedPolicy() {

    }

    @Override
    public NativeDrawFeedAdListener getListener() {
        return mListener;
    }

    /**
     * 获取View的宽度
     *
     * @return dp
     */
    public int getViewWidth() {
        // A positive debug.reaper.view.width wins. The configured width is the fallback.
        int width = Device.getIntProperty("debug.reaper.view.width", 0);
        if (width > 0) {
            return width;
        }
        LogUtil.logInfoIfDebug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    public int getViewHeight() {
        // Example: with the debug.reaper.view.height lookup giving 0 and setViewHeight(250), this
        // logs and returns 250; with the property at 300 it returns 300 without logging.
        int height = Device.getIntProperty("debug.reaper.view.height", 0);
        if (height > 0) {
            return height;
        }
        LogUtil.logInfoIfDebug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }

    public Activity getActivity() {
        // mActivity is null when setActivity was never called, and get() returns null once the
        // Activity has been collected, so callers must handle both cases.
        if (null != mActivity) {
            return mActivity.get();
        }
        return null;
    }

    @Override
    public int getType() {
        return POLICY_NATIVE_DRAW_FEED;
    }

    @Override
    public String getTypeName() {
        return POLICY_NAME_NATIVE_DRAW_FEED;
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

        private int mViewWidth;
        private int mViewHeight;
        private NativeDrawFeedAdListener listener;
        private WeakReference<Activity> mActivity;

        public Builder setListener(NativeDrawFeedAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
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

        public Builder setActivity(Activity activity) {
            // Only the weak reference is kept, so neither the builder nor the policy keeps the
            // Activity alive; calling this again replaces the earlier reference.
            mActivity = new WeakReference<>(activity);
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(listener, "必须设置DrawFeedExpressAdListener");
            NativeDrawFeedPolicy policy = new NativeDrawFeedPolicy();
            policy.mListener = listener;
            policy.mViewWidth = mViewWidth;
            policy.mViewHeight = mViewHeight;
            // The builder and the policy share the same WeakReference instance; it is null if
            // setActivity was not called.
            policy.mActivity = mActivity;
            return policy;
        }
    }
}
