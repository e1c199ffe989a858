/*
 * Singleton that holds a fallback ("hold") position id, a blacklist of position ids, and a cache
 * of ads loaded for the hold position. `init` reads the stored ids and posts `checkAndCacheAds` to
 * `HoldAdHandler`. When the cache is empty after pruning, a hold id is set, no load is in flight
 * and `GuaranteeInitializer` reports guaranteed, `checkAndCacheAds` raises `updating` and posts
 * `CacheAdsRunnable`. That runnable loads one ad through the manager supplied by
 * `setCacheManager`. `pullAds` hands cached ads to callers and removes them, and `status` records
 * each stage as a `HoldStatus`.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.cache.AdCacheManager;
import com.norrinix.cache.HoldStatus;
import com.norrinix.cache.ReaperAdCacheUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.NativePolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class HoldAdCacheManager {

    public static final String TAG = "ReaperHoldAdCacheManager";
    public static HoldAdCacheManager instance;

    /**
     * Static and shared by all instances. Only `checkAndCacheAds` sets it and only
     * `CacheAdsRunnable` clears it, so if the load callback never runs, later checks keep
     * returning early.
     */
    public static final AtomicBoolean updating = new AtomicBoolean(false);// 请求广告中标志

    public Context context;
    public String holdPosId;
    public List<String> blackPosIds;
    public List<AdInfo2> cachedAds;
    /**
     * Counts cache rounds started: the first sets `FIRST_CACHING_HOLD_AD`, later ones set
     * `CACHING_HOLD_AD`.
     */
    public int cacheAttempts = 0;
    /**
     * Null until `setCacheManager` is called, in which case a cache round ends without loading.
     */
    public AdCacheManager cacheManager;
    public HoldStatus status = HoldStatus.NO_HOLD_AD_CONFIG;

    public HoldAdCacheManager() {
        // Synchronized wrappers because methods such as `isBlackPosId` and `removeConfigs` touch
        // the lists without the object lock.
        blackPosIds = Collections.synchronizedList(new ArrayList<>());
        cachedAds = Collections.synchronizedList(new ArrayList<>());
    }

    public static synchronized HoldAdCacheManager getInstance() {
        if (instance == null) {
            instance = new HoldAdCacheManager();
        }
        return instance;
    }

    private void setStatus(HoldStatus status) {
        this.status = status;
    }

    /*
     * 移除过期广告
     */
    synchronized private void removeExpiredAds() {
        // Expired entries are collected first and removed afterwards, because removing while
        // iterating would throw ConcurrentModificationException.
        List<AdInfo2> removeList = new ArrayList<>();
        for (AdInfo2 adInfo : cachedAds) {
            if (adInfo.isExpired(adInfo.getCacheElapsedTime())) {
                removeList.add(adInfo);
            }
        }
        LogUtil.logInfoIfDebug(TAG, "checkValidate mCachedAds.size： " + cachedAds.size()
                + ", expiredAdInfos.size: " + removeList.size());
        cachedAds.removeAll(removeList);
    }

    public static String holdPosIdOf(HoldAdCacheManager manager) {
        return manager.holdPosId;
    }

    public static AtomicBoolean updatingFlag() {
        return updating;
    }

    public static void setStatusOf(HoldAdCacheManager manager, HoldStatus status) {
        manager.setStatus(status);
    }

    public void init(final Context context) {
        this.context = context;
        GuaranteeInitializer.init(context);
        // These keys are written by `saveConfigs` and removed by `removeConfigs`.
        String holdPosId = SpUtil.getString(this.context, "min_guarantee_pos");
        String blackPosIds = SpUtil.getString(this.context, "guarantee_black_posids");
        if (LogUtil.debugEnabled) {
            // In debug builds, system properties override the stored ids, falling back to them
            // when unset.
            holdPosId = Device.getSystemProperty("debug.reaper.hold.posid", holdPosId);
            blackPosIds = Device.getSystemProperty("debug.reaper.black.posid", blackPosIds);
        }
        setHoldAdPosId(holdPosId);
        setBlackPosIds(blackPosIds);
        HoldAdHandler.post(new Runnable() {
            @Override
            public void run() {
                checkAndCacheAds();
            }
        });
    }

    public void setHoldAdPosId(String holdAdPosId) {
        // An empty id is ignored, so the previous hold id stays.
        if (!TextUtils.isEmpty(holdAdPosId)) {
            this.holdPosId = holdAdPosId;
        }
        LogUtil.logInfoIfDebug(TAG, "setHoldAdPosId mHoldAdPosId: " + holdPosId);
    }

    public void setBlackPosIds(String blackPosIds) {
        // A non-empty string replaces the whole list with trimmed entries ("a, b" gives ["a",
        // "b"]); an empty string keeps the old list.
        if (!TextUtils.isEmpty(blackPosIds)) {
            this.blackPosIds.clear();
            String[] blackPosIdList = blackPosIds.split(",");
            for (int i = 0; i < blackPosIdList.length; i++) {
                this.blackPosIds.add(blackPosIdList[i].trim());
            }
        }
        LogUtil.logInfoIfDebug(TAG, "setBlackPosIds " + this.blackPosIds);
    }

    /*
     * 设置垫片广告id和黑名单id
     */
    public void saveConfigs(String holdAdPosId, String blackPosIds) {
        // Nothing is saved, not even the blacklist, unless a hold id is given. Caching is then
        // rescheduled 2000 ms later.
        if (!TextUtils.isEmpty(holdAdPosId)) {
            LogUtil.logInfoIfDebug(TAG, "saveConfigs posId: " + holdAdPosId + ", blackPosIds: " + blackPosIds);
            this.holdPosId = holdAdPosId;
            SpUtil.putString(context, "min_guarantee_pos", holdAdPosId);
            if (!TextUtils.isEmpty(blackPosIds)) {
                setBlackPosIds(blackPosIds);
                SpUtil.putString(context, "guarantee_black_posids", blackPosIds);
            }
            HoldAdHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAndCacheAds();
                }
            }, 2000);
        }
    }

    /*
     * 移除垫片广告id和黑名单id
     */
    public void removeConfigs(Context context, String holdAdPosId, String blackPosIds) {
        if (!TextUtils.isEmpty(holdAdPosId)) {
            LogUtil.logInfoIfDebug(TAG, "removeConfigs posId: " + holdAdPosId + ", blackPosIds: " + blackPosIds);
            this.holdPosId = null;
            SpUtil.remove(context, "min_guarantee_pos");
            if (!TextUtils.isEmpty(blackPosIds)){
                this.blackPosIds.clear();
                SpUtil.remove(context, "guarantee_black_posids");
            }

        }
        // The cache is cleared and the status set even when `holdAdPosId` is empty.
        if (cachedAds != null) {
            cachedAds.clear();
            setStatus(HoldStatus.REMOVED_HOLD_POS_ID);
        }
    }

    synchronized public void addCachedAds(List<AdInfo2> adInfo2s) {
        LogUtil.logInfoIfDebug(TAG, "addCachedAds " + adInfo2s);
        cachedAds.addAll(adInfo2s);
    }

    synchronized public boolean hasCachedAds() {
        // Prunes expired ads before answering, so only valid ads count.
        removeExpiredAds();
        return !cachedAds.isEmpty();
    }

    synchronized public HoldStatus getStatus() {
        return status;
    }

    /**
     * Returns up to `adRequestNum` ads whose policy type matches the requested one and removes
     * them from the cache. For requested type 6, a mismatched ad gets a derived policy, or is
     * skipped if none can be derived; other mismatches are skipped. Example: with limit 2 and
     * cache [A match, B mismatch, C match], it returns [A, C] and leaves [B]. The limit is checked
     * after adding, so a limit of 0 or less still returns one matching ad. Expired ads are not
     * pruned here.
     */
    synchronized public List<AdInfo2> pullAds(int adRequestNum, AdRequestPolicy childAdRequestPolicy) {
        List<AdInfo2> adInfos = new ArrayList<>();
        int index = 0;
        for (AdInfo2 adInfo : cachedAds) {
            final AdRequestPolicy oldAdRequestPolicy = adInfo.getAdRequestPolicy();
            if (oldAdRequestPolicy.getType() != childAdRequestPolicy.getType()) {
                if (childAdRequestPolicy.getType() == 6) {
                    final AdRequestPolicy requestPolicy = ReaperAdCacheUtils
                            .getRequestPolicy(childAdRequestPolicy, adInfo.getAdName(), adInfo.getAdsAdvType());
                    if (requestPolicy == null) {
                        LogUtil.logInfoIfDebug(TAG, "pullAds childRequestPolicy is null. " + adInfo);
                        continue;
                    } else {
                        adInfo.setAdRequestPolicy(requestPolicy);
                    }
                } else {
                    LogUtil.logInfoIfDebug(TAG, "pullAds getAdRequestPolicy type is not equals. oldAdRequestPolicy: "
                            + oldAdRequestPolicy + ", requestPolicy: " + childAdRequestPolicy + ", " + adInfo);
                    continue;
                }
            } else {
                // Matching ads take the caller's policy object in place of their own.
                adInfo.setAdRequestPolicy(childAdRequestPolicy);
            }
            adInfos.add(adInfo);
            index++;
            if (index >= adRequestNum) {
                break;
            }
        }
        LogUtil.logInfoIfDebug(TAG, "pullAds adInfos: " + adInfos);
        cachedAds.removeAll(adInfos);
        // An emptied cache sets `NO_HOLD_AD`, but no reload is started here.
        if (cachedAds.isEmpty()) {
            setStatus(HoldStatus.NO_HOLD_AD);
        }
        return adInfos;
    }

    public boolean isHoldPosId(String posId) {
        boolean isHoldPosId = false;
        // With no hold id set, nothing matches, not even an empty `posId`.
        if (!TextUtils.isEmpty(holdPosId)) {
            isHoldPosId = TextUtils.equals(holdPosId, posId);
        }
        return isHoldPosId;
    }

    public String getHoldPosId() {
        return holdPosId;
    }

    public boolean isBlackPosId(String posId) {
        // Exact match against the trimmed entries.
        return blackPosIds.contains(posId);
    }

    synchronized public void checkAndCacheAds() {
        // Skips the check while a load is in flight, so at most one `CacheAdsRunnable` is pending
        // at a time.
        if (updating.get()) {
            LogUtil.logInfoIfDebug(TAG, "checkAndCacheAds is updating, ignore");
            return;
        }
        if (!GuaranteeInitializer.isGuaranteed()) {
            LogUtil.logInfoIfDebug(TAG, "checkAndCacheAds is not init req guarantee, ignore");
            return;
        }
        removeExpiredAds();
        // Loads only when nothing valid is cached and a hold id exists.
        if (cachedAds.isEmpty() && !TextUtils.isEmpty(holdPosId)) {
            updating.set(true);
            cacheAttempts++;
            if (cacheAttempts > 1) {
                setStatus(HoldStatus.CACHING_HOLD_AD);
            } else {
                setStatus(HoldStatus.FIRST_CACHING_HOLD_AD);
            }
            LogUtil.logInfoIfDebug(TAG, "checkAndCacheAds cached ads is empty");
            HoldAdHandler.post(new CacheAdsRunnable(this));
        } else {
            LogUtil.logInfoIfDebug(TAG, "checkAndCacheAds cached ads is not empty. mHoldAdPosId: " + holdPosId);
        }
    }

    public void setCacheManager(AdCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    /**
     * 请求保底广告位的广告放入缓存；请求结束后清除请求中标志
     */
    public static class CacheAdsRunnable implements Runnable {
        public final HoldAdCacheManager manager;

        public CacheAdsRunnable(HoldAdCacheManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            // The hold id is read when the runnable runs, so a change made after posting still
            // applies.
            String posId = holdPosIdOf(manager);
            if (manager.cacheManager == null) {
                updatingFlag().set(false);
                return;
            }
            // Requests exactly one ad for the hold position with a default `NativePolicy`.
            manager.cacheManager.loadAds(null, 1, posId, new NativePolicy.Builder().build(),
                    new AdCacheManager.LoadCallback() {
                        @Override
                        public void onResult(AdLoadResult result) {
                            if (result.isSuccess()) {
                                manager.addCachedAds(result.getAdInfoList());
                                setStatusOf(manager, HoldStatus.HAS_HOLD_AD);
                            } else {
                                setStatusOf(manager, HoldStatus.CACHE_HOLD_AD_FAILED);
                            }
                            // Cleared on both success and failure so the next `checkAndCacheAds`
                            // can retry; the status is set first.
                            updatingFlag().set(false);
                        }
                    });
        }
    }
}
