package com.norrinix;

import android.content.Context;

/**
 * 宿主推送的配置中心数据（ReaperAdSDK.updateReaperConfigData）的入口。
 * 解析入库（ReaperConfigHelper.parseResponseBody, fromApp = true）由配置的 issue #9 接上。
 */
public class ConfigDataUpdater {
    private static final String TAG = "ConfigDataUpdater";

    public static void update(Context context, String configData) {
        LogUtil.logInfoIfDebug(TAG, "update, length: " + (configData == null ? 0 : configData.length()));
    }
}
