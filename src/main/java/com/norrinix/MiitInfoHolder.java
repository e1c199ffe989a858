/*
 * Process-wide holder for one ReaperAppMiitInfo, created lazily with double-checked locking on
 * LOCK. getMiitInfo returns null until setMiitInfo has been called, and a later set replaces the
 * earlier value.
 */
package com.norrinix;

import com.norrinix.loader.ReaperAppMiitInfo;

/**
 * 工信部信息缓存持有对象
 */
public class MiitInfoHolder {
    public static Object LOCK = new Object();
    public static MiitInfoHolder instance;
    public ReaperAppMiitInfo miitInfo;

    public static MiitInfoHolder getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MiitInfoHolder();
                }
            }
        }
        return instance;
    }

    public ReaperAppMiitInfo getMiitInfo() {
        return miitInfo;
    }

    public void setMiitInfo(ReaperAppMiitInfo miitInfo) {
        this.miitInfo = miitInfo;
    }
}
