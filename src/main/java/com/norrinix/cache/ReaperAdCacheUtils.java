/*
 * Stores loaded ads in memory, grouped first by position id and then by local position id, and
 * hands them back out to later requests. cacheAdList and cacheAd put ads in through
 * PosCache.addAd. getCanUsedCacheAd and getCachedAd take ads out and delete them from their lists.
 * On the way out, each ad passes through getRequestPolicy, which swaps a composite type-6 policy
 * for the sub-policy that fits that ad's source and network type. The synchronized static methods
 * share the single adCaches map and the class lock.
 */
package com.norrinix.cache;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.AdInfo2;
import com.norrinix.FailedReport;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.AdPosConfig;
import com.norrinix.ad.AdStatus;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.FullScreenVideoPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A two-level cache: posId, then localPosId, then a list of ads. The lists are plain ArrayLists,
 * so the static methods below touch them only while holding the class lock.
 */
public class ReaperAdCacheUtils {

    public static final String LOG_TAG = "ReaperAdCacheUtils";
    /**
     * Keyed by ad position id. The shown code only ever adds keys and never removes one, so an
     * emptied position keeps its PosCache.
     */
    public static Map<String, PosCache> adCaches = new ConcurrentHashMap<>();

    public static class PosCache {
        /**
         * Keyed by local position id. The getters empty these lists but leave the keys, so
         * hasCaches stays true once any ad has ever been added.
         */
        public Map<String, ReaperAdSenseCache> caches = new ConcurrentHashMap<>();

        /**
         * Returns the live map, not a copy.
         */
        public static Map<String, ReaperAdSenseCache> getCaches(PosCache posCache) {
            return posCache.caches;
        }

        public boolean hasCaches() {
            return !this.caches.isEmpty();
        }

        /**
         * Finds or creates the list for the ad's local position id and appends the ad to it. The
         * lock is this instance's monitor; when called from cacheAd the class lock is held as
         * well. The ad's local position id must not be null, because ConcurrentHashMap rejects
         * null keys.
         */
        public synchronized void addAd(AdInfo2 adInfo) {
            if(adInfo != null) {
                String localPosId = adInfo.getAdLocalPosId();
                ReaperAdSenseCache adSenseCache = this.caches.get(localPosId);
                if(adSenseCache == null) {
                    adSenseCache = new ReaperAdSenseCache();
                    this.caches.put(localPosId, adSenseCache);
                }
                adSenseCache.add(adInfo);
            }
        }
    }

    /**
     * A plain list in insertion order that allows duplicates, so the same ad cached twice sits in
     * it twice.
     */
    public static class ReaperAdSenseCache extends ArrayList<AdInfo2> {}

    /**
     * 缓存广告列表
     */
    public static synchronized void cacheAdList(Context context, List<AdInfo2> adInfoList) {
        LogUtil.logInfoIfDebug(LOG_TAG, "cacheAdList. adInfoList size: "
                + (adInfoList == null ? "null" : adInfoList.size()));

        // cacheAd runs before the isCached check. So every ad is cached, but the request report is
        // sent only once per ad, because the flag is set afterwards.
        if (adInfoList != null) {
            // Ads are handled in list order, and each one is stored and then, at most once,
            // reported as a successful request of one ad.
            for (AdInfo2 adInfo : adInfoList) {
                ReaperAdCacheUtils.cacheAd(adInfo);
                // 尚未标记的广告上报一次事件，然后标记
                if (!adInfo.isCached()) {
                    // Each report describes a single ad (adNum 1) marked as a success, so caching
                    // three new ads sends three separate reports.
                    FailedReport failedReport = new FailedReport();
                    failedReport.adInfo = adInfo != null ? adInfo : null;
                    failedReport.adNum = 1;
                    failedReport.setSuccess();
                    Tracker.getInstance().reportAdRequest(context, failedReport);
                    adInfo.setCached(true);
                }
            }
        }
    }

