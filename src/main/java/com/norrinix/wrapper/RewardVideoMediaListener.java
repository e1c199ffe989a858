/*
 * Receives vivo rewarded-video playback events for one request. Start, pause, play and error are
 * only logged. Caching marks the requester's VivoRewardVideoListener as cached and calls its
 * onRewardVideoReady. Completion is forwarded to the upper-layer RewardedVideoAdListener on the
 * main thread through VideoCompleteTask.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class RewardVideoMediaListener implements MediaListener {

    public final VIVOSDKWrapper.VIVOAdRequester requester;
    public final RewardedVideoAdListener listener;
    /**从上层传递下来的adInfo*/
    public final AdInfo2 adInfo;
    /**
     * The requester's reward-video listener; onVideoCached updates it.
     */
    public final VIVOSDKWrapper.VIVOAdRequester.VivoRewardVideoListener rewardVideo;

    public RewardVideoMediaListener(VIVOSDKWrapper.VIVOAdRequester requester,
                                    RewardedVideoAdListener listener,
                                    AdInfo2 adInfo,
                                    VIVOSDKWrapper.VIVOAdRequester.VivoRewardVideoListener rewardVideo) {
        this.requester = requester;
        this.listener = listener;
        this.adInfo = adInfo;
        this.rewardVideo = rewardVideo;
    }

    /**
     * 回调广告视频素材开始播放。
     */
    @Override
    public void onVideoStart() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoStart");
    }

    /**
     * 回调广告视频播放暂停事件。
     */
    @Override
    public void onVideoPause() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoPause");
    }

    /**
     * 回调广告视频素材播放。
     */
    @Override
    public void onVideoPlay() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoPlay");
    }

    /**
     * 回调广告视频素材播放出错。
     *
     * @param vivoAdError 错误信息
     */
    @Override
    public void onVideoError(VivoAdError vivoAdError) {
        // Playback errors are only logged here; nothing is forwarded to the listener or the
        // requester.
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoError  vivoAdError: " + vivoAdError);
    }

    /**
     * 回调广告视频素材播放结束。
     */
    @Override
    public void onVideoCompletion() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoComplete");
        // Checked before posting, so VideoCompleteTask can call outer.listener without a null
        // check.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new VideoCompleteTask(this));
        } else {
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
        }
    }

    /**
     * 回调广告视频素材缓存完成。
     */
    @Override
    public void onVideoCached() {
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onVideoCached");
        // Cached is set before onRewardVideoReady runs, so that call already sees the flag as
        // true.
        rewardVideo.setCached(true);
        rewardVideo.onRewardVideoReady();
    }

    /**
     * Runs on the main thread and is posted only when listener is non-null.
     */
    public class VideoCompleteTask implements ThreadUtils.Callback {
        public final RewardVideoMediaListener outer;

        public VideoCompleteTask(RewardVideoMediaListener outer) {
            this.outer = outer;
        }

        @Override
        public void run() {
            outer.listener.onVideoComplete();
            LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onVideoComplete. uuid: " + outer.adInfo.getUuid());
        }
    }
}
