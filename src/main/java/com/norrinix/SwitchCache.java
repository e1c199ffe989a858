package com.norrinix;

import android.content.Context;

import com.norrinix.cache.AdCacheManager;
import com.norrinix.common.Device;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 调试开关 (ReaperDebugConfig 的 debug.reaper.* 属性) 的内存值。RuntimeContentProvider 设置开关时同时写入
 * runtime_property 表；SDK 初始化时 loadAllSwitch 读回表中保存的开关并使其生效，所以开关在重启后仍然有效。
 */
public class SwitchCache {
    public static final String TAG = "SwitchCache";
    private static final SwitchCache INSTANCE = new SwitchCache();

    private final ConcurrentHashMap<String, String> switches = new ConcurrentHashMap<>();
    private volatile Context context;

    public static SwitchCache getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSwitch(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        switches.put(key, value);
        boolean on = "true".equals(value);
        if (ReaperDebugConfig.KEY_DEBUG_MODE.equals(key)) {
            Device.debugMode = on;
        } else if (ReaperDebugConfig.KEY_LOG_ENABLED.equals(key)) {
            LogUtil.debugEnabled = on;
        } else if (ReaperDebugConfig.KEY_IGNORE_NEW_PROTECT.equals(key)) {
            AdCacheManager.ignoreNewProtect = on;
        } else if (ReaperDebugConfig.KEY_IGNORE_ABROAD.equals(key)) {
            AdCacheManager.ignoreAbroad = on;
        }
    }

    /**
     * 读取保存的全部开关 (最新的在前，每个开关取最新值) 并使其生效。
     */
    public void loadAllSwitch() {
        if (context == null) {
            return;
        }
        List<ReaperDebugConfig> properties = RuntimeInfoManager.getInstance().getProperties(context);
        if (properties == null) {
            return;
        }
        switches.clear();
        for (ReaperDebugConfig config : properties) {
            if (!switches.containsKey(config.getPropertyName())) {
                setSwitch(config.getPropertyName(), config.getPropertyValue());
            }
        }
        LogUtil.logInfoIfDebug(TAG, "loadAllSwitch: " + switches);
    }
}
