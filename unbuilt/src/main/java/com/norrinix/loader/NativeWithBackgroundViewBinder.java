/*
 * Adds a background view ID on top of the dislike binder, so it carries every ID in the binder
 * chain.
 */
package com.norrinix.loader;

public class NativeWithBackgroundViewBinder extends NativeWithDislikeViewBinder {
    /**
     * 背景 View
     */
    private int mBackgroundView;

    public int getBackgroundView() {
        return mBackgroundView;
    }

    public NativeWithBackgroundViewBinder setBackgroundView(int backgroundViewID) {
        this.mBackgroundView = backgroundViewID;
        return this;
    }
}
