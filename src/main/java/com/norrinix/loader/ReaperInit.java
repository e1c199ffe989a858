/*
 * Creates a single process-wide ReaperApi on demand and records when the host app first used it.
 * init is synchronized and keeps its result in the static sApi, which getReaperApi returns
 * afterwards. It returns early, building nothing, in the webview, file-downloader and qos helper
 * processes, whose names it derives from the package name. recordFirstUseTime stores the first-use
 * timestamp through SpUtil so that later launches reuse it.
 */
package com.norrinix.loader;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.ReaperCore;
import com.norrinix.ReaperInitChecker;
import com.norrinix.Preconditions;
import com.norrinix.ProcessNameUtils;
import com.norrinix.LogUtil;
import com.norrinix.SpUtil;
import com.norrinix.reaper.BumpVersion;

public class ReaperInit {
    public static final String TAG = "ReaperInit";

    public static final boolean DEBUG_REAPER_PATCH = true;

    public static ReaperApi sApi = null;

    public static String PROCESS_NAME_WEBVIEW;
    public static String PROCESS_NAME_FILE_DOWNLOADER;
    public static String PROCESS_NAME_QOS;

    /**
     * Returns the existing instance if it is non-null and isValid(). Otherwise it records the init
     * time and the first-use time, initializes ExtendParamCache and builds a new ReaperApi around
     * a fresh ReaperCore. Synchronization keeps concurrent callers from both building one.
     */
    public synchronized static ReaperApi init(final Context context) {
        Preconditions.checkNotNull(context, "context不能为null");
        int myUid = android.os.Process.myUid();
        int myPid = android.os.Process.myPid();
        int uid = context.getApplicationInfo().uid;
        String processName = ProcessNameUtils.getProcessName(context);
        LogUtil.logInfoIfDebug(TAG, "Init ReaperApi, myUid: " + myUid + " myPid: " + myPid + " processName: " + processName + " uid: " + uid);

        PROCESS_NAME_WEBVIEW = context.getPackageName() + ".reaper.webview";
        PROCESS_NAME_FILE_DOWNLOADER = context.getPackageName() + ":filedownloader";
        PROCESS_NAME_QOS = context.getPackageName() + ":qos";

        // Helper processes skip all setup and get the current sApi as it is, possibly null.
        if (TextUtils.equals(PROCESS_NAME_WEBVIEW, processName) || TextUtils.equals(PROCESS_NAME_FILE_DOWNLOADER, processName) || TextUtils.equals(PROCESS_NAME_QOS, processName)) {
            LogUtil.logError("Init ReaperApi in webview process or file downloader process or qos process, ignore");
            return sApi;
        }

        // A uid mismatch is only logged, and initialization still continues.
        if (myUid != uid) {
            LogUtil.logError("Init ReaperApi in uid different from context will cause some problems, myUid: " + myUid + " uid: " + uid);
        }
        if (sApi != null && sApi.isValid()) {
            LogUtil.logError(TAG, "already init, use : " + sApi);
        } else {
            ReaperInitChecker.getInstance(context).recordInitTime();
            //记录第三方接入的时间
            recordFirstUseTime(context);
            ExtendParamCache.init(context);
            ReaperCore config = new ReaperCore();
            sApi = new ReaperApi(config, BumpVersion.value());
        }

        return sApi;
    }

    public static void recordFirstUseTime(Context context) {
        if (TextUtils.isEmpty(ExtendParamSetter.getFirstActivateTime())) {
            // A stored 0 means no time was saved yet. On the first run the current millis are
            // saved, and later runs reuse that saved value.
            long l = SpUtil.getLong(context, "third_app_first_use", 0L);
            if (0 == l) {
                l = System.currentTimeMillis();
                SpUtil.putLong(context, "third_app_first_use", l);
            }
            ExtendParamSetter.setFirstActivateTime(l);
        }
    }

    public static ReaperApi getReaperApi() {
        return sApi;
    }
}
