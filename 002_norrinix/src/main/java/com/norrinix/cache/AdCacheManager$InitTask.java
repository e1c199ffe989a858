package com.norrinix.cache;

import android.text.TextUtils;

import com.norrinix.ActivationStats;
import com.norrinix.AdLoadManager;
import com.norrinix.BackgroundInitializer;
import com.norrinix.CacheEventDispatcher;
import com.norrinix.ConfigLoader;
import com.norrinix.ContextHolder;
import com.norrinix.DownloadDirManager;
import com.norrinix.Tracker;
import com.norrinix.NativeVideoDownloadManager;
import com.norrinix.SpUtil;
import com.norrinix.PrivacyRightsControl;
import com.norrinix.ProcessInitializer;
import com.norrinix.ReaperBootstrap;
import com.norrinix.ReaperInitializer;
import com.norrinix.LogUtil;
import com.norrinix.ReaperSwitchCache;
import com.norrinix.ResourceCleaner;
import com.norrinix.SdkEnvironment;
import com.norrinix.SwitchDbManager;
import com.norrinix.ThreadPools;
import com.norrinix.TaskScheduler;
import com.norrinix.common.Device;

/**
 * Runs SDK startup. The setup steps run here, and the cache, switch and cleanup work is handed to
 * a thread pool.
 */
public class AdCacheManager$InitTask extends TaskScheduler.TaskRunnable {
    public final AdCacheManager cacheManager;

    public AdCacheManager$InitTask(AdCacheManager cacheManager) {
        super();
        this.cacheManager = cacheManager;
    }

    @Override
    public Object runTask() {
        Boolean result = Boolean.valueOf(true);
        // Debug mode is only forced for this package name. When reaperDebugLog is set, the system
        // property decides, defaulting to true.
        if (TextUtils.equals(AdCacheManager.getContext(this.cacheManager).getPackageName(), "com.reaper.demo")) {
            if (LogUtil.debugLogFlag) {
                Device.debugMode = Device.getBooleanProperty("debug.reaper.debug.mode", true);
            } else {
                Device.debugMode = true;
            }
        }
        // Privacy settings are loaded before any of the initializers below receive the context.
        PrivacyRightsControl.getInstance().loadAndUpdate(AdCacheManager.getContext(this.cacheManager));
        ContextHolder.getInstance().init(AdCacheManager.getContext(this.cacheManager));
        Tracker.getInstance().init(AdCacheManager.getContext(this.cacheManager), AdCacheManager.getAppId(this.cacheManager), AdCacheManager.getAppKey(this.cacheManager), AdCacheManager.getChannel(this.cacheManager));
        SdkEnvironment.getInstance().init(AdCacheManager.getContext(this.cacheManager));
        ActivationStats.setFirstActiveHour(SpUtil.getString(AdCacheManager.getContext(this.cacheManager), "first_act_hour"));
        ActivationStats.setFirstActiveDay(SpUtil.getString(AdCacheManager.getContext(this.cacheManager), "first_act_day"));
        // The cache manager is registered for cache events before the initializers start.
        CacheEventDispatcher.getInstance(AdCacheManager.getContext(this.cacheManager)).register(this.cacheManager);
        ReaperInitializer.getInstance().prepare(AdCacheManager.getContext(this.cacheManager));
        // The order is prepare, then setUp, then start.
        ReaperInitializer.getInstance().setUp(AdCacheManager.getContext(this.cacheManager));
        ReaperInitializer.getInstance().start(AdCacheManager.getContext(this.cacheManager));
        ProcessInitializer.init(AdCacheManager.getContext(this.cacheManager));
        ConfigLoader.load(null);

        // This runs asynchronously, so runTask returns before caches, switches or cleaners are
        // ready.
        ThreadPools.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                AdLoadManager.getInstance().init(AdCacheManager.getContext(cacheManager), AdCacheManager.getSdkConfig(cacheManager), AdCacheManager.getAppId(cacheManager));
                AdCacheManager.loadLocalCache(cacheManager);
                // A failure here is only logged, and the rest of the startup still runs.
                try {
                    SwitchDbManager switchDbManager = SwitchDbManager.getInstance();
                    switchDbManager.initBaseInfo(AdCacheManager.getContext(cacheManager));
                    switchDbManager.initDeviceInfo(AdCacheManager.getContext(cacheManager));
                    switchDbManager.initAppInfo(AdCacheManager.getContext(cacheManager));
                } catch (Exception e) {
                    LogUtil.logInfoIfDebug("AdCacheManager", "InitCacheRunnable runtimeBaseInfo init fail:" + e.getMessage());
                }
                // The result is only logged and does not stop the steps that follow.
                boolean init = AdCacheManager.initCache(cacheManager, AdCacheManager.getContext(cacheManager));
                LogUtil.logInfoIfDebug("AdCacheManager", "InitCacheRunnable do something init " + init);

                ReaperSwitchCache switchCache = ReaperSwitchCache.getInstance();
                // The context is set before loadAllSwitch, which comes right after.
                switchCache.setContext(AdCacheManager.getContext(cacheManager));
                switchCache.loadAllSwitch();
                NativeVideoDownloadManager.getInstance().clearAllVideos(AdCacheManager.getContext(cacheManager));
                DownloadDirManager.getInstance(AdCacheManager.getContext(cacheManager)).scheduleClearApkFiles();
                ReaperBootstrap.getInstance(AdCacheManager.getContext(cacheManager)).start();
                ResourceCleaner.getInstance(AdCacheManager.getContext(cacheManager)).start();
                BackgroundInitializer.start();
            }
        });
        // Always true, whatever happened in the background work.
        return result;
    }

    @Override
    public void onFinish() {
    }
}
