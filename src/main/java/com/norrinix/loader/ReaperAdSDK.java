/*
 * Starts the ad SDK once and hands out its load managers. initConfigValue stores a config map that
 * init passes to ReaperApi, so it must be called before the first successful init to take effect.
 * init builds a ReaperApi through ReaperInit, initializes it and replaces the placeholder
 * EmptyLoadManager instances with real managers. Until then, getLoadManager and
 * getInnerLoadManager return the placeholders rather than null.
 */
package com.norrinix.loader;

import android.content.Context;

import com.norrinix.Preconditions;
import com.norrinix.ConfigDataUpdater;
import com.norrinix.EmptyLoadManager;
import com.norrinix.ReaperInnerLoadManagerImpl;
import com.norrinix.ReaperLoadManagerImpl;
import com.norrinix.LogUtil;
import com.norrinix.AsyncHandler;
import com.norrinix.reaper.BumpVersion;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告SDK入口
 */
public class ReaperAdSDK {
    private static final String TAG = "ReaperAdSDK";
    private static final AtomicBoolean mInited = new AtomicBoolean(false);
    private static ReaperLoadManager loadManager = EmptyLoadManager.getInstance();
    private static ReaperInnerLoadManager innerLoadManager = EmptyLoadManager.getInstance();
    /**
     * SDK功能配置，初始化时传给 ReaperApi
     */
    private static Map<String, Object> config;
    /**
     * SDK初始化 - 配置SDK功能
     *
     * @param config 配置具体属性
     */
    public static synchronized void initConfigValue(Map<String, Object> config) {
        LogUtil.logInfoIfDebug(TAG, "initConfigValue");
        ReaperAdSDK.config = config;
    }

    /**
     * SDK初始化 - 完成SDK初始化配置, 可以多次调用, 但是实际上只会进行一次init操作，多次忽略
     */
    public static synchronized boolean init(Context context, String appId, String appKey) {
        // The argument checks run only while not inited, so after a success later calls return
        // true even with null or empty arguments.
        if (!mInited.get()) {
            Preconditions.checkNotNull(context, "context不能为null");
            Preconditions.checkNotEmpty(appId, "appId不能为null或\"\"");
            Preconditions.checkNotEmpty(appKey, "appKey不能为null或\"\"");
            // 初始化SDK相关配置
            ReaperApi api = ReaperInit.init(context);
            // If ReaperInit.init returns null, mInited stays false and the placeholders remain, so
            // a later call retries the whole sequence.
            if (api != null) {
                // 配置SDK功能配置
                if (config != null) {
                    // The config map is passed before api.init, so it is in place when the api
                    // initializes.
                    api.initConfigValue(config);
                }
                // 初始化 ReaperApi
                api.init(context, appId, appKey);
                // 初始化加载广告管理器
                loadManager = ReaperLoadManagerImpl.getInstance(context, api);
                // 初始化内部加载管理器
                innerLoadManager = ReaperInnerLoadManagerImpl.getInstance(context, api);
                // Set only after both managers are assigned, so once isInited returns true the
                // getters return the real managers.
                mInited.set(true);
                LogUtil.logInfoIfDebug(TAG, "Init success.");
            } else {
                LogUtil.logInfoIfDebug(TAG, "Init failed.");
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "Already inited. ignore");
        }
        return mInited.get();
    }

    /**
     * 是否已经初始化
     */
    public static synchronized boolean isInited() {
        return mInited.get();
    }

    /**
     * 获取加载管理器
     */
    public static synchronized ReaperLoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * 获取内部加载管理器
     */
    public static synchronized ReaperInnerLoadManager getInnerLoadManager() {
        return innerLoadManager;
    }

    /**
     * 更新配置中心配置数据
     */
    public static synchronized void updateReaperConfigData(final Context context, final String configData) {
        LogUtil.logInfoIfDebug(TAG, "updateReaperConfigData");
        // Runs off the caller's thread, so this method returns before ConfigDataUpdater.update has
        // finished.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                ConfigDataUpdater.update(context, configData);
            }
        });
    }

    /**
     * 获取当前SDK版本号
     */
    public static final String getSDKVersion() {
        return BumpVersion.value();
    }

}
