package com.norrinix.wrapper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdRequestConfig;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.listener.NativeExpressAdListener;

import java.util.List;

/**
 * Handles the result of one express ad request. It marks the requester as responded and then
 * branches on whether the request has already expired.
 */
public class TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl implements TTAdNative.NativeExpressAdListener {
        public final Activity activity;
        public final NativeExpressAdListener callback;
        public final AdRequestConfig.AdRequestWrapper adRequestWrapper;
        public final TTSDKWrapper.TTAdRequester adRequester;

        public TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl(TTSDKWrapper.TTAdRequester adRequester,
                                             Activity activity,
                                             NativeExpressAdListener callback,
                                             AdRequestConfig.AdRequestWrapper adRequestWrapper) {
            this.adRequester = adRequester;
            this.activity = activity;
            this.callback = callback;
            this.adRequestWrapper = adRequestWrapper;
        }

        @Override
        public void onError(int code, String message) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onError : code = " + code + " , msg = " + message);
            // Set before the expiry check, so the request counts as answered on both paths.
            adRequester.isResponded = true;
            // A late error goes to the expired handler. Only an error that arrives in time reaches
            // the failure callback.
            if (adRequester.isExpired()) {
                adRequester.handleExpiredFailure();
            } else {
                // 处理失败回调
                adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            adRequester.isResponded = true;
            // A null or empty list is treated as no ad, and expiry is not checked on this path.
            if (ads == null || ads.isEmpty()) {
                adRequester.handleNoAd(activity);
                return;
            }
            // Read once and reused below, so the pre-loop and post-loop branches always agree.
            boolean isExpired = adRequester.isExpired();
            if (isExpired) {
                adRequester.handleExpiredSuccess();
            }
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onNativeExpressAdLoad adSize : " + ads.size());
            // Each returned ad gets its own AdInfo2, callback and interaction listener, all added
            // to the same wrapper.
            for (TTNativeExpressAd expressAd : ads) {
                AdInfo2 adInfo = adRequester.adRequest.createAdInfo();
                TTSDKWrapper.TTAdRequester.addMediaExtraInfoFor(adRequester, adInfo, expressAd.getMediaExtraInfo());
                AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adInfo);
                TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressAdCallBackImpl nativeExpressAdCallBack =
                        new TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressAdCallBackImpl(
                                this, adInfoBase, expressAd, adInfo);
                nativeExpressAdCallBack.registerAdInfo(adInfo);
                expressAd.setExpressInteractionListener(
                        new TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener(
                                this, nativeExpressAdCallBack, adInfo));
                // Download-type ads get action type 2 and a download listener. Other ads keep the
                // default action type.
                if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == expressAd.getInteractionType()) {
                    adInfo.setActionType(2);
                    TTSDKWrapper.TTAdRequester.bindDownloadListenerFor(adRequester, adInfo, expressAd);
                }
                TTSDKWrapper.parseImageModeFor(adRequester.outer, expressAd.getImageMode(), adInfo);
                adRequestWrapper.addAdInfo(adInfo);
            }
            // A late result is only reported. The response listener is never called for it, and
            // succeed is not set.
            if (isExpired) {
                adRequester.reportRequest(adRequestWrapper);
            } else {
                adRequestWrapper.setSucceed(true);
                adRequester.adResponseListener.onResult(activity, adRequestWrapper.build());
            }
        }
    }
