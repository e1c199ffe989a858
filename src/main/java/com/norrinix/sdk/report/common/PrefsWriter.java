/*
 * Central access to the SharedPreferences that hold the SDK's flags, timestamps, per-key counters
 * and the downloaded StatConfig. commit returns whether the write reached disk, and these methods
 * pass that result on. Long and string values share one key namespace. Reading a key with the
 * getter of the other type throws ClassCastException.
 */
package com.norrinix.sdk.report.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 统计SDK自己的 SharedPreferences（qh_stat），同步提交。
 */
public class PrefsWriter {
    public static final String SP_NAME = "qh_stat";

    public static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's uid.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static long get(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static String get(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static boolean put(Context context, String key, long value) {
        return prefs(context).edit().putLong(key, value).commit();
    }

    public static boolean put(Context context, String key, String value) {
        return prefs(context).edit().putString(key, value).commit();
    }

    public static boolean remove(Context context, String key) {
        return prefs(context).edit().remove(key).commit();
    }

    public static void setUploadLevel(Context context, String level) {
        // The values compared elsewhere are "L5" and "L9".
        put(context, "UploadLevel", level);
    }
}
