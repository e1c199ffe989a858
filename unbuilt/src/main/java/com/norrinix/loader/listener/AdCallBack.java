/*
 * Base state for one loaded ad: its AdInfoBase, a free-form tag, the linked BaseAd and two flags.
 * isAdValidity(int) measures age from the info's construction time, and registerAdInfo links the
 * AdData and this callback both ways.
 */
package com.norrinix.loader.listener;

import com.norrinix.AdData;
import com.norrinix.BaseAd;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.ReaperLog;

public abstract class AdCallBack {
    private static final String TAG = "AdCallBack";

    /**
     * Candidate arguments for isAdValidity(int); this class itself passes none of them.
     */
    public static final int EXPIRE_TIME_45 = 45; // 过期时间(minute)
    public static final int EXPIRE_TIME_60 = 60; // 过期时间(minute)
    public static final int EXPIRE_TIME_180 = 180; // 过期时间(minute)

    /**
     * 当前广告是否已经触发过回调
     */
    public boolean mIsCallback;

    private AdInfoBase mAdInfo; // 广告信息
    private Object mTag;

    /**
     * 当前广告是否需要被丢弃
     */
    public boolean mIsDiscard;

    /**
     * 广告对象
     */
    private BaseAd mAd;

    public AdInfoBase getAdInfo() {
        return mAdInfo;
    }

    /**
     * Needs setAdInfo first: with no info set, the call throws NullPointerException.
     */
    public String getUUID() {
        return mAdInfo.getUuid();
    }

    public void setAdInfo(AdInfoBase adInfo) {
        mAdInfo = adInfo;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    /**
     * 注册当前AdCallBack和广告的对应关系
     *
     * @param adInfo 广告信息
     */
    public void registerAdInfo(AdData adInfo) {
        // Both directions are set, so the AdData can reach this callback and getAd() returns the
        // same object as a BaseAd.
        adInfo.setAdCallBack(this);
        mAd = adInfo;
    }

    /**
     * 返回广告
     *
     * @return 广告
     */
    public BaseAd getAd() {
        return mAd;
    }

    /**
     * 广告是否有效
     *
     * @return true 有效 false 无效
     */
    public abstract boolean isAdValidity();

    /**
     * 广告是否有效
     * @param expireTime 过期时间(minute)
     * @return true 有效 false 无效
     */
    public boolean isAdValidity(int expireTime) {
        if (mAdInfo != null) {
            long constructTime = mAdInfo.getConstructTime();
            // Example: an expireTime of 45 gives 45*60*1000 = 2,700,000 ms, so the ad counts as
            // valid for just under 45 minutes after construction. The product is computed in int,
            // so it is exact only up to 35791 minutes.
            return System.currentTimeMillis() - constructTime < expireTime * 60 * 1000;
        } else {
            return false;
        }
    }

    /**
     * 设置当前广告已经触发过回调
     */
    public void setCallbacked() {
        mIsCallback = true;
        ReaperLog.logInfoTagged(TAG, "setCallbacked. " + getAdInfo());
    }

    /**
     * 设置当前广告需要被丢弃
     */
    public void setDiscard() {
        mIsDiscard = true;
        ReaperLog.logInfoTagged(TAG, "mIsDiscard. " + getAdInfo());
    }
}
