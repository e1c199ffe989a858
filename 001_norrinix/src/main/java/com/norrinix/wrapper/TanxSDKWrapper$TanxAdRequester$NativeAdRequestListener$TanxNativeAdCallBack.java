package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.norrinix.AdInfo2;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad callback for one Tanx feed ad. It builds the host view inside a GdtFrameLayout, binds
 * it to the SDK and forwards bidding results.
 */
public class TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack extends SimpleNativeAdCallBack {
    public final TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener parent;
    public final AdInfo2 adInfo;
    public final ITanxFeedAd ad;
    public final List adList;
    // gdtParent是TanxAdView的容器
    public GdtFrameLayout gdtParent;

    public TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack(TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener parent,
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
        // The dialog needs an Activity. Without one, no dialog is shown and no dislike is
        // reported.
        final Activity activity = ViewActivityUtils.getActivity(getAdView());
        if (activity != null) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),"requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            ErrorFeedbackDialog dialog = new ErrorFeedbackDialog(activity, ErrorFeedbackDialog.defaultReasons(), new ErrorFeedbackDialog.OnReasonClickListener() {
                @Override
                public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(),"requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: "
                            + dislikeObject.getMessage());
                    // One dislike event is reported for each reason the user picks, with that
                    // reason's message.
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

    /**
     * Validity is delegated to the inherited check with a fixed argument of 60.
     */
    @Override
    public boolean isAdValidity() {
        return isAdValidity(
                60);
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener nativeAdRenderListener) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView");
        // Both arguments are checked before the destroyed or shown state is looked at.
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
            return null;
        }
        // A view is only rendered while the ad is live and not yet shown. Otherwise callers get
        // null.
        if (isAdShown) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
            return null;
        }
        // Each render replaces gdtParent. Later events, such as exposure and getAdView, use the
        // newest container.
        this.gdtParent = new GdtFrameLayout(context);
        inflateAdView(context, ad, parent.policy, adInfo, nativeViewBinder, this, nativeAdRenderListener);
        // The container is returned even if inflateAdView returned early, in which case it stays
        // empty.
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
        return adList != null && adList.size() > 0;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return null;
    }

    /**
     * The SDK is given secondPrice as the win price, and price is only logged.
     */
    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
        biddingInfo.setWinPrice(secondPrice);
        ad.setBiddingResult(biddingInfo);
    }

    /**
     * Only a failed bid result is passed on. price, reason and adnId appear only in the log.
     */
    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "sendLossNotification. price: " + price +
                                                          ", reason: " + reason +
                                                          ", adnId: " + adnId);
        TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
        biddingInfo.setBidResult(false);
        ad.setBiddingResult(biddingInfo);
    }

    @Override
    public synchronized void releaseAd() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "releaseAd");
        if (!isDestroyed()) {
            parent.loader.destroy();
        } else {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "releaseAd isDestroyed ignore destroy");
        }
    }

    @Override
    public synchronized void resumeVideo() {
        LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "resumeVideo");
    }

    /**
     * Inflates the host layout and binds it to Tanx. With a known Activity it binds at once.
     * Otherwise it waits until gdtParent is attached to a window.
     */
    private void inflateAdView(Context context, ITanxFeedAd tanxFeedAd,
                               NativePolicy policy, AdInfo2 adInfo,
                               NativeViewBinder binder,
                               SimpleNativeAdCallBack successCallback,
                               NativeAdRenderListener renderListener) {
        // With no host listener there is nothing to report events to, so nothing is inflated.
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

        // Ad type 4 gets its video view bound before the ad view is read from the holder.
        if (tanxFeedAd.getAdType() == 4) {
            TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener.bindVideoView(parent, context, tanxFeedAd, adInfo, viewHolder);
        }

        View adView = viewHolder.getAdView();

        // The attach listener is registered before inflate(), so no attach event can be missed.
        if (parent.activity == null) {
            gdtParent.setOnAttachedToWindowListener(
                    new TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$AttachWindowListener(
                            this, adView, tanxFeedAd, successCallback, listener));
        }

        viewHolder.inflate();

        // Binding here needs parent.activity as the TanxAdView context, which is why the attach
        // path covers the case where it is null.
        if (parent.activity != null) {
            // 把适配之后的布局加入gdtParent中即可
            TanxAdView tanxAdView = wrapInTanxView(parent.activity, adView);
            bindFeedAdView(tanxFeedAd, tanxAdView, successCallback, listener);
            ((FrameLayout) gdtParent).addView(tanxAdView);
        }
    }

    /**
     * The null argument is passed to bindFeedAdView unchanged. Interaction events go to a new
     * FeedInteractionListener tied to this callback.
     */
    private void bindFeedAdView(ITanxFeedAd tanxFeedAd,
                                       TanxAdView adView,
                                       SimpleNativeAdCallBack successCallback,
                                       NativeAdListener listener) {
        tanxFeedAd.bindFeedAdView(adView, null,
                new TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack$FeedInteractionListener(
                        this, listener, successCallback));
    }

    /**
     * The host view becomes the only child of a TanxAdView that fills its parent. adViewList is
     * built but never passed anywhere.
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
     * Static access point so AttachWindowListener can reach the private wrapInTanxView.
     */
    public static TanxAdView wrapInTanxViewFor(TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack callBack,
                                               Context context, View adView) {
        return callBack.wrapInTanxView(context, adView);
    }

    /**
     * Static access point so AttachWindowListener can reach the private bindFeedAdView.
     */
    public static void bindFeedAdViewFor(TanxSDKWrapper$TanxAdRequester$NativeAdRequestListener$TanxNativeAdCallBack callBack,
                                         ITanxFeedAd tanxFeedAd, TanxAdView adView,
                                         SimpleNativeAdCallBack successCallback, NativeAdListener listener) {
        callBack.bindFeedAdView(tanxFeedAd, adView, successCallback, listener);
    }
}