    /**
     * 缓存单个广告
     */
    public static synchronized void cacheAd(AdInfo2 adInfo) {
        if (adInfo != null) {
            // 1、标记广告已经缓存
            adInfo.setAdStatus(AdStatus.CACHE.value());
            LogUtil.logInfoIfDebug(LOG_TAG, "cacheAd. adInfo: " + adInfo);
            // 2. 缓存广告
            String posId = adInfo.getAdPosId();
            // The find-or-create step is safe from races because it runs under the class lock. A
            // null position id would make ConcurrentHashMap throw NullPointerException, and
            // nothing here deduplicates ads.
            PosCache posCache = adCaches.get(posId);
            if (posCache == null) {
                posCache = new PosCache();
                adCaches.put(posId, posCache);
            }
            posCache.addAd(adInfo);
        }
    }

    /**
     * 根据广告广告请求类型获取对应策略配置信息
     * <p>7-原子网原生，8-互动滑屏，9-Draw视频，10-全屏视频
     * <p>经过转换后的广告类型可以关联到正确的广告请求策略
     */
    public static AdRequestPolicy getRequestPolicy(AdRequestPolicy policy,
                                                   String reaperAdName, String sdkAdvTypeName) {
        AdRequestPolicy adRequestPolicy = policy;
        // 仅对类型6(SupperPolicy)做处理
        if (policy.getType() == 6) {
            SupperPolicy supperPolicy = (SupperPolicy) policy;
            // 这几个广告源依次尝试策略3、策略1，都没有则使用原策略
            if (TextUtils.equals("jx", reaperAdName)
                    || TextUtils.equals("huayi", reaperAdName)
                    || TextUtils.equals("baxin", reaperAdName)) {
                adRequestPolicy = supperPolicy.getRequestPolicy(3);
                if (adRequestPolicy == null) {
                    adRequestPolicy = supperPolicy.getRequestPolicy(1);
                }
                if (adRequestPolicy == null) {
                    adRequestPolicy = policy;
                }
            } else {
                // 根据对接广告网络类型进行再次转换
                switch (sdkAdvTypeName) {
                    case "original_adv":
                    case "native_banner":
                    case "native_interaction":
                    case "native_feed":
                    case "native_stream":
                        // 原生
                        adRequestPolicy = supperPolicy.getRequestPolicy(3);
                        // instanceof is false for null, so a missing sub-policy also falls back.
                        // For example, "native_feed" takes sub-policy 3 only if it is a
                        // NativePolicy; otherwise it returns the original policy.
                        if (!(adRequestPolicy instanceof NativePolicy)) {
                            adRequestPolicy = policy;
                        }
                        break;
                    case "banner_adv":
                        // banner
                        adRequestPolicy = supperPolicy.getRequestPolicy(4);
                        if (!(adRequestPolicy instanceof BannerPolicy)) {
                            adRequestPolicy = policy;
                        }
                        break;
                    case "video_adv":
                    case "native_reward_adv":
                        // 激励视频
                        adRequestPolicy = supperPolicy.getRequestPolicy(5);
                        if (!(adRequestPolicy instanceof RewardeVideoPolicy)) {
                            adRequestPolicy = policy;
                        }
                        break;
                    case "openapp_adv":
                        // 开屏
                        adRequestPolicy = supperPolicy.getRequestPolicy(2);
                        if (!(adRequestPolicy instanceof SplashPolicy)) {
                            adRequestPolicy = policy;
                        }
                        break;
                    case "native_express":
                        // 模版
                        adRequestPolicy = supperPolicy.getRequestPolicy(7);
                        if (!(adRequestPolicy instanceof NativeExpressPolicy)) {
                            adRequestPolicy = policy;
                        }
                        break;
                    case "interaction_expres":
                    case "new_inter_express":
                        // 信息流插屏模版
                        adRequestPolicy = supperPolicy.getRequestPolicy(8);
                        if (!(adRequestPolicy instanceof InteractionExpressPolicy)) {
                            adRequestPolicy = policy;
                        }
                        break;
                    case "draw_feed_express":
                        // DrawFeed模版
                        adRequestPolicy = supperPolicy.getRequestPolicy(9);
                        if (!(adRequestPolicy instanceof DrawFeedExpressPolicy)) {
                            adRequestPolicy = policy;
                        }
                        break;
                    case "fullscreen_videoAd":
                        // 全屏视频
                        adRequestPolicy = supperPolicy.getRequestPolicy(10);
                        if (!(adRequestPolicy instanceof FullScreenVideoPolicy)) {
                            adRequestPolicy = policy;
                        }
                        break;
                    case "native_draw_feed":
                        // 信息流视频
                        adRequestPolicy = supperPolicy.getRequestPolicy(11);
                        // This case accepts either a full-screen video policy or a native draw
                        // feed policy.
                        if (!(adRequestPolicy instanceof FullScreenVideoPolicy)) {
                            if (!(adRequestPolicy instanceof NativeDrawFeedPolicy)) {
                                adRequestPolicy = policy;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // The logged value is the one returned: either a sub-policy or the policy that was passed
        // in.
        LogUtil.logInfoIfDebug(LOG_TAG, "getRequestPolicy. policy: " + adRequestPolicy);

        return adRequestPolicy;
    }

    /**
     * 获取广告源配置中的最大出价
     */
    public static synchronized int getMaxBasePrice(String posId, List<AdPosConfig> adSenses) {
        // Starts at 0, so a null or empty list, or only negative prices, gives 0.
        int maxBiddingPrice = 0;

        if (adSenses != null) {
            for (AdPosConfig adSense : adSenses) {
                // Takes the plain maximum of every entry's bidding price; for example, prices 5,
                // 12 and 8 give 12.
                int biddingPrice = adSense.getBiddingPrice();
                maxBiddingPrice = Math.max(maxBiddingPrice, biddingPrice);
            }
        }
        LogUtil.logInfoIfDebug(LOG_TAG, "getMaxBasePrice. posId: " + posId
                + ", maxBiddingPrice: " + maxBiddingPrice);

        return maxBiddingPrice;
    }

    /**
     * 根据广告请求责略获取有效的缓存广告
     * <p>仅获取出价不低于maxBasePrice的广告，广告数不超过请求数
     * <p>取出后会从缓存中删除广告，过期广告也会被删除
     * <p>返回可能为空列表而非null
     */
    public static synchronized List<AdInfo2> getCanUsedCacheAd(String requestId, AdRequestPolicy policy,
                                                               int maxBasePrice, int requestNum, String posId) {
        // Returns the cached ad objects themselves and changes them in place.
        List<AdInfo2> resultAdInfos = new ArrayList<>();

        // Map iteration order is not defined, so which localPosId group supplies ads first is not
        // fixed. A requestNum of 0 or less returns an empty list.
        PosCache posCache = adCaches.get(posId);
        if (posCache != null) {
            Map<String, ReaperAdSenseCache> localPosIdCaches = PosCache.getCaches(posCache);
            for (Map.Entry<String, ReaperAdSenseCache> cacheEntry : localPosIdCaches.entrySet()) {
                if (resultAdInfos.size() >= requestNum) {
                    // 找到满足数量的广告则返回
                    break;
                }
                ReaperAdSenseCache adSenseCache = cacheEntry.getValue();
                if (adSenseCache != null) {
                    // Removals are collected and applied after the loop, because removing from the
                    // ArrayList while iterating it would throw ConcurrentModificationException.
                    List<AdInfo2> removedAdInfos = new ArrayList<>();
                    // Worked example with requestNum 2 and maxBasePrice 10 over the list [A
                    // expired, B at 8, C at 12, D at 15]. A is dropped, B stays in the cache, and
                    // C and D are returned and removed. An ad E after D would not be looked at.
                    for (AdInfo2 adInfo : adSenseCache) {
                        if (resultAdInfos.size() >= requestNum) {
                            // 找到满足数量的广告则返回
                            break;
                        }
                        // Expired ads are dropped only if reached before the count is met. Ads
                        // priced below maxBasePrice are kept in the cache.
                        if (adInfo.isExpired(adInfo.getCacheElapsedTime())) {
                            LogUtil.logInfoIfDebug(LOG_TAG, "getCanUsedCacheAd. is expired, remove: " + adInfo);
                            removedAdInfos.add(adInfo);
                            continue;
                        }

                        // The comparison is inclusive, so an ad priced exactly at maxBasePrice
                        // qualifies.
                        if (adInfo.getBasePrice() >= maxBasePrice) {
                            AdRequestPolicy adRequestPolicy = ReaperAdCacheUtils.getRequestPolicy(
                                    policy, adInfo.getAdName(), adInfo.getAdsAdvType());
                            // Each ad taken gets the policy resolved for its own source and type.
                            adInfo.setAdRequestPolicy(adRequestPolicy);
                            adInfo.setRequestId(requestId);

                            resultAdInfos.add(adInfo);
                            LogUtil.logInfoIfDebug(LOG_TAG, "getCanUsedCacheAd. maxBasePrice: " + maxBasePrice
                                    + ", requestNum: " + requestNum + ", adInfo: " + adInfo);
                            // 将找到的广告从缓存列表移除
                            removedAdInfos.add(adInfo);
                        }
                    }
                    // removeAll drops every element equal to a collected ad, so a duplicate entry
                    // of a taken ad leaves the cache as well.
                    adSenseCache.removeAll(removedAdInfos);
                }
            }
        }
        LogUtil.logInfoIfDebug(LOG_TAG, "getCanUsedCacheAd. maxBasePrice: " + maxBasePrice
                + ", requestNum: " + requestNum + ", posId: " + posId
                + ", adSize: " + resultAdInfos.size());

        return resultAdInfos;
    }

    public static synchronized List<AdInfo2> getCachedAd(String requestId,
                                                         AdRequestPolicy adRequestPolicy, String posId,
                                                         String localPosId) {
        // Unlike getCanUsedCacheAd, this ignores price and count and takes every unexpired ad of
        // one localPosId.
        List<AdInfo2> adInfos = new ArrayList<>();
        // An unknown position or local position id gives an empty list, not null.
        PosCache posCache = adCaches.get(posId);
        if (posCache != null) {
            ReaperAdSenseCache adSenseCache = PosCache.getCaches(posCache).get(localPosId);
            if (adSenseCache != null) {
                // Expired ads are only logged here. They still leave the cache, because the whole
                // list is cleared after the loop together with the ads that were returned.
                for (AdInfo2 adInfo2 : adSenseCache) {
                    AdInfo2 adInfo = adInfo2;
                    if (!adInfo.isExpired(adInfo.getCacheElapsedTime())) {
                        LogUtil.logInfoIfDebug(LOG_TAG, "getCachedAd. posId: " + posId
                                + ", localPosId: " + localPosId + ", adInfo: " + adInfo);
                        // As in getCanUsedCacheAd, each returned ad gets a policy resolved from
                        // its own source name and network type, plus the caller's request id.
                        AdRequestPolicy cachedRequestPolicy = getRequestPolicy(
                                adRequestPolicy, adInfo.getAdName(), adInfo.getAdsAdvType());
                        adInfo.setAdRequestPolicy(cachedRequestPolicy);
                        adInfo.setRequestId(requestId);
                        adInfos.add(adInfo);
                    } else {
                        LogUtil.logInfoIfDebug(LOG_TAG, "getCachedAd. is expired, remove. posId: " + posId
                                + ", localPosId: " + localPosId + ", adInfo: " + adInfo);
                    }
                }
                // 全部取出后清空缓存
                adSenseCache.clear();
            }
        }
        // The logged count includes only the unexpired ads that were returned, not the expired
        // ones that were cleared.
        LogUtil.logInfoIfDebug(LOG_TAG, "getCachedAd. posId: " + posId
                + ", localPosId: " + localPosId + ", adSize: " + adInfos.size());

        return adInfos;
    }
}
