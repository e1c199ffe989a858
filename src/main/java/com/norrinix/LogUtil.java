/*
 * Writes Android log lines through Log.i and Log.e looked up by reflection, with a tag that
 * carries the log tag, process id and thread. Info lines appear only when debugEnabled is set. The
 * first info call runs init, which reads the debug switches and then re-runs itself every 30
 * seconds on the main looper. Error lines skip both the init and the debug check, so they are
 * always written.
 */
package com.norrinix;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.norrinix.common.Device;
import com.norrinix.reaper.BumpVersion;

import java.lang.reflect.Method;

public class LogUtil {
    public static String logTag = "Reaper_" + BumpVersion.value();

    public static Method infoMethod;

    public static Method errorMethod;

    public static boolean debugEnabled = false;
    public static boolean debugLogFlag = false;

    public static boolean initialized = false;

    // 每30秒重新读取一次调试开关
    public static Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each message re-runs init, which posts the next one, so after the first init the
            // refresh repeats indefinitely.
            init();
        }
    };

    public static void init() {
        initialized = true;
        logTag = "Reaper_" + BumpVersion.value();
        // OR-assignment: once true, the flag stays true even if a later read returns false.
        debugEnabled |= (Device.isDebugMode());
        // The property is read with the current value as the fallback, so an absent property keeps
        // the last value.
        debugLogFlag = Device.getBooleanProperty("debug.reaper.debug.log", debugLogFlag);
        refreshHandler.sendEmptyMessageDelayed(0, 30 * 1000);
    }

    public static void logInfoIfDebug(String msg) {
        if (!initialized) {
            init();
        }
        if (!debugEnabled) {
            return;
        }
        invokeLogInfo(buildTag(), msg);
    }

    public static void logInfoIfDebug(String caller, String msg) {
        if (!initialized) {
            init();
        }
        if (!debugEnabled) {
            return;
        }
        invokeLogInfo(buildTag(), "[" + caller + "] ==> " + msg);
    }

    public static void logError(String msg) {
        invokeLogError(buildTag(), msg);
    }

    public static void logError(String caller, String msg) {
        invokeLogError(buildTag(), "[" + caller + "] ==> " + msg);
    }

    /**
     * For pid 1234 on thread main with id 2, the tag is "D_" plus logTag followed by
     * "_[1234]_[main:2]".
     */
    public static String buildTag() {
        StringBuilder sb = new StringBuilder();
        sb.append("D_").append(logTag)
                .append("_[").append(android.os.Process.myPid()).append("]")
                .append("_[").append(Thread.currentThread().getName())
                .append(":").append(Thread.currentThread().getId()).append("]");
        return sb.toString();
    }

    public static void invokeLogInfo(String tag, String msg) {
        // The Method is looked up once and cached; if the lookup fails it stays null and the next
        // call tries again.
        if (null == infoMethod) {
            try {
                infoMethod = Log.class.getMethod("i", String.class, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (null != infoMethod) {
            try {
                // Log.i is static, so the receiver argument is ignored; failures are printed to
                // stderr and never reach the caller.
                infoMethod.invoke(Log.class, tag, msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static void invokeLogError(String tag, String msg) {
        if (null == errorMethod) {
            try {
                errorMethod = Log.class.getMethod("e", String.class, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (null != errorMethod) {
            try {
                errorMethod.invoke(Log.class, tag, msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
