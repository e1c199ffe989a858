/*
 * Builds an ordered list of ad source configs for one ad position and hands them out through
 * hasNext/next, while subclasses choose each entry in selectNext. The constructor runs
 * recalculateAdSenses once. That step can merge new-user sources into the list. It then groups
 * sources that share a priority, either into parallel collections or into single
 * probability-picked entries, depending on the policy. Separately, holdAds keeps ad results set
 * aside per source. processHoldAd weighs a fresh result against the highest-priced held one and
 * returns the winner. releaseHoldAds then caches or reports the leftover held lists and empties
 * the map.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.cache.ReaperAdCacheUtils;
import com.norrinix.config.ReaperAdSenseCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告source请求策略父类
 */
public abstract class AdRequestPolicy2 implements AdPolicy {

    public static final String TAG = "AbstractAdRequestPolicy";

    /** 已处理的广告源的位置。 */
    public int position;

    /**
     * May be null; in that case recalculateAdSenses skips the whole new-user merge.
     */
    public AdPosition newUserPos;
    /**
     * Output of recalculateAdSenses; in parallel mode an entry may be a ReaperAdSenseCollection
     * standing for several sources of equal priority.
     */
    public List<AdPosConfig> adSenses;
    /**
     * 暂缓的广告信息列表。
     */
    public Map<AdPosConfig, List<AdInfo2>> holdAds = new ConcurrentHashMap<>();

    /**
     * pos must be non-null because recalculateAdSenses reads pos.policy unconditionally; position
     * starts at 0 so the first next() reports index 0.
     */
    public AdRequestPolicy2(AdPosition pos, List<AdPosConfig> list,
                            AdPosition mNewUserReaperAdPosition) {
        this.position = 0;
        this.newUserPos = mNewUserReaperAdPosition;
        this.adSenses = recalculateAdSenses(pos, list, mNewUserReaperAdPosition);
    }

    @Override
    public AdPosition getNewUserPos() {
        return newUserPos;
    }

    @Override
    public boolean hasNext() {
        // position counts calls to next(), so iteration stops after size() calls no matter which
        // entries selectNext picked.
        return position < size() ;
    }

    @Override
    public AdPosConfig next() {
        AdPosConfig adSense = selectNext();

        LogUtil.logInfoIfDebug(TAG, "next index: " + position + ", adSense: " + adSense);

        // Incremented only after selectNext, so selectNext sees the index of the entry being
        // chosen; processHoldAd calls selectNext without this step to look ahead.
        position++;

        return adSense;
    }

    /**
     * 选择下一个ReaperAdSense
     * @return 广告源
     */
    public abstract AdPosConfig selectNext();

