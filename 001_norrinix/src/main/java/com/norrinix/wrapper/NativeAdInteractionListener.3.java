package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

/**
 * 广告用户交互监听器
 */
@SuppressWarnings("Duplicates")
public class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
    /**
     * Bridges platform events for one native ad to the host listener and to event reporting.
     */
    public final TTSDKWrapper.TTAdRequester requester;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callback;
    public final AdInfo2 adInfo;
    public final View view;

    public NativeAdInteractionListener(TTSDKWrapper.TTAdRequester requester,
                                       NativeAdListener listener,
                                       SimpleNativeAdCallBack callback,
                                       AdInfo2 adInfo, View view) {
        this.requester = requester;
        this.listener = listener;
        this.callback = callback;
        this.adInfo = adInfo;
        this.view = view;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        // A null ad skips both the host callback and the click report, but the keyguard check
        // below still runs.
        if (ad != null) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "onAdClicked Title: " + ad.getTitle());
            if (listener != null) {
                // Only the host callback depends on the listener. The click report below is sent
                // either way.
                ThreadUtils.runOnMainThread(new AdClickRunnable(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            ClickEvent event = new ClickEvent();
            event.adInfo = adInfo;
            event.adNum = 1;
            Tracker.getInstance().reportAdClick(requester.outer.appContext, event);
        }
        // Runs for every click, including one with a null ad.
        requester.checkNeedUnlockKeyguardFor(adInfo);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        if (ad != null) {
            LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "onAdCreativeClick Title: " + ad.getTitle());
            if (listener != null) {
                ThreadUtils.runOnMainThread(new CreativeClickRunnable(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            // Creative clicks send the same click event as ordinary clicks.
            ClickEvent event = new ClickEvent();
            event.adInfo = adInfo;
            event.adNum = 1;
            Tracker.getInstance().reportAdClick(requester.outer.appContext, event);
        }
        requester.checkNeedUnlockKeyguardFor(adInfo);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (ad != null) {
            // The activity is taken from the view held since construction. No keyguard check
            // follows a show.
            adInfo.setDisplayActivity(ViewActivityUtils.getActivity(view));
            LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "onAdShow Title: " + ad.getTitle());
            if (listener != null) {
                ThreadUtils.runOnMainThread(new AdShowRunnable(this));
            } else {
                LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }
            AdShowEvent event = new AdShowEvent();
            event.adInfo = adInfo;
            event.adNum = 1;
            event.setSuccess();
            Tracker.getInstance().reportAdDisplay(requester.outer.appContext, event);
        }
    }

}
