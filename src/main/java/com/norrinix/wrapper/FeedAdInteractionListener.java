/*
 * Relays Tanx feed express ad events to the app's NativeExpressAdListener and reports shows and
 * clicks to the Tracker. Close, show and click each post a task built from this instance to the
 * main thread, and the task reads the fields stored here. Show and click then send a tracking
 * event using the requester's outer wrapper app context. Close, show and click do nothing when
 * adInfo is null.
 */
package com.norrinix.wrapper;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;

public class FeedAdInteractionListener implements ITanxFeedExpressAd.OnFeedAdListener {
    /**
     * Used only to reach outerWrapper.appContext for Tracker reports, so it must be non-null
     * whenever onAdShow or onClick run with a non-null adInfo.
     */
    public final TanxSDKWrapper.TanxAdRequester adRequester;
    public final AdInfo2 adInfo;
    public final NativeExpressAdListener listener;
    public final NativeExpressAdCallBack callBack;

    public FeedAdInteractionListener(TanxSDKWrapper.TanxAdRequester outer,
                                     AdInfo2 adInfo,
                                     NativeExpressAdListener listener,
                                     NativeExpressAdCallBack callBack) {
        this.adRequester = outer;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callBack = callBack;
    }

    public void onAdClose(ITanxAd tanxAd) {
        if (adInfo == null) {
            return;
        }
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdClose Title: " + adInfo.getTitle());
        if (listener != null) {
            // A close from the SDK is forwarded as a dislike. Only the null check runs here; the
            // task does the listener call on the main thread.
            ThreadUtils.runOnMainThread(new FeedDislikeTask(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onDislikeClicked. uuid: "
                    + adInfo.getUuid());
        }
    }

    public void onAdShow(ITanxAd tanxAd) {
        if (adInfo == null) {
            return;
        }
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdShow Title: " + adInfo.getTitle());
        if (listener != null) {
            ThreadUtils.runOnMainThread(new FeedAdShowTask(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                    + adInfo.getUuid());
        }

        // The display is reported even when listener is null, so tracking does not depend on the
        // app registering a listener.
        AdShowEvent event = new AdShowEvent();
        event.adInfo = adInfo;
        // Each instance handles one ad, so the count is fixed at 1.
        event.adNum = 1;
        event.setSuccess();
        Tracker.getInstance().reportAdDisplay(adRequester.outerWrapper.appContext, event);
    }

    public void onClick(ITanxAd tanxAd) {
        if (adInfo == null) {
            return;
        }
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onAdClicked Title: " + adInfo.getTitle());

        if (listener != null) {
            ThreadUtils.runOnMainThread(new FeedAdClickTask(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                    + adInfo.getUuid());
        }
        // Unlike the show event, the click event is sent without calling setSuccess.
        ClickEvent event = new ClickEvent();
        event.adInfo = adInfo;
        event.adNum = 1;
        Tracker.getInstance().reportAdClick(adRequester.outerWrapper.appContext, event);
    }

    /**
     * Errors are only logged. Neither the listener nor the Tracker is told, and this runs even
     * when adInfo is null.
     */
    public void onError(String s) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onError: " + s);
    }
}
