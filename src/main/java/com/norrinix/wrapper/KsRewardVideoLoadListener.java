/*
 * Turns KsLoadManager reward video results for one request into that request's AdResult. Errors
 * and empty or unusable results go to the request handler's failure paths. A usable first ad is
 * wrapped in an AdInfo2 and a RewardVideoCallBack, which is kept in rewardVideoCallBack so the
 * later onRewardVideoAdLoad can mark it cached. If the request has expired when a result arrives,
 * a priced ad is reported as lost, and the result goes to reportRequest instead of the response
 * listener.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.BiddingUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import com.norrinix.AdExposureEvent;
import com.kwad.sdk.api.KsVideoPlayConfig;

/**
 * Reward video load callbacks for one request handler. The policy, activity and result builder are
 * fixed at construction.
 */
public class KsRewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {

    public final RewardeVideoPolicy policy;

    public final KSSDKWrapper.KSSDKRequestHandler requestHandler;
    public final Activity activity;
    /**
     * Collects each accepted AdInfo2 and is built into the response or passed to reportRequest.
     */
    public final AdResult.Builder adRequestWrapper;
    public final RewardedVideoAdListener listener;
    /**
     * Null until onRewardVideoResult accepts an ad; onRewardVideoAdLoad checks it before marking
     * the ad cached.
     */
    public SimpleRewardVideoCallBack rewardVideoCallBack;

    public KsRewardVideoLoadListener(KSSDKWrapper.KSSDKRequestHandler requestHandler, Activity activity,
                                     RewardeVideoPolicy policy, AdResult.Builder adRequestWrapper,
                                     RewardedVideoAdListener listener) {
        this.requestHandler = requestHandler;
        this.activity = activity;
        this.policy = policy;
        this.adRequestWrapper = adRequestWrapper;
        this.listener = listener;
    }

