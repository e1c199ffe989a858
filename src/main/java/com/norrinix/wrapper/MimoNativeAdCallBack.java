/*
 * Adapts one loaded Mimo native ad to the framework's SimpleNativeAdCallBack. It holds the parsed
 * AdInfo2, the optional app info and the raw NativeAdData, and reaches the SDK ad and NativePolicy
 * through its load listener. renderAdView inflates the caller's layout through NativeAdViewHolder
 * and registers the view with the SDK, so that MimoNativeInteractionListener receives clicks and
 * shows. negativeFeedback shows a dislike dialog and tracks the chosen reason, and releaseAd
 * destroys the SDK ad unless the callback is already destroyed.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdInfo2;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Tracker;
import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.miui.zeus.mimo.sdk.NativeAdData;

public class MimoNativeAdCallBack extends SimpleNativeAdCallBack{
    public final AdInfo2 adInfo;
    public final ReaperAppMiitInfoImpl appInfo;
    public final NativeAdData nativeAdData;
    public final MimoNativeLoadListener loadListener;

    public MimoNativeAdCallBack(MimoNativeLoadListener loadListener, AdInfo2 adInfo2,
                                NativeAdData nativeAdData,
                                ReaperAppMiitInfoImpl appInfo) {
        this.loadListener = loadListener;
        this.adInfo = adInfo2;
        this.nativeAdData = nativeAdData;
        this.appInfo = appInfo;
    }

    /**
     * Returns null without registering anything when the policy has no NativeAdListener or the
     * holder cannot inflate the layout. Otherwise it inflates and binds the SDK ad to the view.
     */
    private View createNativeAdView(Context context,
                                    NativeAdData nativeAdData,
                                    NativePolicy nativePolicy,
                                    AdInfo2 adInfo2,
                                    NativeViewBinder nativeViewBinder,
                                    SimpleNativeAdCallBack callBack,
                                    NativeAdRenderListener nativeAdRenderListener) {
        final NativeAdListener listener = nativePolicy.getListener();
        if (listener == null) {
            LogUtil.logError(MIMOSDKWrapper.getLogTag(),
                    "The NativeAdListener is null");
            return null;
        }
        NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(
                context,
                nativeViewBinder,
                listener,
                callBack,
                nativeAdRenderListener);
        if (!nativeAdViewHolder.isInflateLayout()) {
            LogUtil.logError(MIMOSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
            return null;
        }

        // The view is taken before inflate(); the same ViewGroup instance is then registered and
        // returned.
        ViewGroup adView = nativeAdViewHolder.getAdView();

        nativeAdViewHolder.inflate();
        // Registering gives the SDK the view to watch; each registration creates a new interaction
        // listener that reports through the policy's listener.
        loadListener.ad.registerAdView(adView,
                new MimoNativeInteractionListener(this, adInfo2,
                        listener, callBack, adView));

        return adView;
    }

    @Override
    public void negativeFeedback() {
        // The activity is found from the rendered ad view, so before renderAdView has produced a
        // view no dialog can be shown and only a log line is written.
        Activity activity = ViewActivityUtils.getActivity(getAdView());
        if (activity != null) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            ErrorFeedbackDialog errorFeedbackDialog = new ErrorFeedbackDialog(
                    activity, ErrorFeedbackDialog.defaultReasons(), new ErrorFeedbackDialog
                    .OnReasonClickListener() {
                @Override
                public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                    LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                            "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: "
                                    + dislikeObject.getMessage());
                    // Only the chosen reason's message is tracked; the ad itself is not hidden or
                    // destroyed here.
                    Tracker.getInstance().reportAdDislike(
                            loadListener.mimoRequester.wrapper.appContext,
                            new DislikeEvent2(adInfo, dislikeObject.getMessage()));
                }
            });
            errorFeedbackDialog.show();
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
        }
    }

    @Override
    public boolean isAdValidity() {
        // Passes 60 to the inherited validity check, the same value the other Mimo callbacks use.
        return isAdValidity(60);
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "isNativeAdLoaded");
        // Always true: the callback exists only after the SDK reported a successful load.
        return true;
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder,
                             NativeAdRenderListener nativeAdRenderListener) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestNativeAd#onADLoaded#renderAdView");
        // Null context or binder fails fast here, before any state is checked.
        Preconditions.checkNotNull(context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
            return null;
        }
        // 广告已展示过则不再渲染
        if (isAdShown) {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
            return null;
        }
        return createNativeAdView(context, nativeAdData, loadListener.policy, adInfo, nativeViewBinder,
                this, nativeAdRenderListener);
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appInfo;
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestNativeAd#sendWinNotification price: "
                        + price + ", secondPrice: " + secondPrice);
    }

    @Override
    public void sendLossNotification(int winnerPrice, int lossReason, String ext) {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "requestNativeAd#sendLossNotification price: "
                        + winnerPrice + ", reason: " + lossReason + ", adnId: " + ext);
    }

    @Override
    public synchronized void releaseAd() {
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "releaseAd");
        // Destroys the SDK ad once; later calls after the callback is marked destroyed only log.
        if (!isDestroyed()) {
            loadListener.ad.destroy();
        } else {
            LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                    "releaseAd isDestroyed ignore destroy");
        }
    }

    @Override
    public synchronized void resumeVideo() {
        // Resuming video is not passed to the SDK; the call only logs.
        LogUtil.logInfoIfDebug(MIMOSDKWrapper.getLogTag(),
                "resumeVideo ignore resume");
    }
}
