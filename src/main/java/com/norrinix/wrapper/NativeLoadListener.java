/*
 * Handles a Huawei HMS native ad load result and turns it into a reaper AdResult. onNativeAdLoaded
 * marks the shared AdRequester2 as responded and checks whether the creative type needs compliance
 * info. It then lets the requester parse the ad into adInfo and wraps the ad in a NativeAdCallback
 * stored on the requester. Finally it either answers the response listener or reports the expired
 * request. NativeAdCallback is the app's rendering handle: renderAdView must run first, since
 * getAdView and negativeFeedback work from the frameLayout it creates.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norrinix.AdResult;
import com.norrinix.AdInfo2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Preconditions;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.norrinix.common.Device;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.LogUtil;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeView;

/**
 * Receives the loaded NativeAd, fills adInfo, and answers the request, or only reports it if the
 * request has already expired.
 */
public class NativeLoadListener implements NativeAd.NativeAdLoadedListener {
    /**
     * Shared with the wrapper: this listener writes its isResponded and nativeCallback fields and
     * reads its expiry check, parser and response listener.
     */
    public final HWSDKWrapper.AdRequester2 requester;
    public final AdInfo2 adInfo;
    public final NativePolicy policy;
    /**
     * Each call to onNativeAdLoaded adds adInfo to this builder once, then builds or reports it.
     */
    public final AdResult.Builder builder;
    public final Activity activity;

    public NativeLoadListener(HWSDKWrapper.AdRequester2 requester, AdInfo2 adInfo, NativePolicy policy, AdResult.Builder builder, Activity activity) {
        this.requester = requester;
        this.adInfo = adInfo;
        this.policy = policy;
        this.builder = builder;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // Marked as responded before the expiry check, even when the result will only be reported.
        requester.isResponded = true;
        // Read once and reused for the final branch, so a request that expires during this method
        // still takes one consistent path.
        boolean expired = requester.isExpired();
        if (expired) {
            requester.handleExpiredSuccess();
        }
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onNativeAdLoaded");
        int creativeType = nativeAd.getCreativeType();
        // 应用下载类创意
        boolean isAppAd = creativeType == 101
                || creativeType == 102
                || creativeType == 103
                || creativeType == 106
                || creativeType == 107
                || creativeType == 108;
        // Stays null unless the ad is an app-download creative with AppInfo. The same value, null
        // or not, goes to parsing, to the callback and so to getAppMiitInfo.
        ReaperAppMiitInfoImpl mAppMiitInfo = null;
        AppInfo appInfo = nativeAd.getAppInfo();
        // The compliance info object is created only for app-download creatives that have AppInfo.
        // This creative list must match the one in parseNativeAd.
        if (appInfo != null && isAppAd) {
            mAppMiitInfo = new ReaperAppMiitInfoImpl();
        }
        HWSDKWrapper.AdRequester2.dispatchParseNativeAd(requester, nativeAd, adInfo, mAppMiitInfo);
        // ecpm is only logged. It stays 0 unless developer mode reads an override from a system
        // property.
        int ecpm = 0;
        if (LogUtil.debugLogFlag) {
            ecpm = Device.getIntProperty("debug.reaper.gdt.price", ecpm);
        }
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);

