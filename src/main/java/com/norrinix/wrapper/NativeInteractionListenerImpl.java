/*
 * Forwards one native ad's click, close and exposure callbacks from the JD SDK to a
 * NativeAdListener supplied by the caller. Clicks and exposures are also reported to Tracker. Each
 * callback first logs the ad title. It then hands any listener call to ThreadUtils.runOnMainThread
 * and makes any Tracker report directly on the calling thread. All five fields are final and set
 * once in the constructor, so the three callbacks share the same ad, listener and handle.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

/**
 * 广告交互回调。
 *
 */
public class NativeInteractionListenerImpl implements
        JADNativeInteractionListener {
    /**
     * Relays one native ad's interaction callbacks to the caller's NativeAdListener, passing
     * callBack as the ad handle. Clicks and exposures are also reported.
     */
    private final JDSDKWrapper.JDAdRequester.NativeLoadListener outer;
    /**
     * Read by every callback for log text and the uuid, attached to each Tracker event, and
     * changed only by onExposure, which records the display activity on it.
     */
    private final AdInfo2 adInfo;
    /**
     * May be null; each callback checks it before posting, so a null listener only costs the
     * notification.
     */
    private final NativeAdListener listener;
    /**
     * Passed unchanged to every listener method so the caller can tell which ad the event belongs
     * to.
     */
    private final SimpleNativeAdCallBack callBack;
    /**
     * Used only in onExposure, where it is stored on adInfo as the displaying activity.
     */
    private final Activity activity;

    /**
     * No argument is checked here. A null adInfo fails at the first log call of any callback, and
     * a null outer fails when onClick or onExposure reaches the Tracker report.
     */
    public NativeInteractionListenerImpl(final JDSDKWrapper.JDAdRequester.NativeLoadListener outer,
                                         final AdInfo2 adInfo,
                                         final NativeAdListener listener,
                                         final SimpleNativeAdCallBack callBack,
                                         final Activity activity) {
        this.outer = outer;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callBack = callBack;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {

        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(), "onClick Title: " + adInfo.getTitle());
        // Listener calls are posted to the main thread. A null listener is only logged, and the
        // click is still reported below.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // The posted callback reads the final fields when it runs, so the handle it
                    // passes is the one given to the constructor.
                    listener.onNativeAdClick(callBack);
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(), "reaper_callback onAdClicked. "
                                    + "uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(
                    JDSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClicked. "
                            + "uuid: " + adInfo.getUuid());
        }

        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        // Each click event covers exactly this one ad, so the count is fixed at 1.
        clickEvent.adNum = 1;
        // The application context is reached through outer.requester.wrapper, so that whole chain
        // must be non-null by the time a click arrives.
        Tracker.getInstance().reportAdClick(outer.requester.wrapper.appContext, clickEvent);
    }

    @Override
    public void onClose(final View view) {
        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(), "onClose Title: " + adInfo.getTitle());
        // Closing only notifies the listener; no event is reported.
        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // A close is passed to the listener as a dismiss of the same handle given to
                    // click and show.
                    listener.onNativeAdDismiss(callBack);
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(), "reaper_callback onAdClose. "
                                    + "uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(
                    JDSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClose. "
                            + "uuid: " + adInfo.getUuid());
        }
    }

    @Override
    public void onExposure() {
        LogUtil.logInfoIfDebug(
                JDSDKWrapper.getLogTag(), "onExposure Title: " + adInfo.getTitle());
        // The displaying activity is recorded before the listener is notified or any event is
        // reported.
        adInfo.setDisplayActivity(activity);

        if (listener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    listener.onNativeAdShow(callBack);
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(), "reaper_callback onAdShow. "
                                    + "uuid: " + adInfo.getUuid());
                }
            });
        } else {
            LogUtil.logInfoIfDebug(
                    JDSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. "
                            + "uuid: " + adInfo.getUuid());
        }

        // The same event object reports itself and is then passed to reportAdDisplay.
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        // As with clicks, one exposure event always counts a single ad.
        showEvent.adNum = 1;
        showEvent.setSuccess();

        // This uses the same context chain as onClick, so the same non-null requirement applies to
        // exposures.
        Tracker.getInstance().reportAdDisplay(outer.requester.wrapper.appContext, showEvent);
    }
}
