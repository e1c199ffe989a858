/*
 * Keeps, per request id, the ads loaded for that request, grouped into ranked entries, and hands
 * the best of them back to the caller. initRequest must run first, because addAds and
 * addTimeoutAds only append to the lists it creates. If those lists are missing, because the
 * request was never initialized or clearRequest already removed it, the incoming ads are released
 * at once. The getUsable methods sort a request's entries, return up to requestNum ads, release
 * the rest and can send win notifications. Every method that touches the two maps is synchronized
 * on the manager.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.ad.AdStatus;
import com.norrinix.loader.listener.AdCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 超时广告的缓存管理类，管理按请求缓存的广告以及实际返回给调用方的广告
 */
public class TimeoutAdCacheManager {

    public static final String TAG = "TimeoutAdCacheManager";

    /**
     * 用于广告缓存结构体的管理
     */
    public static class AdCacheEntry implements Comparable {

        /**
         * One entry is made per add call, holding the ranking values copied from the ad position
         * config and the ads loaded for it; wei breaks ties between equal priorities.
         */
        public int priority;
        public int wei;
        public int biddingPrice;
        /**
         * Set from the config's isBasePriceNoBidding; when true, getUsableAds skips the entry.
         */
        public boolean isBiddingType;
        /**
         * Hold entries sort after non-hold ones when no price is set, and getUsableAds skips them.
         */
        public boolean isHold;
        // 用于保存该entry下的广告源
        public List<AdInfo2> adInfos = new ArrayList<>();

        public AdCacheEntry(int priority, int wei, int biddingPrice, boolean isBiddingType, boolean isHold) {
            super();
            this.priority = priority;
            this.wei = wei;
            this.biddingPrice = biddingPrice;
            this.isBiddingType = isBiddingType;
            this.isHold = isHold;
        }

        /**
         * Orders entries best first for Collections.sort. If either side has a bidding price above
         * 0, the higher price comes first: 500 beats 300, since the 300 side gets 500-300=200. It
         * also follows that any priced entry beats an unpriced one. Otherwise non-hold entries
         * come before hold ones, then the lower priority number wins (1 before 2), and equal
         * priorities put the higher wei first (10 before 5). A null argument compares equal.
         */
        @Override
        public int compareTo(Object o) {
            if (o == null) {
                return 0;
            }
            AdCacheEntry entry = (AdCacheEntry) o;
            if (biddingPrice > 0 || entry.biddingPrice > 0) {
                // 有竞价价格时，价格高的排前面
                return entry.biddingPrice - biddingPrice;
            } else {
                if (isHold != entry.isHold) {
                    return isHold ? 1 : -1;
                }
                if (priority == entry.priority) {
                    return entry.wei - wei;
                }
                return priority - entry.priority;
            }
        }

        public List<AdInfo2> getAdInfos() {
            return adInfos;
        }

        /**
         * Copies the references into the entry's own list, so later changes to the caller's list
         * do not affect it.
         */
        public void addAdInfos(List<AdInfo2> adInfos) {
            this.adInfos.addAll(adInfos);
        }

        /**
         * Drops the entry's references only; the ads are not released or discarded here.
         */
        public void clear() {
            adInfos.clear();
        }

        @Override
        public String toString() {
            return "TimeoutAdCache{" +
                    "priority=" + priority +
                    ", wei=" + wei +
                    ", biddingPrice=" + biddingPrice +
                    ", isBiddingType=" + isBiddingType +
                    ", isHold=" + isHold +
                    '}';
        }
    }

    // reqId，广告缓存
    public Map<String, List<AdCacheEntry>> adCachesByRequest = new ConcurrentHashMap<>();
    /**
     * Holds the same entry objects as adCachesByRequest, but only those added as timeouts; both
     * maps must hold the request id for an add to be accepted.
     */
    public Map<String, List<AdCacheEntry>> timeoutCachesByRequest = new ConcurrentHashMap<>();

    public static TimeoutAdCacheManager instance;

    /**
     * Lazily creates the shared manager; being synchronized on the class, concurrent first calls
     * still get one instance.
     */
    public static synchronized TimeoutAdCacheManager getInstance() {
        if (instance == null) {
            instance = new TimeoutAdCacheManager();
        }
        return instance;
    }

