/*
 * Concrete helpers over NativeAdCallBack: sets the inherited mAdView, exposes the inherited
 * mOnDislikeListener, and makes registerViewForInteraction a no-op.
 */
package com.norrinix.loader.listener;

import android.view.View;

public abstract class SimpleNativeAdCallBack extends NativeAdCallBack {
    public void setAdView(View view) {
        mAdView = view;
    }

    public OnDislikeListener getOnDislikeListener() {
        return mOnDislikeListener;
    }

    /**
     * 空实现
     * */
    public void registerViewForInteraction() {
    }
}
