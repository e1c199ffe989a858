/*
 * A process-wide cache of four concurrent maps: ad positions by posId, download infos by uuid, and
 * two display-frequency maps by posId. Positions enter through cacheAdvPos, cacheAdvPosList,
 * cacheNewUserAdvPos or loadAllAdvPos, which reads them from ReaperConfigDatabase; the frequency
 * maps are filled by their cache methods or merged from the database by their load methods.
 * Lookups return the cached objects themselves, so a caller's changes to one are seen by every
 * later reader. Only the frequency-map methods are synchronized on the instance; the position and
 * download methods rely on the maps being concurrent.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.config.ReaperDownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description:Reaper配置数据的缓存管理.
 */
public class ReaperConfigCache {

    public static final String TAG = "ReaperConfigCache";

    // 广告位配置缓存，key为posid
    public Map<String, AdPosition> advPosMap = new ConcurrentHashMap<>();

    // 下载的app信息
    public Map<String, ReaperDownloadInfo> downloadInfoMap = new ConcurrentHashMap<>();

    /**
     * Set on the first getInstance call; getInstance is synchronized on the class, so two threads
     * making the first call at once still get one shared object.
     */
    public static ReaperConfigCache instance;

    // 展示频率控制缓存
    public Map<String, DisplayFrequencyPos> displayFrequencyMap
            = new ConcurrentHashMap<>();

    // 广告渠道展示频率控制缓存，key为posid
    public Map<String, AdsDisplayFrequencyPos> adsDisplayFrequencyMap
            = new ConcurrentHashMap<>();

    /**
     * Lazily created singleton.
     */
    public static synchronized ReaperConfigCache getInstance() {
        if (instance == null) {
            instance = new ReaperConfigCache();
        }

        return instance;
    }

    /**
     * Debug dump only; null senses are logged, and their package configs are skipped.
     */
    private void logReaperConfig(List<AdPosition> posList) {
        LogUtil.logInfoIfDebug(TAG, "logReaperConfig. start.");
        if (posList != null) {
            for (AdPosition advPos : posList) {
                LogUtil.logInfoIfDebug(TAG, "logReaperConfig. ReaperAdvPos : " + advPos);
                List<AdPosConfig> senseList = advPos.getAdSenses();
                if (senseList != null) {
                    LogUtil.logInfoIfDebug(TAG, "    logReaperConfig. sense size : "
                            + senseList.size());
                    for (AdPosConfig sense : senseList) {
                        LogUtil.logInfoIfDebug(TAG, "    logReaperConfig. sense  : " + sense);
                        if (sense != null) {
                            List<AdInstallConfig> pkgConfigList = sense.getPkgConfigs();
                            if (pkgConfigList != null) {
                                LogUtil.logInfoIfDebug(TAG, "        logReaperConfig. pkg config"
                                        + " size : " + pkgConfigList.size());
                                for (AdInstallConfig pkgConfig : pkgConfigList) {
                                    LogUtil.logInfoIfDebug(TAG, "        logReaperConfig. pkg "
                                            + "config  : " + pkgConfig);
                                }
                            } else {
                                LogUtil.logInfoIfDebug(TAG, "        logReaperConfig. pkg config"
                                        + " size : 0");
                            }
                        }
                    }
                } else {
                    LogUtil.logInfoIfDebug(TAG, "    logReaperConfig. sense size : 0");
                }
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "logReaperConfig. posList is null.");
        }
        LogUtil.logInfoIfDebug(TAG, "logReaperConfig. end.");
    }

    public boolean isAdvPosEmpty() {
        // True before any position has been loaded or cached, and again once every position has
        // been removed.
        return advPosMap.isEmpty();
    }

    public AdPosition getAdvPos(String posId) {
        // Returns null for an unknown posId; a null posId throws NullPointerException, because
        // ConcurrentHashMap rejects null keys.
        return advPosMap.get(posId);
    }

    public AdPosition removeAdvPos(String posId) {
        // Returns the removed position, or null if none was cached for that posId.
        return advPosMap.remove(posId);
    }

