/*
 * Holds one process-wide flag that init reads from saved preferences, update overwrites and
 * isGuaranteed compares with GUARANTEE_YES. Until init runs, the field keeps its default of 0, so
 * isGuaranteed returns true. When debug logging is on, init lets a device property replace the
 * stored value.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.common.Device;

/**
 * 初始化及广告请求保障标识
 */
public class GuaranteeInitializer {
    /* 日志TAG */
    public static final String TAG = "ReaperInitReqHoldAdConfig";

    /*************************** 初始化及广告请求保障标识配置 *******************************/
    /* 初始化及广告请求保障标识配置 */
    public static final int GUARANTEE_YES = 0; // 是
    public static final int GUARANTEE_NO = 1;  // 否
    /**
     * Only 0 counts as guaranteed; any other value, for example 2, behaves like GUARANTEE_NO.
     */
    public static int initReqGuarantee = 0;

    /**
     * 初始化
     */
    public static void init(Context context) {
        // 获取历史配置值, 默认值为 0:是
        initReqGuarantee = SpUtil.getInt(context, "init_req_guarantee", GUARANTEE_YES);
        LogUtil.logInfoIfDebug(TAG, "init. mInitReqGuarantee: " + initReqGuarantee + ", 0:是，1:否");

        if (LogUtil.debugLogFlag) {
            initReqGuarantee = Device.getIntProperty("debug.reaper.req.guarantee", initReqGuarantee);
            LogUtil.logInfoIfDebug(TAG, "init. set debug mInitReqGuarantee: " + initReqGuarantee + ", 0:是，1:否");
        }
    }

    /**
     * 更新配置
     *
     * @param newInitReqGuarantee 0:是，1:否
     */
    public static void update(int newInitReqGuarantee) {
        // Only the in-memory value changes; nothing here writes it back to preferences, so the
        // next init reads the old saved value again.
        LogUtil.logInfoIfDebug(TAG, "update. mInitReqGuarantee: " + initReqGuarantee + ", initReqGuarantee: " + newInitReqGuarantee + ", 0:是，1:否");
        // 更新最新值
        initReqGuarantee = newInitReqGuarantee;
    }

    /**
     * 是否是保障
     */
    public static boolean isGuaranteed() {
        return initReqGuarantee == GUARANTEE_YES;
    }
}
