/*
 * Groups ad sources into one AdPosConfig whose result is decided by weight: a bidding success wins
 * only once its weight heads a list sorted highest first. Sources report through onSuccess or
 * onFail under the object's lock. Each call updates that list and the pending results, then runs
 * dispatchResults. Hold and base-price sources hand their ads to the request policy instead of
 * competing.
 */
package com.norrinix.config;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.AdError2;
import com.norrinix.AdInfo2;
import com.norrinix.AdPosConfig;
import com.norrinix.AdRequestPolicy2;
import com.norrinix.LogUtil;
import com.norrinix.cache.ReaperAdCacheUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ReaperAdSenseCollection extends AdPosConfig {

    public static final String TAG = "ReaperAdSenseCollection";

    public enum CheckResult {
        SUCCESS, FAIL, WAITING;
    }
    public AdRequestPolicy2 adRequestPolicy;
    public List<AdPosConfig> adSenses = new ArrayList<>();
    /**
     * Weights of members that can still win, sorted highest first by addAdSense; onFail and hold
     * or base-price successes each remove one matching entry.
     */
    public List<String> weiList = new ArrayList<>();
    public List<String> idList = new ArrayList<>();
    public List<String> posIdList = new ArrayList<>();
    /**
     * Results of bidding members that succeeded but are not yet settled as winner, cached or
     * remaining.
     */
    public Map<AdPosConfig, List<AdInfo2>> bidInfos = new ConcurrentHashMap<>();
    public List<AdInfo2> winnerInfos = new ArrayList<>();
    public List<AdInfo2> remainingInfos = new ArrayList<>();
    public List<AdError2> errorMsgInfos = new ArrayList<>();
    /**
     * Stays WAITING while the highest remaining weight has not reported a bidding success.
     */
    public CheckResult checkResult = CheckResult.WAITING;

    /**
     * The collection takes its first member's priority and keeps it as more members are added.
     */
    public ReaperAdSenseCollection(AdRequestPolicy2 adRequestPolicy, AdPosConfig firstAdSense ) {
        this.adRequestPolicy = adRequestPolicy;
        this.priority = firstAdSense.priority;
        LogUtil.logInfoIfDebug(TAG, "create priority: " + priority);
        addAdSense(firstAdSense);
    }

    /**
     * Only a success from the member whose weight is first in weiList is accepted, so lower-weight
     * successes wait in bidInfos until higher ones fail. With weights [5, 3], a success from 3
     * leaves WAITING; once 5 fails the list is [3] and the stored result wins. After a win, every
     * other stored result is cached if its member allows caching, else kept in remainingInfos.
     */
    private synchronized void dispatchResults(Context context) {
        if (!weiList.isEmpty()) {
            Set<AdPosConfig> keySet = bidInfos.keySet();
            for (AdPosConfig adSense : keySet) {
                int index = weiList.indexOf(adSense.wei);
                // indexOf finds the first occurrence, so members sharing the top weight all match,
                // and the one the key set yields first wins.
                if (index == 0) {
                    winnerInfos.addAll(bidInfos.remove(adSense));
                    checkResult = CheckResult.SUCCESS;
                    break;
                }
            }
            if (checkResult == CheckResult.SUCCESS) {
                Set<Map.Entry<AdPosConfig, List<AdInfo2>>> entries = bidInfos.entrySet();
                for (Map.Entry<AdPosConfig, List<AdInfo2>> entry : entries) {
                    AdPosConfig adSense = entry.getKey();
                    List<AdInfo2> adInfoList = entry.getValue();
                    if (adSense.isCacheEnabled()) {
                        ReaperAdCacheUtils.cacheAdList(context, adInfoList);
                    } else {
                        remainingInfos.addAll(adInfoList);
                    }
                }
                bidInfos.clear();
            }
        } else {
            // An empty list means every member failed or was diverted as hold or base price, so no
            // bidding winner is possible.
            checkResult = CheckResult.FAIL;
        }
        LogUtil.logInfoIfDebug(TAG, "check result: " + checkResult.name());
    }

    /**
     * 获取集合中最大bidding价格
     * @return 最大bidding价格
     */
    private int getMaxBiddingPrice() {
        int maxBiddingPrice = 0;
        List<AdPosConfig> adSenses = getAdSenses();
        for (AdPosConfig adSense : adSenses) {
            int biddingPrice = adSense.getBiddingPrice();
            if (biddingPrice > maxBiddingPrice) {
                maxBiddingPrice = biddingPrice;
            }
        }
        LogUtil.logInfoIfDebug(TAG, "getMaxBiddingPrice. maxBiddingPrice: " + maxBiddingPrice);
        return maxBiddingPrice;
    }

    public void addAdSense(AdPosConfig reaperAdSense) {
        LogUtil.logInfoIfDebug(TAG, "addReaperAdSense reaperAdSense: "+reaperAdSense);
        // Each member is linked to this collection and given its ppto id, and the joined names and
        // position ids, such as "[a, b]", are rebuilt on every add.
        reaperAdSense.setCollection(this);
        reaperAdSense.setPptoId(getPptoId());
        adSenses.add(reaperAdSense);
        idList.add(reaperAdSense.adsName);
        posIdList.add(reaperAdSense.adsPosId);
        adsName = idList.toString();
        adsPosId = posIdList.toString();
        synchronized (weiList) {
            weiList.add(reaperAdSense.wei);
            Collections.sort(weiList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    String wei1 = (String)o1;
                    String wei2 = (String)o2;
                    int result = compareWeight(wei1, wei2);
                    return result;
                }

                // Both weights compare as integers when they parse, highest first, so ["5", "20"]
                // sorts to ["20", "5"]; otherwise, including empty values, they compare as strings
                // in reverse order, and a null compares equal to anything.
                public int compareWeight(String wei1, String wei2) {
                    if (wei1 != null && wei2 != null) {
                        if (!TextUtils.isEmpty(wei1) && !TextUtils.isEmpty(wei2)) {
                            try {
                                int intWei1 = Integer.valueOf(wei1);
                                int intWei2 = Integer.valueOf(wei2);
                                return intWei2 - intWei1;
                            } catch (Throwable th) {
                            }
                        }
                        return wei2.compareTo(wei1); //倒序
                    } else {
                        return 0;
                    }
                }
            });
        }
        LogUtil.logInfoIfDebug(TAG, "addReaperAdSense sorted weiList: "+weiList);
    }

    public synchronized void onSuccess(Context context, AdPosConfig adSense, List<AdInfo2> adInfoList) {
        LogUtil.logInfoIfDebug(TAG, "success adSense: "+adSense);
        LogUtil.logInfoIfDebug(TAG, "success adSense.isHold: "+adSense.isHold()
                +", isBiddingType: "+adSense.isBasePriceNoBidding());

        // Hold and base-price results never compete: their weight is dropped so they can neither
        // block nor win the bidding.
        if ((adSense.isHold() || adSense.isBasePriceNoBidding())) {
            weiList.remove(adSense.wei);
            adRequestPolicy.addHoldAd(adSense, adInfoList);
        }else {
            bidInfos.put(adSense, adInfoList);
        }
        dispatchResults(context);
    }

    public synchronized void onFail(Context context, AdPosConfig adSense,AdError2 errorMsgInfo) {
        LogUtil.logInfoIfDebug(TAG, "fail adSense: "+adSense);
        // Dropping this weight can move a waiting lower-weight success to the head so
        // dispatchResults picks it.
        weiList.remove(adSense.wei);
        errorMsgInfos.add(errorMsgInfo);
        dispatchResults(context);
    }

    public synchronized List<AdError2> getErrorMsgInfos() {
        return errorMsgInfos;
    }

    public CheckResult getCheckResult() {
        return checkResult;
    }

    public List<AdPosConfig> getAdSenses() {
        return adSenses;
    }

    /**
     * Reports the highest bidding price among the members, 0 if none is positive.
     */
    @Override
    public int getBiddingPrice() {
        return getMaxBiddingPrice();
    }

    @Override
    public boolean isStandalone() {
        return true;
    }

    public List<AdInfo2> getWinnerInfos() {
        List ret = new ArrayList();
        ret.addAll(winnerInfos);
        return ret;
    }

    public List<AdInfo2> getRemainingInfos() {
        List ret = new ArrayList();
        ret.addAll(remainingInfos);
        return ret;
    }

    @Override
    public void clearCollection() {
        for(AdPosConfig posConfig: adSenses) {
            posConfig.clearCollection();
        }
        adSenses.clear();
        weiList.clear();
        idList.clear();
        posIdList.clear();
        bidInfos.clear();
        winnerInfos.clear();
        remainingInfos.clear();
        errorMsgInfos.clear();
    }

    @Override
    public int getAdn() {
        int adn = 0;
        if (!adSenses.isEmpty()) {
            AdPosConfig adSense = adSenses.get(0);
            adn = adSense.getAdn();
        }
        return adn;
    }
}
