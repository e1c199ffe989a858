/*
 * Public setter and getter front for ten named parameters: ext1 to ext8, a channel id and a
 * first-activate time. Each setter logs the value, marks its key in flagSet, stores it in its
 * static field and forwards it to ExtendParamCache.saveExtendParam. Each getter returns its field
 * once its key is flagged; otherwise it reloads the field from ExtendParamCache, which yields ""
 * until ExtendParamCache.init has supplied a context. So a value set in this process wins over a
 * stored one, and an unflagged getter called before init returns "".
 */
package com.norrinix.loader;

import com.norrinix.DateUtils;
import com.norrinix.ReaperLog;

import java.util.HashSet;
import java.util.Set;

/**
 *
 *   ExtendParamCache.init(context);
 *
 *   ExtendParamSetter.setExt1("xxxxxxxxxx");
 *   ExtendParamSetter.setExt2("xxxxxxxxxx");
 *   ExtendParamSetter.setExt3("xxxxxxxxxx");
 *   ExtendParamSetter.setExt4("xxxxxxxxxx");
 *   ExtendParamSetter.setExt5("xxxxxxxxxx");
 *   ExtendParamSetter.setExt6("xxxxxxxxxx");
 *   ExtendParamSetter.setExt7("xxxxxxxxxx");
 *   ExtendParamSetter.setExt8("xxxxxxxxxx");
 *
 *
 *   ExtendParamSetter.setChannelId("xxxxxxxxxx");
 *   ExtendParamSetter.setFirstActivateTime(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 5);
 */
public class ExtendParamSetter {
    public static final String TAG = "ExtendParamSetter";

    public static final String KEY_FIRST_ACTIVATE_TIME = "firstActivateTime";

    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_EXT1 = "ext1";
    public static final String KEY_EXT2 = "ext2";
    public static final String KEY_EXT3 = "ext3";
    public static final String KEY_EXT4 = "ext4";
    public static final String KEY_EXT5 = "ext5";
    public static final String KEY_EXT6 = "ext6";
    public static final String KEY_EXT7 = "ext7";
    public static final String KEY_EXT8 = "ext8";

    /**
     * loadExtendParams walks this list. The same strings are the storage keys, so renaming one
     * leaves its stored value unreachable.
     */
    public static final String[] EXTEND_KEYS = {
            KEY_EXT1,
            KEY_EXT2,
            KEY_EXT3,
            KEY_EXT4,
            KEY_EXT5,
            KEY_EXT6,
            KEY_EXT7,
            KEY_EXT8,
            KEY_CHANNEL_ID,
            KEY_FIRST_ACTIVATE_TIME
    };

    /**
     * Keys set in this process. A flagged getter trusts its field and never rereads the cache.
     */
    public static final Set<String> flagSet = new HashSet<>();

    /**
     * Start as ""; replaced either by a setter or by an unflagged getter's reload.
     */
    public static String channelId = "";
    public static String firstActivateTime = "";
    public static String ext1 = "";
    public static String ext2 = "";
    public static String ext3 = "";
    public static String ext4 = "";
    public static String ext5 = "";
    public static String ext6 = "";
    public static String ext7 = "";
    public static String ext8 = "";

    /**
     * A null argument is kept as null in the field while the cache stores "", so getExt1 then
     * returns null. The other string setters behave the same way.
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

    public static void setChannelId(String channelId) {
        logExtValue("setChannelId", channelId);
        flagSet.add(KEY_CHANNEL_ID);
        ExtendParamSetter.channelId = channelId;
        ExtendParamCache.saveExtendParam(KEY_CHANNEL_ID, channelId);
    }

    /**
     * The key is flagged even when the time is negative. A negative time is not stored, so
     * getFirstActivateTime then returns the field as it stood, "" if never set, instead of reading
     * the cache.
     */
    public static void setFirstActivateTime(long firstActivateTime) {
        logExtValue("setFirstActivateTime", firstActivateTime);
        flagSet.add(KEY_FIRST_ACTIVATE_TIME);
        // Example: 86400999 ms becomes "86400" seconds after integer division. Zero passes the
        // check and is stored as "0".
        if (firstActivateTime >= 0) {
            ReaperLog.logInfoIfDebug(TAG, "setFirstActivateTime. time: " + DateUtils.formatDateTime(firstActivateTime));
            // 毫秒转为秒
            firstActivateTime = firstActivateTime / 1000;
            ExtendParamSetter.firstActivateTime = String.valueOf(firstActivateTime);
            ExtendParamCache.saveExtendParam(KEY_FIRST_ACTIVATE_TIME, ExtendParamSetter.firstActivateTime);
        }
    }

    /**
     * Brackets make empty or whitespace values visible in the log.
     */
    public static void logExtValue(String methodName, Object obj) {
        if (obj == null) {
            ReaperLog.logInfoIfDebug(TAG, methodName + ". value is null");
        } else {
            ReaperLog.logInfoIfDebug(TAG, methodName + ". value: [" + obj + "]");
        }
    }

    /**
     * Example: before init, with ext1 unflagged, this overwrites ext1 with "" from the cache and
     * returns "". After setExt1("x") it returns "x" without reading the cache.
     */
    public static String getExt1() {
        if (!flagSet.contains(KEY_EXT1)) {
            ext1 = ExtendParamCache.getExtendParam(KEY_EXT1);
        }
        return ext1;
    }

    public static String getExt2() {
        if (!flagSet.contains(KEY_EXT2)) {
            ext2 = ExtendParamCache.getExtendParam(KEY_EXT2);
        }
        return ext2;
    }

    public static String getExt3() {
        if (!flagSet.contains(KEY_EXT3)) {
            ext3 = ExtendParamCache.getExtendParam(KEY_EXT3);
        }
        return ext3;
    }

    public static String getExt4() {
        if (!flagSet.contains(KEY_EXT4)) {
            ext4 = ExtendParamCache.getExtendParam(KEY_EXT4);
        }
        return ext4;
    }

    public static String getExt5() {
        if (!flagSet.contains(KEY_EXT5)) {
            ext5 = ExtendParamCache.getExtendParam(KEY_EXT5);
        }
        return ext5;
    }

    public static String getExt6() {
        if (!flagSet.contains(KEY_EXT6)) {
            ext6 = ExtendParamCache.getExtendParam(KEY_EXT6);
        }
        return ext6;
    }

    public static String getExt7() {
        if (!flagSet.contains(KEY_EXT7)) {
            ext7 = ExtendParamCache.getExtendParam(KEY_EXT7);
        }
        return ext7;
    }

    public static String getExt8() {
        if (!flagSet.contains(KEY_EXT8)) {
            ext8 = ExtendParamCache.getExtendParam(KEY_EXT8);
        }
        return ext8;
    }

    public static String getChannelId() {
        if (!flagSet.contains(KEY_CHANNEL_ID)) {
            channelId = ExtendParamCache.getExtendParam(KEY_CHANNEL_ID);
        }
        return channelId;
    }

    /**
     * Returns the seconds value as a string, not milliseconds.
     */
    public static String getFirstActivateTime() {
        if (!flagSet.contains(KEY_FIRST_ACTIVATE_TIME)) {
            firstActivateTime = ExtendParamCache.getExtendParam(KEY_FIRST_ACTIVATE_TIME);
        }
        return firstActivateTime;
    }
}
