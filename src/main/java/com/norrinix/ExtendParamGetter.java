/*
 * Copies extension values, a channel id and a first-activation time from ExtendParamSetter into a
 * parameter map the caller supplies, so that report payloads carry them. putExtParams writes ten
 * keys. putExtParamsWithFirstAct and putExtParamsStrings also add the first-activation hour and
 * day, which they read from the two static fields. Those fields start as empty strings and change
 * only through the two setters, which ignore empty input.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.loader.ExtendParamSetter;

import java.util.Map;

public class ExtendParamGetter {
    public static final String TAG = "ExtendParamGetter";
    public static final String POP_CHANNEL_ID = "pop_channel_id";
    public static final String FIRST_ACT_TIME = "first_act_time";
    public static final String FIRST_ACT_HOUR = "first_act_hour";
    public static final String FIRST_ACT_DAY = "first_act_day";
    /**
     * Shared static state read by the two fuller put methods; until a setter stores a non-empty
     * value, maps receive "" under these keys.
     */
    public static String firstActHour = "";
    public static String firstActDay = "";

    /**
     * Fills the map in place and skips a null map silently. Existing entries under the same keys
     * are overwritten. The hour and day keys are not written here, so a map reused after a fuller
     * call keeps their old values.
     */
    public static void putExtParams(Map<String, Object> params) {
        if (params != null) {
            params.put("ext1", ExtendParamSetter.getExt1());
            params.put("ext2", ExtendParamSetter.getExt2());
            params.put("ext3", ExtendParamSetter.getExt3());
            params.put("ext4", ExtendParamSetter.getExt4());
            params.put("ext5", ExtendParamSetter.getExt5());
            params.put("ext6", ExtendParamSetter.getExt6());
            params.put("ext7", ExtendParamSetter.getExt7());
            params.put("ext8", ExtendParamSetter.getExt8());
            params.put(POP_CHANNEL_ID, ExtendParamSetter.getChannelId());
            params.put(FIRST_ACT_TIME, ExtendParamSetter.getFirstActivateTime());
        }
    }

    public static void putExtParamsWithFirstAct(Map<String, Object> params) {
        if (params != null) {
            params.put("ext1", ExtendParamSetter.getExt1());
            params.put("ext2", ExtendParamSetter.getExt2());
            params.put("ext3", ExtendParamSetter.getExt3());
            params.put("ext4", ExtendParamSetter.getExt4());
            params.put("ext5", ExtendParamSetter.getExt5());
            params.put("ext6", ExtendParamSetter.getExt6());
            params.put("ext7", ExtendParamSetter.getExt7());
            params.put("ext8", ExtendParamSetter.getExt8());
            params.put(POP_CHANNEL_ID, ExtendParamSetter.getChannelId());
            params.put(FIRST_ACT_TIME, ExtendParamSetter.getFirstActivateTime());
            params.put(FIRST_ACT_HOUR, firstActHour);
            params.put(FIRST_ACT_DAY, firstActDay);
        }
    }

    /**
     * String-typed twin of putExtParamsWithFirstAct, for callers whose maps hold only strings.
     */
    public static void putExtParamsStrings(Map<String, String> params) {
        if (params != null) {
            params.put("ext1", ExtendParamSetter.getExt1());
            params.put("ext2", ExtendParamSetter.getExt2());
            params.put("ext3", ExtendParamSetter.getExt3());
            params.put("ext4", ExtendParamSetter.getExt4());
            params.put("ext5", ExtendParamSetter.getExt5());
            params.put("ext6", ExtendParamSetter.getExt6());
            params.put("ext7", ExtendParamSetter.getExt7());
            params.put("ext8", ExtendParamSetter.getExt8());
            params.put(POP_CHANNEL_ID, ExtendParamSetter.getChannelId());
            params.put(FIRST_ACT_TIME, ExtendParamSetter.getFirstActivateTime());
            params.put(FIRST_ACT_HOUR, firstActHour);
            params.put(FIRST_ACT_DAY, firstActDay);
        }
    }


    /**
     * Logs the raw value first, then keeps the previous hour when the new one is null or empty;
     * setFirstActHour("") after setFirstActHour("8") leaves "8".
     */
    public static void setFirstActHour(String firstActHour) {
        LogUtil.logInfoIfDebug(TAG, "setFirstActHour. value: [" + firstActHour + "]");
        if (!TextUtils.isEmpty(firstActHour)) {
            ExtendParamGetter.firstActHour = firstActHour;
        }
    }

    /**
     * Same rule as setFirstActHour: null or empty input is logged but not stored.
     */
    public static void setFirstActDay(String firstActDay) {
        LogUtil.logInfoIfDebug(TAG, "setFirstActDay. value: [" + firstActDay + "]");
        if (!TextUtils.isEmpty(firstActDay)) {
            ExtendParamGetter.firstActDay = firstActDay;
        }
    }
}