        // The callback keeps this listener so renderAdView can read the policy's NativeAdListener
        // later, at render time rather than at load time.
        final NativeAdCallback nativeAdCallback = new NativeAdCallback(this, nativeAd, mAppMiitInfo);
        // The callback is stored on the requester before the response goes out, so later click and
        // impression events can pass it to the app.
        requester.nativeCallback = nativeAdCallback;
        nativeAdCallback.registerAdInfo(adInfo);
        builder.addAdInfo(adInfo);
        if (expired) {
            // On the expired path the builder is reported without setSucceed(true), and the
            // response listener is not called.
            requester.reportRequest(builder);
        } else {
            builder.setSucceed(true);
            requester.adResponseListener.onAdResponse(activity, builder.build());
        }
    }

    /**
     * Handle given to the app for one loaded native ad. The rendered layout goes into frameLayout
     * on its first attach, inside the NativeView that carries this NativeAd.
     */
    public static class NativeAdCallback extends SimpleNativeAdCallBack {
        public final NativeLoadListener nativeLoadListener;
        public final NativeAd nativeAd;
        public final ReaperAppMiitInfoImpl appInfo;
        public GdtFrameLayout frameLayout;
        public NativeView adView;

        public NativeAdCallback(NativeLoadListener nativeLoadListener, NativeAd nativeAd, ReaperAppMiitInfoImpl appInfo) {
            this.nativeLoadListener = nativeLoadListener;
            this.nativeAd = nativeAd;
            this.appInfo = appInfo;
        }

        /**
         * 供AttachWindowListener调用的广告视图创建入口
         */
        public static View createView(NativeAdCallback callback, Context context, NativeView adView, View view, NativeViewBinder binder) {
            // The holder's view goes inside the NativeView before setNativeAd, and the NativeView
            // itself is returned, not the passed view.
            adView.addView(view);
            adView.setNativeAd(callback.nativeAd);
            return adView;
        }

        @Override
        public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener renderListener) {
            LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd#onADLoaded#renderAdView");
            Preconditions.checkNotNull(context, "context不能为null");
            Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
            // Null arguments throw before this check. A destroyed or already shown ad returns null
            // and leaves the previous frameLayout in place.
            if (isDestroyed() || isAdShown) {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd#onADLoaded#renderAdView isDestroyed or isAdShown return null");
                return null;
            }
            // Each render replaces frameLayout, so getAdView and negativeFeedback always use the
            // latest one.
            frameLayout = new GdtFrameLayout(context);
            NativeAdListener listener = nativeLoadListener.policy.getListener();
            if (listener == null) {
                LogUtil.logError(getLogTag(), "The NativeAdListener is null");
                // The empty frameLayout is still returned. With no attach listener installed,
                // nothing is ever put into it.
                return frameLayout;
            }
            NativeAdViewHolder holder = new NativeAdViewHolder(context, nativeViewBinder, listener, this, renderListener);
            if (!holder.isInflateLayout()) {
                LogUtil.logError(getLogTag(), "inflateNativeAdView adView is null");
                return frameLayout;
            }
            // Assigned before the attach listener is installed and before holder.inflate(). On the
            // early returns above, adView keeps its earlier value.
            adView = new NativeView(context);
            frameLayout.setOnAttachedToWindowListener(new AttachWindowListener(this, holder.getAdView(), nativeViewBinder));
            holder.inflate();
            return frameLayout;
        }

        @Override
        public View getAdView() {
            return frameLayout;
        }

        @Override
        public void negativeFeedback() {
            // Resolved from frameLayout, so before renderAdView, or when the layout is not inside
            // an Activity, no dialog is shown.
            Activity activity = ViewActivityUtils.getActivity(getAdView());
            if (activity != null) {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
                new ErrorFeedbackDialog(activity, ErrorFeedbackDialog.defaultReasons(), new DislikeClickListener(this)).show();
            } else {
                LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
            }
        }

        @Override
        public boolean isAdValidity() {
            // Validity comes from the inherited overload, not from any state of nativeAd.
            return isAdValidity(60);
        }

        @Override
        public boolean isNativeAdLoaded() {
            // nativeAd is final, so this answer never changes after construction.
            return nativeAd != null;
        }

        @Override
        public ReaperAppMiitInfo getAppMiitInfo() {
            return appInfo;
        }

        @Override
        public void resumeVideo() {
            LogUtil.logInfoIfDebug(getLogTag(), "resumeVideo ignore resume");
        }

        @Override
        public void releaseAd() {
            // Only logs; the NativeAd is not released here.
            LogUtil.logInfoIfDebug(getLogTag(), "releaseAd");
        }
    }
}