    /**
     * Returns the list that drives iteration. A null or empty adSenseList comes back unchanged,
     * null included. Otherwise new-user sources are merged in first, the result is sorted by
     * AdPosConfig's natural order, and it may then be grouped by priority.
     */
    public List<AdPosConfig> recalculateAdSenses(AdPosition originReaperAdvPos,
                                                 List<AdPosConfig> adSenseList,
                                                 AdPosition newUserReaperAdPosition) {
        // Starts with the original position's policy; the new-user branch swaps in the new-user
        // position's policy, which then decides the grouping mode below.
        AdPolicy2 pol = originReaperAdvPos.policy;

        List<AdPosConfig> newUserReaperAdSenses = null;
        if (newUserReaperAdPosition != null) {
            newUserReaperAdSenses = (List<AdPosConfig>)
                    newUserReaperAdPosition.getAdSenses();
        }

        LogUtil.logInfoIfDebug(TAG,"recalculation pol:"+ pol);
        LogUtil.logInfoIfDebug(TAG,"recalculation adSenseList: "+ adSenseList);
        LogUtil.logInfoIfDebug(TAG,"recalculation newUserReaperAdSenses: "+
                newUserReaperAdSenses);
        // adSenseList不为空的情况下才进行广告源重新计算
        if(adSenseList != null && !adSenseList.isEmpty()) {
            if (newUserReaperAdSenses != null && !newUserReaperAdSenses.isEmpty()) {
                LogUtil.logInfoIfDebug(TAG,"recalculation newUserReaperAdSenses size: " +
                        newUserReaperAdSenses.size());
                //新用户策略处理
                pol = newUserReaperAdPosition.policy;
                //复制一份adSenseList,防止原有数据被修改
                adSenseList = NewUserAdvUtils.copyAdSenses(adSenseList);

                // Looks up which ad sources were already requested for the new-user position id;
                // the promotion below only runs when this list is non-empty.
                List<String> requestedAdSources = NewUserAdvUtils
                        .getRequestedAdSources(newUserReaperAdPosition.posId);

                LogUtil.logInfoIfDebug(TAG, "recalculation requestedAdSources:" + requestedAdSources);

                if (!requestedAdSources.isEmpty()) {
                    // Sorting the new-user sources makes get(0) at the promotion step the first
                    // one in natural order.
                    Collections.sort(newUserReaperAdSenses);
                    LogUtil.logInfoIfDebug(TAG, "recalculation sorted newUserReaperAdSenses:" + newUserReaperAdSenses);
                    List<AdPosConfig> requestedAdSenses = NewUserAdvUtils.filterByRequestedAdSource(adSenseList, requestedAdSources);
                    LogUtil.logInfoIfDebug(TAG,"recalculation requestedAdSenses:"+ requestedAdSenses);

                    if (!requestedAdSenses.isEmpty()) {
                        // Changes the policy object held by the new-user position itself, so the
                        // new type is seen by every later reader of that policy.
                        pol.setType("2");
                        Collections.sort(requestedAdSenses);
                        // The first already-requested source takes the priority of the first
                        // new-user source. For example, if it had "3" and the new-user entry has
                        // "1", it becomes "1". After the merge sort it therefore lands in the same
                        // priority group as that entry, marked parallel.
                        AdPosConfig firstAdSense = requestedAdSenses.get(0);
                        firstAdSense.setPriority(newUserReaperAdSenses.get(0).priority);
                        firstAdSense.isGua = "1";
                        // 设置为并行
                        firstAdSense.setParallel(true);
                    }
                }

                // New-user sources are appended to the copy, not the caller's list, and the sort
                // below interleaves them with the rest.
                adSenseList.addAll(newUserReaperAdSenses);
            }

            // 合并优先级
            Collections.sort(adSenseList);
            // Parallel mode needs a non-null policy; the probability branch below is checked
            // against the original position, not pol.
            if (pol != null && pol.isParallel()) {
                // 并行结构
                LogUtil.logInfoIfDebug(TAG,"recalculation pol.isParallel()");
                List<AdPosConfig> mergeAdSenseList = new ArrayList<>();
                // LinkedHashMap keyed by priority keeps groups in the order their first member
                // appears after the sort, so equal priorities need not be adjacent.
                Map<String, AdPosConfig> adSenseMap = new LinkedHashMap<String, AdPosConfig>();
                for (AdPosConfig adSense : adSenseList) {
                    // Example: sorted A(p1), B(p1), C(p2). A goes in, then B finds A and wraps
                    // both in a collection stored under p1, and C stands alone, giving
                    // [collection(A,B), C].
                    AdPosConfig prevReaperAdSense = adSenseMap.get(adSense.priority);
                    if (prevReaperAdSense == null) {
                        adSenseMap.put(adSense.priority, adSense);
                    } else {
                        if(prevReaperAdSense instanceof ReaperAdSenseCollection){
                            ((ReaperAdSenseCollection) prevReaperAdSense).addAdSense(adSense);
                        }else{
                            ReaperAdSenseCollection collection = new ReaperAdSenseCollection(this, prevReaperAdSense);
                            collection.priority = adSense.priority;
                            // Each new collection takes the priority of the sources it groups and
                            // the policy's pptoId.
                            collection.setPptoId(pol.getPptoId());
                            collection.addAdSense(adSense);
                            adSenseMap.put(adSense.priority, collection);
                        }
                    }
                }
                for (Map.Entry<String, AdPosConfig> entries : adSenseMap.entrySet()) {
                    mergeAdSenseList.add(entries.getValue());
                }
                adSenseMap.clear();

                return mergeAdSenseList;
            } else if (originReaperAdvPos.isProbabilityFirst()) {
                // 串行结构，按概率优先
                LogUtil.logInfoIfDebug(TAG,"recalculation isProbabilityAdvReqOrder");
                // Same grouping as the parallel branch, but a group becomes an
                // AdSenseProbabilityCollection and is then collapsed to the single source its
                // getTargetAdSense returns.
                Map<String, AdPosConfig> adSenseMap = new LinkedHashMap<String, AdPosConfig>();
                for (AdPosConfig adSense : adSenseList) {
                    AdPosConfig prevReaperAdSense = adSenseMap.get(adSense.priority);
                    if (prevReaperAdSense == null) {
                        adSenseMap.put(adSense.priority, adSense);
                    } else {
                        if(prevReaperAdSense instanceof AdSenseProbabilityCollection){
                            ((AdSenseProbabilityCollection) prevReaperAdSense).addAdSense(adSense);
                        }else{
                            AdSenseProbabilityCollection collection = new AdSenseProbabilityCollection(prevReaperAdSense);
                            collection.priority = adSense.priority;
                            collection.addAdSense(adSense);
                            adSenseMap.put(adSense.priority, collection);
                        }
                    }
                }
                List<AdPosConfig> sortAdSenseList = new ArrayList<>();

                for (Map.Entry<String, AdPosConfig> entry : adSenseMap.entrySet()) {
                    AdPosConfig reaperAdSense = entry.getValue();
                    if(reaperAdSense instanceof AdSenseProbabilityCollection){
                        AdPosConfig targetAdSense = ((AdSenseProbabilityCollection) reaperAdSense).getTargetAdSense();
                        // A group whose target is null is dropped, so the result can hold fewer
                        // entries than there were distinct priorities.
                        if (targetAdSense != null) {
                            sortAdSenseList.add(targetAdSense);
                        }
                    }else{
                        sortAdSenseList.add(reaperAdSense);
                    }
                }
                adSenseMap.clear();
                return sortAdSenseList;
            }
        }

        // Reached with an empty or null input, or when neither parallel nor probability ordering
        // applies; the list is then returned sorted and, in the new-user case, as the merged copy.
        return adSenseList;
    }


