/*
 * Sources are taken one at a time through hasNext and next, and addHoldAd stores ads per source
 * for a later processHoldAd.
 */
package com.norrinix;

import android.content.Context;

import java.util.List;

/**
 * 广告源请求策略：按顺序交出一个广告位的广告源，并保管竞价暂缓的广告。
 */
public interface AdPolicy {

    AdPosition getNewUserPos();

    boolean hasNext();

    AdPosConfig next();

    int size();

    void addHoldAd(AdPosConfig adSense, List<AdInfo2> adInfoList);

    int getHoldBiddingPrice();

    Object processHoldAd(Context context, Object result);
}
