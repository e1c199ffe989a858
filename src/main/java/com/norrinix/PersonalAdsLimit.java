/*
 * Tracks whether personalized ads are limited. limitPersonal starts true, and the first
 * loadLocalPersonal call replaces it with the saved preference if one exists. setLimitPersonalAds
 * changes it, saves it and notifies the AdCacheManager. getLimitPersonalAds lets
 * PrivacyRightsControl override the returned value without touching the field. Every method is
 * synchronized on the class, so access to the shared static fields is serialized.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.cache.AdCacheManager;

/**
 * 设置是否受限的个性化广告的工具类
 */
public class PersonalAdsLimit {

    public static final String TAG = "PersonalAdsUtils";

    /**
     * 是否限制个性化广告 默认为true。
     */
    public static boolean limitPersonal = true;

    /**
     * 广告缓存控制
     */
    public static AdCacheManager adCacheManager;

    public static final String LIMIT_PERSONAL_KEY = "key_limit_personal";

    /**
     * Null means preferences have not been read yet. After the first load it is true only if the
     * stored string equals "true", and it is never reset, so later calls skip reading.
     */
    public static Boolean localPersonal;

    /**
     * 设置个性化广告受限制初始值
     */
    public static synchronized void setDefaultLimitPersonalAds(boolean limit) {
        LogUtil.logInfoIfDebug(TAG,
                "setDefaultLimitPersonalAds. limitPersonal: " + limit);
        limitPersonal = limit;
    }

    /**
     * 获取自定义LimitPersonalAds的值
     */
    public static synchronized boolean getCustomLimitPersonalAds(Context context) {
        loadLocalPersonal(context);

        LogUtil.logInfoIfDebug(TAG, "getCustomLimitPersonalAds mLimitPersonal: "
                + limitPersonal);

        return limitPersonal;
    }

    /**
     * 设置是否要限制个性化广告
     */
    public static synchronized void setLimitPersonalAds(Context context, boolean limit) {
        loadLocalPersonal(context);
        // The comparison runs after loading, so a saved value counts as the current one. An equal
        // value sends nothing to the cache and writes nothing.
        if (limitPersonal != limit) {
            LogUtil.logInfoIfDebug(TAG, "setLimitPersonalAds is changed. "
                    + "limitPersonal: " + limit);
            limitPersonal = limit;
            if (adCacheManager != null) {
                LogUtil.logInfoIfDebug(TAG, "setLimitPersonalAds is changed. "
                        + "mAdCacheManager.updatePersonalAds");
                adCacheManager.updatePersonalAds(limitPersonal);
            }

            //存入数据
            SpUtil.putString(context, LIMIT_PERSONAL_KEY, String.valueOf(limit));
        } else {
            LogUtil.logInfoIfDebug(TAG, "setLimitPersonalAds not changed. "
                    + "limitPersonal: " + limit);
        }
    }

    /**
     * 获取是否限制个性化广告
     * 1. 如果PrivacyRightsControl.getLimitPersonal()=1，则限制个性化广告；
     * 2. 如果PrivacyRightsControl.getLimitPersonal()=2，则不限制个性化广告；
     * 3. 其他值时，使用自定义的值。
     */
    public static synchronized boolean getLimitPersonalAds(Context context) {
        loadLocalPersonal(context);

        boolean limitPersonalTemp = limitPersonal;

        // A control value of 1 forces true and 2 forces false; any other value keeps the local
        // value. For example, local false with control 1 returns true.
        if (PrivacyRightsControl.getInstance().getLimitPersonal() == 1) {
            // PrivacyRightsControl.getLimitPersonal()=1，限制个性化广告
            limitPersonalTemp = true;
        } else if (PrivacyRightsControl.getInstance().getLimitPersonal() == 2) {
            // PrivacyRightsControl.getLimitPersonal()=2时，不限制个性化广告
            limitPersonalTemp = false;
        }

        if (LogUtil.debugLogFlag) {
            LogUtil.logInfoIfDebug(TAG, "getLimitPersonalAds mLimitPersonal: " + limitPersonal +
                    ", limitPersonal: " + limitPersonalTemp);
        }

        return limitPersonalTemp;
    }

    /**
     * 更新是否限制个性化广告
     */
    public static synchronized void updateLimitPersonalAds(Context context) {
        boolean limitPersonalTemp = getLimitPersonalAds(context);

        LogUtil.logInfoIfDebug(TAG, "updateLimitPersonalAds mLimitPersonal: " + limitPersonal +
                ", limitPersonal: " + limitPersonalTemp);

        // The effective value is compared with the field, but the field is not updated here. While
        // an override differs from it, each call notifies the cache again.
        if (limitPersonal != limitPersonalTemp) {
            if (adCacheManager != null) {
                LogUtil.logInfoIfDebug(TAG, "updateLimitPersonalAds is changed. "
                        + "mAdCacheManager.updatePersonalAds");
                adCacheManager.updatePersonalAds(limitPersonalTemp);
            } else {
                LogUtil.logInfoIfDebug(TAG, "updateLimitPersonalAds is changed. "
                        + "mAdCacheManager is null");
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "updateLimitPersonalAds is not changed.");
        }
    }

    /**
     * 加载local personal
     */
    public static synchronized void loadLocalPersonal(Context context) {
        if (localPersonal == null) {
            // 本地存储的值
            String personalStr = SpUtil.getString(context, LIMIT_PERSONAL_KEY);
            // A missing or empty string gives false but leaves limitPersonal as it was, while
            // "false" sets it to false.
            localPersonal = TextUtils.equals("true", personalStr);
            if (!TextUtils.isEmpty(personalStr)) {
                limitPersonal = localPersonal;
            }

            LogUtil.logInfoIfDebug(TAG, "loadLocalPerson. mLocalPersonal: " + localPersonal +
                    ", mLimitPersonal: " + limitPersonal + ", personalStr: " + personalStr);
        } else {
            LogUtil.logInfoIfDebug(TAG, "loadLocalPerson. already load, ignore");
        }
    }

    /**
     * 设置AdCache
     */
    public static synchronized void setAdCacheManager(AdCacheManager adCache) {
        LogUtil.logInfoIfDebug(TAG, "init adCacheManager: " + adCache);

        // May be null; in that case setLimitPersonalAds and updateLimitPersonalAds only log a
        // change.
        adCacheManager = adCache;
    }
}