    /**
     * 新增暂缓的广告信息列表
     * @param adSense 暂缓的广告源
     * @param adInfoList 暂缓的广告信息列表
     */
    @Override
    public void addHoldAd(AdPosConfig adSense, List<AdInfo2> adInfoList) {
        // Replaces any earlier list for the same source. Being a ConcurrentHashMap, it throws on a
        // null key or null list.
        holdAds.put(adSense, adInfoList);
    }

    @Override
    public int getHoldBiddingPrice() {
        // Returns 0 when nothing is held. Otherwise it returns the price of the first source under
        // BiddingPriceComparator. That is the highest positive price, or, when no price is
        // positive, the first source in natural order, whose price may be 0 or less.
        int price = 0;
        if (!holdAds.isEmpty()) {
            LogUtil.logInfoIfDebug(TAG, "####getHoldBiddingPrice policy has HoldAd");
            List<AdPosConfig> adSenseList = new ArrayList<>();
            // Keys are copied into a list so they can be sorted; the map itself has no order.
            for (Object o : holdAds.keySet()) {
                adSenseList.add((AdPosConfig) o);
            }
            // 老广告原始价格由大到小排列
            Collections.sort(adSenseList, new BiddingPriceComparator());
            LogUtil.logInfoIfDebug(TAG, "####getHoldBiddingPrice policy has HoldAd sort adSenseList: " + adSenseList);
            price = adSenseList.get(0).getBiddingPrice();
        }
        return price;
    }

