/*
 * Static helpers that read the app's label and the status bar height from Android resources, build
 * a fixed-size icon layout, and find where a substring sits in a message. Lookups that throw fall
 * back to a default value instead of failing.
 */
package com.norrinix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.widget.FrameLayout;

public class AppInfoUtils {

    public static final String TAG = "Utils";

    public static AppInfoUtils instance;

    /**
     * Lazily creates a single shared instance, and the class lock keeps two threads from creating
     * two.
     */
    public static synchronized AppInfoUtils getInstance(){
        if (instance == null){
            instance = new AppInfoUtils();
        }
        return instance;
    }

    /**
     * 获取应用名称
     *
     * @return app name
     */
    public synchronized static String getAppName(Context context) {
        String appName = "Unknown";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo appInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // Any failure, such as the package info lookup throwing, leaves the result as
            // "Unknown".
            appName = String.valueOf(appInfo.applicationInfo.loadLabel(pm));
            LogUtil.logInfoIfDebug(TAG, "getAppName, appName: " + appName);
        } catch (Exception e) {
            appName = "Unknown";
            LogUtil.logError(TAG, "Get app name error. exception: " + e.getMessage());
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取系统状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            // If the dimen is not found, getIdentifier returns 0 and getDimensionPixelSize throws,
            // so the catch returns 0.
            statusHeight = resources.getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            statusHeight = 0;
            LogUtil.logError(TAG, "getStatusBarHeight exception: " + e.getMessage());
            e.printStackTrace();
        }
        return statusHeight;
    }

    public static FrameLayout.LayoutParams createIconLayoutParams(Context context) {
        return new FrameLayout.LayoutParams(DimenUtils.dipToPx(context, 46.0F), DimenUtils.dipToPx(context, 14.0F));
    }

    public static int[] indexRange(String message, String spanText) {
        // Example: "hello world" with "world" gives [6, 11]. A missing span gives a start of -1
        // and an end of length - 1, so callers must check start.
        int start = message.indexOf(spanText);
        int end = start + spanText.length();
        return new int[]{start, end};
    }
}
