/*
 * Wraps one loaded NativeUnifiedADData as the SimpleNativeAdCallBack handed to the app.
 * renderAdView creates a GdtFrameLayout as the returned view. inflateAdView fills a
 * NativeAdViewHolder, installs an AdViewAttachListener on that layout and registers a
 * NativeAdEventListener on the ad data. Binding to the SDK container is deferred: when the layout
 * first attaches, the listener calls bindAdViewFor, which builds the NativeAdContainer, sizes the
 * ad logo and binds the ad. The remaining methods forward validity checks, bidding notifications,
 * release and video resume to the ad data, and show a feedback dialog for dislikes.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdInfo2;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.AppInfoUtils;
import com.norrinix.BiddingUtils;
import com.norrinix.DimenUtils;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.ViewActivityUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广点通信息流回调信息
 */
public class NativeAdViewCallback extends SimpleNativeAdCallBack {
    public final UnifiedAdLoadListener unifiedAdLoadListener;
    public final AdInfo2 adInfo;
    public final NativeUnifiedADData adData;
    /**
     * The whole batch list from onADLoaded, shared by every callback built from it.
     * isNativeAdLoaded checks this list, not this particular ad.
     */
    public final List adList;
    /**
     * Replaced on each successful renderAdView call and read by both listeners. It is null until
     * the first render.
     */
    public GdtFrameLayout gdtParent;
    public final ReaperAppMiitInfoImpl appInfo;
    /**
     * Created during inflateAdView only for ads with pattern type 2. Otherwise it stays null and
     * bindAdViewToContainer skips bindMediaView.
     */
    public MediaView mediaView = null;

    public NativeAdViewCallback(UnifiedAdLoadListener unifiedAdLoadListener, AdInfo2 adInfo, NativeUnifiedADData adData, List adList, ReaperAppMiitInfoImpl adFlag) {
        this.unifiedAdLoadListener = unifiedAdLoadListener;
        this.adInfo = adInfo;
        this.adData = adData;
        this.adList = adList;
        appInfo = adFlag;
    }