    @Override
    public Object processHoldAd(Context context, Object result) {
        if (!holdAds.isEmpty()) {
            LogUtil.logInfoIfDebug(TAG, "####processHoldAd policy has HoldAd");
            List<AdPosConfig> adSenseList = new ArrayList<>();
            for (Object o : holdAds.keySet()) {
                adSenseList.add((AdPosConfig) o);
            }
            // 老广告原始价格由大到小排列
            Collections.sort(adSenseList, new BiddingPriceComparator());
            LogUtil.logInfoIfDebug(TAG, "####processHoldAd policy has HoldAd sort adSenseList: " + adSenseList);

            // 保存没用的广告信息
            List<AdInfo2> discardAdInfos = new ArrayList<>();
            if (result instanceof AdError2) {
                // No sources remain, so the top-priced held list replaces the error, and every
                // other held list is cached or discarded.
                if (!hasNext()) {
                    LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is ErrorMsgInfo, policy no Next");
                    LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is ErrorMsgInfo, policy no Next, policy has HoldAd, result is ErrorMsgInfo");
                    // 原始价格最高的广告源
                    AdPosConfig firstHoldAdSense = adSenseList.remove(0);
                    result = holdAds.get(firstHoldAdSense);
                    releaseHoldAds(context, adSenseList, discardAdInfos);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "####processHoldAd policy has Next");
                    // Looks ahead without advancing position, so the request can still go on to
                    // that source.
                    AdPosConfig next = selectNext();
                    // When the upcoming source reports isReported() as true, the held ads stay in
                    // the map and the error result is returned unchanged.
                    boolean isNextNewUserConfig = next.isReported();
                    // 如果接下去的原始基准价小于已保存的原始基准价，返回保存的广告，否则继续本次广告请求

                    if (!isNextNewUserConfig) {
                        // 原始价格最高的广告源
                        AdPosConfig firstHoldAdSense = adSenseList.get(0);
                        int nextBiddingPrice = next.getBiddingPrice();
                        int holdBiddingPrice = firstHoldAdSense.getBiddingPrice();
                        LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is ErrorMsgInfo, policy has Next. nextBiddingPrice: " + nextBiddingPrice + ", holdBiddingPrice: " + holdBiddingPrice);
                        LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is ErrorMsgInfo, policy has Next. next: " + next);
                        LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is ErrorMsgInfo, policy has Next. holdAdSense: " + firstHoldAdSense);
                        LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is ErrorMsgInfo, policy has Next. nextBiddingPrice: " + nextBiddingPrice + ", holdBiddingPrice: " + holdBiddingPrice);
                        // The held ads win only if at least one price is positive and the next
                        // price is strictly lower. For example, next 0 and hold 50 returns the
                        // held list; 50 against 50, or 0 against 0, keeps the error and keeps
                        // holding.
                        if ((nextBiddingPrice > 0 || holdBiddingPrice > 0) && nextBiddingPrice < holdBiddingPrice) {
                            // 原始价格最高的广告源
                            adSenseList.remove(0);
                            result = holdAds.get(firstHoldAdSense);
                            LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is ErrorMsgInfo, policy has Next. hold base price greater than next base price, return hold adInfo");
                            releaseHoldAds(context, adSenseList, discardAdInfos);
                        }
                    } else {
                        LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is ErrorMsgInfo, policy has Next, next is new user config.");
                    }
                }
            } else if (result instanceof List) {
                LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is AdInfo list");
                // 返回广告
                List<AdInfo2> adInfoList = (List<AdInfo2>) result;
                // 原始价格最高的广告源
                AdPosConfig firstHoldAdSense = adSenseList.get(0);
                // An empty ad list counts as a failure, so the top held list is returned in its
                // place.
                if (adInfoList.isEmpty()) {
                    // 广告列表为空
                    adSenseList.remove(0);
                    result = holdAds.get(firstHoldAdSense);
                    LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is AdInfo list, list is empty. return hold adInfo");
                } else {
                    int holdBiddingPrice = firstHoldAdSense.getBiddingPrice();

                    // 获取下一个广告的基准价格
                    AdInfo2 adInfo = adInfoList.get(0);
                    // Only the first ad's base price is compared, and it stands for the whole
                    // fresh list.
                    int adInfoBasePrice = adInfo.getBasePrice();
                    LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is AdInfo list, list is not empty. adInfoBasePrice: " + adInfoBasePrice + ", holdBiddingPrice: " + holdBiddingPrice);
                    // Both prices must be positive and the fresh one strictly lower. For example,
                    // 30 against 80 swaps in the held list, while 0 against 80 keeps the fresh
                    // list.
                    if (adInfoBasePrice > 0 && holdBiddingPrice > 0 && adInfoBasePrice < holdBiddingPrice) {
                        // The cache decision for the whole fresh list follows the first ad's
                        // source.
                        if (adInfo.getAdSense().isCacheEnabled()) {
                            // 广告源支持广告缓存
                            ReaperAdCacheUtils.cacheAdList(context, adInfoList);
                        } else {
                            // 广告源不支持广告缓存
                            discardAdInfos.addAll(adInfoList);
                        }
                        // 原始价格最高的广告源
                        adSenseList.remove(0);
                        result = holdAds.get(firstHoldAdSense);
                        LogUtil.logInfoIfDebug(TAG, "####processHoldAd result is AdInfo list, list is not empty. hold base price greater than next base price, return hold adInfo");
                    }
                }

                // Runs on every List result, so holdAds is always empty afterwards. If the fresh
                // list won, the top held entry is still in adSenseList and is cached or discarded
                // along with the rest.
                releaseHoldAds(context, adSenseList, discardAdInfos);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "####processHoldAd policy no HoldAd");
        }

