/*
 * Forwards personal-ad limit settings to PersonalAdsLimit without adding logic of its own.
 */
package com.norrinix.loader;

import android.content.Context;

import com.norrinix.PersonalAdsLimit;

/**
 * 个性化广告控制设置
 */
public class PersonalAdsSettings {

    /**
     * 是否禁止个性化广告设置默认值
     * @param limit true:禁止个性化广告，不使用个性化信息进行投放。false:不限制个性化广告。
     */
    public static void setDefaultLimitPersonalAds(Context context, boolean limit) {
        // The context parameter is not passed on here, so only the default flag reaches
        // PersonalAdsLimit.
        PersonalAdsLimit.setDefaultLimitPersonalAds(limit);
    }

    /**
     * 是否禁止个性化广告设置
     * @param limit true:禁止个性化广告，不使用个性化信息进行投放。false:不限制个性化广告。
     */
    public static void setLimitPersonalAds(Context context, boolean limit) {
        PersonalAdsLimit.setLimitPersonalAds(context, limit);
    }

    /**
     * 获取是否禁止个性化广告状态
     * @return true:禁止个性化广告，不使用个性化信息进行投放。false:不限制个性化广告。
     */
    public static boolean getLimitPersonalAds(Context context) {
        return PersonalAdsLimit.getLimitPersonalAds(context);
    }
}
