/*
 * Extends NativeViewBinder with one more view ID, set through its own setter that returns this
 * subclass type.
 */
package com.norrinix.loader;

public class NativeWithAppMiitViewBinder extends NativeViewBinder {
    /**
     * 应用备案信息 View
     */
    private int mAppMiitInfoView;

    public int getAppMiitInfoView() {
        return mAppMiitInfoView;
    }

    public NativeWithAppMiitViewBinder setAppMiitInfoView(int appMiitInfoView) {
        this.mAppMiitInfoView = appMiitInfoView;
        return this;
    }
}