        return result;
    }

    /**
     * 释放所有暂缓的广告资源
     * @param context 上下文环境
     * @param adSenseList 剩余的暂缓广告源列表
     * @param discardAdInfos 需要的废弃的广告信息
     */
    private void releaseHoldAds(Context context, List<AdPosConfig> adSenseList, List<AdInfo2> discardAdInfos) {
        // Caches or discards every held list still in adSenseList, then clears the whole map,
        // including the winning entry whose list was already read into result.
        for (AdPosConfig adSense : adSenseList) {
            // 已上报，缓存或废弃
            List<AdInfo2> holdAdInfoList = holdAds.get(adSense);
            if (adSense.isCacheEnabled()) {
                // 广告源支持广告缓存
                ReaperAdCacheUtils.cacheAdList(context, holdAdInfoList);
            } else {
                // 广告源不支持广告缓存
                discardAdInfos.addAll(holdAdInfoList);
            }
        }
        // 清空记录
        holdAds.clear();
        LogUtil.logInfoIfDebug(TAG, "####processHoldAd policy has HoldAd, discardAdInfos size: " + discardAdInfos.size());
        // Reports all discarded ads in one call, even when caching left the list empty.
        DiscardAdReporter.trackDiscardAds(context, discardAdInfos);
    }


    /**
     * 原始报价从高到低（降序）排列
     */
    public class BiddingPriceComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            // Casts without checks, so it must only sort lists of AdPosConfig.
            return comparePrice((AdPosConfig) o1, (AdPosConfig) o2);
        }

        /**
         * Sources with positive prices come first, highest first; for example 30, 80, 0 sorts to
         * 80, 30, 0. Two non-positive prices fall back to natural order, and a null on either side
         * counts as equal.
         */
        public int comparePrice(AdPosConfig s1, AdPosConfig s2) {
            if (s1 == null || s2 == null) {
                return 0;
            }
            int price1 = s1.getBiddingPrice();
            int price2 = s2.getBiddingPrice();
            // 如果价格都大于0，则降序排列
            if (price1 > 0 && price2 > 0) {
                // Positive when s2 is higher, which puts s2 first and gives a descending order.
                return price2 - price1;
            } else if (price1 > 0) {
                return -1;
            } else if (price2 > 0) {
                return 1;
            }

            return s1.compareTo(s2);
        }
    }
}
