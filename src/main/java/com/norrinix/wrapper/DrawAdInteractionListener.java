/*
 * Relays interaction events from the SDK for one draw ad. A click or a show is passed to the
 * loader's mediation listener by posting a nested task to the main thread, then reported to
 * Tracker as a one-ad event built from this ad's info. The video playback events are only logged.
 * The nested tasks read the loader, callback and ad info held by this listener, so the three
 * fields are set once at construction and never change.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.kwad.sdk.api.KsDrawAd;

public class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {
    public final DrawFeedExpressAdCallBack callBack;
    public final AdInfo2 adInfo;
    public final DrawAdLoadListener loader;

    /**
     * The loader supplies the mediation listener and the app context, and the callback is the
     * per-ad handle passed back to the listener.
     */
    public DrawAdInteractionListener(DrawAdLoadListener loader, DrawFeedExpressAdCallBack callback, AdInfo2 adInfo) {
        this.loader = loader;
        this.callBack = callback;
        this.adInfo = adInfo;
    }

    public void onAdClicked() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "KsDrawAd onAdClicked");
        // Forwarding is skipped when no mediation listener was given, but the Tracker report below
        // still runs.
        if (loader.listener != null) {
            ThreadUtils.runOnMainThread(new DrawAdClickTask(this));
        }
        ClickEvent event = new ClickEvent();
        event.adInfo = adInfo;
        event.adNum = 1;
        // The report uses the application context held by the request handler's wrapper, not an
        // activity.
        Tracker.getInstance().reportAdClick(loader.requester.wrapper.appContext, event);
    }

    public void onAdShow() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "KsDrawAd onAdShow");
        if (loader.listener != null) {
            ThreadUtils.runOnMainThread(new DrawAdShowTask(this));
        }
        AdShowEvent event = new AdShowEvent();
        event.adInfo = adInfo;
        event.adNum = 1;
        // A show from the SDK is always recorded as a successful display before it is reported.
        event.setSuccess();
        Tracker.getInstance().reportAdDisplay(loader.requester.wrapper.appContext, event);
    }

    public void onVideoPlayStart() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "KsDrawAd onVideoPlayStart");
    }

    public void onVideoPlayPause() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "KsDrawAd onVideoPlayPause");
    }

    public void onVideoPlayResume() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "KsDrawAd onVideoPlayResume");
    }

    public void onVideoPlayEnd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "KsDrawAd onVideoPlayEnd");
    }

    public void onVideoPlayError() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "KsDrawAd onVideoPlayError");
    }

    /**
     * Main-thread task that forwards a draw ad click to the loader listener.
     */
    public static class DrawAdClickTask implements ThreadUtils.Callback {
        /**
         * Source of the loader, callback and ad info that run() reads on the main thread.
         */
        public final DrawAdInteractionListener interactionListener;

        public DrawAdClickTask(DrawAdInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // Passes the per-ad callback, so the listener gets the same object it received when
            // the ad loaded.
            interactionListener.loader.listener.onAdClicked(interactionListener.callBack);
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
        }
    }

    /**
     * Main-thread task that forwards a draw ad show to the loader listener.
     */
    public static class DrawAdShowTask implements ThreadUtils.Callback {
        public final DrawAdInteractionListener interactionListener;

        public DrawAdShowTask(DrawAdInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // Forwards the show with the same per-ad callback, then logs the UUID.
            interactionListener.loader.listener.onAdShow(interactionListener.callBack);
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
        }
    }
}
