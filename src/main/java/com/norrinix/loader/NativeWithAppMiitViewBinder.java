/*
 * Adds one int slot to the base binder, with a getter and a setter typed to this subclass, so that
 * setter can still lead a chain.
 */
package com.norrinix.loader;

/**
 * 模板渲染 view 容器，带备案号组件
 */
public class NativeWithAppMiitViewBinder extends NativeViewBinder {

    /**
     * app备案信息
     */
    public int mAppMiitInfoView;

    public int getAppMiitInfoView() {
        return mAppMiitInfoView;
    }

    public NativeWithAppMiitViewBinder setAppMiitInfoView(int appMitInfoView) {
        this.mAppMiitInfoView = appMitInfoView;
        return this;
    }
}
