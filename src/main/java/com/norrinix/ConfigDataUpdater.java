/*
 * Parses config data pushed by the host app and saves the positions, flagging both steps as coming
 * from the app; any throwable is caught and logged so a bad payload never reaches the caller.
 */
package com.norrinix;

import android.content.Context;

import java.util.List;

/**
 * 宿主推送的配置中心数据（ReaperAdSDK.updateReaperConfigData）的入口：解析（fromApp = true）并入库。
 */
public class ConfigDataUpdater {
    private static final String TAG = "ConfigDataUpdater";

    public static void update(Context context, String configData) {
        LogUtil.logInfoIfDebug(TAG, "update, length: " + (configData == null ? 0 : configData.length()));
        try {
            List<AdPosition> positions = ReaperConfigHelper.parseResponseBody(context, true, configData);
            // A null parse result leaves the stored positions untouched.
            if (positions != null) {
                ReaperConfigDatabase.getInstance(context).saveAdvPos(context, true, positions);
            }
        } catch (Throwable e) {
            // a config without pos_ids throws in parseResponseBody: it changes nothing
            LogUtil.logError(TAG, "update failed: " + e);
        }
    }
}
