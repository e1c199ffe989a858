/*
 * Static logger that prints to Android Log under a tag carrying the version, process id and
 * thread. Info output depends on debugEnabled, which refreshConfig updates from device settings
 * and then re-runs every 30 seconds through a main-looper handler. Error output is printed
 * regardless. Log.i and Log.e are looked up by reflection and cached.
 */
package com.norrinix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.norrinix.common.Device;
import com.norrinix.reaper.BumpVersion;

import java.lang.reflect.Method;

public class ReaperLog {

    private static String logTag = "Reaper_" + BumpVersion.value();
    public static boolean debugEnabled = false;
    public static boolean reaperDebugLog = false;
    private static boolean initialized = false;
    private static Method infoMethod;
    private static Method errorMethod;

    public static void refreshConfig() {
        initialized = true;
        logTag = "Reaper_" + BumpVersion.value();
        // The OR means that once debug is on, it stays on for the process, even if
        // Device.isDebugMode later returns false.
        debugEnabled |= Device.isDebugMode();
        reaperDebugLog = Device.getBooleanProperty("debug.reaper.debug.log", reaperDebugLog);
        // Each call queues another run 30 000 ms later, so the refresh repeats; each direct call
        // starts an extra chain.
        handler.sendEmptyMessageDelayed(0, 30 * 1000L);
    }

    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // 每隔一段时间更新一次状态
            refreshConfig();
        }
    };

    public static void logInfo(String txt) {
        // The first info call runs the refresh and so starts the periodic cycle.
        if (!initialized) {
            refreshConfig();
        }
        if (!debugEnabled) {
            return;
        }
        String tag = buildLogTag();
        printInfo(tag, txt);
    }

    public static void logInfoTagged(String subTag, String txt) {
        if (!initialized) {
            refreshConfig();
        }
        if (!debugEnabled) {
            return;
        }
        String tag = buildLogTag();
        printInfo(tag, "[" + subTag + "] ==> " + txt);
    }

    /**
     * There is no initialized or debugEnabled check, so errors are always logged and never start
     * the refresh cycle.
     */
    public static void logError(String txt) {
        String tag = buildLogTag();
        printError(tag, txt);
    }

    public static void logErrorTagged(String subTag, String txt) {
        String tag = buildLogTag();
        printError(tag, "[" + subTag + "] ==> " + txt);
    }

    public static String buildLogTag() {
        StringBuilder buffer = new StringBuilder();
        // Example: with pid 1234 on thread main with id 2, the tag reads
        // D_Reaper_<v>_[1234]_[main:2], where <v> is BumpVersion.value().
        buffer.append("D_").append(ReaperLog.logTag).append("_")
                .append("[").append(android.os.Process.myPid()).append("]_")
                .append("[").append(Thread.currentThread().getName()).append(":")
                .append(Thread.currentThread().getId()).append("]");
        return buffer.toString();
    }

    private static void printInfo(String tag, String txt) {
        // A failed lookup leaves the field null, so it is retried on the next call; exceptions are
        // printed, never thrown.
        if (infoMethod == null) {
            try {
                infoMethod = Log.class.getMethod("i", new Class[]{String.class, String.class});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (infoMethod != null) {
            try {
                // Log.i is static, so invoke ignores the receiver argument.
                infoMethod.invoke(Log.class, tag, txt);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private static void printError(String tag, String txt) {
        if (errorMethod == null) {
            try {
                errorMethod = Log.class.getMethod("e", new Class[]{String.class, String.class});
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (errorMethod != null) {
            try {
                errorMethod.invoke(Log.class, tag, txt);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
