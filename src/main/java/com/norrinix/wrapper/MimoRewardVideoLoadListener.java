/*
 * Finishes a reward video request and reports when the video is cached. onAdRequestSuccess records
 * the load time, creates the MimoRewardVideoCallBack and delivers or reports the result.
 * onAdLoadSuccess marks the video cached. The cached flag and rewardCallBack let the cached notice
 * fire once, from whichever of the two callbacks arrives second, together with a successful render
 * event timed from loadTime.
 */
package com.norrinix.wrapper;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdResult;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

public class MimoRewardVideoLoadListener implements RewardVideoAd.RewardVideoLoadListener {
    public final RewardVideoAd ad;
    public final RewardedVideoAdListener listener;
    public final AdResult.Builder builder;
    public final Activity activity;
    public final AdInfo2 adInfo;
    public final MIMOSDKWrapper.MimoAdRequester mimoRequester;
    /**
     * Used as the start time of the render event sent in notifyRewardVideoCached.
     */
    public long loadTime; // 广告请求完成的时间戳
    /**
     * Set by onAdLoadSuccess; onAdRequestSuccess reads it to tell whether the cache callback came
     * first.
     */
    public boolean cached;
    public SimpleRewardVideoCallBack rewardCallBack;

    public MimoRewardVideoLoadListener(
            MIMOSDKWrapper.MimoAdRequester requester,
            AdInfo2 adInfo2,
            RewardVideoAd ad,
            RewardedVideoAdListener listener,
            AdResult.Builder builder,
            Activity activity) {
        this.mimoRequester = requester;
        this.adInfo = adInfo2;
        this.ad = ad;
        this.listener = listener;
        this.builder = builder;
        this.activity = activity;
    }

    /**
     * Sends the cached notice to the reward callback only when both the caller's listener and
     * rewardCallBack exist. The render event is tracked in every case, even when the caller is not
     * told.
     */
    private void notifyRewardVideoCached() {
        if (listener != null) {
            if (rewardCallBack != null) {
                rewardCallBack.setRewardVideoCached(listener);
            }
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onRewardVideoCached.");
        }
        // 上报渲染事件
        FailureAdEvent failureAdEvent = new FailureAdEvent(loadTime, adInfo);
        failureAdEvent.setSuccess();
        Tracker.getInstance().reportAdRender(
                mimoRequester.wrapper.appContext,
                failureAdEvent);
    }

    @Override
    public void onAdRequestSuccess() {
        mimoRequester.isResponded = true;
        // Captured before anything else, so the render event measures from the moment the request
        // succeeded.
        loadTime = System.currentTimeMillis();
        boolean isExpired = mimoRequester.isExpired();
        if (isExpired) {
            mimoRequester.handleExpiredSuccess();
        }
        int ecpm = 0;
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onADLoad. ECPM: " + ecpm);
        MimoRewardVideoCallBack rewardVideoCallBack = new MimoRewardVideoCallBack(this);
        rewardCallBack = rewardVideoCallBack;
        rewardVideoCallBack.registerAdInfo(adInfo);
        // If the SDK reported the cache before the request success, the notice is sent now, since
        // rewardCallBack was null then. Example: load success first sets cached, and this call
        // notifies; request success first skips this, and onAdLoadSuccess notifies later.
        if (cached) {
            notifyRewardVideoCached();
        }
        builder.addAdInfo(adInfo);
        // A late response is only reported; the caller is not given the ad.
        if (isExpired) {
            mimoRequester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            mimoRequester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    @Override
    public void onAdLoadSuccess() {
        cached = true;
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onRewardVideoCached");
        // rewardCallBack is null if the request success has not arrived yet; that callback will
        // notify instead, so the notice is sent only once.
        if (rewardCallBack != null) {
            notifyRewardVideoCached();
        }
    }

    @Override
    public void onAdLoadFailed(int code, String msg) {
        LogUtil.logError(MIMOSDKWrapper.getLogTag(),
                "requestRewardVideoAd onAdLoadFailed, code : "
                        + code + ", message : " + msg);
        mimoRequester.isResponded = true;
        if (mimoRequester.isExpired()) {
            mimoRequester.handleExpiredFailure();
        } else {
            // Unlike the native loader, an on-time failure goes through onAdLoadFailedCallback
            // with the raw int code.
            mimoRequester.onAdLoadFailedCallback(activity,
                    code, msg);
        }
    }
}
