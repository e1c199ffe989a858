/*
 * Holds the ad position id shared by every ad-space subclass: the constructor passes posId to
 * Preconditions.checkNotEmpty before storing it, and getPosId and toString read it back.
 */
package com.norrinix.loader.adspace;

import com.norrinix.Preconditions;

/**
 * 广告位的基本信息
 */
public class ReaperAdSpace {
    /**
     * 广告位id
     */
    public String mPosId;

    /**
     * 构造器
     *
     * @param posId 广告位id
     */
    public ReaperAdSpace(String posId) {
        Preconditions.checkNotEmpty(posId, "posId不能为null或\"\"");
        this.mPosId = posId;
    }

    /**
     * 获取当前广告位id
     *
     * @return 当前广告位id
     */
    public String getPosId() {
        return mPosId;
    }

    @Override
    public String toString() {
        return "ReaperAdSpace{" +
                "mPosId='" + mPosId + '\'' +
                '}';
    }
}
