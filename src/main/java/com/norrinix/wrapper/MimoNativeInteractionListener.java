/*
 * Receives click and show events from the Mimo SDK for a native ad view registered by
 * MimoNativeAdCallBack. Each event posts a main-thread call to the policy's NativeAdListener when
 * it exists and always sends a tracking event through the requester's appContext. Clicks on action
 * type 1 ads also ask DisplayUtils to check the keyguard, and shows record the activity that holds
 * the ad view.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.DisplayUtils;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.miui.zeus.mimo.sdk.NativeAd;

public class MimoNativeInteractionListener implements NativeAd.NativeAdInteractionListener {
    /**
     * Kept for access to the load listener, and through it to the requester's appContext for
     * tracking.
     */
    public final MimoNativeAdCallBack owner;
    public final AdInfo2 adInfo;
    public final NativeAdListener listener;
    public final SimpleNativeAdCallBack callBack;
    public final View adView;

    public MimoNativeInteractionListener(
            MimoNativeAdCallBack ownerCallBack,
            AdInfo2 adInfo2,
            NativeAdListener nativeAdListener,
            SimpleNativeAdCallBack callBack,
            View adView) {
        this.owner = ownerCallBack;
        this.adInfo = adInfo2;
        this.listener = nativeAdListener;
        this.callBack = callBack;
        this.adView = adView;
    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "onAdClick");
        // Only action type 1 triggers the keyguard check; the success callback is empty, so
        // nothing waits for the unlock.
        if (adInfo.getActionType() == 1) {
            DisplayUtils.checkUnlockKeyguard(
                    owner.loadListener.mimoRequester.wrapper.appContext,
                    new DisplayUtils.UnlockCallback() {
                        @Override
                        public void success() {

                        }
                    });
        }
        if (listener != null) {
            // The caller's listener is called on the main thread with the SimpleNativeAdCallBack
            // it received, not with the interaction listener.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onNativeAdClick(callBack);
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
        }
        // The click is tracked even when the caller's listener is null.
        ClickEvent e = new ClickEvent();
        e.adInfo = adInfo;
        e.adNum = 1;
        Tracker.getInstance().reportAdClick(
                owner.loadListener.mimoRequester.wrapper.appContext, e);
    }

    @Override
    public void onAdShow() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "onAdShow");
        // The display activity is taken from the registered ad view; it is null if the view is not
        // attached to an activity.
        adInfo.setDisplayActivity(ViewActivityUtils.getActivity(adView));
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onNativeAdShow(callBack);
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
        }
        AdShowEvent e = new AdShowEvent();
        e.adInfo = adInfo;
        e.adNum = 1;
        // Tracked as a successful display with one ad.
        e.setSuccess();
        Tracker.getInstance().reportAdDisplay(
                owner.loadListener.mimoRequester.wrapper.appContext, e);
    }
}
