/*
 * Logs OAID messages under the single tag LDSDK-OAID, putting the caller's tag in front of the
 * text. The methods e and error do the same thing, and so do log and print. String.valueOf makes a
 * null message print as "null".
 */
package com.norrinix.ld.sdk.oaid.util;

import android.util.Log;

/**
 * 厂商 OAID 模块日志
 */
public final class OaidLog {
    public static final String TAG = "LDSDK-OAID";

    public static void d(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