    /**
     * A null list is ignored, and null entries are skipped by cacheAdvPos.
     */
    public void cacheAdvPosList(List<AdPosition> posList) {
        if (posList != null) {
            for (AdPosition advPos : posList) {
                cacheAdvPos(advPos);
            }
        }
    }

    public void cacheAdvPos(AdPosition advPos) {
        if (advPos != null) {
            // advPos.posId must be non-null; a later position with the same posId replaces the
            // earlier one.
            advPosMap.put(advPos.posId, advPos);
        }
    }

    /**
     * Removes from the position's own sense list the senses whose adsName was already requested
     * for this posId, so advPos is changed in place. It is cached only if senses remain; otherwise
     * any earlier entry for the posId stays. A null position or sense list caches nothing.
     */
    public void cacheNewUserAdvPos(AdPosition advPos) {
        LogUtil.logInfoIfDebug(TAG, "cacheNewUserAdPosition advPos: " + advPos);
        if (advPos != null) {
            List<AdPosConfig> newUserAdSenseList = advPos.getAdSenses();
            if (newUserAdSenseList != null) {
                List<String> requestedAdSources = NewUserAdvUtils.getRequestedAdSources(
                        advPos.posId);
                LogUtil.logInfoIfDebug(TAG, "cacheNewUserAdvPos requestedAdSources: "
                        + requestedAdSources);
                if (!requestedAdSources.isEmpty()) {
                    List<AdPosConfig> needRemoveAdSenseList = new ArrayList<>();
                    for (AdPosConfig adSense : newUserAdSenseList) {
                        // Matching uses equals on adsName: with requested sources ["a", "b"] and
                        // senses named a and c, sense a is removed and c is kept.
                        if (requestedAdSources.contains(adSense.adsName)) {
                            needRemoveAdSenseList.add(adSense);
                        }
                    }
                    LogUtil.logInfoIfDebug(TAG, "cacheNewUserAdvPos needRemoveAdSenseList: "
                            + needRemoveAdSenseList);
                    LogUtil.logInfoIfDebug(TAG, "cacheNewUserAdvPos before remove newUserAdSenseList: "
                            + newUserAdSenseList);
                    // The matches are gathered first and removed after the loop, because removing
                    // from a standard list while a for-each loop walks it throws
                    // ConcurrentModificationException.
                    newUserAdSenseList.removeAll(needRemoveAdSenseList);
                }
                LogUtil.logInfoIfDebug(TAG, "cacheNewUserAdvPos newUserAdSenseList: "
                        + newUserAdSenseList);
                // Continuing the example, sense c remains, so the position is cached; had every
                // sense been requested, the list would be empty and nothing would be stored.
                if (!newUserAdSenseList.isEmpty()) {
                    advPosMap.put(advPos.posId, advPos);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "cacheNewUserAdvPos newUserAdSenseList is empty."
                            + " ignore");
                }
            } else {
                LogUtil.logInfoIfDebug(TAG, "cacheNewUserAdvPos newUserAdSenseList is null."
                        + " ignore");
            }
        }
    }

    public void loadAllAdvPos(Context context) {
        LogUtil.logInfoIfDebug(TAG, "loadAllAdvPos. start");
        // Cached before returning, so lookups see the positions at once; logging and clearing run
        // later in the background.
        final List<AdPosition> posList = ReaperConfigDatabase.getInstance(context).queryAllAdvPos();
        if (posList != null) {
            for (AdPosition advPos : posList) {
                cacheAdvPos(advPos);
            }
        }
        // The background task holds the same list object that was just cached from, so it must not
        // run before the loop above; posting after the loop keeps that order.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                logReaperConfig(posList);
                if (posList != null) {
                    LogUtil.logInfoIfDebug(TAG, "loadAllAdvPos. clear posList");
                    // Clears only the list; the AdvPos objects stay in the map.
                    posList.clear();
                }
            }
        });
        LogUtil.logInfoIfDebug(TAG, "loadAllAdvPos. end");
    }

    /**
     * Keyed by uuid. An existing entry is updated in place, so holders of that object see the new
     * values; null is ignored.
     */
    public void updateDownloadInfo(ReaperDownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            // downloadInfo.uuid must be non-null, since it is used as the map key.
            ReaperDownloadInfo oldDownloadInfo = downloadInfoMap.get(downloadInfo.uuid);
            if (oldDownloadInfo == null) {
                LogUtil.logInfoIfDebug(TAG, "updateDownloadInfo. cache downloadInfo:"
                        + downloadInfo);
                downloadInfoMap.put(downloadInfo.uuid, downloadInfo);
            } else {
                oldDownloadInfo.update(downloadInfo);
                LogUtil.logInfoIfDebug(TAG, "updateDownloadInfo. update downloadInfo:"
                        + downloadInfo);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "updateDownloadInfo. downloadInfo is null");
        }
    }

    /**
     * Returns null when nothing is cached for the uuid.
     */
    public ReaperDownloadInfo queryDownloadInfo(String uuid) {
        ReaperDownloadInfo downloadInfo = downloadInfoMap.get(uuid);
        LogUtil.logInfoIfDebug(TAG, "queryDownloadInfo. uuid:" + uuid
                + ", downloadInfo:" + downloadInfo);
        return downloadInfo;
    }

    /**
     * Synchronized like the load methods, so a lookup waits for a running putAll and sees the map
     * either before or after the whole merge.
     */
    public synchronized DisplayFrequencyPos getDisplayFrequencyPos(String posId) {
        return displayFrequencyMap.get(posId);
    }

    /**
     * displayFrequencyPos must not be null; its posId is the key.
     */
    public synchronized void cacheDisplayFrequencyPos(DisplayFrequencyPos displayFrequencyPos) {
        // A null posId throws NullPointerException from the concurrent map.
        displayFrequencyMap.put(displayFrequencyPos.posId, displayFrequencyPos);
    }

    /**
     * Stored entries are merged: the same posId is overwritten and other cached entries are kept.
     */
    public synchronized void loadAllDisplayFrequencyPos(Context context) {
        LogUtil.logInfoIfDebug(TAG, "loadAllDisplayFrequencyPos. start");
        // The database query runs while the instance lock is held, so every get and cache call on
        // either frequency map blocks until it returns.
        final Map<String, DisplayFrequencyPos> map = ReaperConfigDatabase.getInstance(context)
                .queryAllDisplayFrequencyPos();
        if (map != null) {
            displayFrequencyMap.putAll(map);
        }
        LogUtil.logInfoIfDebug(TAG, "loadAllDisplayFrequencyPos. end");
    }

    /**
     * Returns null for an unknown posId; uses the same lock as the other frequency methods.
     */
    public synchronized AdsDisplayFrequencyPos getAdsDisplayFrequencyPos(String posId) {
        return adsDisplayFrequencyMap.get(posId);
    }

    /**
     * displayFrequencyPos must not be null; its posId is the key.
     */
    public synchronized void cacheAdsDisplayFrequencyPos(AdsDisplayFrequencyPos displayFrequencyPos) {
        adsDisplayFrequencyMap.put(displayFrequencyPos.posId, displayFrequencyPos);
    }

    /**
     * Merged the same way as loadAllDisplayFrequencyPos.
     */
    public synchronized void loadAllAdsDisplayFrequencyPos(Context context) {
        LogUtil.logInfoIfDebug(TAG, "loadAllAdsDisplayFrequencyPos. start");
        final Map<String, AdsDisplayFrequencyPos> map = ReaperConfigDatabase.getInstance(context)
                .queryAllAdsDisplayFrequencyPos();
        if (map != null) {
            // A null result from the query leaves the map as it was.
            adsDisplayFrequencyMap.putAll(map);
        }
        LogUtil.logInfoIfDebug(TAG, "loadAllAdsDisplayFrequencyPos. end");
    }
}
