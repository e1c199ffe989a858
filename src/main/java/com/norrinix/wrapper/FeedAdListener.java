/*
 * Relays interaction events from a Kwad feed ad to the app's NativeExpressAdListener and reports
 * clicks and displays to Tracker. Every SDK callback does nothing unless adInfo is non-null. When
 * a listener is set, the callback posts a task to the main thread, and that task calls the
 * listener with the stored callback. Click and show events are then reported through the request
 * handler's wrapper app context whether or not a listener exists. Dislikes reach only the
 * listener, and download-dialog events are only logged.
 */
package com.norrinix.wrapper;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.kwad.sdk.api.KsFeedAd;

public class FeedAdListener implements KsFeedAd.AdInteractionListener {
    /**
     * Receives the forwarded events and may be null, in which case events are only logged, while
     * clicks and shows are still reported.
     */
    public final NativeExpressAdListener listener;
    public final AdInfo2 adInfo;
    /**
     * Passed back unchanged as the single argument of each listener call made by the posted tasks.
     */
    public final NativeExpressAdCallBack callback;
    /**
     * Supplies handler.wrapper.appContext for Tracker reports, so it must be non-null whenever a
     * click or show arrives with adInfo set.
     */
    public final KSSDKWrapper.KSSDKRequestHandler handler;

    public FeedAdListener(KSSDKWrapper.KSSDKRequestHandler handler, AdInfo2 adInfo, final NativeExpressAdListener listener, NativeExpressAdCallBack callback) {
        this.handler = handler;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        if (adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),  "onAdClicked Title: " + adInfo.getTitle());
            if (listener != null) {
                // The listener is reached through the main thread, so it may see the click after
                // the report below has been sent.
                ThreadUtils.runOnMainThread(new ExpressClickTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            ClickEvent event = new ClickEvent();
            event.adInfo = this.adInfo;
            // Each callback concerns a single ad, so adNum is fixed at 1.
            event.adNum = 1;
            Tracker.getInstance().reportAdClick(handler.wrapper.appContext, event);
        }
    }

    @Override
    public void onAdShow() {
        if (adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),  "onAdShow Title: " + adInfo.getTitle());
            if (listener != null) {
                ThreadUtils.runOnMainThread(new ExpressShowTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }

            // 上报曝光事件
            AdShowEvent event = new AdShowEvent();
            event.adInfo = this.adInfo;
            event.adNum = 1;
            // Every show callback counts as a successful display; no failure path exists here.
            event.setSuccess();
            Tracker.getInstance().reportAdDisplay(this.handler.wrapper.appContext, event);
        }
    }

    @Override
    public void onDislikeClicked() {
        if(adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),  "onDislikeClicked Title: " + adInfo.getTitle());
            if (listener != null) {
                // Dislikes go to the listener only; no Tracker event is sent for them.
                ThreadUtils.runOnMainThread(new ExpressDislikeTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onDislikeClicked. uuid: " + adInfo.getUuid());
            }
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
        if (adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),  "onDownloadTipsDialogShow Title: " + adInfo.getTitle());
        }
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        if (adInfo != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(),  "onDownloadTipsDialogDismiss Title: " + adInfo.getTitle());
        }
    }


    /**
     * Express ad click task.
     */
    public static class ExpressClickTask implements ThreadUtils.Callback {
        public final FeedAdListener feedAdListener;

        public ExpressClickTask(FeedAdListener feedAdListener) {
            this.feedAdListener = feedAdListener;
        }

        /**
         * Reads listener without a null check, which relies on onAdClicked posting this task only
         * after checking that listener is non-null.
         */
        @Override
        public void run() {
            feedAdListener.listener.onAdClicked(feedAdListener.callback);
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                    + feedAdListener.adInfo.getUuid());
        }
    }

    /**
     * Express ad show task.
     */
    public static class ExpressShowTask implements ThreadUtils.Callback {
        public final FeedAdListener feedAdListener;

        public ExpressShowTask(FeedAdListener feedAdListener) {
            this.feedAdListener = feedAdListener;
        }

        /**
         * Like the click task, this relies on onAdShow posting it only when listener is non-null,
         * and it reports to the listener before logging.
         */
        @Override
        public void run() {
            feedAdListener.listener.onAdShow(feedAdListener.callback);
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                    + feedAdListener.adInfo.getUuid());
        }
    }

}
