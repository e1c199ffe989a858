/*
 * Holds the state shared by one loaded ad: its info record, a caller tag, the linked AdKeys
 * object, and two flags marking that a result callback was delivered or that the ad was discarded.
 * registerAdInfo links the ad and this callback in both directions, and isAdValidity(int) measures
 * the ad's age from the info's construct time.
 */
package com.norrinix.loader.listener;

import com.norrinix.AdInfo2;
import com.norrinix.AdKeys;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;

public abstract class AdCallBack {

    public static final int EXPIRE_TIME_60 = 60;
    public static final int EXPIRE_TIME_45 = 45;
    public static final int EXPIRE_TIME_180 = 180;
    public static final String TAG = "AdCallBack";

    public AdInfoBase mAdInfo;
    public Object mTag;
    public AdKeys mAd;
    public boolean mIsDiscard;
    public boolean mIsCallback;

    public AdInfoBase getAdInfo() {
        return mAdInfo;
    }

    public String getUUID() {
        // Throws NullPointerException if called before setAdInfo has stored a non-null info.
        return mAdInfo.getUuid();
    }

    public void setAdInfo(AdInfoBase adInfo) {
        this.mAdInfo = adInfo;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
    }

    public void registerAdInfo(AdInfo2 ad) {
        // The back-reference is set on the AdInfo2 first, so the ad and this callback each point
        // at the other.
        ad.setAdCallBack(this);
        mAd = ad;
    }

    public AdKeys getAd() {
        return mAd;
    }

    public abstract boolean isAdValidity();

    public boolean isAdValidity(int minutes) {
        if (mAdInfo != null) {
            // Age is compared in milliseconds; with minutes 60 the limit is 3,600,000 ms, so an ad
            // built 59 minutes ago is valid and one built exactly 60 minutes ago is not.
            return (System.currentTimeMillis() - mAdInfo.getConstructTime()) < minutes * 60 * 1000;
        } else {
            // Without an info record the ad is never treated as valid.
            return false;
        }
    }
    //设置标记，该广告返回成功或失败的回调
    public void setCallbacked() {
        mIsCallback = true;
        LogUtil.logInfoIfDebug(TAG, "setCallbacked. " + getAdInfo());
    }

    public void setDiscard() {
        mIsDiscard = true;
        LogUtil.logInfoIfDebug(TAG, "mIsDiscard. " + getAdInfo());
    }
}
