package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 宿主通知的场景（锁屏 locker、回到桌面 home）：按天累计次数，跨天时上报前一天的次数。
 */
public class SceneNotifier {
    public static final String TAG = "SceneNotifier";

    public static void notifyScene(Context context, String sceneId) {
        notifyScene(context, sceneId, null);
    }

    public static void notifyScene(Context context, String sceneId, HashMap<String, String> extendValues) {
        LogUtil.logInfoIfDebug(TAG, "notifyScene sceneId: " + sceneId + ", extendValues: " + extendValues);
        if (TextUtils.equals(LockerHomeReportEvent.EVENT_LOCKER, sceneId)) {
            ReportLockerDesktop.getInstance(context).incrementLockerNum();
        } else if (TextUtils.equals(LockerHomeReportEvent.EVENT_HOME, sceneId)) {
            ReportLockerDesktop.getInstance(context).incrementHomeNum();
        }
    }
}
