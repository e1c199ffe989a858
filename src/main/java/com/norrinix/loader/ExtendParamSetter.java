/*
 * Exposes setters and getters for ten extend parameters, mirroring each value in a static field
 * and passing writes to ExtendParamCache.saveExtendParam. flagSet records which keys have been set
 * in this process. A getter for an unflagged key calls ExtendParamCache.getExtendParam on every
 * call and stores the answer in its field, while a flagged key returns the field directly.
 * EXTEND_KEYS is also read by ExtendParamCache.loadExtendParams to decide which keys to preload.
 */
package com.norrinix.loader;

import com.norrinix.DateUtils;
import com.norrinix.LogUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告拓展参数设置，参数通过 ExtendParamCache 保存到 SP 中
 */
public class ExtendParamSetter {

    private static final String TAG = "ExtendParamSetter";

    public static final String KEY_EXT1 = "ext1";
    public static final String KEY_EXT2 = "ext2";
    public static final String KEY_EXT3 = "ext3";
    public static final String KEY_EXT4 = "ext4";
    public static final String KEY_EXT5 = "ext5";
    public static final String KEY_EXT6 = "ext6";
    public static final String KEY_EXT7 = "ext7";
    public static final String KEY_EXT8 = "ext8";
    /**
     * The channelId and firstActivateTime keys are private, yet they sit in EXTEND_KEYS beside
     * ext1 to ext8, ten keys in all, so they are preloaded at init like the rest. A key left out
     * of that array would only be read from storage on demand.
     */
    private static final String KEY_CHANNEL_ID = "channelId";
    private static final String KEY_FIRST_ACTIVATE_TIME = "firstActivateTime";

    // 拓展参数
    public static final String[] EXTEND_KEYS = {
            KEY_EXT1, KEY_EXT2, KEY_EXT3, KEY_EXT4,
            KEY_EXT5, KEY_EXT6, KEY_EXT7, KEY_EXT8,
            KEY_CHANNEL_ID, KEY_FIRST_ACTIVATE_TIME
    };

    // 记录已设置过的 key，未设置过的 key 在获取时会从 ExtendParamCache 中加载
    private static final Set<String> flagSet = new HashSet<>();

    /**
     * These initial values matter only until a getter or setter runs, since unflagged getters
     * overwrite them with whatever the cache returns.
     */
    private static String ext1 = "";
    private static String ext2 = "";
    private static String ext3 = "";
    private static String ext4 = "";
    private static String ext5 = "";
    private static String ext6 = "";
    private static String ext7 = "";
    private static String ext8 = "";
    private static String channelId = "";
    private static String firstActivateTime = "";

    /**
     * Each setter flags its key before saving, so from then on the getter returns this field and
     * never reads the cache. The field keeps the argument as given, so after setExt1(null) getExt1
     * returns null while the cache holds "".
     */
    public static void setExt1(String ext1) {
        logExtValue("setExt1", ext1);
        flagSet.add(KEY_EXT1);
        ExtendParamSetter.ext1 = ext1;
        ExtendParamCache.saveExtendParam(KEY_EXT1, ext1);
    }

    public static void setExt2(String ext2) {
        logExtValue("setExt2", ext2);
        flagSet.add(KEY_EXT2);
        ExtendParamSetter.ext2 = ext2;
        ExtendParamCache.saveExtendParam(KEY_EXT2, ext2);
    }

    public static void setExt3(String ext3) {
        logExtValue("setExt3", ext3);
        flagSet.add(KEY_EXT3);
        ExtendParamSetter.ext3 = ext3;
        ExtendParamCache.saveExtendParam(KEY_EXT3, ext3);
    }

    public static void setExt4(String ext4) {
        logExtValue("setExt4", ext4);
        flagSet.add(KEY_EXT4);
        ExtendParamSetter.ext4 = ext4;
        ExtendParamCache.saveExtendParam(KEY_EXT4, ext4);
    }

    public static void setExt5(String ext5) {
        logExtValue("setExt5", ext5);
        flagSet.add(KEY_EXT5);
        ExtendParamSetter.ext5 = ext5;
        ExtendParamCache.saveExtendParam(KEY_EXT5, ext5);
    }

    public static void setExt6(String ext6) {
        logExtValue("setExt6", ext6);
        flagSet.add(KEY_EXT6);
        ExtendParamSetter.ext6 = ext6;
        ExtendParamCache.saveExtendParam(KEY_EXT6, ext6);
    }

    public static void setExt7(String ext7) {
        logExtValue("setExt7", ext7);
        flagSet.add(KEY_EXT7);
        ExtendParamSetter.ext7 = ext7;
        ExtendParamCache.saveExtendParam(KEY_EXT7, ext7);
    }

