package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdInfo2;
import com.norrinix.AppInfoImpl;
import com.norrinix.DislikeEvent2;
import com.norrinix.Tracker;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.BiddingUtils;
import com.norrinix.LogUtil;
import com.norrinix.Preconditions;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader-facing handle for one loaded native ad: renders its view, binds interactions and passes
 * bidding results back to the SDK.
 */
public class NativeAdCallback extends SimpleNativeAdCallBack {
    public final NativeLoadListener loadListener;
    public final AdInfo2 adInfo;
    public final com.kwad.sdk.api.KsNativeAd ksNativeAd;
    public final List adList;
    public final AppInfoImpl appMiitInfo;

    public NativeAdCallback(NativeLoadListener loader, AdInfo2 adInfo, com.kwad.sdk.api.KsNativeAd ksNativeAd, List adList, AppInfoImpl appInfo) {
        this.loadListener = loader;
        this.adInfo = adInfo;
        this.ksNativeAd = ksNativeAd;
        this.adList = adList;
        this.appMiitInfo = appInfo;
    }

    /**
     * Builds the view through NativeAdViewHolder and returns early without binding anything when
     * the holder did not inflate a layout.
     */
    private void inflateAdView(Activity activity, Context context, KsNativeAd ksNativeAd, NativePolicy policy,
                               AdInfo2 adInfo, NativeViewBinder nativeViewBinder, SimpleNativeAdCallBack nativeCallBack,
                               NativeAdRenderListener renderListener) {
        NativeAdListener listener = policy.getListener();
        View videoView;

        NativeAdViewHolder viewHolder = new NativeAdViewHolder(context,
                nativeViewBinder, listener, nativeCallBack, renderListener);

        //inflate视图
        boolean isInflateLayout = viewHolder.isInflateLayout();
        if (!isInflateLayout) {
            LogUtil.logError(KSSDKWrapper.getTag(), "inflateNativeAdView adView is null");
            return;
        }

        //是视频类型视图广告
        if (ksNativeAd.getMaterialType() == 1) {
          videoView = KSSDKWrapper.KSSDKRequestHandler.getVideoView(loadListener.handler, ksNativeAd);
            viewHolder.setVideoView(videoView);
        }

        // Interaction type 1 marks the ad as action type 2 and fills in its download info.
        if (1 == ksNativeAd.getInteractionType()) {
            adInfo.setActionType(2);
            KSSDKWrapper.KSSDKRequestHandler.setDownloadInfo(loadListener.handler, adInfo, ksNativeAd);
        }
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "inflateNativeAdView, InteractionType = "
                + ksNativeAd.getMaterialType() + ", adInfo:" + adInfo);

        ViewGroup adViewContainer;
        List interactClickViewList = new ArrayList();

        //确认容器视图
        if (activity == null) {// 走 GdtFrameLayout 兼容方法
            adViewContainer = new GdtFrameLayout(context);
            interactClickViewList.add(adViewContainer);

            ((GdtFrameLayout) adViewContainer)
                    .setOnAttachedToWindowListener(
                            new NativeAdAttachListener(this, ksNativeAd, (GdtFrameLayout) adViewContainer, context, adInfo, nativeCallBack,
                                    listener, interactClickViewList));

            viewHolder.setParentViewGroup(adViewContainer);
            // adViewContainer now holds what inflate returns, while the click list still holds the
            // GdtFrameLayout.
            adViewContainer = viewHolder.inflate();
        } else {
            adViewContainer = viewHolder.inflate();
            // With an activity present, the inflated view itself is the click target and is bound
            // right away.
            interactClickViewList.add(adViewContainer);

            bindClickViews(activity, context, ksNativeAd, adInfo, nativeCallBack,
                    listener, adViewContainer, interactClickViewList);
        }
    }

    private void bindClickViews(Activity activity, Context context, KsNativeAd ksNativeAd, AdInfo2 adInfo,
                                SimpleNativeAdCallBack nativeCallBack, NativeAdListener listener,
                                View adViewContainer, List interactClickViewList) {
        // A new NativeInteractionListener is created on every registration.
        KsNativeAd.AdInteractionListener interactionListener = new NativeInteractionListener(this, adInfo, listener,
                nativeCallBack, context, activity);
        ksNativeAd.registerViewForInteraction(activity, (ViewGroup) adViewContainer, interactClickViewList,
                interactionListener);
    }

    /**
     * Static entry that lets code outside this instance reach the private bindClickViews.
     */
    public static void registerInteraction(NativeAdCallback adCallback, Activity activity, Context context,
                                           KsNativeAd ksNativeAd, AdInfo2 adInfo,
                                           SimpleNativeAdCallBack nativeCallBack, NativeAdListener listener,
                                           View adViewContainer, List interactClickViewList) {
        adCallback.bindClickViews(activity, context, ksNativeAd, adInfo, nativeCallBack, listener,
                adViewContainer, interactClickViewList);
    }

    @Override
    public void negativeFeedback() {
        // The dialog needs an Activity found from the ad view; without one, nothing is shown and
        // no dislike is reported.
        View adView = getAdView();
        Activity rootActivity = ViewActivityUtils.getActivity(adView);
        if (rootActivity != null) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            ErrorFeedbackDialog build = new ErrorFeedbackDialog(
                    rootActivity,
                    ErrorFeedbackDialog.defaultReasons(),
                    new ErrorFeedbackDialog.OnReasonClickListener() {
                        @Override
                        public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + dislikeObject.getMessage());
                            // Each chosen reason is sent as a separate dislike report carrying its
                            // message.
                            Tracker.getInstance().reportAdDislike(loadListener.handler.wrapper.appContext,
                                    new DislikeEvent2(adInfo, dislikeObject.getMessage()));
                        }
                    });
            build.show();
        } else {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
        }
    }

    @Override
    public void releaseAd() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "releaseAd nothing");
    }

    @Override
    public boolean isAdValidity() {
        // A fixed window of 60 is passed to the isAdValidity(int) overload.
        int DEFAULT_AD_EXPIRED_TIME = 60;
        return isAdValidity(DEFAULT_AD_EXPIRED_TIME);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener renderListener) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd renderAdView");
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        // Returns null instead of a view when the ad is destroyed or already shown, so a shown ad
        // is never rendered again through this method.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }

        if (this.isAdShown) {
            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd renderAdView isAdShown return null");
            return null;
        }

        // Renders with the activity and policy held by the load listener, and with this callback
        // as the native callback.
        inflateAdView(loadListener.activity, context, ksNativeAd, loadListener.policy, adInfo, nativeViewBinder, this, renderListener);

        return this.getAdView();
    }

    @Override
    public void resumeVideo() {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "resumeVideo nothing");
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);

        AdExposureFailedReason failedReason = new AdExposureFailedReason();
        // winEcpm carries the winning price passed in by the caller.
        failedReason.winEcpm = price;//当前竞胜的出价
        //失败原因枚举
        int adnPlatformCode = BiddingUtils.toPlatformCode(loadListener.handler.wrapper.getSdkName(), reason);
        this.ksNativeAd.reportAdExposureFailed(adnPlatformCode, failedReason);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        // Both the winning price and the second price are passed to the SDK.
        this.ksNativeAd.setBidEcpm(price, secondPrice);
    }

    @Override
    public boolean isNativeAdLoaded() {
        // Loaded means the list shared by every ad from the same load is non-empty, not that this
        // particular ad is.
        return adList != null && !adList.isEmpty();
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }
}
