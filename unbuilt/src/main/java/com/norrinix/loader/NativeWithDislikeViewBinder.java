/*
 * Adds an ad close view ID and a close resource ID to NativeWithAppMiitViewBinder, with setters
 * that return this subclass type for chaining.
 */
package com.norrinix.loader;

public class NativeWithDislikeViewBinder extends NativeWithAppMiitViewBinder {
    /**
     * 广告关闭按钮容器View
     */
    private int mAdCloseView;

    /**
     * 关闭按钮的资源id，默认为 -1
     */
    private int mCloseViewResID = -1;

    public int getAdCloseView() {
        return mAdCloseView;
    }

    public NativeWithDislikeViewBinder setAdCloseView(int adCloseViewID) {
        this.mAdCloseView = adCloseViewID;
        return this;
    }

    /**
     * Returns -1 when never set, unlike the 0 that the other int getters in this chain return.
     */
    public int getCloseViewResID() {
        return mCloseViewResID;
    }

    public NativeWithDislikeViewBinder setCloseViewResID(int closeViewResID) {
        this.mCloseViewResID = closeViewResID;
        return this;
    }
}
