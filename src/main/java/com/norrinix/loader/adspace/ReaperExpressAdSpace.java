/*
 * Configures a template ad position: the superclass position id plus a view width and height. Both
 * are set through chainable setters that return this and are read back through getters.
 * ReaperSplashAdSpace builds on this class.
 */
package com.norrinix.loader.adspace;

/**
 * 模版native广告位配置
 * <br>
 */
public class ReaperExpressAdSpace extends ReaperAdSpace {
    public int adViewWidth;//模版广告宽度
    public int adViewHeight;//模版广告高度

    public ReaperExpressAdSpace(String posId) {
        super(posId);
    }

    /**
     * Stores the value as given, with no range check. Both dimensions stay 0 until they are set.
     */
    public ReaperExpressAdSpace setAdViewWidth(int adViewWidth) {
        this.adViewWidth = adViewWidth;
        return this;
    }

    public ReaperExpressAdSpace setAdViewHeight(int adViewHeight) {
        this.adViewHeight = adViewHeight;
        return this;
    }

    public int getAdViewWidth() {
        return adViewWidth;
    }

    public int getAdViewHeight() {
        return adViewHeight;
    }

    @Override
    public String toString() {
        return "ReaperExpressAdSpace{" +
                "adViewWidth=" + adViewWidth +
                ", adViewHeight=" + adViewHeight +
                ", mPosId='" + mPosId + '\'' +
                '}';
    }
}
