/*
 * Adds one more int slot on top of the dislike binder, with a getter and a setter returning this
 * subclass type.
 */
package com.norrinix.loader;

/**
 * 模板渲染 view 容器，带背景图方式
 */
public class NativeWithBackgroundViewBinder extends NativeWithDislikeViewBinder{
    public int mBackgroundView;

    public int getBackgroundView() {
        return mBackgroundView;
    }

    public NativeWithBackgroundViewBinder setBackgroundView(int backgroundView) {
        this.mBackgroundView = backgroundView;
        return this;
    }
}
