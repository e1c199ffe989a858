package com.norrinix;

import android.content.Context;

import java.util.List;

/**
 * 宿主推送的配置中心数据（ReaperAdSDK.updateReaperConfigData）的入口。
 * 解析（fromApp = true）后入库并更新内存中的广告位配置；"result" 不是 ok 的配置不改变任何东西。
 */
public class ConfigDataUpdater {
    private static final String TAG = "ConfigDataUpdater";

    public static void update(Context context, String configData) {
        LogUtil.logInfoIfDebug(TAG, "update, length: " + (configData == null ? 0 : configData.length()));
        // a malformed configuration (e.g. without pos_ids) must not stop the SDK's background thread
        try {
            List<AdPosition> posList = ReaperConfigHelper.parseResponseBody(context, true, configData);
            if (posList != null) {
                ReaperConfigDatabase.getInstance(context).saveAdvPos(context, true, posList);
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, "update failed: " + e);
        }
    }
}
