package com.norrinix.sdk.qhdeviceid;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 持久设备 id：依次从内部缓存文件、Settings.System、外部存储读取，都没有时生成并写入各处，
 * 卸载重装后仍能从 Settings / 外部存储找回
 */
public class QHDevice {
    /**
     * 外部存储上的目录名
     */
    public static String sdcardDirName = "qhDeviceSDK";
    public static final String ID_KEY = "DeviceId";
    public static final String SETTINGS_KEY = "NorrinixDeviceId";

    public static DeviceIdManager manager;
    // 持有引用，否则被回收后停止监听
    public static CacheFileObserver observer;

    /**
     * @param index 调用方编号：每个编号每 4 小时把 id 重新写入各来源一次（补回被清除的副本）
     */
    public static synchronized String getDeviceId(Context context, int index) {
        try {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            if (manager == null) {
                manager = new DeviceIdManager();
                manager.addSource(new DeviceIdManager.CacheIdSource(appContext, false, ID_KEY));
                manager.addSource(new DeviceIdManager.SettingsIdSource(appContext, false, SETTINGS_KEY));
                manager.addSource(new DeviceIdManager.SdcardIdSource(appContext, false, ID_KEY, null));
                manager.sortSources();
                observer = new CacheFileObserver(appContext, FileUtils.getInternalSdkDirectory(appContext));
                observer.startWatching();
            }
            String id = manager.getBestDeviceId();
            boolean created = TextUtils.isEmpty(id);
            if (created) {
                id = UUID.randomUUID().toString();
            }
            if (created || manager.needsRefresh(appContext, index)) {
                manager.saveDeviceId(id);
                FileUtils.putCacheValue(appContext, "LastTime_" + index, System.currentTimeMillis());
            }
            return id;
        } catch (Throwable t) {
            LogUtil.log("QHDevice", "getDeviceId", t);
            return "";
        }
    }

    /**
     * 缓存文件被替换（可能是其他进程写入），下次读取时重新读各来源
     */
    public static synchronized void onCacheFileChanged(Context context) {
        if (manager != null) {
            manager.clearCurrentId();
        }
    }
}
