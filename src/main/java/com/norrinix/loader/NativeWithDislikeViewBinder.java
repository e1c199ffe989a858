/*
 * Adds two int slots to the binder chain, with getters and setters typed to this subclass.
 */
package com.norrinix.loader;

/**
 * 模板渲染 view 容器，带不喜欢按钮方式
 */
public class NativeWithDislikeViewBinder extends NativeWithAppMiitViewBinder{
    public int mAdCloseView;

    /**
     * Starts at -1, unlike the other int slots in this hierarchy, which start at 0.
     */
    public int mCloseViewResID = -1;

    public int getAdCloseView() {
        return mAdCloseView;
    }

    public NativeWithDislikeViewBinder setAdCloseView(int adCloseView) {
        this.mAdCloseView = adCloseView;
        return this;
    }

    public int getCloseViewResID() {
        return mCloseViewResID;
    }

    public NativeWithDislikeViewBinder setCloseViewResID(int closeViewResID) {
        this.mCloseViewResID = closeViewResID;
        return this;
    }
}
