/*
 * Extends BannerPositionAdCallBack with two abstract hooks that subclasses implement to start and
 * stop sensor listening.
 */
package com.norrinix.loader.listener;

public abstract class BannerPositionWithShakeAdCallBack extends BannerPositionAdCallBack {
    private static final String TAG = "BannerPositionWithShakeAdCallBack";

    /**
     * 添加摇一摇监听
     */
    public abstract void addListenSensor();

    /**
     * 移除摇一摇监听
     */
    public abstract void removeListenSensor();
}