    /**
     * Wraps one batch of ads in a new entry and appends it to the request's list. A null or empty
     * batch adds nothing. The entry's ranking is taken from adSense at the time of the add.
     */
    private synchronized void addAdInfos(Context context, String requestId,
                                         AdPosConfig adSense, List<AdInfo2> adInfos,
                                         boolean isTimeout) {
        List<AdCacheEntry> ads = adCachesByRequest.get(requestId);
        List<AdCacheEntry> timeoutList = timeoutCachesByRequest.get(requestId);
        // Null for either map means the request was never initialized or was already cleared, so
        // the late ads are discarded rather than cached.
        if (ads == null || timeoutList == null) {
            // 该请求已经被清理掉了，这里释放一下该广告
            releaseAdInfos(context, adInfos);
            LogUtil.logInfoIfDebug(TAG, "addAdInfos ignore requestId: " + requestId +
                    ", isTimeout: " + isTimeout +
                    ", adSense: " + adSense +
                    ", adInfos: " + adInfos);
            return;
        }

        LogUtil.logInfoIfDebug(TAG, "addAdInfos requestId: " + requestId +
                ", isTimeout: " + isTimeout +
                ", adSense: " + adSense +
                ", adInfos: " + adInfos);

        if (adInfos != null && !adInfos.isEmpty()) {
            int priority = 0;
            int wei = 0;
            // If parsing throws, the values parsed so far are kept and the rest fall back to 0;
            // for example, a bad wei keeps the parsed priority and leaves wei at 0.
            try {
                priority = Integer.valueOf(adSense.priority);
                wei = Integer.valueOf(adSense.wei);
            } catch (Throwable t) {
                // ignored.
            }
            AdCacheEntry cache = new AdCacheEntry(
                    priority,
                    wei,
                    adSense.getBiddingPrice(),
                    adSense.isBasePriceNoBidding(),
                    adSense.isHold());
            cache.addAdInfos(adInfos);
            // 加入总缓存
            ads.add(cache);
            // Timeout entries were already added to the full list above, so the getUsable methods
            // can still return them.
            if (isTimeout) {
                // 记录缓存信息
                timeoutList.add(cache);
                // 标记广告状态为超时，限制后续使用
                for (AdInfo2 adInfo: adInfos) {
                    adInfo.setAdStatus(AdStatus.TIMEOUT.value());
                }
            }
        }
    }

    /**
     * 释放广告
     */
    private void releaseAdInfos(Context context, List<AdInfo2> adInfos) {
        if (adInfos == null || adInfos.isEmpty()) {
            return;
        }
        // Each ad not in CACHE status has its callback marked discarded, and each bidding-type ad
        // gets a loss notification whatever its status. The method is not synchronized itself, but
        // it is only called from synchronized methods.
        for (AdInfo2 adInfo: adInfos) {
            // 设置广告为discard状态
            if (!AdStatus.CACHE.value().equals(adInfo.getAdStatus())) { //缓存状态的广告 不能标记为discard
                AdCallBack callBack = adInfo.getAdCallBack();
                if (callBack != null) {
                    callBack.setDiscard();
                    LogUtil.logInfoIfDebug(TAG, "setAdCallbackDiscard. " + adInfo);
                }
            }
            if (adInfo.isBiddingType()) {
                // 如果广告是bidding类型的，需要发送bidding loss
                BiddingUtils.sendLossNotification2(context, adInfo);
            }
        }
    }

    /**
     * Idempotent: an existing list is kept, so calling it again for a live request does not drop
     * ads already cached.
     */
    public synchronized void initRequest(String requestId){
        // 对初次请求进行初始化
        LogUtil.logInfoIfDebug(TAG, "init requestId: " + requestId);
        if (adCachesByRequest.get(requestId) == null) {
            List<AdCacheEntry> ads = new ArrayList<>();
            adCachesByRequest.put(requestId, ads);
        }
        if (timeoutCachesByRequest.get(requestId) == null) {
            List<AdCacheEntry> ads = new ArrayList<>();
            timeoutCachesByRequest.put(requestId, ads);
        }
    }

    public synchronized void addAds(Context context, String requestId, AdPosConfig reaperAdSense, List<AdInfo2> adInfos) {
        addAdInfos(context, requestId, reaperAdSense, adInfos, false);
    }

    public synchronized void addTimeoutAds(Context context, String requestId, AdPosConfig adSense, List<AdInfo2> adInfos) {
        // 将广告缓存起来，标识是超时广告，然后进行上报
        addAdInfos(context, requestId, adSense, adInfos, true);
        // Sends one timeout report per ad with adNum 1, even when addAdInfos discarded the batch
        // because the request was gone.
        if (adInfos != null && !adInfos.isEmpty()) {
            for (AdInfo2 info: adInfos) {
                FailedReport report = new FailedReport();
                report.adInfo = info == null ? null : info;
                report.adNum = 1;
                report.setSuccess();
                Tracker.getInstance().reportAdRequestTimeout(context, report);
            }
        }
    }