    /**
     * Any early return here leaves gdtParent empty, because the container is only added by the
     * attach listener installed below.
     */
    private void inflateAdView(final Context context, final NativeUnifiedADData nativeADDataRef,
                               final NativePolicy policy, final AdInfo2 adInfo,
                               final NativeViewBinder nativeViewBinder,
                               final SimpleNativeAdCallBack simpleCallBack,
                               final NativeAdRenderListener nativeRenderListener) {
        if (nativeADDataRef.isAppAd()) {
            // Mutates the shared AdInfo2, which makes NativeAdEventListener.onADClicked skip its
            // keyguard check for app ads.
            adInfo.setActionType(2);
        }
        final NativeAdListener nativeAdListener = policy.getListener();
        if (nativeAdListener == null) {
            LogUtil.logError(GDTSDKWrapper.getLogTag(), "The NativeAdListener is null");
            return;
        }

        //需要用到的控件
        final NativeAdViewHolder holder
                = new NativeAdViewHolder(context, nativeViewBinder, nativeAdListener, simpleCallBack, nativeRenderListener, isGoneReaperAdFlagWithGdtAd);
        if (!holder.isInflateLayout()) {
            LogUtil.logError(GDTSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
            return;
        }

        // mediaView must be assigned before gdtParent attaches. AdViewAttachListener reads this
        // field at attach time rather than capturing it here.
        if (nativeADDataRef.getAdPatternType() == 2) {
            mediaView = unifiedAdLoadListener.requester.wrapper2.createMediaView(context, holder);
        }
        ViewGroup nativeAdView = holder.getAdView();
        // The listener receives the holder's root view, which bindAdViewToContainer later places
        // inside the NativeAdContainer.
        gdtParent.setOnAttachedToWindowListener(new AdViewAttachListener(this, nativeAdView, nativeViewBinder));
        holder.inflate();
        NativeAdEventListener clickListenerImpl =
                new NativeAdEventListener(this, adInfo, nativeAdListener, simpleCallBack, nativeADDataRef);
        // Routes the SDK's click, exposure and status events for this ad to the app listener and
        // callback passed in here.
        nativeADDataRef.setNativeAdEventListener(clickListenerImpl);
    }

    private NativeAdContainer bindAdViewToContainer(Context context, NativeUnifiedADData nativeADDataRef,
                                                       MediaView mediaView, View adView, NativeViewBinder nativeViewBinder) {
        List<View> clickViewList = new ArrayList<View>();
        //可点击的view
        clickViewList.add(adView);

        // The container defaults to MATCH_PARENT on both axes. It takes the ad view's own size
        // only when both width and height are positive. For example, width 600 with height
        // WRAP_CONTENT (-2) keeps MATCH_PARENT for both.
        FrameLayout.LayoutParams gdtParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        if (layoutParams != null) {
            // 广告视图设置了宽高就使用其宽高，否则使用match_parent
            if (layoutParams.width > 0 && layoutParams.height > 0) {
                gdtParam = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            }
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "bindAdViewToContainer. layoutParams.width: " + layoutParams.width
                            + ", layoutParams.height: " + layoutParams.height);
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "bindAdViewToContainer. layoutParams is null");
        }
        NativeAdContainer container = new NativeAdContainer(context);
        container.setLayoutParams(gdtParam);
        container.addView(adView);
        FrameLayout.LayoutParams gdtAdLogoParams = nativeViewBinder.getGdtAdLogoParams();
        // The logo is shown by default, but debug builds can override this with a system property.
        // When the result is false, gdtAdLogoParams stays as the binder supplied it, which may be
        // null.
        boolean isShowGdtIcon = true;
        if (LogUtil.debugEnabled) {
            isShowGdtIcon = Device.getBooleanProperty("debug.reaper.check.gdtlogo", isShowGdtIcon);
        }
        if (isShowGdtIcon) {
            if (gdtAdLogoParams != null) {
                LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                        "bindAdViewToContainer. custom already set gdtAdLogoParams, width: "
                                + gdtAdLogoParams.width + ", height: " + gdtAdLogoParams.height);
                // Missing dimensions are filled per axis. For example, binder params of 0 by 20
                // become 46dp wide and keep 20 pixels high.
                if (gdtAdLogoParams.width <= 0) {
                    int value = DimenUtils.dipToPx(context, 46.0F);
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "bindAdViewToContainer. gdtAdLogoParams.width <= 0, reset value: " + value);
                    gdtAdLogoParams.width = value;
                } else {
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "bindAdViewToContainer. gdtAdLogoParams.width > 0, not reset value");
                }
                if (gdtAdLogoParams.height <= 0) {
                    int value = DimenUtils.dipToPx(context, 14.0F);
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "bindAdViewToContainer. gdtAdLogoParams.height <= 0, reset value: " + value);
                    gdtAdLogoParams.height = value;
                } else {
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                            "bindAdViewToContainer. gdtAdLogoParams.height > 0, not reset value");
                }
            } else {
                LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                        "bindAdViewToContainer. custom not set gdtAdLogoParams, set reaper default gdtAdLogoParams");
                // With no binder params, the defaults come from AppInfoUtils, sized using the
                // application context rather than the render context.
                gdtAdLogoParams = AppInfoUtils.createIconLayoutParams(unifiedAdLoadListener.requester.wrapper2.appContext);
            }
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(),
                    "bindAdViewToContainer. isGoneReaperAdFlagWithGdtAd: " + isGoneReaperAdFlagWithGdtAd);
            // When the flag is false, both logo dimensions are forced to 0, overriding any size
            // chosen above.
            if (!isGoneReaperAdFlagWithGdtAd) {
                gdtAdLogoParams.height = 0;
                gdtAdLogoParams.width = 0;
            }
        }
        // adView is already inside the container when the ad is bound. The media view is bound
        // afterwards, and only if one was created.
        nativeADDataRef.bindAdToView(context, container, gdtAdLogoParams, clickViewList);
        if (mediaView != null) {
            unifiedAdLoadListener.requester.wrapper2.bindMediaView(nativeADDataRef, mediaView, unifiedAdLoadListener.requester.adRequest);
        }
        return container;
    }

    /**
     * 供其他类调用的广告视图绑定入口
     */
    public static NativeAdContainer bindAdViewFor(NativeAdViewCallback callback, Context context,
                                                  NativeUnifiedADData nativeADDataRef, MediaView mediaView,
                                                  View adView, NativeViewBinder nativeViewBinder) {
        // Lets AdViewAttachListener reach the private binding method. Binding uses the given
        // callback's state, including its unifiedAdLoadListener.
        return callback.bindAdViewToContainer(context, nativeADDataRef, mediaView, adView, nativeViewBinder);
    }

    @Override
    public void negativeFeedback() {
        // The dialog needs an Activity found from the rendered layout, so before renderAdView, or
        // outside an activity, this only logs. Each chosen reason is reported as a DislikeEvent2;
        // nothing here hides or releases the ad.
        final Activity rootActivity = ViewActivityUtils.getActivity(getAdView());
        if (rootActivity != null) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            ErrorFeedbackDialog dislikeDialog = new ErrorFeedbackDialog(rootActivity, ErrorFeedbackDialog.defaultReasons(), new ErrorFeedbackDialog.OnReasonClickListener() {
                @Override
                public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                    LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + dislikeObject.getMessage());
                    final DislikeEvent2 dislikeEvent = new DislikeEvent2(adInfo, dislikeObject.getMessage());
                    Tracker.getInstance().reportAdDislike(unifiedAdLoadListener.requester.wrapper2.appContext, dislikeEvent);
                }
            });
            dislikeDialog.show();
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
        }
    }

    @Override
    public boolean isAdValidity() {
        return adData.isValid();
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener listener) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView");
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

        // Returns null without inflating when the ad is destroyed or already flagged as shown.
        if (isDestroyed()) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView isDestroyed return null");
            return null;
        }

        if (isAdShown) {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#renderAdView isAdShown return null");
            return null;
        }

        // A new layout is created on every successful call. It replaces the gdtParent that
        // getAdView and both listeners use.
        gdtParent = new GdtFrameLayout(context);

        // 将各个资源进行数据绑定
        inflateAdView(context, adData, unifiedAdLoadListener.policy, adInfo, nativeViewBinder, NativeAdViewCallback.this, listener);

        // The returned layout is still empty here; the ad content is added only when it first
        // attaches to a window.
        return gdtParent;
    }

    @Override
    public View getAdView() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView gdtParent is null? " + (gdtParent == null));
        return gdtParent;
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "isNativeAdLoaded");
        // True when the batch had at least one ad, whether or not this ad was rendered or is still
        // valid.
        return adList != null && adList.size() > 0;
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appInfo;
    }

    /**
     * 发送竞胜通知
     * @param price 期望的扣费价格
     * @param secondPrice 竞价失败方的最高出价
     */
    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
        // Prices are passed through unchanged under the SDK's keys. For example, price 500 and
        // secondPrice 300 send expectCostPrice=500 and highestLossPrice=300.
        HashMap<String, Object> map = new HashMap<String, Object>();
        //竞价成功，期望的扣费价格
        map.put("expectCostPrice", price);
        map.put("highestLossPrice", secondPrice);
        adData.sendWinNotification(map);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "requestNativeAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);
        // The loss reason is translated to the platform's code by BiddingUtils, using this
        // wrapper's SDK name. Price and adnId are passed as given.
        HashMap<String, Object> map = new HashMap<String, Object>();
        //竞胜方出价
        map.put("winPrice", price);
        //竞价失败的原因
        map.put("lossReason",
                BiddingUtils.toPlatformCode(unifiedAdLoadListener.requester.wrapper2.getSdkName(), reason));
        //胜者ADN代码
        map.put("adnId", adnId);
        adData.sendLossNotification(map);
    }

    @Override
    public synchronized void releaseAd() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "releaseAd");
        // Destroy is skipped once isDestroyed reports true. Like resumeVideo and isNativeAdLoaded,
        // this method is synchronized on the callback.
        if (!isDestroyed()) {
            adData.destroy();
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "releaseAd isDestroyed ignore destroy");
        }
    }

    @Override
    public synchronized void resumeVideo() {
        LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "resumeVideo");
        if (!isDestroyed()) {
            adData.resume();
        } else {
            LogUtil.logInfoIfDebug(GDTSDKWrapper.getLogTag(), "resumeVideo isDestroyed ignore resume");
        }
    }
}
