/*
 * Lazily created singleton that needs init before isValid or installApk, since both use the stored
 * context. isValid checks the archive's package info; installApk records the file path on the ad
 * and opens the system installer.
 */
package com.norrinix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * 下载的 APK 校验与安装：校验 APK 能否解析、包名是否与广告一致，并拉起系统安装界面。
 */
public class ApkValidator {
    public static final String TAG = "ApkValidator";
    public static ApkValidator sInstance;

    public Context context;

    public static synchronized ApkValidator getInstance() {
        if (sInstance == null) {
            sInstance = new ApkValidator();
        }
        return sInstance;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * APK 能被解析，且广告给出包名时包名一致
     */
    public boolean isValid(File apkFile, String packageName) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        // An empty expected package name accepts any parsable archive, while an unparsable file
        // gives null info and always fails.
        boolean valid = info != null && (TextUtils.isEmpty(packageName) || packageName.equals(info.packageName));
        LogUtil.logInfoIfDebug(TAG, "isValid " + valid + ", file: " + apkFile + ", packageName: " + packageName);
        return valid;
    }

    /**
     * 拉起系统安装界面安装 APK
     */
    public void installApk(AdInfo2 adInfo, File apkFile) {
        LogUtil.logInfoIfDebug(TAG, "installApk. uuid:" + adInfo.getUuid() + " path:" + apkFile.getAbsolutePath());
        adInfo.setAppDownloadFile(apkFile.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is needed because the launch comes from a non-activity context; a launch
        // failure is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.logError(TAG, "installApk failed: " + e);
        }
    }
}
