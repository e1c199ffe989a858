/*
 * Keeps one shared, comma-separated package list. init fills it from saved settings and update
 * replaces it. getInstalledApps checks each name against the PackageManager and returns, in list
 * order, only the names that resolve.
 */
package com.norrinix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norrinix.loader.ReaperCustomController;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置下发的待校验包名列表（verify_pkg_list，逗号分隔）中，本机已安装的应用
 */
public class InstalledAppsCollector {
    public static final String TAG = "InstalledAppsCollector";

    public static InstalledAppsCollector instance;

    public String verifyPkgList;

    public static synchronized InstalledAppsCollector getInstance() {
        if (instance == null) {
            instance = new InstalledAppsCollector();
        }
        return instance;
    }

    /**
     * 未收到过下发的列表时，使用上次保存的配置
     */
    public void init(Context context) {
        // A list already set by update is not overwritten by the saved one.
        if (verifyPkgList == null) {
            verifyPkgList = SpUtil.getString(context, SpUtil.VERIFY_PKG_LIST);
        }
    }

    public void update(String verifyPkgList) {
        this.verifyPkgList = verifyPkgList;
    }

    /**
     * 不允许使用应用列表时返回空列表
     */
    public List<String> getInstalledApps(Context context) {
        List<String> installedApps = new ArrayList<>();
        // Returns an empty list without touching the PackageManager when the list is empty or
        // ReaperCustomController forbids using the app list.
        if (TextUtils.isEmpty(verifyPkgList) || !ReaperCustomController.isCanUseAppList()) {
            return installedApps;
        }
        PackageManager pm = context.getPackageManager();
        // Example: " a.b, ,c.d" gives "a.b" and "c.d" after trimming, and the blank middle entry
        // is skipped.
        for (String pkg : verifyPkgList.split(",")) {
            pkg = pkg.trim();
            if (pkg.isEmpty()) {
                continue;
            }
            try {
                pm.getPackageInfo(pkg, 0);
                installedApps.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logInfoIfDebug(TAG, "not installed: " + pkg);
            }
        }
        return installedApps;
    }
}
