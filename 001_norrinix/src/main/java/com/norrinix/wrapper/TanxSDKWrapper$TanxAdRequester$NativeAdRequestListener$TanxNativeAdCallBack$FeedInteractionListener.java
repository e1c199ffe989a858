package com.norrinix.wrapper;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

/**
 * Receives interaction events for one bound Tanx feed ad and relays them to the host listener and
 * to Tracker. Unlike the express listener, it assumes outer.adInfo is non-null.
 */
public class TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener
        implements ITanxFeedInteractionListener {
    public final TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack outer;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callBack;

    public TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener(TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack outer,
                                                                                                               NativeAdListener listener,
                                                                                                               SimpleNativeAdCallBack nativeAdCallBack) {
        this.outer = outer;
        this.listener = listener;
        this.callBack = nativeAdCallBack;
    }

    @Override
    public void onAdDislike() {

    }

    @Override
    public void onAdClose() {
        // The host listener is called on the main thread. Closing is not reported to Tracker.
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onClose Title: " + outer.adInfo.getTitle());
        if (listener != null) {
            ThreadUtils.runOnMainThread(
                    new TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$CloseCallback(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClose. uuid: "
                    + outer.adInfo.getUuid());
        }
    }

    /**
     * The adView and tanxFeedAd arguments are not used. The click goes to the listener, on the
     * main thread, and is always reported to Tracker.
     */
    public void handleClick(TanxAdView adView, ITanxFeedAd tanxFeedAd) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onClick Title: " + outer.adInfo.getTitle());
        if (listener != null) {
            ThreadUtils.runOnMainThread(
                    new TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$ClickCallback(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                    + outer.adInfo.getUuid());
        }
        ClickEvent event = new ClickEvent();
        event.adInfo = outer.adInfo;
        event.adNum = 1;
        Tracker.getInstance().reportAdClick(outer.parent.requester.outerWrapper.appContext, event);
    }

    /**
     * The display Activity is recorded before the listener and Tracker are told, so both see it
     * set.
     */
    public void handleExposure(ITanxFeedAd tanxFeedAd) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onExposure Title: " + outer.adInfo.getTitle());
        // The Activity is looked up from the container, not from the TanxAdView.
        outer.adInfo.setDisplayActivity(ViewActivityUtils.getActivity(outer.gdtParent));
        if (listener != null) {
            ThreadUtils.runOnMainThread(
                    new TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener$ShowCallback(this));
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                    + outer.adInfo.getUuid());
        }

        // Tracking runs whether or not a listener is set.
        AdShowEvent event = new AdShowEvent();
        event.adInfo = outer.adInfo;
        event.adNum = 1;
        event.setSuccess();
        Tracker.getInstance().reportAdDisplay(outer.parent.requester.outerWrapper.appContext, event);
    }

    /**
     * The SDK must pass an ITanxFeedAd here, or the cast throws ClassCastException.
     */
    @Override
    public void onAdShow(ITanxAd tanxAd) {
        handleExposure((ITanxFeedAd) tanxAd);
    }

    @Override
    public void onAdClicked(TanxAdView adView, ITanxAd tanxAd) {
        handleClick(adView, (ITanxFeedAd) tanxAd);
    }
}
