/*
 * Wraps one loaded GMNativeAd as the app-facing SimpleNativeAdCallBack, rendering it on request
 * and relaying the SDK's click, show and video events. renderAdView creates a GdtFrameLayout
 * container. inflateNativeAdView then builds a NativeAdViewHolder, adds a TTMediaView for video
 * image modes, installs the interaction listener and an InflateOnAttachListener on the container,
 * and inflates the holder. The actual SDK binding waits until that container is attached. The
 * adContainer field is shared with those listeners through getAdContainer. Clicks and shows reach
 * the policy's listener on the main thread and are reported to the Tracker.
 */
package com.norrinix.wrapper;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.norrinix.AdInfo2;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.List;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;

public class NativeAdCallback extends SimpleNativeAdCallBack {
    public final NativeAdLoadCallback loadCallback;
    public final GMNativeAd nativeAd;
    public final AdInfo2 adInfo;
    /**
     * The whole list from the load callback, shared by every callback created in that load. It is
     * only used by isNativeAdLoaded.
     */
    public final List adList;
    public final ReaperAppMiitInfoImpl appInfo;
    /**
     * Null until renderAdView runs, and replaced by a new container on each successful render.
     */
    public GdtFrameLayout adContainer;

    public NativeAdCallback(NativeAdLoadCallback loadCallback, GMNativeAd nativeAd,
                     AdInfo2 adInfo, List adList, ReaperAppMiitInfoImpl appInfo) {
        this.loadCallback = loadCallback;
        this.nativeAd = nativeAd;
        this.adInfo = adInfo;
        this.adList = adList;
        this.appInfo = appInfo;

    }

    /**
     * Static accessor used by InflateOnAttachListener to reach the current container. It returns
     * null before the first render.
     */
    public static GdtFrameLayout getAdContainer(NativeAdCallback nativeAdCallback) {
        return nativeAdCallback.adContainer;
    }

    @Override
    public void negativeFeedback() {
    }

    @Override
    public boolean isAdValidity() {
        // Passes 60 to the inherited validity check, whereas the splash callback passes 180.
        return isAdValidity(60);
    }

    @Override
    public View renderAdView(Context context, final NativeViewBinder nativeViewBinder,
                             NativeAdRenderListener renderListener) {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNativeAd renderAdView");
        // A null context or binder is checked before the destroyed and shown states are looked at.
        Preconditions.checkNotNull(context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        // A destroyed or already shown ad returns null instead of a view, so callers must handle a
        // null result.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
        if (isAdShown) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        }
        // The container must exist before inflateNativeAdView, which hangs the attach listener on
        // it. It is returned still empty and only filled on attach.
        adContainer = new GdtFrameLayout(context);
        inflateNativeAdView(nativeAd, loadCallback.policy, adInfo, nativeViewBinder, this, renderListener);
        return adContainer;
    }

    /**
     * 把GMNativeAd中的内容渲染到adView中
     */
    private void inflateNativeAdView(final GMNativeAd ttNativeAd, final NativePolicy nativePolicy,
                                     final AdInfo2 adInfo,
                                     final NativeViewBinder nativeViewBinder,
                                     final SimpleNativeAdCallBack simpleNativeAdCallBack,
                                     final NativeAdRenderListener renderListener) {
        // The policy's listener may be null. The interaction listener then only logs instead of
        // forwarding.
        final NativeAdListener listener = nativePolicy.getListener();
        final NativeAdViewHolder viewHolder = new NativeAdViewHolder(loadCallback.requester.wrapper.getContext(loadCallback.activity),
                nativeViewBinder, listener, simpleNativeAdCallBack, renderListener);
        // If the holder's layout did not inflate, no listeners are installed. The container
        // returned by renderAdView then stays empty and the ad is never registered.
        if (!viewHolder.isInflateLayout()) {
            LogUtil.logError(GroMoreSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
            return;
        }
        final int videoViewId;
        final TTMediaView mediaView;
        // image modes 5 and 15 are video ads
        if (ttNativeAd.getAdImageMode() == 5
                || ttNativeAd.getAdImageMode() == 15) {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "inflateNativeAdView view is video type");
            // View.generateViewId needs API 17. Below that, the id stays 0 and
            // InflateOnAttachListener leaves the media view id out of the binder.
            if (Build.VERSION.SDK_INT >= 17) {
                videoViewId = View.generateViewId();
            } else {
                videoViewId = 0;
            }
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            mediaView = new TTMediaView(loadCallback.requester.wrapper.getContext(loadCallback.activity));
            mediaView.setId(videoViewId);
            mediaView.setLayoutParams(videoParams);
            viewHolder.setVideoView(mediaView);
            // Only video ads get a video listener, and it only logs.
            ttNativeAd.setVideoListener(new NativeAdVideoListener(this));
        } else {
            videoViewId = 0;
            mediaView = null;
        }
        // Both listeners are set before the holder inflates. Binding to the SDK still waits for
        // the container's attach callback.
        ttNativeAd.setNativeAdListener(
                new NativeAdInteractionListener(this, ttNativeAd, listener, simpleNativeAdCallBack, adInfo));
        adContainer.setOnAttachedToWindowListener(
                new InflateOnAttachListener(this, adInfo, viewHolder, ttNativeAd,
                        mediaView, nativeViewBinder, videoViewId));
        viewHolder.inflate();
    }

