/*
 * Finds and caches the name of the current process by matching its pid in ActivityManager's
 * running-process list. That list is consulted only when ReaperCustomController.isCanUseAppList
 * allows it, and the resulting name is used to tell whether this is the main process.
 */
package com.norrinix;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.norrinix.loader.ReaperCustomController;

import java.util.List;

public class ProcessNameUtils {
    public static final String TAG = "ProcessUtils";

    public static boolean processNameResolved = false;

    public static String processName = "";

    public static synchronized String getProcessName(Context context) {
        if (!processNameResolved) {
            // The flag is set before the lookup, so only the first call queries. If that lookup
            // finds nothing, processName stays empty for the rest of the process.
            processNameResolved = true;

            List<ActivityManager.RunningAppProcessInfo> runningProcesses =
                    getRunningAppProcesses2(context);
            if (runningProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appInfo : runningProcesses) {
                    // The loop does not stop at a match, so the last entry with this pid wins.
                    if (appInfo.pid == Process.myPid()) {
                        processName = appInfo.processName;
                    }
                }
            }
            LogUtil.logInfoIfDebug(TAG, "getProcessName: " + processName);
        }
        return processName;
    }

    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses2(
            Context context) {
        if (ReaperCustomController.isCanUseAppList())
            return ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        return null;
    }

    public static boolean isMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = getProcessName(context);
        // True only when the process name equals the package name; an unresolved empty name gives
        // false.
        return TextUtils.equals(packageName, processName);
    }

}
