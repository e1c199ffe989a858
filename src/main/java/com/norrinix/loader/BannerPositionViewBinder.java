package com.norrinix.loader;

import com.norrinix.BannerConf;

/**
 * banner 类型专用 view 渲染配置
 */
public class BannerPositionViewBinder extends NativeWithDislikeViewBinder {
    private BannerConf bannerConf;
    private int mWidth;
    private int mHeight;
    // 是否显示关闭按钮
    private boolean mShowCloseView;
    private boolean mDisableAdFlag = false;

    public BannerConf getBannerConf() {
        return bannerConf;
    }

    public BannerPositionViewBinder setBannerConf(BannerConf bannerConf) {
        this.bannerConf = bannerConf;
        return this;
    }

    /**
     * banner 宽
     */
    public int getWidth() {
        // Stays 0 until setWidth is called. Height behaves the same, and the close view defaults
        // to hidden.
        return mWidth;
    }

    /**
     * Setters return this so they can be chained. setDisableAdFlag returns void, so it cannot sit
     * inside a chain.
     */
    public BannerPositionViewBinder setWidth(int width) {
        mWidth = width;
        return this;
    }

    /**
     * banner 高
     */
    public int getHeight() {
        return mHeight;
    }

    public BannerPositionViewBinder setHeight(int height) {
        mHeight = height;
        return this;
    }

    /**
     * 设置是否显示关闭按钮
     *
     * @param showCloseView true 显示 false 不显示
     */
    public BannerPositionViewBinder setShowCloseView(boolean showCloseView) {
        mShowCloseView = showCloseView;
        return this;
    }

    /**
     * 获取关闭按钮是否显示
     */
    public boolean isShowCloseView() {
        return mShowCloseView;
    }

    public boolean isDisableAdFlag() {
        return mDisableAdFlag;
    }

    public void setDisableAdFlag(boolean disableAdFlag) {
        this.mDisableAdFlag = disableAdFlag;
    }
}