    @Override
    public View getAdView() {
        return adContainer;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        // True whenever the shared list is non-empty, whether or not this particular ad has been
        // rendered.
        return adList != null && adList.size() > 0;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appInfo;
    }

    @Override
    public synchronized void releaseAd() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "releaseAd nothing");
    }

    @Override
    public synchronized void resumeVideo() {
        LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "resumeVideo nothing");
    }

    /**
     * Forwards SDK clicks and shows for one ad to the policy listener and reports each to the
     * Tracker with that ad's AdInfo2.
     */
    public static class NativeAdInteractionListener implements GMNativeAdListener {
        public final NativeAdCallback nativeAdCallback;
        public final GMNativeAd nativeAd;
        public final NativeAdListener listener;
        public final SimpleNativeAdCallBack callBack;
        public final AdInfo2 adInfo;

        public NativeAdInteractionListener(NativeAdCallback nativeAdCallback, GMNativeAd nativeAd, NativeAdListener listener,
                                           SimpleNativeAdCallBack callBack, AdInfo2 adInfo) {
            this.nativeAdCallback = nativeAdCallback;
            this.nativeAd = nativeAd;
            this.listener = listener;
            this.callBack = callBack;
            this.adInfo = adInfo;

        }

        @Override
        public void onAdClick() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdClick");
            // With a null ad, nothing is forwarded or reported, but the keyguard check below still
            // runs.
            if (nativeAd != null) {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdClicked Title: " + nativeAd.getTitle());
                if (listener != null) {
                    // The listener call is posted to the main thread. The Tracker report below
                    // runs on the calling thread without waiting for it.
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onNativeAdClick(callBack);
                            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdClicked. uuid: " + adInfo
                                    .getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo;
                // Each event counts exactly one ad.
                clickEvent.adNum = 1;
                Tracker.getInstance().reportAdClick(nativeAdCallback.loadCallback.requester.wrapper.appContext, clickEvent);
            }
            // Runs on every click, whether or not the ad and listener are present.
            GroMoreSDKWrapper.GroMoreAdRequester.checkNeedUnlockKeyguard(nativeAdCallback.loadCallback.requester, adInfo);
        }

        @Override
        public void onAdShow() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdShow");
            if (nativeAd != null) {
                LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onAdShow Title: " + nativeAd.getTitle());
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onNativeAdShow(callBack);
                            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
                AdShowEvent showEvent = new AdShowEvent();
                showEvent.adInfo = adInfo;
                showEvent.adNum = 1;
                // The display is marked successful before it is reported.
                showEvent.setSuccess();
                Tracker.getInstance().reportAdDisplay(nativeAdCallback.loadCallback.requester.wrapper.appContext, showEvent);
            }
        }
    }

    /**
     * Logs the playback of a native video ad.
     */
    public static class NativeAdVideoListener implements GMVideoListener {
        public final NativeAdCallback nativeAdCallback;

        public NativeAdVideoListener(NativeAdCallback nativeAdCallback) {
            this.nativeAdCallback = nativeAdCallback;
        }

        @Override
        public void onVideoStart() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onVideoStart. uuid: " + nativeAdCallback.adInfo.getUuid());
        }

        @Override
        public void onVideoCompleted() {
            LogUtil.logInfoIfDebug(GroMoreSDKWrapper.getLogTag(), "onVideoCompleted. uuid: " + nativeAdCallback.adInfo.getUuid());
        }

        @Override
        public void onVideoError(AdError adError) {
            // Video errors are logged only and not forwarded to the app listener.
            LogUtil.logError(GroMoreSDKWrapper.getLogTag(), "onVideoError " + adError + ". uuid: " + nativeAdCallback.adInfo.getUuid());
        }
    }
}
