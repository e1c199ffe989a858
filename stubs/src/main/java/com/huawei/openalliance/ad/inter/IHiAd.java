package com.huawei.openalliance.ad.inter;

/**
 * Stand-in for the Huawei ad SDK's IHiAd: the user-info and log switches.
 */
public interface IHiAd {
    void enableUserInfo(boolean enable);

    void initLog(boolean enable, int level);
}
