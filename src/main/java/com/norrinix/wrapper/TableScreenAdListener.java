/*
 * Receives SDK events for a single table-screen ad and passes them on to the app. For close, click
 * and show, it checks the loader's listener and, when one is set, posts a small task holding this
 * object through ThreadUtils.runOnMainThread. That task calls the loader's listener with this ad's
 * callback and logs the uuid. Click and show also build a ClickEvent or AdShowEvent for this
 * adInfo with adNum 1 and send it to Tracker with the requester's app context.
 */
package com.norrinix.wrapper;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.ui.ad.express.table.screen.ITanxTableScreenExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;

/**
 * Forwards one table-screen ad's SDK events to the loader's listener on the main thread. Click and
 * show are reported to Tracker even when no listener is set.
 */
public class TableScreenAdListener implements ITanxTableScreenExpressAd.OnTableScreenAdListener {
    /**
     * The callback the loader made for this ad; every task passes it to the app listener, so the
     * app can match events to the ad it holds.
     */
    public final InteractionExpressAdCallBack expressCallBack;
    public final AdInfo2 adInfo;
    /**
     * Gives access to the app listener and, through adRequester.outerWrapper, to the app context
     * used for Tracker.
     */
    public final InteractionAdLoader loader;

    public TableScreenAdListener(
            final InteractionAdLoader loader,
            final InteractionExpressAdCallBack expressCallBack,
            final AdInfo2 adInfo) {
        this.loader = loader;
        this.expressCallBack = expressCallBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onError(TanxError tanxError) {
    }

    @Override
    public void onAdClose() {
        final String TAG = TanxSDKWrapper.getTag();
        LogUtil.logInfoIfDebug(TAG, "requestInteractionExpressAd onAdClose");

        // loader.listener is a final field, so the non-null result of this check still holds when
        // the posted task calls it.
        if (null != loader.listener) {
            // Closing reaches only the listener; unlike click and show, it sends no Tracker event.
            ThreadUtils.runOnMainThread(new AdCloseTask(this));
        } else {
            LogUtil.logInfoIfDebug(
                    TAG, "listener is null, not reaper_callback onAdClose. uuid: "
                            + adInfo.getUuid());
        }
    }

    @Override
    public void onAdClicked(TanxAdView tanxAdView, ITanxAd iTanxAd) {
        final String TAG = TanxSDKWrapper.getTag();
        LogUtil.logInfoIfDebug(TAG, "requestInteractionExpressAd onAdClicked");

        if (null != loader.listener) {
            ThreadUtils.runOnMainThread(new AdClickTask(this));
        } else {
            LogUtil.logInfoIfDebug(
                    TAG, "listener is null, not reaper_callback onAdClicked. uuid: "
                            + adInfo.getUuid());
        }

        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        // Each event covers only this one ad, so adNum is 1.
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(
                loader.adRequester.outerWrapper.appContext, clickEvent);
    }

    @Override
    public void onAdShow(ITanxAd iTanxAd) {
        final String TAG = TanxSDKWrapper.getTag();
        LogUtil.logInfoIfDebug(TAG, "requestInteractionExpressAd onAdShow");

        if (null != loader.listener) {
            ThreadUtils.runOnMainThread(new AdShowTask(this));
        } else {
            LogUtil.logInfoIfDebug(
                    TAG, "listener is null, not reaper_callback onAdShow. uuid: "
                            + adInfo.getUuid());
        }

        AdShowEvent event = new AdShowEvent();
        event.adInfo = adInfo;
        event.adNum = 1;
        // Only the show event is marked successful; the click event above is sent without
        // setSuccess.
        event.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                loader.adRequester.outerWrapper.appContext, event);
    }

    /**
     * Each task keeps the whole listener, so run reads loader, expressCallBack and adInfo only
     * when the main thread executes it.
     */
    public static class AdClickTask implements ThreadUtils.Callback {
        public final TableScreenAdListener listener;

        public AdClickTask(final TableScreenAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // Posted only after the null check in onAdClicked, so the loader's listener is set
            // here.
            listener.loader.listener.onAdClicked(listener.expressCallBack);
            LogUtil.logInfoIfDebug(
                    TanxSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                            + listener.adInfo.getUuid());
        }
    }

    public static class AdCloseTask implements ThreadUtils.Callback {
        public final TableScreenAdListener listener;

        public AdCloseTask(final TableScreenAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // The close notice carries the same callback object the app received from
            // onRenderSuccess.
            listener.loader.listener.onAdClosed(listener.expressCallBack);
            LogUtil.logInfoIfDebug(
                    TanxSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: "
                            + listener.adInfo.getUuid());
        }
    }

    public static class AdShowTask implements ThreadUtils.Callback {
        public final TableScreenAdListener listener;

        public AdShowTask(final TableScreenAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // onAdShow receives the same callback object that showInteractionAd was called on.
            listener.loader.listener.onAdShow(listener.expressCallBack);
            LogUtil.logInfoIfDebug(
                    TanxSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                            + listener.adInfo.getUuid());
        }
    }
}
