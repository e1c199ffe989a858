/*
 * Static read and write helpers over one private SharedPreferences file named "report". Every put
 * goes through SpUtil.putValueAsync with this file name, and removeKey posts a commit to
 * AsyncHandler. The getters read the file directly on the calling thread and return the given
 * default when the key is absent.
 */
package com.norrinix;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * store stats
 */
public class ReportPrefs {

    public static final String PREFS_NAME = "report";

    public static void putString(Context context, final String key, final String value) {
        putValue(context, key, value);
    }

    public static void putInt(Context context, final String key, final int value) {
        putValue(context, key, value);
    }

    public static void putLong(Context context, final String key, final long value) {
        putValue(context, key, value);
    }

    /**
     * All the typed puts funnel here, so every write uses the same file name; handling of the
     * value's type is left to SpUtil.
     */
    public static void putValue(Context context, final String key, final Object value) {
        SpUtil.putValueAsync(context, PREFS_NAME, key, value);
    }

    public static void removeKey(final Context context, final String key) {
        // Checked before posting, so a null context fails on the caller's thread rather than later
        // inside the handler.
        if (context == null) {
            throw new IllegalArgumentException("context is null !!!");
        }
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs later on AsyncHandler's thread, where commit writes synchronously. A read
                // made right after removeKey returns may still see the key.
                context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(key).commit();
            }
        });
    }

    public static String getString2(Context context, String key) {
        // An absent key yields an empty string rather than null.
        return getString3(context, key, "");
    }

    public static String getString3(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        // Like the other typed getters, this throws ClassCastException if the key holds a value of
        // another type. A null context throws NullPointerException.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key, long defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    public static boolean getBoolean3(Context context, String key) {
        return getBoolean2(context, key, false);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static boolean containsKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reports whether the key is present, whatever the type of the stored value.
        return prefs.contains(key);
    }
}