    /**
     * isResponded is set before the expiry check, so even a late error marks the request answered.
     * An expired request goes to handleExpiredFailure, not to the load failure callback.
     */
    @Override
    public void onError(int code, String msg) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onError : code = " + code
                + " , msg = " + msg);
        requestHandler.isResponded = true;

        if (requestHandler.isExpired()) {
            requestHandler.handleExpiredFailure();
            return;
        }

        requestHandler.onAdLoadFailedCallback(activity, code, msg);
    }

    /**
     * Only the first list element is used; any further ads are ignored.
     */
    @Override
    public void onRewardVideoResult(List<KsRewardVideoAd> list) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoResult");
        requestHandler.isResponded = true;
        if (list == null || list.isEmpty()) {
            requestHandler.handleNoAd(activity);
        } else {
            KsRewardVideoAd ad = list.get(0);
            // A null first element, or one whose isAdEnable is false, is handled the same as an
            // empty list.
            if (ad == null || !ad.isAdEnable()) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoResult ad invalid");
                requestHandler.handleNoAd(activity);
                return;
            }
            // Read once, this one value drives handleExpiredSuccess, the loss report and the
            // choice between reportRequest and the response listener.
            boolean isExpired = requestHandler.isExpired();
            if (isExpired) {
                requestHandler.handleExpiredSuccess();
            }

            AdInfo2 adInfo = requestHandler.adRequest.toAdRequestBuilder();
            adInfo.setContentType(4);

            int ecpm = ad.getECPM();
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoResult. ECPM: " + ecpm);
            // The price is set only for a positive ecpm. For example, with ecpm 0 on an expired
            // request, no loss is reported, but handleExpiredSuccess and reportRequest still run.
            if (ecpm > 0) {
                adInfo.setBiddingPrice(ecpm);
                // An expired but priced ad is reported lost with reason 101, both to the ad and to
                // the tracker, with its own ecpm as winEcpm.
                if (isExpired) {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onRewardVideoResult. "
                            + "sendLossNotification ECPM: " + ecpm);
                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = ecpm;
                    ad.reportAdExposureFailed(BiddingUtils.toPlatformCode(
                            requestHandler.wrapper.getSdkName(), 101),
                            failedReason);
                    Tracker.getInstance().reportAdBidding(
                            requestHandler.wrapper.appContext, new AdLossEvent(
                                    adInfo, 101));
                }
            }
            // The listener is bound and the callback stored before the AdInfo2 is added, so both
            // paths below see a fully wired ad.
            requestHandler.bindRewardVideoListener(adInfo, ad, policy);
            RewardVideoCallBack callBack = new RewardVideoCallBack(this, ad, adInfo);
            rewardVideoCallBack = callBack;
            callBack.registerAdInfo(adInfo);
            adRequestWrapper.addAdInfo(adInfo);

            // On expiry the result is handed to reportRequest without setSucceed and without
            // notifying the response listener.
            if (isExpired) {
                requestHandler.reportRequest(adRequestWrapper);
                return;
            }

            adRequestWrapper.setSucceed(true);
            requestHandler.adResponseListener.onAdResponse(activity, adRequestWrapper.build());
        }
    }

    /**
     * The list is ignored. The stored callback is marked cached only when both the listener and
     * the callback exist. If this arrives before onRewardVideoResult has stored a callback,
     * nothing happens and nothing is logged.
     */
    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onRewardVideoAdLoad");

        if (listener != null) {
            if (rewardVideoCallBack != null) {
                rewardVideoCallBack.setRewardVideoCached(listener);
            }
        } else {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVideoCached.");
        }
    }
    /**
     * Per-ad callback that reaches the request handler through outer for the SDK name, the mute
     * flag, the context and the policy's orientation.
     */
    public static class RewardVideoCallBack extends SimpleRewardVideoCallBack {
        public final AdInfo2 adInfo;
        public final KsRewardVideoAd rewardVideoAd;
        public final KsRewardVideoLoadListener outer;

        public RewardVideoCallBack(KsRewardVideoLoadListener outer, KsRewardVideoAd rewardVideoAd, AdInfo2 adInfo) {
            this.outer = outer;
            this.rewardVideoAd = rewardVideoAd;
            this.adInfo = adInfo;
        }

        /**
         * Both prices go to the ad unchanged as its bid ecpm.
         */
        @Override
        public void sendWinNotification(int price, int secondPrice) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
            rewardVideoAd.setBidEcpm(price, secondPrice);
        }

        /**
         * Same mapping as for feed ads: winEcpm carries the price, and toPlatformCode combines the
         * SDK name with the reason.
         */
        @Override
        public void sendLossNotification(int price, int reason, String adnId) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
            AdExposureFailedReason failedReason = new AdExposureFailedReason();
            failedReason.winEcpm = price;
            rewardVideoAd.reportAdExposureFailed(BiddingUtils.toPlatformCode(outer.requestHandler.wrapper.getSdkName(), reason), failedReason);
        }

        /**
         * Delegates to the base-class check with 60.
         */
        @Override
        public boolean isAdValidity() {
            return isAdValidity(60);
        }

        /**
         * Orientation value 2 is the only one that shows landscape. Each call shows the ad and
         * then reports one more display event.
         */
        @Override
        public void showRewardedVideoAd(Activity activity) {
            // True when the request is not muted, so this value turns video sound on.
            boolean mute = !outer.requestHandler.adRequest.isMute();
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onRewardVideoResult#showRewardedVideoAd. uuid: " + adInfo.getUuid() + ", volumeOn : " + mute);
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .showLandscape(this.outer.policy.getOrientation() == 2)
                    .videoSoundEnable(mute)
                    .build();
            rewardVideoAd.showRewardVideoAd(activity, config);
            Tracker.getInstance().reportAppAdDisplay(outer.requestHandler.wrapper.appContext, new AdExposureEvent(adInfo));
        }

        /**
         * The only construction shown happens after the null check on the ad, so this is true for
         * callbacks built by this listener.
         */
        @Override
        public boolean isRewardedVideoAdLoaded() {
            return rewardVideoAd != null;
        }

        /**
         * Always claims server-side verification support, whatever the ad or request.
         */
        @Override
        public boolean isSupportServerSideVerification() {
            return true;
        }
    }

}
