package com.norrinix;

import android.content.Context;

import java.util.List;

/**
 * 宿主推送的配置中心数据（ReaperAdSDK.updateReaperConfigData）的入口：
 * 按配置服务器回包的格式解析（fromApp = true），广告位写入 reaper_adv_config.db 和 ReaperConfigCache。
 * result 不为 ok 或缺少 pos_ids 的配置不改变已有的广告位。
 */
public class ConfigDataUpdater {
    private static final String TAG = "ConfigDataUpdater";

    public static void update(Context context, String configData) {
        LogUtil.logInfoIfDebug(TAG, "update, length: " + (configData == null ? 0 : configData.length()));
        try {
            List<AdPosition> posList = ReaperConfigHelper.parseResponseBody(context, true, configData);
            if (posList == null) {
                LogUtil.logError(TAG, "update, config refused");
                return;
            }
            ReaperConfigDatabase.getInstance(context).saveAdvPos(context, true, posList);
        } catch (Throwable e) {
            LogUtil.logError(TAG, "update error: " + e);
        }
    }
}
