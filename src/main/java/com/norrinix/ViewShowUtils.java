package com.norrinix;

import android.graphics.Rect;
import android.view.View;

/**
 * 广告视图曝光判断
 */
public class ViewShowUtils {
    private static final String TAG = "ViewShowUtils";

    /**
     * 打开曝光检测的详细日志
     */
    public static boolean DEBUG = false;

    /**
     * @return true：视图已显示，且至少 percent% 的面积在屏幕上可见
     */
    public static boolean isShown(View view, int percent, String uuid) {
        if (view == null || !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long visibleArea = (long) rect.width() * rect.height();
        long totalArea = (long) view.getWidth() * view.getHeight();
        boolean shown = visibleArea * 100 >= totalArea * percent;
        if (DEBUG) {
            LogUtil.logInfoIfDebug(TAG, "uuid: " + uuid + ", visible " + visibleArea + " of " + totalArea + ", shown: " + shown);
        }
        return shown;
    }
}
