/*
 * Forwards a native draw ad's click, creative click and show events from the SDK to the loader's
 * listener and to the Tracker. Each SDK callback logs, posts a task through
 * ThreadUtils.runOnMainThread when wrapper.loader.listener is non-null, and then reports a
 * single-ad event however the listener check went. The listener is reached through wrapper.loader,
 * tracked data through wrapper.adInfo, and the app context through wrapper.loader.requester.outer.
 * Each nested task holds this listener and, when run, passes callBack to the matching listener
 * method and logs the ad's uuid.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;

/**
 * Forwards native draw ad events to the loader's listener, only when it is set. Events are always
 * reported to the tracker. Plain clicks and creative clicks both report a ClickEvent with adType
 * 1.
 */
public class NativeDrawInteractionListener implements TTNativeAd.AdInteractionListener {
    /**
     * Source of the loader, listener, adInfo and app context. It must be non-null for any event to
     * be handled.
     */
    public final NativeDrawFeedAdWrapper wrapper;
    /**
     * The object the caller's listener receives. NativeDrawFeedAdWrapper.registerClickViews passes
     * itself as both wrapper and callBack, so the caller gets the wrapper back.
     */
    public final NativeDrawFeedAdCallBack callBack;

    public NativeDrawInteractionListener(NativeDrawFeedAdWrapper wrapper, NativeDrawFeedAdCallBack callBack) {
        this.wrapper = wrapper;
        this.callBack = callBack;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdClicked");
        // A missing listener only skips the callback. Tracking below still runs.
        if (wrapper.loader.listener != null) {
            // The callback is deferred to the main thread, so it may come after the tracker report
            // below.
            ThreadUtils.runOnMainThread(new NativeDrawClickTask(this));
        }

        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = wrapper.adInfo;
        // One SDK callback is one ad, so adNum is always 1 here.
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(wrapper.loader.requester.
                outer.appContext, clickEvent);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdCreativeClick");
        if (wrapper.loader.listener != null) {
            // With no listener set, the creative click is still tracked but the caller is not
            // told.
            ThreadUtils.runOnMainThread(new NativeDrawCreativeClickTask(this));
        }

        // Same event as in onAdClicked, so the tracker cannot tell creative clicks from plain
        // clicks.
        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = wrapper.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(wrapper.loader.requester.
                outer.appContext, clickEvent);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdShow");
        if (wrapper.loader.listener != null) {
            // Posted before the show event is built, so the listener may be notified before or
            // after reportAdDisplay.
            ThreadUtils.runOnMainThread(new NativeDrawShowTask(this));
        }
        final AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = wrapper.adInfo;
        showEvent.adNum = 1;
        // setSuccess runs before reporting, so every onAdShow is recorded as a successful display.
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                wrapper.loader.requester.outer.appContext, showEvent);
    }

    /**
     * Posted to the main thread: onAdClicked.
     */
    public static class NativeDrawClickTask implements ThreadUtils.Callback {
        public final NativeDrawInteractionListener interactionListener;

        public NativeDrawClickTask(NativeDrawInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // The listener field is read again when the task runs, not captured when it was
            // posted.
            interactionListener.wrapper.loader.listener.onAdClicked(interactionListener.callBack);
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + interactionListener.wrapper.adInfo.getUuid());
        }
    }

    /**
     * Posted to the main thread: onAdCreativeClick.
     */
    public static class NativeDrawCreativeClickTask implements ThreadUtils.Callback {
        public final NativeDrawInteractionListener interactionListener;

        public NativeDrawCreativeClickTask(NativeDrawInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // Gives the caller the same callBack as a plain click, but through onAdCreativeClick,
            // so the caller can still tell the two apart.
            interactionListener.wrapper.loader.listener.onAdCreativeClick(interactionListener.callBack);
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdCreativeClick. uuid: " + interactionListener.wrapper.adInfo.getUuid());
        }
    }

    /**
     * Posted to the main thread: onAdShow.
     */
    public static class NativeDrawShowTask implements ThreadUtils.Callback {
        public final NativeDrawInteractionListener interactionListener;

        public NativeDrawShowTask(NativeDrawInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // Logs the uuid of wrapper.adInfo, the same adInfo the tracker received in onAdShow.
            interactionListener.wrapper.loader.listener.onAdShow(interactionListener.callBack);
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + interactionListener.wrapper.adInfo.getUuid());
        }
    }
}
