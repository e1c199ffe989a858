package com.norrinix;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存中的调试开关值 (键为 ReaperDebugConfig 的 debug.reaper.* 属性名)，与 runtime_property 表同步写入。
 */
public class SwitchCache {
    private static final SwitchCache INSTANCE = new SwitchCache();

    private final ConcurrentHashMap<String, String> switches = new ConcurrentHashMap<>();

    public static SwitchCache getInstance() {
        return INSTANCE;
    }

    public void setSwitch(String key, String value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            switches.remove(key);
        } else {
            switches.put(key, value);
        }
    }
}
