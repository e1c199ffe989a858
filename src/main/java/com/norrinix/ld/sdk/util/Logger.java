/*
 * Writes every message under one fixed tag. debug and trace print only while debugEnabled is on,
 * and it starts at the DEBUG value; the other levels always print.
 */
package com.norrinix.ld.sdk.util;

import android.util.Log;

/**
 * LDSdk 日志，debug 级别日志仅在 debugEnabled 时输出
 */
public final class Logger {
    public static final String TAG = "LDSDK";
    public static final boolean DEBUG = false;
    /**
     * volatile, so a change made on one thread is seen by logging calls on other threads.
     */
    public static volatile boolean debugEnabled = DEBUG;

    public static void debug(String format, Object... args) {
        if (debugEnabled) {
            // With no args the format is logged as it is, so a stray % does not make String.format
            // throw.
            Log.d(TAG, args.length == 0 ? format : String.format(format, args));
        }
    }

    public static void trace(String msg) {
        if (debugEnabled) {
            // The Throwable captures the caller's stack, and Log.d prints it after the message.
            Log.d(TAG, String.valueOf(msg), new Throwable("trace"));
        }
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