    public static void setExt8(String ext8) {
        logExtValue("setExt8", ext8);
        flagSet.add(KEY_EXT8);
        ExtendParamSetter.ext8 = ext8;
        ExtendParamCache.saveExtendParam(KEY_EXT8, ext8);
    }

    /**
     * Follows the same flag, field and save sequence as the ext setters, under the key channelId.
     */
    public static void setChannelId(String channelId) {
        logExtValue("setChannelId", channelId);
        flagSet.add(KEY_CHANNEL_ID);
        ExtendParamSetter.channelId = channelId;
        ExtendParamCache.saveExtendParam(KEY_CHANNEL_ID, channelId);
    }

    /**
     * Takes epoch milliseconds and stores whole seconds as a decimal string.
     */
    public static void setFirstActivateTime(long time) {
        logExtValue("setFirstActivateTime", time);
        // The flag is added before the range check, so even after a negative time
        // getFirstActivateTime returns the field, holding the last accepted value or "", without
        // reading the cache.
        flagSet.add(KEY_FIRST_ACTIVATE_TIME);
        if (time < 0) {
            return;
        }
        LogUtil.logInfoIfDebug(TAG, "setFirstActivateTime. time: " + DateUtils.formatDateTime(time));
        // 毫秒转换成秒
        ExtendParamSetter.firstActivateTime = String.valueOf(time/1000);
        ExtendParamCache.saveExtendParam(KEY_FIRST_ACTIVATE_TIME, firstActivateTime);
    }

    /**
     * Takes Object so the long from setFirstActivateTime can be logged as well. The brackets make
     * an empty or space-only value visible in the log.
     */
    private static void logExtValue(String methodName, Object value) {
        if (value == null) {
            LogUtil.logInfoIfDebug(TAG, methodName + ". value is null");
        } else {
            LogUtil.logInfoIfDebug(TAG, methodName + ". value: [" + value + "]");
        }
    }

    /**
     * Until setExt1 is called this re-reads the cache on each call, so it picks up a stored value
     * once ExtendParamCache has a Context and returns "" before that.
     */
    public static String getExt1() {
        if (!flagSet.contains(KEY_EXT1)) {
            ExtendParamSetter.ext1 = ExtendParamCache.getExtendParam(KEY_EXT1);
        }
        return ExtendParamSetter.ext1;
    }

    public static String getExt2() {
        if (!flagSet.contains(KEY_EXT2)) {
            ExtendParamSetter.ext2 = ExtendParamCache.getExtendParam(KEY_EXT2);
        }
        return ExtendParamSetter.ext2;
    }

    public static String getExt3() {
        if (!flagSet.contains(KEY_EXT3)) {
            ExtendParamSetter.ext3 = ExtendParamCache.getExtendParam(KEY_EXT3);
        }
        return ExtendParamSetter.ext3;
    }

    public static String getExt4() {
        if (!flagSet.contains(KEY_EXT4)) {
            ExtendParamSetter.ext4 = ExtendParamCache.getExtendParam(KEY_EXT4);
        }
        return ExtendParamSetter.ext4;
    }

    public static String getExt5() {
        if (!flagSet.contains(KEY_EXT5)) {
            ExtendParamSetter.ext5 = ExtendParamCache.getExtendParam(KEY_EXT5);
        }
        return ExtendParamSetter.ext5;
    }

    public static String getExt6() {
        if (!flagSet.contains(KEY_EXT6)) {
            ExtendParamSetter.ext6 = ExtendParamCache.getExtendParam(KEY_EXT6);
        }
        return ExtendParamSetter.ext6;
    }

    public static String getExt7() {
        if (!flagSet.contains(KEY_EXT7)) {
            ExtendParamSetter.ext7 = ExtendParamCache.getExtendParam(KEY_EXT7);
        }
        return ExtendParamSetter.ext7;
    }

    public static String getExt8() {
        if (!flagSet.contains(KEY_EXT8)) {
            ExtendParamSetter.ext8 = ExtendParamCache.getExtendParam(KEY_EXT8);
        }
        return ExtendParamSetter.ext8;
    }

    public static String getChannelId() {
        if (!flagSet.contains(KEY_CHANNEL_ID)) {
            ExtendParamSetter.channelId = ExtendParamCache.getExtendParam(KEY_CHANNEL_ID);
        }
        return ExtendParamSetter.channelId;
    }

    /**
     * Returns the seconds string written by setFirstActivateTime or loaded from storage, not
     * milliseconds.
     */
    public static String getFirstActivateTime() {
        if (!flagSet.contains(KEY_FIRST_ACTIVATE_TIME)) {
            ExtendParamSetter.firstActivateTime = ExtendParamCache.getExtendParam(KEY_FIRST_ACTIVATE_TIME);
        }
        return ExtendParamSetter.firstActivateTime;
    }
}
