/*
 * Process-wide factory for SplashView.Builder instances, all built with the context passed to the
 * first getInstance call; contexts passed in later calls are ignored.
 */
package com.norrinix.loader.view;

import android.content.Context;

/**
 * 创建广告View实例
 */
public class AdViewCreator {
    public Context mContext;

    public static AdViewCreator instance;

    public AdViewCreator(Context context) {
        this.mContext = context;
    }

    public static synchronized AdViewCreator getInstance(Context context) {
        if (instance == null) {
            instance = new AdViewCreator(context);
        }
        return instance;
    }

    public SplashView.Builder createSplashViewBuilder() {
        return new SplashView.Builder(mContext);
    }

}
