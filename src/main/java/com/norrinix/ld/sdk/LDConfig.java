/*
 * Holds SDK initialization settings through chained setters and plain getters. Safe mode and SSL
 * certificate checking start off, and file locking starts on.
 */
package com.norrinix.ld.sdk;

import com.norrinix.ld.sdk.oaid.util.RomUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * LDSdk 初始化配置
 */
public final class LDConfig {
    private String appkey;
    private boolean enableSafeMode = false;
    private boolean enableSSLCertCheck = false;
    /**
     * There is no setter for this set, so callers fill it by adding to the set that getAuthCertSet
     * returns.
     */
    private final Set<String> authCertSet = new HashSet<>();
    /**
     * OaidProvider passes this flag to ProcessFileLock.open and LockedRunner.run to decide whether
     * the cross-process file lock is used.
     */
    private boolean enableFileLock = true;

    public String getAppkey() {
        return appkey;
    }

    public LDConfig setAppkey(String appkey) {
        this.appkey = appkey;
        return this;
    }

    public boolean isEnableSafeMode() {
        return enableSafeMode;
    }

    public LDConfig setEnableSafeMode(boolean enableSafeMode) {
        this.enableSafeMode = enableSafeMode;
        return this;
    }

    public boolean isEnableSSLCertCheck() {
        return enableSSLCertCheck;
    }

    public Set<String> getAuthCertSet() {
        return authCertSet;
    }

    public boolean isEnableFileLock() {
        return enableFileLock;
    }

    /**
     * 云控地址：系统属性 debug.reaper.ld.config.url，未设置时为空（使用内置地址）
     */
    public String getCloudConfigUrl() {
        // The property is read on every call and not stored, so a changed value is picked up
        // without rebuilding the config.
        return RomUtils.getSystemProperty("debug.reaper.ld.config.url", "");
    }
}
