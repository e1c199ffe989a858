/*
 * Relays a draw feed ad's SDK click, creative click and show events two ways: to the caller's
 * listener through a task posted with ThreadUtils.runOnMainThread, and to the Tracker. Everything
 * it needs is reached through viewCallback: the listener, adInfo, the callback object handed to
 * the listener, and the app context. Each SDK callback logs, posts its task only when
 * viewCallback.outer.listener is non-null, then builds and reports a single-ad event either way.
 * The nested tasks hold this listener and read listener, callback and adInfo from viewCallback
 * again when they run.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;

/**
 * Same event flow as NativeDrawInteractionListener, but the listener, adInfo and requester are
 * read through a DrawFeedViewCallback.
 */
public class DrawFeedInteractionListener implements TTNativeAd.AdInteractionListener {
    /**
     * Every callback and task dereferences this, so a null viewCallback would throw on the first
     * event.
     */
    public final DrawFeedViewCallback viewCallback;

    public DrawFeedInteractionListener(DrawFeedViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdClicked");
        // A missing listener only skips the callback. The ClickEvent is still reported.
        if (viewCallback.outer.listener != null) {
            // The listener call runs in a separate task, so it may reach the caller after the
            // click has already been reported below.
            ThreadUtils.runOnMainThread(new DrawFeedClickTask(this));
        }

        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = viewCallback.adInfo;
        // Each SDK callback concerns one ad, so the count is fixed at 1.
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(viewCallback.outer.requester.
                outer.appContext, clickEvent);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdCreativeClick");
        if (viewCallback.outer.listener != null) {
            // Same guard as in onAdClicked: without a listener, only the tracker hears of the
            // creative click.
            ThreadUtils.runOnMainThread(new DrawFeedCreativeClickTask(this));
        }

        // Creative clicks report the same ClickEvent as plain clicks.
        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = viewCallback.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(viewCallback.outer.requester.
                outer.appContext, clickEvent);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdShow");
        if (viewCallback.outer.listener != null) {
            ThreadUtils.runOnMainThread(new DrawFeedShowTask(this));
        }
        // Show is recorded as successful whether or not a listener was notified.
        final AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = viewCallback.adInfo;
        showEvent.adNum = 1;
        // The event is marked successful before reportAdDisplay, so every show reported here
        // counts as a success.
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                viewCallback.outer.requester.outer.appContext, showEvent);
    }

    /**
     * Posted to the main thread: onAdClicked.
     */
    public static class DrawFeedClickTask implements ThreadUtils.Callback {
        public final DrawFeedInteractionListener interactionListener;

        public DrawFeedClickTask(DrawFeedInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // The listener receives viewCallback.callback rather than the SDK's TTNativeAd, and
            // the uuid logged afterwards comes from the same viewCallback.
            interactionListener.viewCallback.outer.listener.onAdClicked(interactionListener.viewCallback.callback);
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: " + interactionListener.viewCallback.adInfo.getUuid());
        }
    }

    /**
     * Posted to the main thread: onAdCreativeClick.
     */
    public static class DrawFeedCreativeClickTask implements ThreadUtils.Callback {
        public final DrawFeedInteractionListener interactionListener;

        public DrawFeedCreativeClickTask(DrawFeedInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // Reads viewCallback.outer.listener again at run time instead of keeping the instance
            // checked before posting.
            interactionListener.viewCallback.outer.listener.onAdCreativeClick(interactionListener.viewCallback.callback);
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdCreativeClick. uuid: " + interactionListener.viewCallback.adInfo.getUuid());
        }
    }

    /**
     * Posted to the main thread: onAdShow.
     */
    public static class DrawFeedShowTask implements ThreadUtils.Callback {
        public final DrawFeedInteractionListener interactionListener;

        public DrawFeedShowTask(DrawFeedInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // The show callback goes out here on the main thread, while reportAdDisplay has
            // already run on the SDK's calling thread.
            interactionListener.viewCallback.outer.listener.onAdShow(interactionListener.viewCallback.callback);
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: " + interactionListener.viewCallback.adInfo.getUuid());
        }
    }
}
