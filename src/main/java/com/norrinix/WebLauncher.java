package com.norrinix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用系统浏览器（或能处理该链接的应用）打开网址
 */
public class WebLauncher {
    private static final String TAG = "WebLauncher";

    /**
     * @return true：已打开 false：网址为空或没有应用能打开
     */
    public static boolean openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "openUrl failed: " + url + ", " + e);
            return false;
        }
    }
}
