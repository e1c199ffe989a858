/*
 * Builds the content URIs and MIME type strings for the runtime provider from one authority, and
 * keeps a process-wide runtime info switch. update opens reaper_runtime.db directly and reads the
 * newest runtime_switch row. It then sets runtimeSwitchStatus to 1 or 0. A missing context or a
 * failed read leaves the switch as it was.
 */
package com.norrinix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * RuntimeContentProvider 的 authority、各表的 URI 和 MIME 类型，以及运行时信息开关。
 * AUTHORITY 与 AndroidManifest.xml 中 provider 的 android:authorities 相同。
 * 开关保存在 reaper_runtime.db 的 runtime_property 表 (runtime_switch)，"1" 为开，其余为关；
 * 关闭时不记录自检结果、广告结果和广告事件 (runtimeSwitchStatus)。
 */
public class LogSwitch {
    public static final String TAG = "LogSwitch";

    public static final String AUTHORITY = "com.norrinix.loader.runtime";
    /**
     * Lowercase alias with the same value as AUTHORITY; propertyUri below aliases
     * RUNTIME_PROPERTY_URI the same way.
     */
    public static final String authority = AUTHORITY;
    public static final String contentUriPrefix = "content://" + AUTHORITY + "/";

    public static final Uri BASE_COMPONENT_URI = Uri.parse(contentUriPrefix + "base_component");
    public static final Uri RUNTIME_INFO_URI = Uri.parse(contentUriPrefix + "runtime_info");
    public static final Uri RUNTIME_PROPERTY_URI = Uri.parse(contentUriPrefix + "runtime_property");
    public static final Uri propertyUri = RUNTIME_PROPERTY_URI;
    public static final Uri responseInfoUri = Uri.parse(contentUriPrefix + "adinfo");
    public static final Uri eventInfoUri = Uri.parse(contentUriPrefix + "ad_trace");

    /**
     * Directory MIME types built as vnd.android.cursor.dir/vnd.<authority>.<table>.
     */
    public static final String baseComponentType = "vnd.android.cursor.dir/vnd." + AUTHORITY + ".base_component";
    public static final String runtimeInfoType = "vnd.android.cursor.dir/vnd." + AUTHORITY + ".runtime_info";
    public static final String runtimePropertyType = "vnd.android.cursor.dir/vnd." + AUTHORITY + ".runtime_property";
    public static final String adInfoType = "vnd.android.cursor.dir/vnd." + AUTHORITY + ".adinfo";
    public static final String adTraceType = "vnd.android.cursor.dir/vnd." + AUTHORITY + ".ad_trace";

    // 运行时信息开关: 1 开, 0 关
    public static volatile int runtimeSwitchStatus = 0;

    /**
     * 由 RuntimeContentProvider.onCreate 调用，此时 provider 尚未可用，所以直接读数据库。
     */
    public static void init(Context context) {
        update(context);
    }

    /**
     * 重新读取 runtime_switch，开关随之更新。
     */
    public static synchronized void update(Context context) {
        // With no context the switch keeps its current value.
        if (context == null) {
            return;
        }
        RuntimeDBHelper dbHelper = null;
        Cursor cursor = null;
        try {
            // A new helper is opened on each call and closed in finally, so no database connection
            // stays open between updates.
            dbHelper = new RuntimeDBHelper(context, "reaper_runtime.db", null, 1);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Ordering by "id desc" with limit "1" takes the latest row if the switch name was
            // written more than once.
            cursor = db.query("runtime_property", new String[]{"property_value"},
                    "property_name = ?", new String[]{ReaperDebugConfig.KEY_RUNTIME_SWITCH},
                    null, null, "id desc", "1");
            // When no row exists the value is null, which turns the switch off.
            String value = cursor.moveToNext() ? cursor.getString(0) : null;
            runtimeSwitchStatus = "1".equals(value) ? 1 : 0;
            LogUtil.logInfoIfDebug(TAG, "update runtime switch: " + runtimeSwitchStatus);
        } catch (Exception e) {
            // runtimeSwitchStatus is not assigned on this path, so it keeps its previous value,
            // which is 0 before any successful read.
            LogUtil.logError(TAG, "update error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
    }
}
