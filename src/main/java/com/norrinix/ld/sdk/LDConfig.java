package com.norrinix.ld.sdk;

import java.util.HashSet;
import java.util.Set;

/**
 * LDSdk 初始化配置
 */
public final class LDConfig {
    private String appkey;
    private boolean enableSafeMode = false;
    private boolean enableSSLCertCheck = false;
    private final Set<String> authCertSet = new HashSet<>();
    private boolean enableFileLock = true;
    /**
     * 云控地址，为空时使用内置地址
     */
    private String cloudConfigUrl;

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

    public String getCloudConfigUrl() {
        return cloudConfigUrl;
    }

    public LDConfig setCloudConfigUrl(String cloudConfigUrl) {
        this.cloudConfigUrl = cloudConfigUrl;
        return this;
    }
}
