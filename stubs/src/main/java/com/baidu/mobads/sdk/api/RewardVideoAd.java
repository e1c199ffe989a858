package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.norrinix.stubs.StandInViews;

/**
 * Stand-in for the Baidu ad SDK's RewardVideoAd: loads for its position id (onAdFailed when it is
 * empty) and plays as a view over the activity it was made with; show, click and close reach the
 * listener, a close counting as a finished, rewarded play.
 */
public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    /**
     * Answers from the position id alone, unlike the real SDK, which requests the video over the
     * network.
     */
    public void load() {
        StandInAds.track(context);
        StandInAds.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!StandInAds.hasAd(posId)) {
                    listener.onAdFailed("no ad for posId " + posId);
                    return;
                }
                ready = true;
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public void show() {
        ready = false;
        Activity activity = StandInAds.activity(context);
        StandInViews.showOver(activity, StandInViews.adView(activity, StandInAds.title(posId), null, new Runnable() {
            @Override
            public void run() {
                listener.onAdClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                // Every close here counts as a finished, verified play, unlike the real SDK, which
                // checks the reward and can report a skip instead.
                listener.playCompletion();
                listener.onRewardVerify(true);
                listener.onAdClose(1f);
            }
        }));
        listener.onAdShow();
    }

    public boolean isReady() {
        return ready;
    }

    public String getECPMLevel() {
        return "";
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason) {
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdFailed(String reason);

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);

        void playCompletion();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        default void onLpClosed() {
        }
    }
}
