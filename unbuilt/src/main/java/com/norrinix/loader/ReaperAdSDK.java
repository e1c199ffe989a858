/*
 * Static entry point for the SDK. initConfigValue may store a config map first. init then builds
 * an api through ReaperInit, applies that map, and replaces the default load managers with
 * instances bound to the api. mInited lets only the first successful init do this work; a failed
 * init keeps the defaults and can be retried. The getters return whichever managers are current,
 * and config updates are handed to AsyncHandler.
 */
package com.norrinix.loader;

import android.content.Context;

import com.norrinix.AsyncHandler;
import com.norrinix.BuildFlags;
import com.norrinix.LoadManagerProvider;
import com.norrinix.Preconditions;
import com.norrinix.ReaperInnerLoadManagerImpl;
import com.norrinix.ReaperLog;
import com.norrinix.ReaperLoadManagerImpl;
import com.norrinix.reaper.BumpVersion;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * ReaperAdSDK
 * SDK 对外入口类，获取SDK相关实例的入口
 */
public class ReaperAdSDK {
    public static final String TAG = "ReaperAdSDK";

    public static final AtomicBoolean mInited = new AtomicBoolean(false);

    // default empty
    public static ReaperLoadManager loadManager = LoadManagerProvider.getDefault();
    /**
     * Both start as LoadManagerProvider.getDefault(), so the getters return that default until
     * init succeeds.
     */
    public static ReaperInnerLoadManager innerLoadManager = LoadManagerProvider.getDefault();

    /**
     * Read only inside init, so a map set after a successful init never reaches the api.
     */
    public static Map<String, Object> config;

    /**
     * 在SDK初始化前注入配置参数，必须要在API初始化前调用
     */
    public synchronized static void initConfigValue(Map<String, Object> configMap) {
        ReaperLog.logInfoIfDebug(TAG, "initConfigValue");
        // Stores the caller's map reference as is; a later call replaces it.
        config = configMap;
    }

    /**
     * 初始化广告SDK
     * @param context      Android context
     * @param appId        App ID
     * @param appKey       App Key
     * @return 是否初始化成功
     */
    public synchronized static boolean init(Context context, String appId, String appKey) {
        // Arguments are checked only while not yet inited. After success, later calls skip the
        // checks and ignore their arguments.
        if (!mInited.get()) {
            Preconditions.checkNotNull(context, "context不能为null");
            Preconditions.checkNotEmpty(appId, "appId不能为null或\"\"");
            Preconditions.checkNotEmpty(appKey, "appKey不能为null或\"\"");

            ReaperApi api = ReaperInit.init(context);
            // A null api leaves mInited false and the default managers in place, so a later init
            // call tries again.
            if (null != api) {
                if (null != config) {
                    api.initConfigValue(config);
                }
                api.init(context, appId, appKey);
                loadManager = ReaperLoadManagerImpl.getInstance(context, api);
                innerLoadManager = ReaperInnerLoadManagerImpl.getInstance(context, api);
                // Set only after both managers are replaced, so isInited returning true means the
                // getters return api-bound instances.
                mInited.set(true);
                ReaperLog.logInfoIfDebug(TAG, "Init success.");
            } else {
                ReaperLog.logInfoIfDebug(TAG, "Init failed.");
            }
        } else {
            ReaperLog.logInfoIfDebug(TAG, "Already inited. ignore");
        }
        return mInited.get();
    }

    /**
     * 检查SDK是否初始化
     * @return SDK是否初始化
     */
    public synchronized static boolean isInited() {
        return mInited.get();
    }


    /**
     * 获取SDK的远程加载接口
     * @return 远程加载接口实例
     */
    public synchronized static ReaperLoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * 获取SDK的远程加载接口
     * 内部支持加载融合 sdk 的 feed 广告
     * @return 远程加载接口实例
     */
    public synchronized static ReaperInnerLoadManager getInnerLoadManager() {
        return innerLoadManager;
    }

    /**
     * 变更配置
     */
    public synchronized static void updateReaperConfigData(final Context context,
                                                           final String json) {
        ReaperLog.logInfoIfDebug(TAG, "updateReaperConfigData");
        // Returns before the config is applied; the update runs later on AsyncHandler with the
        // captured context and json.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                BuildFlags.updateConfigData(context, json);
            }
        });
    }

    /**
     * 获取SDK版本号
     * @return SDK版本号
     */
    public final static String getSDKVersion() {
        // Not synchronized; it reads no state of this class.
        return BumpVersion.value();
    }
}
