/*
 * Receives the Tanx SDK's load outcome for reward video express ads and builds the result the
 * wrapper hands back. One AdInfo2 supplied by the constructor is used for every ad in the list.
 * The latest SimpleRewardVideoCallBack is kept in the callback field so that onRewardVideoCached,
 * which the SDK calls separately, can reach it. The callback lets the app show the video, check
 * validity and tell the SDK whether its bid won or lost, and TanxRewardAdListener receives this
 * loader for the ad's later events. Load outcomes set adRequester.isResponded and branch on
 * isExpired() into the requester's expired handlers or its response and failure callbacks.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.reward.ITanxRewardExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.AsyncRewardVideoHandler;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;

import java.util.List;

public class RewardAdLoader implements ITanxAdLoader.OnRewardAdLoadListener<ITanxRewardExpressAd> {
    public final Activity activity;
    /**
     * One AdInfo2 serves every ad of the list; each iteration sets its content type and, for a
     * positive price, overwrites its bidding price.
     */
    public final AdInfo2 adInfo;
    public final RewardedVideoAdListener listener;
    public final AdResult.Builder builder;
    public final TanxSDKWrapper.TanxAdRequester adRequester;
    /**
     * Holds the callback made for the most recent ad of onLoaded; it is null until that loop runs,
     * a case onRewardVideoCached handles with a delayed retry.
     */
    public SimpleRewardVideoCallBack callback;
    /**
     * Set when ads arrive and passed to the render event that onRewardVideoCached reports.
     */
    public long loadTime;

    public RewardAdLoader(
            final TanxSDKWrapper.TanxAdRequester adRequester,
            final Activity activity,
            final AdInfo2 adInfo,
            final RewardedVideoAdListener listener,
            final AdResult.Builder builder) {
        this.adRequester = adRequester;
        this.activity = activity;
        this.adInfo = adInfo;
        this.listener = listener;
        this.builder = builder;
    }

    @Override
    public void onLoaded(List<ITanxRewardExpressAd> list) {
        final String TAG = TanxSDKWrapper.getTag();
        LogUtil.logInfoIfDebug(TAG, "requestRewardVideoAd onLoaded");
        this.loadTime = System.currentTimeMillis();
        // 标记已经响应
        this.adRequester.isResponded = true;
        // 检查是否过期
        boolean isExpired = adRequester.isExpired();
        // An expired request still walks the list below. Ads with a positive price get a loss
        // result, and the builder goes to reportRequest instead of the response listener.
        if (isExpired) {
            adRequester.handleExpiredSuccess();
        }
        if (list == null || list.size() == 0) {
            // An expired empty list runs handleExpiredSuccess above and then handleNoAd, and this
            // method delivers no result.
            adRequester.handleNoAd(activity);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ITanxRewardExpressAd rewardAd = list.get(i);
            adInfo.setContentType(4);
            // 竞价信息
            int ecpm = (int) rewardAd.getBiddingInfo().getAdPrice();
            LogUtil.logInfoIfDebug(TAG, "requestRewardVideoAd onADLoad. ECPM: " + ecpm);
            // The narrowed price is written only when positive; with several priced ads, the last
            // one's price is what remains on the shared adInfo.
            if (ecpm > 0) {
                adInfo.setBiddingPrice(ecpm);
                // A late answer tells each priced ad it lost, using the same form of
                // TanxBiddingInfo as sendLossNotification below.
                if (isExpired) {
                    LogUtil.logInfoIfDebug(TAG, "requestRewardVideoAd onADLoad. sendLossNotification ECPM: " + ecpm);
                    TanxBiddingInfo tanxBiddingInfo = new TanxBiddingInfo();
                    tanxBiddingInfo.setBidResult(false);
                    rewardAd.setBiddingResult(tanxBiddingInfo);
                }
            }
            // The field is replaced on each pass, so after the loop it refers to the last ad's
            // callback, while each instance keeps its own captured rewardAd.
            callback = new SimpleRewardVideoCallBack() {

                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                @Override
                public void showRewardedVideoAd(final Activity activity) {
                    LogUtil.logInfoIfDebug(TAG, "requestRewardVideoAd showRewardedVideoAd. uuid: " + adInfo.getUuid());
                    VideoParam videoParam = new VideoParam();
                    // Mute is read from the request when the video is shown, and the display is
                    // reported to Tracker right after showAd, using the shared adInfo.
                    videoParam.mute = adRequester.adRequest.isMute();
                    rewardAd.showAd(activity, videoParam);
                    Tracker.getInstance().reportAppAdDisplay(adRequester.outerWrapper.appContext, new AdExposureEvent(adInfo));
                }

                @Override
                public boolean isRewardedVideoAdLoaded() {
                    // Checks only the captured ad reference, not whether the video has been
                    // cached.
                    return rewardAd != null;
                }

                @Override
                public boolean isSupportServerSideVerification() {
                    return true;
                }

                // 竞价失败上报
                @Override
                public void sendLossNotification(int winnerPrice, int lossReason, String adnId) {
                    LogUtil.logInfoIfDebug(TAG, "sendLossNotification. price: " + winnerPrice + ", reason: " + lossReason + ", adnId: " + adnId);
                    // Only bid result false is sent to the SDK; winnerPrice, lossReason and adnId
                    // appear in the log and nowhere else.
                    TanxBiddingInfo tanxBiddingInfo = new TanxBiddingInfo();
                    tanxBiddingInfo.setBidResult(false);
                    rewardAd.setBiddingResult(tanxBiddingInfo);
                }

                // 发送竞价成功
                @Override
                public void sendWinNotification(int highestLossPrice, int secondHighestPrice) {
                    LogUtil.logInfoIfDebug(TAG, "sendWinNotification. price: " + highestLossPrice + ", secondPrice: " + secondHighestPrice);
                    TanxBiddingInfo tanxBiddingInfo = new TanxBiddingInfo();
                    // The SDK is given secondHighestPrice as the win price, and highestLossPrice
                    // is only logged; for example, sendWinNotification(500, 420) sets a win price
                    // of 420.
                    tanxBiddingInfo.setWinPrice(secondHighestPrice);
                    rewardAd.setBiddingResult(tanxBiddingInfo);
                }
            };
            // TanxRewardAdListener is given this loader rather than the individual callback.
            rewardAd.setOnRewardAdListener(new TanxRewardAdListener(this));
            callback.registerAdInfo(adInfo);
            builder.addAdInfo(adInfo);
        }

        // The result is delivered once, after all ads are added: to reportRequest when late,
        // otherwise as a succeeded result.
        if (isExpired) {
            adRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            // setSucceed(true) is reached only for a timely answer with at least one ad.
            adRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onRewardVideoCached(ITanxRewardExpressAd ad) {
        final String TAG = TanxSDKWrapper.getTag();
        LogUtil.logInfoIfDebug(TAG, "requestRewardVideoAd onRewardVideoCached");
        // The ad argument is not used; the cache notice goes to whichever callback the field
        // holds, which after a multi-ad list is the last ad's.
        if (null != listener) {
            if (callback != null) {
                callback.setRewardVideoCached(listener);
            } else {
                // 回调对象尚未创建时延迟重试
                AsyncRewardVideoHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.setRewardVideoCached(listener);
                        }
                    }
                }, 200L);
            }
        } else {
            LogUtil.logInfoIfDebug(TAG, "listener is null, not reaper_callback onRewardVideoCached.");
        }

        // The render event is marked successful and reported to Tracker whether or not a listener
        // exists.
        FailureAdEvent event = new FailureAdEvent(loadTime, adInfo);
        event.setSuccess();
        Tracker.getInstance().reportAdRender(adRequester.outerWrapper.appContext, event);
    }

    @Override
    public void onTimeOut() {
        // 标记已经响应
        this.adRequester.isResponded = true;
        // Timeouts use fixed failure codes, while onError below forwards the SDK's request id and
        // message through a different callback.
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            adRequester.onAdRequestFailedCallback(
                    activity,
                    "AD_LOAD_FAILED_ON_TIME",
                    "AD_LOAD_FAILED_TIMEOUT",
                    "ad request failed, and has expired");
        }
    }

    @Override
    public void onError(TanxError tanxError) {
        final String TAG = TanxSDKWrapper.getTag();
        LogUtil.logError(TAG, "requestRewardVideoAd onError, message : " + tanxError.toString());
        // 标记已经响应
        this.adRequester.isResponded = true;
        // A late error goes only to handleExpiredFailure and never reaches the failure callback.
        if (adRequester.isExpired()) {
            adRequester.handleExpiredFailure();
        } else {
            adRequester.onAdLoadFailedCallback(activity, tanxError.getReqId(), tanxError.getMessage());
        }
    }
}
