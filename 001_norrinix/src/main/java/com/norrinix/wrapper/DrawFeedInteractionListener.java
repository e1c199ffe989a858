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
    public final DrawFeedViewCallback viewCallback;

    public DrawFeedInteractionListener(DrawFeedViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdClicked");
        // A missing listener only skips the callback. The ClickEvent is still reported.
        if (viewCallback.loader.listener != null) {
            ThreadUtils.runOnMainThread(new DrawFeedClickTask(this));
        }

        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = viewCallback.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(viewCallback.loader.adRequester.
                outer.appContext, clickEvent);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdCreativeClick");
        if (viewCallback.loader.listener != null) {
            ThreadUtils.runOnMainThread(new DrawFeedCreativeClickTask(this));
        }

        // Creative clicks report the same ClickEvent as plain clicks.
        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = viewCallback.adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(viewCallback.loader.adRequester.
                outer.appContext, clickEvent);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd onAdShow");
        if (viewCallback.loader.listener != null) {
            ThreadUtils.runOnMainThread(new DrawFeedShowTask(this));
        }
        // Show is recorded as successful whether or not a listener was notified.
        final AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = viewCallback.adInfo;
        showEvent.adNum = 1;
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                viewCallback.loader.adRequester.outer.appContext, showEvent);
    }
}
