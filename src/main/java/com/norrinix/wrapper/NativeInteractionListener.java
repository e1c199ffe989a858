/*
 * Bridges Kwad native ad interaction callbacks to the app's NativeAdListener and to Tracker. A
 * click or show with a non-null ad posts NativeAdClickTask or NativeAdShowTask to the main thread
 * when a listener is set. It then reports one ClickEvent or AdShowEvent through the stored
 * context. A show first records the activity on adInfo as the display activity, and
 * download-dialog callbacks are only logged.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.kwad.sdk.api.KsNativeAd;
import com.norrinix.wrapper.KSSDKWrapper.KSSDKRequestHandler.NativeLoadListener.NativeAdCallback;

public class NativeInteractionListener implements KsNativeAd.AdInteractionListener {
    /**
     * Context passed to Tracker for both the click and the display reports.
     */
    public final Context context;
    public final NativeAdListener listener;
    /**
     * Handed back unchanged to onNativeAdClick and onNativeAdShow by the posted tasks.
     */
    public final SimpleNativeAdCallBack callback;
    public final AdInfo2 adInfo;
    /**
     * Recorded on adInfo at each show callback.
     */
    public final Activity activity;
    public final NativeAdCallback callbackOwner;

    public NativeInteractionListener(NativeAdCallback callbackOwner, AdInfo2 adInfo, NativeAdListener listener, SimpleNativeAdCallBack callback, Context context, Activity activity) {
        this.callbackOwner = callbackOwner;
        this.adInfo = adInfo;
        this.listener = listener;
        this.callback = callback;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
        // A null ad skips both the listener and the report; adInfo is used without a check, so it
        // must be set.
        if (ksNativeAd != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd onAdClicked type = " + ksNativeAd.getMaterialType());
            if (listener != null) {
                ThreadUtils.runOnMainThread(new NativeAdClickTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
            }
            ClickEvent event = new ClickEvent();
            event.adInfo = this.adInfo;
            event.adNum = 1;
            // Sent whether or not a listener exists, with adNum 1 for the single clicked ad.
            Tracker.getInstance().reportAdClick(context, event);
        }
    }

    @Override
    public void onAdShow(KsNativeAd ksNativeAd) {
        // Runs before the null check on ksNativeAd, so the display activity is set even when the
        // ad is null; adInfo must be non-null here.
        adInfo.setDisplayActivity(activity);
        if (ksNativeAd != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd onAdShow");
            if (listener != null) {
                ThreadUtils.runOnMainThread(new NativeAdShowTask(this));
            } else {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
            }
            // 上报展示事件
            AdShowEvent event = new AdShowEvent();
            event.adInfo = this.adInfo;
            event.adNum = 1;
            // Every show with a non-null ad counts as a successful display.
            event.setSuccess();
            Tracker.getInstance().reportAdDisplay(context, event);
        }
    }


    @Override
    public void onDownloadTipsDialogShow() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd onDownloadTipsDialogShow " + adInfo);
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestExpressFeedAd onDownloadTipsDialogDismiss " + adInfo);
    }

    /**
     * Returns false for every dialog and never uses the given click listener.
     */
    public boolean handleDownloadDialog(DialogInterface.OnClickListener clickListener) {
        return false;
    }


}
