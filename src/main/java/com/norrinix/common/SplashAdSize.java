/*
 * Picks which of the two fixed splash ad sizes best fits a requested area by comparing the area's
 * height-to-width ratio with the midpoint between the two sizes' ratios.
 */
package com.norrinix.common;

import android.content.Context;

import com.norrinix.LogUtil;
import com.norrinix.DimenUtils;

/**
 * 开屏广告的宽高（比例）
 */
public enum SplashAdSize {
    SPLASH_AD_SIZE_720x1080(720, 1080),
    SPLASH_AD_SIZE_1080x1920(1080, 1920);

    public static final String TAG = "SplashAdSize";

    public int mWidth;
    public int mHeight;

    SplashAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    /**
     * A zero height skips the check and keeps 720x1080, and a zero width is replaced by the screen
     * width before dividing. Ratios above the midpoint pick 1080x1920, while equal or lower ones
     * pick 720x1080. For example, 1080x2340 gives 2.1667 and picks 1080x1920, and 1080x1440 gives
     * 1.3333 and picks 720x1080.
     */
    public static final SplashAdSize getOptimalSplashAdSize(
            Context context, int width, int height) {
        SplashAdSize splashAdSize = SplashAdSize.SPLASH_AD_SIZE_720x1080;
        if (height != 0) {
            if (width == 0) {
                width = DimenUtils.getScreenWidthPx(context);
            }
            float rate = height / (width * 1f);
            // midpoint between the height/width ratios of the two sizes
            float centerValue = 1.6388888F;
            LogUtil.logError(TAG, "getOptimalSplashAdSize"
                    + " centerValue:" + centerValue
                    + ", rate:" + rate);
            if (rate > centerValue) {
                splashAdSize = SplashAdSize.SPLASH_AD_SIZE_1080x1920;
            } else {
                splashAdSize = SplashAdSize.SPLASH_AD_SIZE_720x1080;
            }
        }
        LogUtil.logError(TAG, "getOptimalSplashAdSize"
                + " width:" + width + "px"
                + ", height:" + height + "px"
                + ", splashAdSize:" + splashAdSize.name());
        return splashAdSize;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
