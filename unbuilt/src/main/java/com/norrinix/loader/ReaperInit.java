/*
 * Keeps one ReaperApi per process in a static field and builds it on the first successful init
 * call. init skips setup in the webview, file-downloader and qos helper processes, and it returns
 * an existing valid instance without rebuilding it. Otherwise it runs ReaperBootstrap, records the
 * first-use time, initializes ExtendParamCache and wraps a new ReaperCore. getReaperApi only reads
 * the field, so it returns null until init has built an instance in this process.
 */
package com.norrinix.loader;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.ArgChecker;
import com.norrinix.ProcessUtils;
import com.norrinix.PrefsStorage;
import com.norrinix.ReaperBootstrap;
import com.norrinix.ReaperCore;
import com.norrinix.ReaperLog;
import com.norrinix.reaper.BumpVersion;

public class ReaperInit {
    private static final String TAG = "ReaperInit";

    // 本类仅作为全局的再封装，可以当做功能入口单例

    private static final boolean DEBUG_REAPER_PATCH = true;

    private static ReaperApi sApi = null;

    private static String PROCESS_NAME_WEBVIEW;
    private static String PROCESS_NAME_FILE_DOWNLOADER;
    private static String PROCESS_NAME_QOS;

    /**
     * Synchronized on the class, so concurrent first calls cannot both build a core; the second
     * caller sees the valid sApi and returns it.
     */
    public synchronized static ReaperApi init(Context context) {
        ArgChecker.checkNotNull(context, "context不能为null");

        int myUid = android.os.Process.myUid();
        int myPid = android.os.Process.myPid();
        int uid = context.getApplicationInfo().uid;
        String processName = ProcessUtils.getProcessName(context);
        ReaperLog.logInfoTagged(TAG, "Init ReaperApi, myUid: " + myUid + " myPid: " + myPid + " processName: " + processName + " uid: " + uid);

        // 非主进程防止全局数据被重置，需要忽略后续初始化逻辑
        PROCESS_NAME_WEBVIEW = context.getPackageName() + ".reaper.webview";
        PROCESS_NAME_FILE_DOWNLOADER = context.getPackageName() + ":filedownloader";
        PROCESS_NAME_QOS = context.getPackageName() + ":qos";
        if (TextUtils.equals(PROCESS_NAME_WEBVIEW, processName)
                || TextUtils.equals(PROCESS_NAME_FILE_DOWNLOADER, processName)
                || TextUtils.equals(PROCESS_NAME_QOS, processName)) {
            ReaperLog.logError("Init ReaperApi in webview process or file downloader process or qos process, ignore");
            // Static fields are per process, so sApi here is null unless init has already built
            // one in this same process.
            return sApi;
        }

        // 让其外部跟context同身份初始化，以防出现非预期的数据
        if (myUid != uid) {
            ReaperLog.logError("Init ReaperApi in uid different from context will cause some problems, myUid: " + myUid + " uid: " + uid);
        }

        if (sApi != null && sApi.isValid()) {
            ReaperLog.logErrorTagged(TAG, "already init, use : " + sApi);
            return sApi;
        }
        // The flag is a constant true, so the bootstrap runs on every init call that gets this
        // far.
        if (DEBUG_REAPER_PATCH) {
            ReaperBootstrap.getInstance(context).initialize();
        }
        // 记录第三方app第一次启动应用时间
        recordFirstUseTime(context);
        ExtendParamCache.init(context);
        ReaperCore core = new ReaperCore();
        sApi = new ReaperApi(core, BumpVersion.value());
        return sApi;
    }

    /**
     * 第三方app第一次启动应用时间获取
     * @param context 上下文
     */
    private static void recordFirstUseTime(Context context) {
        // An activate time that is already set is kept. Otherwise the stored pref value is reused;
        // a stored 0 means no value, so the current time is saved first, which keeps the time
        // stable across later launches.
        if (TextUtils.isEmpty(ExtendParamSetter.getFirstActivateTime())) {
            // 首先尝试从SharedPreference中读取，没有记录则记录当前时间
            long thirdAppFirstUseTime = PrefsStorage.getLong(context, "third_app_first_use", 0L);
            if (thirdAppFirstUseTime == 0) {
                // Third app first use time is not exist, get current time for first use
                thirdAppFirstUseTime = System.currentTimeMillis();
                // Store third app first use time
                PrefsStorage.putLong(context, "third_app_first_use", thirdAppFirstUseTime);
            }
            ExtendParamSetter.setFirstActivateTime(thirdAppFirstUseTime);
        }
    }

    public static ReaperApi getReaperApi() {
       return sApi;
    }
}
