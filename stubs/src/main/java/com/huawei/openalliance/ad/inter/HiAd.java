package com.huawei.openalliance.ad.inter;

import android.content.Context;

/**
 * Stand-in for the Huawei ad SDK's HiAd: one IHiAd that keeps its switches.
 */
public class HiAd implements IHiAd {
    private static final HiAd INSTANCE = new HiAd();
    boolean userInfoEnabled;
    boolean logEnabled;
    int logLevel;

    public static IHiAd getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public void enableUserInfo(boolean enable) {
        userInfoEnabled = enable;
    }

    @Override
    public void initLog(boolean enable, int level) {
        logEnabled = enable;
        logLevel = level;
    }
}
