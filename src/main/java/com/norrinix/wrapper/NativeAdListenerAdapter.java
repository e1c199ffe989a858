/*
 * Bridges the vivo native ad listener to the loader. onADLoaded turns each NativeResponse into an
 * AdInfo2 and a NativeAdRenderer and collects them in the AdResult builder. It then either
 * delivers the result or, if the requester has already expired, reports bidding losses and passes
 * the builder to reportRequest. onClick and onAdShow find the renderer and ad info through
 * callbackMap and adInfoMap, forward to the outer listener on the main thread and report to
 * Tracker. Renderers put entries into these maps when their frame attaches to a window and remove
 * them in releaseAd. mediaView is one slot shared by every renderer from this adapter.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdListenerAdapter implements NativeAdListener {
    /**
     * Source of response/expiry state, parsing, reporting, the SDK name and the app context.
     */
    public final VIVOSDKWrapper.VIVOAdRequester requester;

    public final NativePolicy policy;
    public final Activity activity;
    public final com.norrinix.loader.listener.NativeAdListener listener;

    public final AdResult.Builder builder;

    /**
     * Shared across all responses of the batch. Each renderer whose material mode is 4 or 5
     * overwrites it during inflation, so start() and release() act on the video view created most
     * recently.
     */
    public NativeVideoView mediaView;

    /**
     * Keyed by NativeResponse. Entries are added by NativeAdAttachListener on first attach and
     * removed by NativeAdRenderer.releaseAd. Show and click events for responses without an entry
     * are ignored.
     */
    public Map<NativeResponse, SimpleNativeAdCallBack> callbackMap;
    public Map<NativeResponse, AdInfo2> adInfoMap;

    public NativeAdListenerAdapter(VIVOSDKWrapper.VIVOAdRequester requester, Activity activity, NativePolicy policy, com.norrinix.loader.listener.NativeAdListener listener, AdResult.Builder builder) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.listener = listener;
        this.builder = builder;

        callbackMap = new HashMap<>();
        adInfoMap = new HashMap<>();
        mediaView = null;
    }

    @Override
    public void onADLoaded(List<NativeResponse> responseList) {
        // Set before the list is checked, so the success path and the no-ad path both count as
        // responded.
        requester.isResponded = true;
        // A null list or a null first element is handled as no ad.
        if (null != responseList
                && null != responseList.get(0)) {
            // Expiry is read once and applies to the whole batch, both for the loss reports and
            // for the final branch.
            boolean isExpired = requester.isExpired();
            if (isExpired) {
                requester.handleExpiredSuccess();
            }
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd onADLoaded adSize : " + responseList.size());
            for (final NativeResponse nativeResponse : responseList) {
                // Each response gets a fresh AdInfo2 from the request. appMiitInfo is created only
                // when the SDK supplies app info, and is passed to parseNativeAd along with it.
                AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
                ReaperAppMiitInfoImpl appMiitInfo = null;
                if (null != nativeResponse.getAppMiitInfo()) {
                    appMiitInfo = new ReaperAppMiitInfoImpl();
                }
                requester.parseNativeAd(nativeResponse, adInfo, appMiitInfo);
                int ecpm = nativeResponse.getPrice();
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm + ", PriceLevel: " + nativeResponse.getPriceLevel());
                // Only a positive price is recorded as the bidding price. If the request has also
                // expired, the ad is reported lost with reason 101 to both the SDK and Tracker.
                // For example, ecpm 800 on an expired request sends a loss at price 800.
                if (ecpm > 0) {
                    adInfo.setBiddingPrice(ecpm);
                    if (isExpired) { //竞价失败上报
                        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                        nativeResponse.sendLossNotification(BiddingUtils.toPlatformCode(requester.wrapper10.getSdkName(), 101), ecpm);
                        Tracker.getInstance().reportAdBidding(requester.wrapper10.appContext, new AdLossEvent(adInfo, 101));
                    }
                }
                // A renderer and its ad info go into the builder even when the request has
                // expired.
                NativeAdRenderer nativeAdRenderer = new NativeAdRenderer(this, adInfo, nativeResponse, responseList, appMiitInfo);
                nativeAdRenderer.registerAdInfo(adInfo);
                builder.addAdInfo(adInfo);
            }
            // Late results go only to reportRequest. Timely ones mark the builder succeeded and
            // are delivered to the response listener with the request's activity.
            if (isExpired) {
                requester.reportRequest(builder);
            } else {
                builder.setSucceed(true);
                requester.adResponseListener.onAdResponse(activity, builder.build());
            }
            return;
        }
        requester.handleNoAd(activity);
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtil.logError(VIVOSDKWrapper.getLogTag(), "requestNativeAd onNoAD, adError : " + adError);
        requester.isResponded = true;
        // A failure after expiry goes to the expired-failure handler instead of the load-failed
        // callback.
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, adError.getErrorCode(), adError.getErrorMsg());
        }
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        // Both lookups are null until the renderer's frame has attached to a window, and again
        // after releaseAd.
        SimpleNativeAdCallBack nativeAdCallBack = callbackMap.get(nativeResponse);
        AdInfo2 adInfo = adInfoMap.get(nativeResponse);
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onClick nativeAdCallBack: " + nativeAdCallBack + ", adInfo: " + adInfo);
        if (null != adInfo && null != nativeAdCallBack) {
            if (listener != null) {
                // The outer listener is always called on the main thread.
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onNativeAdClick(nativeAdCallBack);
                        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                    }
                });
            } else {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }

            // The click is reported to Tracker whether or not an outer listener exists. Each
            // report counts one ad.
            ClickEvent clickEvent = new ClickEvent();
            clickEvent.adInfo = adInfo;
            clickEvent.adNum = 1;
            Tracker.getInstance().reportAdClick(requester.wrapper10.appContext, clickEvent);
        }
    }

    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        // The shared video view is started on every show callback, before the lookup, so it starts
        // even for a response that has no map entry.
        if (null != mediaView) {
            mediaView.start();
        }
        SimpleNativeAdCallBack nativeAdCallBack = callbackMap.get(nativeResponse);
        AdInfo2 adInfo = adInfoMap.get(nativeResponse);
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestNativeAd#onAdShow nativeAdCallBack: " + nativeAdCallBack + ", adInfo: " + adInfo);
        if (null != adInfo && null != nativeAdCallBack) {
            if (listener != null) {
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onNativeAdShow(nativeAdCallBack);
                        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }
                });
            } else {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }

            // The display is reported as a success for one ad, independent of the outer listener.
            AdShowEvent displayEvent = new AdShowEvent();
            displayEvent.adInfo = adInfo;
            displayEvent.adNum = 1;
            displayEvent.setSuccess();
            Tracker.getInstance().reportAdDisplay(requester.wrapper10.appContext, displayEvent);
        }
    }
}
