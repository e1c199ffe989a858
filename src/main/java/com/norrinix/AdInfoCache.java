/*
 * Keeps a process-wide map from uuid to AdInfo2 and forwards download and pause requests for those
 * ads to an AdCacheManager. Get the instance through getInstance. An ad must be stored with save
 * before requestDownloadApp can find it by uuid. setCacheManager must be called first, or both
 * request methods only log and return.
 */
package com.norrinix;

import com.norrinix.cache.AdCacheManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局AdInfo缓存。
 *
 */
public class AdInfoCache {
    /**
     * ConcurrentHashMap allows threads to save and remove at the same time. It rejects null keys,
     * so every stored AdInfo2 needs a non-null uuid.
     */
    public Map<String, AdInfo2> adInfos = new ConcurrentHashMap<>();

    public static final String TAG = "AdInfoCache";

    public static AdInfoCache sInstance;

    /**
     * The synchronized lazy check makes concurrent first calls share one instance.
     */
    public static synchronized AdInfoCache getInstance() {
        if (sInstance == null) {
            sInstance = new AdInfoCache();
        }
        return sInstance;
    }

    public void save(AdInfo2 adInfo) {
        LogUtil.logInfoIfDebug(TAG, "save AdInfo. " + adInfo);
        if (adInfo == null) {
            return;
        }
        // The first save for a uuid wins, and later saves with the same uuid are ignored rather
        // than replacing it.
        if (!adInfos.containsKey(adInfo.getUuid())) {
            adInfos.put(adInfo.getUuid(), adInfo);
        }
    }

    public AdInfo2 remove(String uuid) {
        LogUtil.logInfoIfDebug(TAG, "remove AdInfo. uuid: " + uuid);
        return adInfos.remove(uuid);
    }

    public AdCacheManager cacheManager;

    public void setCacheManager(AdCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    public void requestDownloadApp(String uuid) {
        AdInfo2 adInfo = adInfos.get(uuid);
        if (adInfo == null) {
            LogUtil.logInfoIfDebug(TAG, "requestDownloadApp, adInfo is null. " +
                    "uuid:" + uuid);
            return;
        }

        if (cacheManager == null) {
            LogUtil.logInfoIfDebug(TAG, "requestDownloadApp, mAdCacheManager is null. " +
                    "uuid:" + uuid);
            return;
        }
        adInfo.setClickFrom("app_detail_page");
        cacheManager.downloadApp(adInfo, false, false);
    }

    public void requestPause(String uuid) {
        if (cacheManager == null) {
            LogUtil.logInfoIfDebug(TAG, "requestPause, mAdCacheManager is null.");
            return;
        }
        // The pause is passed on by uuid alone, so it does not require the ad to be in adInfos.
        cacheManager.pauseDownload(uuid);
    }
}
