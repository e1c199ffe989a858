/*
 * Receives the Tanx feed-ad result and turns each returned ad into an AdInfo2 plus a
 * TanxNativeAdCallBack. It then either delivers the built AdResult to the requester's response
 * listener or, if the requester has already expired, reports the batch and marks every priced ad
 * as a lost bid. TanxNativeAdCallBack renders one ad on demand: it creates a GdtFrameLayout
 * container, inflates the publisher layout through NativeAdViewHolder, wraps it in a TanxAdView
 * and binds that to the ad. The binding happens right away when an Activity was supplied, or
 * later, when the container is attached to a window. FeedInteractionListener turns Tanx show,
 * click and close events into NativeAdListener calls on the main thread and into Tracker reports.
 * All callbacks from one response share the requester, policy, loader and response list held here.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxVideoView;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResult;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.List;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Preconditions;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;
import java.util.ArrayList;
import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.ThreadUtils;

public class NativeAdRequestListener implements ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd> {
    public final NativePolicy policy;
    public final AdResult.Builder adRequestBuilder;
    /**
     * Shared by every callback created from this response, so releaseAd on any one of them
     * destroys it for all.
     */
    public final ITanxAdLoader loader;
    /**
     * May be null; in that case rendering waits until the container is attached to a window to
     * find a Context.
     */
    public final Activity activity;
    public final TanxSDKWrapper.TanxAdRequester requester;

    public NativeAdRequestListener(TanxSDKWrapper.TanxAdRequester requester, Activity activity,
                                   NativePolicy policy, ITanxAdLoader loader,
                                   AdResult.Builder adRequestBuilder) {
        this.requester = requester;
        this.activity = activity;
        this.policy = policy;
        this.loader = loader;
        this.adRequestBuilder = adRequestBuilder;
    }

    @Override
    public void onSuccess(List<ITanxFeedAd> iTanxFeedAds) {
        // Set first, before any branch, so the requester records that a response arrived whether
        // it is empty, usable or late.
        requester.isResponded = true;
        // Only the first element is checked for null; a null list, an empty list or a null head is
        // all handled as no fill.
        if (iTanxFeedAds == null || iTanxFeedAds.isEmpty() || iTanxFeedAds.get(0) == null) {
            requester.handleNoAd(activity);
        } else {
            ITanxFeedAd feedAdOBJ;
            int ecpm;
            // Read once, so the whole batch is handled as either on time or late, even if the
            // deadline passes during the loop.
            boolean isExpired = requester.isExpired();
            if (isExpired) {
                // Runs once for the batch, before the per-ad loss reports inside the loop.
                requester.handleExpiredSuccess();
            }
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad adSize : " + iTanxFeedAds.size());
            for (ITanxFeedAd iTanxFeedAd : iTanxFeedAds) {
                feedAdOBJ = iTanxFeedAd;
                // Each ad gets its own AdInfo2 built from the original request, so per-ad fields
                // such as the bidding price stay separate between ads.
                AdInfo2 adInfo2 = requester.adRequest.toAdRequestBuilder();
                TanxSDKWrapper.TanxAdRequester.runParseNativeAd(requester, feedAdOBJ, adInfo2);
                // If the price is fractional, the cast drops the fraction (12.9 becomes 12); a
                // result of 0 or below leaves the bidding price unset and skips the loss report.
                ecpm = (int) feedAdOBJ.getBiddingInfo().getAdPrice();
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
                if (ecpm > 0) {
                    adInfo2.setBiddingPrice(ecpm);
                    if (isExpired) {
                        // The response came too late: report the bid as lost
                        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                        // Tells the Tanx ad its bid failed, then Tracker records the loss for this
                        // AdInfo2 as well.
                        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
                        biddingInfo.setBidResult(false);
                        feedAdOBJ.setBiddingResult(biddingInfo);
                        Tracker.getInstance().reportAdBidding(requester.outerWrapper.appContext, new AdLossEvent(adInfo2, 101));
                    }
                }
                // One callback per ad; all of them hold the same response list, so
                // isNativeAdLoaded reflects the whole batch rather than this ad.
                TanxNativeAdCallBack nativeAdCallBack = new TanxNativeAdCallBack(this, adInfo2, feedAdOBJ, iTanxFeedAds);
                nativeAdCallBack.registerAdInfo(adInfo2);
                adRequestBuilder.addAdInfo(adInfo2);
            }

            // A late batch is only reported, and the response listener is never called for it.
            if (isExpired) {
                requester.reportRequest(adRequestBuilder);
            } else {
                // On time: marked succeeded and delivered once, with every ad collected in the
                // loop.
                adRequestBuilder.setSucceed(true);
                requester.adResponseListener.onAdResponse(activity, adRequestBuilder.build());
            }
        }
    }

    @Override
    public void onError(TanxError tanxError) {
        String msg = tanxError.toString();
        LogUtil.logError(TanxSDKWrapper.getTag(), "requestNativeAd onError, message : " + msg);
        // Same order as onSuccess: the request is marked responded first, then a late error goes
        // to handleExpiredFailure and an on-time one to onAdLoadFailedCallback with code "0".
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdLoadFailedCallback(activity, "0", msg);
        }
    }

    @Override
    public void onTimeOut() {
        LogUtil.logError(TanxSDKWrapper.getTag(), "requestNativeAd onError, onTimeOut");
        // Timeouts use onAdRequestFailedCallback rather than onAdLoadFailedCallback, with fixed
        // timeout codes and message.
        requester.isResponded = true;
        if (requester.isExpired()) {
            requester.handleExpiredFailure();
        } else {
            requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                    "AD_LOAD_FAILED_TIMEOUT", "ad request failed, and has expired");
        }
    }

    /**
     * Attaches the Tanx video view to the holder if the ad provides one; the holder gets no video
     * view when getITanxVideoView returns null or getVideoAdView returns null.
     */
    private void bindVideoView(Context context, final ITanxFeedAd feedAdOBJ, final AdInfo2 adInfo2, NativeAdViewHolder holder) {
        View videoView = null;
        final ITanxVideoView iTanxVideoViewT;
        if ((iTanxVideoViewT = feedAdOBJ.getITanxVideoView(context)) != null) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView iTanxVideoView != null adInfo：" + adInfo2);
            videoView = iTanxVideoViewT.getVideoAdView(new ITanxFeedVideoAdListener() {
                @Override
                public void onVideoLoad(ITanxFeedAd iTanxFeedAd) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoLoad adInfo：" + adInfo2);
                    // Playback is started from the load callback, so play() runs only after the
                    // SDK reports the video loaded; every other event below only logs.
                    iTanxVideoViewT.play();
                }

                @Override
                public void onVideoAdStartPlay(ITanxFeedAd iTanxFeedAd) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoAdStartPlay adInfo：" + adInfo2);
                }

                @Override
                public void onVideoAdPaused(ITanxFeedAd iTanxFeedAd) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoAdPaused adInfo：" + adInfo2);
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoComplete adInfo：" + adInfo2);
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onProgressUpdate current：" + current + ", duration: " + duration + ", adInfo: " + adInfo2);
                }

                @Override
                public void onVideoError(TanxPlayerError tanxPlayerError) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onVideoError tanxPlayerError：" + tanxPlayerError + ", adInfo: " + adInfo2);
                }

                @Override
                public void onError(TanxError tanxError) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView#onError tanxError：" + tanxError + ", adInfo: " + adInfo2);
                }
            });
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView iTanxVideoView is null adInfo：" + adInfo2);
        }

        if (videoView != null) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView videoView != null adInfo：" + adInfo2);
            holder.setVideoView(videoView);
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#setMediaView videoView is null adInfo：" + adInfo2);
        }
    }

    /**
     * Static forwarder to the instance method, used by TanxNativeAdCallBack through its parent
     * reference.
     */
    public static void bindVideoView(NativeAdRequestListener thiz, Context context, ITanxFeedAd feedAdOBJ, AdInfo2 adInfo2, NativeAdViewHolder holder) {
        thiz.bindVideoView(context, feedAdOBJ, adInfo2, holder);
    }

    /**
     * Per-ad callback handed out through the AdResult; renders the ad into a GdtFrameLayout on
     * demand and passes win and loss results back to the Tanx ad.
     */
    public static class TanxNativeAdCallBack extends SimpleNativeAdCallBack {
        public final NativeAdRequestListener parent;
        public final AdInfo2 adInfo;
        public final ITanxFeedAd ad;
        /**
         * The whole response list this ad came from, shared with the sibling callbacks from the
         * same response.
         */
        public final List adList;
        // gdtParent是TanxAdView的容器
        public GdtFrameLayout gdtParent;

        public TanxNativeAdCallBack(NativeAdRequestListener parent,
                                                                                           AdInfo2 adInfo,
                                                                                           ITanxFeedAd ad,
                                                                                           List adList) {
            this.parent = parent;
            this.adInfo = adInfo;
            this.ad = ad;
            this.adList = adList;
        }

        @Override
        public void negativeFeedback() {
            // The dialog needs an Activity, looked up from the rendered container; before
            // rendering getAdView is null and no dialog is shown.
            final Activity activity = ViewActivityUtils.getActivity(getAdView());
            if (activity != null) {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),"requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
                ErrorFeedbackDialog dialog = new ErrorFeedbackDialog(activity, ErrorFeedbackDialog.defaultReasons(), new ErrorFeedbackDialog.OnReasonClickListener() {
                    @Override
                    public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),"requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: "
                                + dislikeObject.getMessage());
                        Tracker.getInstance().reportAdDislike(parent.requester.outerWrapper.appContext,
                                new DislikeEvent2(adInfo, dislikeObject.getMessage()));
                    }
                });
                dialog.show();
            } else {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                        "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
            }
        }

        @Override
        public boolean isAdValidity() {
            return isAdValidity(
                    60);
        }

        @Override
        public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener nativeAdRenderListener) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView");
            Preconditions.checkNotNull((Object) context, "context不能为null");
            Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
            // A destroyed callback, or one whose ad was already shown, yields null instead of a
            // view.
            if (isDestroyed()) {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
                return null;
            }
            if (isAdShown) {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
                return null;
            }
            // A fresh container on every call; any earlier container is no longer referenced by
            // gdtParent.
            this.gdtParent = new GdtFrameLayout(context);
            inflateAdView(context, ad, parent.policy, adInfo, nativeViewBinder, this, nativeAdRenderListener);
            // Returned even when inflateAdView exits early, in which case the container is empty.
            return gdtParent;
        }

        @Override
        public View getAdView() {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),
                    "requestNativeAd#onADLoaded#getAdView gdtParent is null? " + (gdtParent == null));
            return gdtParent;
        }

        @Override
        public synchronized boolean isNativeAdLoaded() {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),"isNativeAdLoaded");
            // True whenever the shared response list is non-empty, so it does not check this
            // particular ad.
            return adList != null && adList.size() > 0;
        }

        @Override
        public ReaperAppMiitInfo getAppMiitInfo() {
            return null;
        }

        @Override
        public void sendWinNotification(int price, int secondPrice) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
            TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
            // Only secondPrice reaches Tanx as the win price, and price is only logged:
            // sendWinNotification(500, 420) sets a win price of 420.
            biddingInfo.setWinPrice(secondPrice);
            ad.setBiddingResult(biddingInfo);
        }

        @Override
        public void sendLossNotification(int price, int reason, String adnId) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "sendLossNotification. price: " + price +
                                                              ", reason: " + reason +
                                                              ", adnId: " + adnId);
            TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
            // reason and adnId are only logged; Tanx receives just a failed bid result.
            biddingInfo.setBidResult(false);
            ad.setBiddingResult(biddingInfo);
        }

        @Override
        public synchronized void releaseAd() {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "releaseAd");
            // Destroys the loader shared with the sibling ads from this response; skipped once
            // this callback is already destroyed.
            if (!isDestroyed()) {
                parent.loader.destroy();
            } else {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "releaseAd isDestroyed ignore destroy");
            }
        }

        @Override
        public synchronized void resumeVideo() {
            // Only logs; no video playback is touched.
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "resumeVideo");
        }

        /**
         * Fills gdtParent, which renderAdView must set first, with the publisher layout. Returns
         * early, leaving gdtParent empty, when the policy has no NativeAdListener or the holder
         * cannot inflate its layout.
         */
        private void inflateAdView(Context context, ITanxFeedAd tanxFeedAd,
                                   NativePolicy policy, AdInfo2 adInfo,
                                   NativeViewBinder binder,
                                   SimpleNativeAdCallBack successCallback,
                                   NativeAdRenderListener renderListener) {
            NativeAdListener listener = policy.getListener();
            if (listener == null) {
                LogUtil.logError(TanxSDKWrapper.getTag(), "The NativeAdListener is null");
                return;
            }

            NativeAdViewHolder viewHolder = new NativeAdViewHolder(context, binder, listener, successCallback, renderListener, isGoneReaperAdFlagWithGdtAd);
            if (!viewHolder.isInflateLayout()) {
                LogUtil.logError(TanxSDKWrapper.getTag(), "inflateNativeAdView adView is null");
                return;
            }

            // Only ads whose type is 4 get a video view bound, and it is bound before inflate()
            // runs.
            if (tanxFeedAd.getAdType() == 4) {
                NativeAdRequestListener.bindVideoView(parent, context, tanxFeedAd, adInfo, viewHolder);
            }

            // Taken before inflate() so the same view can be wrapped either now or later by
            // AttachWindowListener.
            View adView = viewHolder.getAdView();

            // Without an Activity, wrapping and binding are deferred until the container is
            // attached, when the hosting Activity can be looked up from the view.
            if (parent.activity == null) {
                gdtParent.setOnAttachedToWindowListener(
                        new AttachWindowListener(
                                this, adView, tanxFeedAd, successCallback, listener));
            }

            viewHolder.inflate();

            if (parent.activity != null) {
                // 把适配之后的布局加入gdtParent中即可
                TanxAdView tanxAdView = wrapInTanxView(parent.activity, adView);
                bindFeedAdView(tanxFeedAd, tanxAdView, successCallback, listener);
                ((FrameLayout) gdtParent).addView(tanxAdView);
            }
        }

        private void bindFeedAdView(ITanxFeedAd tanxFeedAd,
                                           TanxAdView adView,
                                           SimpleNativeAdCallBack successCallback,
                                           NativeAdListener listener) {
            // Each bind creates its own FeedInteractionListener, so shows and clicks report
            // against this callback's adInfo.
            tanxFeedAd.bindFeedAdView(adView, null,
                    new FeedInteractionListener(
                            this, listener, successCallback));
        }

        /**
         * Wraps the publisher view in a TanxAdView that fills its parent; the caller still has to
         * bind it and add it to gdtParent.
         */
        private TanxAdView wrapInTanxView(Context context, View adView) {
            List<View> adViewList = new ArrayList<>();
            adViewList.add(adView);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            TanxAdView tanxAdView = new TanxAdView(context);
            tanxAdView.setLayoutParams(params);
            tanxAdView.addView(adView);
            return tanxAdView;
        }

        /**
         * Static forwarders used by AttachWindowListener on the deferred path.
         */
        public static TanxAdView wrapInTanxViewFor(TanxNativeAdCallBack callBack,
                                                   Context context, View adView) {
            return callBack.wrapInTanxView(context, adView);
        }

        public static void bindFeedAdViewFor(TanxNativeAdCallBack callBack,
                                             ITanxFeedAd tanxFeedAd, TanxAdView adView,
                                             SimpleNativeAdCallBack successCallback, NativeAdListener listener) {
            callBack.bindFeedAdView(tanxFeedAd, adView, successCallback, listener);
        }

        /**
         * Passes Tanx interaction events to NativeAdListener on the main thread and to Tracker;
         * callBack is handed to the listener as the ad object.
         */
        public static class FeedInteractionListener
                implements ITanxFeedInteractionListener {
            public final TanxNativeAdCallBack outer;
            public final NativeAdListener listener;
            public final SimpleNativeAdCallBack callBack;

            public FeedInteractionListener(TanxNativeAdCallBack outer,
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
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onClose Title: " + outer.adInfo.getTitle());
                // Close is only forwarded to the listener; unlike show and click, no Tracker event
                // is reported.
                if (listener != null) {
                    ThreadUtils.runOnMainThread(
                            new CloseCallback(this));
                } else {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClose. uuid: "
                            + outer.adInfo.getUuid());
                }
            }

            /**
             * The listener call is posted to the main thread, while the Tracker click report runs
             * right away and is sent even when no listener is set.
             */
            public void handleClick(TanxAdView adView, ITanxFeedAd tanxFeedAd) {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onClick Title: " + outer.adInfo.getTitle());
                if (listener != null) {
                    ThreadUtils.runOnMainThread(
                            new ClickCallback(this));
                } else {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                            + outer.adInfo.getUuid());
                }
                ClickEvent event = new ClickEvent();
                event.adInfo = outer.adInfo;
                event.adNum = 1;
                Tracker.getInstance().reportAdClick(outer.parent.requester.outerWrapper.appContext, event);
            }

            public void handleExposure(ITanxFeedAd tanxFeedAd) {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onExposure Title: " + outer.adInfo.getTitle());
                // Records the Activity showing the ad, looked up from gdtParent when the exposure
                // arrives, before the listener and Tracker are told.
                outer.adInfo.setDisplayActivity(ViewActivityUtils.getActivity(outer.gdtParent));
                if (listener != null) {
                    ThreadUtils.runOnMainThread(
                            new ShowCallback(this));
                } else {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                            + outer.adInfo.getUuid());
                }

                AdShowEvent event = new AdShowEvent();
                event.adInfo = outer.adInfo;
                event.adNum = 1;
                event.setSuccess();
                Tracker.getInstance().reportAdDisplay(outer.parent.requester.outerWrapper.appContext, event);
            }

            @Override
            public void onAdShow(ITanxAd tanxAd) {
                handleExposure((ITanxFeedAd) tanxAd);
            }

            @Override
            public void onAdClicked(TanxAdView adView, ITanxAd tanxAd) {
                handleClick(adView, (ITanxFeedAd) tanxAd);
            }

            /**
             * Has no null check of its own because handleClick posts it only when listener is set.
             */
            public static class ClickCallback implements ThreadUtils.Callback{
                public final FeedInteractionListener feedListener;

                public ClickCallback(FeedInteractionListener feedListener) {
                    this.feedListener = feedListener;
                }

                @Override
                public void run() {
                    feedListener.listener.onNativeAdClick(feedListener.callBack);
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                                    + feedListener.outer.adInfo.getUuid());
                }
            }

            /**
             * Posted by handleExposure only when listener is set.
             */
            public static class ShowCallback implements ThreadUtils.Callback {
                public final FeedInteractionListener feedListener;

                public ShowCallback(FeedInteractionListener feedListener) {
                    this.feedListener = feedListener;
                }

                @Override
                public void run() {
                    feedListener.listener.onNativeAdShow(feedListener.callBack);
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                            + feedListener.outer.adInfo.getUuid());
                }
            }

            /**
             * Posted by onAdClose only when listener is set; maps a Tanx close to
             * onNativeAdDismiss.
             */
            public static class CloseCallback implements ThreadUtils.Callback {
                public final FeedInteractionListener feedListener;

                public CloseCallback(FeedInteractionListener feedListener) {
                    this.feedListener = feedListener;
                }

                @Override
                public void run() {
                    feedListener.listener.onNativeAdDismiss(feedListener.callBack);
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: "
                            + feedListener.outer.adInfo.getUuid());
                }
            }
        }

        /**
         * Used only when no Activity was supplied: wraps and binds the view the first time
         * gdtParent is attached to a window.
         */
        public static class AttachWindowListener implements GdtFrameLayout.AttachedToWindowListener {
            public final TanxNativeAdCallBack outer;
            public final View adView;
            public final ITanxFeedAd ad;
            /**
             * Set on the first attach and never cleared, so detaching and reattaching does not
             * wrap or bind again.
             */
            public boolean attached;
            public final NativeAdListener listener;
            public final SimpleNativeAdCallBack callBack;

            public AttachWindowListener(TanxNativeAdCallBack outer,
                                                                                                                    View adView,
                                                                                                                    ITanxFeedAd tanxFeedAd,
                                                                                                                    SimpleNativeAdCallBack callBack,
                                                                                                                    NativeAdListener listener) {
                this.outer = outer;
                this.adView = adView;
                this.ad = tanxFeedAd;
                this.callBack = callBack;
                this.listener = listener;
                this.attached = false;
            }

            @Override
            public void onAttachedToWindow() {
                if (attached) {
                    return;
                }
                attached = true;
                // 如果已经attachToWindow
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#getAdView#onAttachedToWindow_"
                        + outer.ad.getBidInfo().getCreativeItem().getTitle());
                // Prefers the Activity hosting the container, falling back to the application
                // Context held by the wrapper.
                Context activity = ViewActivityUtils.getActivity(outer.gdtParent);
                if (activity == null) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "activity not found");
                    activity = outer.parent.requester.outerWrapper.appContext;
                }
                // gdtParent is read at attach time, so the view goes into whichever container
                // outer holds when the attach happens.
                if (outer.gdtParent != null) {
                    TanxAdView tanxAdView = TanxNativeAdCallBack
                            .wrapInTanxViewFor(outer, activity, adView);
                    TanxNativeAdCallBack
                            .bindFeedAdViewFor(outer, ad, tanxAdView, callBack, listener);
                    ((FrameLayout) outer.gdtParent).addView(tanxAdView);
                }
            }

            @Override
            public void onDetachedFromWindow() {

            }
        }
    }
}