    /**
     * 获取可用广告，不包含hold和bidding类型的缓存
     */
    public synchronized List<AdInfo2> getUsableAds(Context context, String requestId, int requestNum) {
        LogUtil.logInfoIfDebug(TAG, "getCanUsedAds requestId: " + requestId + ", requestNum: " + requestNum);
        // Skipped entries are neither returned nor released, so they remain cached for a later
        // call.
        return getCanUsedAds(context, requestId, requestNum, false, false);
    }

    public synchronized List<AdInfo2> getUsableAdsWithHold(Context context, String requestId, int requestNum) {
        LogUtil.logInfoIfDebug(TAG, "getCanUsedAds requestId: " + requestId + ", requestNum: " + requestNum);
        // Includes hold and isBiddingType entries but sends no win notification.
        return getCanUsedAds(context, requestId, requestNum, false, true);
    }

    public synchronized List<AdInfo2> getUsableAdsWithWinNotification(Context context, String requestId, int requestNum) {
        LogUtil.logInfoIfDebug(TAG, "getCanUsedAdsWithSendWinNotification requestId: " + requestId + ", requestNum: " + requestNum);
        // Includes every entry and notifies each returned bidding-type ad that it won.
        return getCanUsedAds(context, requestId, requestNum, true, true);
    }

    /**
     * Sorts the cached list in place, then walks the entries best first. The first requestNum ads
     * go into the result and every later ad into the drop list. An unknown request id yields an
     * empty list, and a requestNum of 0 or less drops everything. Entries stay in the map until
     * clearRequest.
     */
    private synchronized List<AdInfo2> getCanUsedAds(Context context, String requestId, int requestNum, boolean needSendWinNotification, boolean containHoldAds) {
        List<AdCacheEntry> ads = adCachesByRequest.get(requestId);
        List<AdInfo2> resultAds = new ArrayList<>();
        List<AdInfo2> dropAds = new ArrayList<>();
        if (ads != null) {
            Collections.sort(ads);
            int count = 0;
            int finalBiddingPrice = 0;
            for (AdCacheEntry entry: ads) {
                if (!containHoldAds) {
                    if (entry.isHold) {
                        continue;
                    }
                    if (entry.isBiddingType) {
                        continue;
                    }
                }

                List<AdInfo2> entryAds = entry.getAdInfos();
                // Picks the second price for the win notice: the first ad of the first entry
                // reached once count >= requestNum. Example with requestNum 2: entry A has ads at
                // 500 and 450, and entry B has one at 300. A's two ads are returned, B is reached
                // with count 2, so finalBiddingPrice becomes 300 and B's ad is released. Ads cut
                // from the tail of an entry that crosses the limit are never used as the price. A
                // price of 0 lets the next entry be tried.
                if (count >= requestNum && finalBiddingPrice == 0 && !entryAds.isEmpty()) {
                    // 记录第一个未被使用的广告的价格，用于发送bidding win
                    finalBiddingPrice = entryAds.get(0).getBiddingPrice();
                }
                for (AdInfo2 adInfo: entryAds) {
                    if (count < requestNum) {
                        resultAds.add(adInfo);
                    } else {
                        dropAds.add(adInfo);
                    }
                    count++;
                }
            }
            // 释放广告
            releaseAdInfos(context, dropAds);
            if (needSendWinNotification && !resultAds.isEmpty()) {
                for (AdInfo2 adInfo: resultAds) {
                    if (adInfo.isBiddingType()) {
                        // 发送bidding win通知
                        BiddingUtils.sendWinNotification2(context, adInfo, adInfo.getBiddingPrice(), finalBiddingPrice);
                    }
                }
            }
        }
        LogUtil.logInfoIfDebug(TAG, "getCanUsedAds requestId: " + requestId + ", requestNum: " + requestNum + ", canUsedAdList: " + resultAds);

        return resultAds;
    }

    /**
     * 清理某个请求
     */
    public synchronized void clearRequest(String requestId) {
        LogUtil.logInfoIfDebug(TAG, "clear requestId: " + requestId);
        // Removing the lists first means any later add finds no list and releases its ads instead
        // of caching them.
        List<AdCacheEntry> ads = adCachesByRequest.remove(requestId);
        if (ads != null) {
            for (AdCacheEntry entry: ads) {
                // Timeout entries are these same objects, so clearing here empties them too; the
                // ads themselves are not released or discarded.
                entry.clear();
            }
            ads.clear();
        }
        List<AdCacheEntry> timeouts = timeoutCachesByRequest.remove(requestId);
        if (timeouts != null) {
            timeouts.clear();
        }
    }

}
