/*
 * Receives feed-ad load results from the ad SDK for one request and turns them into the program's
 * ad data. Every outcome first marks the requester as responded. An error either retries or
 * reports failure, and an empty batch goes to the requester's empty-result handling. A filled
 * batch is wrapped ad by ad in FeedAdCallback and added to the request callback. The retry
 * decision then picks whether the requester completes the request or the client listener gets the
 * ads directly.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.norrinix.AdData;
import com.norrinix.AdMiitInfo;
import com.norrinix.AdRequest;
import com.norrinix.LogUtil;
import com.norrinix.loader.policy.NativePolicy;

import java.util.List;

/**
 * 巨量广告的信息流(requestFeedAd)请求回调
 */
public class FeedAdLoadListener implements TTAdNative.FeedAdListener {
    public final TTSDKWrapper.TTAdRequester requester;
    public final Activity activity;
    public final NativePolicy policy;
    public final AdRequest.Callback callback;

    public FeedAdLoadListener(TTSDKWrapper.TTAdRequester requester,
                       Activity activity,
                       NativePolicy policy,
                       AdRequest.Callback callback) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logError(TTSDKWrapper.getTag(),
                "requestFeedAd onError, code : " + code + " ,message : " + message);
        requester.responded = true; // 已响应标识置为true
        // Retrying takes precedence, so the failure reaches the client only when shouldRetry is
        // false.
        if (requester.shouldRetry()) {
            requester.retry();
        } else {
            requester.onAdLoadFailedCallback(activity, code, message);
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        requester.responded = true; // 已响应标识置为true
        // A null or empty list, or one whose first entry is null, counts as no result.
        if (list == null || list.isEmpty() || list.get(0) == null) {
            requester.handleEmptyResult(activity);
            return;
        }

        // Read once before the loop so the preparation step and the final delivery follow the same
        // decision.
        final boolean isRetryGroups = requester.shouldRetry();

        if (isRetryGroups) {
            requester.prepareRetry();
        }

        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestFeedAd onFeedAdLoad adSize : " + list.size());
        for (TTFeedAd ad : list) {
            TTFeedAd ttAd = ad;
            AdData adData = requester.adSlot.createAdData();
            // Stays null when the SDK ad carries no compliance info; otherwise a fresh holder is
            // created and passed to bindComplianceInfo.
            AdMiitInfo complianceInfo = null;
            if (ttAd.getComplianceInfo() != null) {
                complianceInfo = new AdMiitInfo();
            }
            TTSDKWrapper.TTAdRequester.bindComplianceInfo(requester, ttAd, adData,
                    complianceInfo);
            // Each wrapper gets the full list, not only its own ad.
            FeedAdCallback adCallback =
                    new FeedAdCallback(this, adData, ttAd, list, complianceInfo);
            adCallback.registerAdInfo(adData);

            callback.addAd(adData);
        } // end of for

        if (isRetryGroups) {
            // 重试广告组，当前请求已完成
            requester.completeRequest(callback);
        }
        else {
            // 更新广告结果并通知客户
            callback.setFinished(true);
            requester.listener.onAdsLoaded(activity, callback.getAds());
        }
    }
}
