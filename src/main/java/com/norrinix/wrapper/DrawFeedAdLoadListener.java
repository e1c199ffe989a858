/*
 * Receives the SDK's draw-feed load result for one TTAdRequester request and turns it into an
 * AdResult. Both callbacks first mark the requester as responded; an error goes to the requester's
 * expiry or failure handling, while a non-empty list is turned ad by ad into AdInfo2 entries with
 * click tracking, media extras, a NativeDrawFeedAdWrapper and a DrawFeedViewCallback used later
 * for rendering. If the request has expired, the filled builder is only reported; otherwise it is
 * marked succeeded and delivered to the response listener.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;

import java.util.List;
import java.util.Map;

/**
 * 广告拉取监听器
 */
@SuppressWarnings("Duplicates")
public class DrawFeedAdLoadListener implements
        TTAdNative.DrawFeedAdListener {

    public final TTSDKWrapper.TTAdRequester requester;
    public final Activity activity;
    public final NativeDrawFeedPolicy policy;
    public final AdResult.Builder builder;
    public final NativeDrawFeedAdListener listener;

    public DrawFeedAdLoadListener(TTSDKWrapper.TTAdRequester requester, Activity activity, NativeDrawFeedPolicy policy,
                                  NativeDrawFeedAdListener listener, AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "requestNativeDrawFeedImpl onError : " + "code = " + code + " , msg = " + message);
        // Set before any branch, so the flag is true on both the expired and the in-time failure
        // path.
        requester.isResponded = true;
        // Past expiry the error goes only to handleExpiredFailure; onAdRequestFailedCallback runs
        // only for a request still in time, with the SDK code turned into a string.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
            return;
        }
        requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "onDrawFeedAdLoad");
        requester.isResponded = true;
        // A null or empty list counts as no fill and goes to handleNoAd without checking expiry.
        if (list == null || list.isEmpty()) {
            requester.handleNoAd(activity);
            return;
        }
        // Expiry is read once and reused at the end, so the early handling and the final delivery
        // agree even if the deadline passes while the loop runs.
        boolean expired = requester.isExpired();
        if (expired) {
            // An expired request still has every ad processed and added to the builder below; only
            // the final delivery differs.
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "NativeDrawFeed onNativeExpressAdLoad adSize : " + list.size());
        for (final TTDrawFeedAd ad : list) {
            // Each ad gets its own AdInfo2, so its click report, wrapper and view callback all
            // refer to that ad's info.
            final AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
            if (policy.getActivity() != null) {
                ad.setActivityForDownloadApp(policy.getActivity());
            }
            // onClick reports a click event with adNum 1 for this ad's adInfo; onClickRetry only
            // logs.
            ad.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                @Override
                public void onClickRetry() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "NativeDrawFeed onClickRetry");

                }

                @Override
                public void onClick() {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "NativeDrawFeed onClick");
                    ClickEvent event = new ClickEvent();
                    event.adInfo = adInfo;
                    event.adNum = 1;
                    Tracker.getInstance().reportAdClick(requester.outer.appContext, event);
                }
            });
            final Map map = ad.getMediaExtraInfo();
            requester.addMediaExtraInfo(adInfo, map);
            AdInfoBase info = new AdInfoBase();
            info.setParams(adInfo);
            // The view callback is given the wrapper as its NativeDrawFeedAdCallBack and is stored
            // as the wrapper's tag, so wrapper and callback share the same ad and adInfo.
            NativeDrawFeedAdWrapper drawFeedAdWrapper = new NativeDrawFeedAdWrapper(this, adInfo, ad, info);
            drawFeedAdWrapper.setTag(new DrawFeedViewCallback(this, ad, adInfo, drawFeedAdWrapper));
            drawFeedAdWrapper.registerAdInfo(adInfo);
            // For interaction type 4, adInfo's action type is set to 2 and the requester binds its
            // download listener to the ad.
            if (4 == ad.getInteractionType()) {
                adInfo.setActionType(2);
                requester.bindDownloadListener(adInfo, ad);
            }
            requester.outer.parseImageMode(ad.getImageMode(),
                    adInfo);

            // Every ad in the list is added, so a list of 3 ads yields 3 AdInfo2 entries in the
            // result.
            builder.addAdInfo(adInfo);
        }

        // On the expired path the builder is passed to reportRequest without setSucceed and
        // without calling onAdResponse.
        if (expired) {
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity,
                    builder.build());
        }
    }
}
