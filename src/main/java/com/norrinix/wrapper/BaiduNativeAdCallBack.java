/*
 * Wraps one Baidu native feed ad so the shared native-ad loader can render, register, bid on and
 * dismiss it through the SimpleNativeAdCallBack contract. renderAdView inflates the layout through
 * a NativeAdViewHolder, then may wrap the result together with an SDK shake view. Both steps write
 * adView, which registerViewForInteraction later hands to the SDK for exposure and click tracking.
 * That registration waits while the screen is off, retrying on a Handler until the screen turns
 * on, the ad lapses or the callback is destroyed. Bidding results, dislike choices and permission
 * or privacy taps are all forwarded to the same NativeResponse.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.DislikeEvent;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.norrinix.AdInfo2;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.BiddingUtils;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.Preconditions;
import com.norrinix.DimenUtils;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAdCallBack extends SimpleNativeAdCallBack {
    final BaiduFeedAdListener feedAdListener;
    final NativeResponse nativeResponse;
    private final ReaperAppMiitInfoImpl appInfo;
    /**
     * The view handed back to the caller and registered for interaction; holds the inflated layout
     * first and becomes shakeContainer once a shake view is added.
     */
    View adView;
    View shakeView;
    /**
     * Created at most once per callback; later addShakeView calls reuse it instead of rendering a
     * second shake view.
     */
    GdtFrameLayout shakeContainer;
    /**
     * Set by renderAdView before addShakeView reads it, so it reflects the binder of the latest
     * render.
     */
    private boolean isBannerPosition;
    /**
     * Created lazily on the looper of the thread that first needs a retry; releaseAd clears its
     * pending callbacks so the retry loop stops.
     */
    private Handler handler;
    final AdInfo2 adInfo;

    public BaiduNativeAdCallBack(BaiduFeedAdListener feedAdListener
            , NativeResponse nativeResponse, AdInfo2 adInfo
            , ReaperAppMiitInfoImpl appInfo) {
        this.feedAdListener = feedAdListener;
        this.nativeResponse = nativeResponse;
        this.adInfo = adInfo;
        this.appInfo = appInfo;
    }

    /**
     * Registers for exposure only while the screen is on. With the screen off it re-checks every
     * 200 ms for as long as the ad stays available, and gives up once the ad is no longer valid.
     */
    private void registerViewOnScreenState(final PowerManager pm) {
        if (pm.isScreenOn()) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "requestNativeAd#registerViewForInteraction isScreenOn");
            // 屏幕是亮的，注册曝光回调
            registerInteractionView(this);
        } else {
            // An ad that has already lapsed can never be exposed, so no retry is scheduled and the
            // loop ends here.
            if (!isAdValidity()) {
                // 如果屏幕是灭的，在广告无效的情况，我们没有注册曝光回调的必要
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                        "requestNativeAd#registerViewForInteraction isScreenOff, ad is not " +
                                "validity, retrun");
                return;
            }
            // AdValidity的情况延迟200ms处理
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "requestNativeAd#registerViewForInteraction isScreenOff, ad is validity, " +
                            "delay 200ms retry");
            if (handler == null) {
                handler = new Handler(Looper.myLooper());
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The retry is dropped once the callback is destroyed, so a destroyed ad is
                    // never registered late.
                    if (!isDestroyed()) {
                        registerViewOnScreenState(pm);
                    }
                }
            }, 200);
        }
    }

    /**
     * Only runs when the ad sense allows shaking, and must follow holder.inflate(), because it
     * moves the current adView inside a new container.
     */
    private void addShakeView() {
        boolean isSupportShake = adInfo.getAdSense().isSupportShake();
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestNativeAd#addShakeView isSupportShake: " + isSupportShake);
        if (isSupportShake) {
            if (shakeContainer == null) {
                // The SDK is asked for an 80 by 80 shake view; a null result leaves adView
                // unchanged.
                shakeView = nativeResponse.renderShakeView(80, 80, new com.norrinix.wrapper.ShakeViewListener(this));
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                        "requestNativeAd#addShakeView shakeView: " + shakeView);
                if(shakeView != null){
                    shakeContainer = new GdtFrameLayout(feedAdListener.adRequester.outer.getContext(feedAdListener.activity));
                    // The size is 80 dp converted to pixels, matching the size requested from the
                    // SDK.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DimenUtils.dipToPx(feedAdListener.adRequester.outer.appContext, 80f),
                            DimenUtils.dipToPx(feedAdListener.adRequester.outer.appContext, 80f));
                    // In a banner position the shake view keeps its own measured size instead of
                    // the fixed 80 dp square.
                    if(isBannerPosition){
                        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // The ad layout is added first so the centered shake view is drawn on top of
                    // it.
                    shakeContainer.addView(adView);
                    params.gravity = Gravity.CENTER;
                    shakeContainer.addView(shakeView, params);
                }
            }
            // Also runs on repeat renders, when the container already exists, so adView always
            // points at the outer wrapper.
            if (shakeContainer != null) {
                adView = shakeContainer;
            }
        }
    }

    /**
     * The whole adView, including any shake wrapper, is the single click view. The caller's
     * callback is passed into the interaction listener along with this wrapper.
     */
    private void registerInteractionView(SimpleNativeAdCallBack adCallback) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestNativeAd registerViewForInteraction");
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adView);
        nativeResponse.registerViewForInteraction(adView, clickViews, null,
                new NativeAdInteractionListener(this, adCallback));
    }

    @Override
    public void negativeFeedback() {
        // The dialog needs an Activity found from the ad view; without one the dislike is only
        // logged.
        Activity rootActivity = ViewActivityUtils.getActivity(getAdView());
        if (rootActivity != null) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
            List<DislikeEvent> dislikeEvents = nativeResponse.getDislikeList();
            // With no reasons from the SDK there is nothing to choose from, so no dialog is shown.
            if (dislikeEvents == null || dislikeEvents.isEmpty()) {
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                        "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog "
                                + "dislikeList is null or empty");
                return;
            }
            List<ErrorFeedbackDialog.FeedbackReason> feedbackReasons = new ArrayList<>();
            // Each SDK reason keeps its display name as the label and the original event as its
            // payload, so the click handler can hand the same object back to the SDK.
            for (DislikeEvent dislikeEvent : dislikeEvents) {
                feedbackReasons.add(
                        new ErrorFeedbackDialog.FeedbackReason(dislikeEvent.getDislikeName(),
                                dislikeEvent));
            }
            ErrorFeedbackDialog dislikeDialog = new ErrorFeedbackDialog(rootActivity,
                    feedbackReasons, new ErrorFeedbackDialog.OnReasonClickListener() {
                @Override
                public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                    Object dislikeItem = dislikeObject.getDislikeObject();
                    // Only reasons built from SDK DislikeEvents are forwarded to the SDK and
                    // reported to the tracker.
                    if (dislikeItem instanceof DislikeEvent) {
                        DislikeEvent event = (DislikeEvent) dislikeItem;
                        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                                "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog"
                                        + " click: " + event.getDislikeName());
                        nativeResponse.dislikeClick(event);
                        Tracker.getInstance().reportAdDislike(feedAdListener.adRequester.outer.appContext, new DislikeEvent2(adInfo, dislikeObject.getMessage()));
                    }
                }
            });
            dislikeDialog.show();
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can " +
                            "not show dialog");
        }
    }

    @Override
    public void onPermissionClick(Context context) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestNativeAd#onNativeLoad#onPermissionClick call permissionClick");
        nativeResponse.permissionClick();
    }

    @Override
    public void onPrivacyClick(Context context) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestNativeAd#onNativeLoad#onPrivacyClick call privacyClick");
        nativeResponse.privacyClick();
    }

    @Override
    public void registerViewForInteraction() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestNativeAd#registerViewForInteraction");
        PowerManager pm = (PowerManager) feedAdListener.adRequester.outer.appContext.getSystemService(Context.POWER_SERVICE);
        registerViewOnScreenState(pm);
    }

    @Override
    public boolean isAdValidity() {
        return nativeResponse.isAdAvailable(feedAdListener.adRequester.outer.appContext);
    }

    @Override
    public void sendWinNotification(int price, int secondHighestPrice) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondHighestPrice);
        // An empty string is sent when no positive second price exists; for example 0 sends "" and
        // 150 sends "150".
        String secondPrice = "";
        if (secondHighestPrice > 0) {
            secondPrice = String.valueOf(secondHighestPrice);
        }
        nativeResponse.biddingSuccess(secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                "requestNativeAd#sendLossNotification price: " + price
                        + ", reason: " + reason + ", adnId: " + adnId);
        // The loss reason is mapped to the platform's own code for this SDK name before being sent
        // as text; price and adnId are only logged.
        nativeResponse.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(feedAdListener.adRequester.outer.getSdkName(), reason)));
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public View renderAdView(Context context, NativeViewBinder nativeViewBinder,
                             NativeAdRenderListener renderListener) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "requestNativeAd renderAdView");
        Preconditions.checkNotNull((Object) context, "context不能为null");
        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
        // Rendering returns null when the callback is destroyed, the ad was already shown, or the
        // layout fails to inflate.
        if (!this.isDestroyed()) {
            if (!this.isAdShown) {
                // Recorded here so addShakeView can choose the shake view's layout params.
                isBannerPosition = nativeViewBinder instanceof BannerPositionViewBinder;
                NativeAdViewHolder holder = new NativeAdViewHolder(context, nativeViewBinder, feedAdListener.listener, this, renderListener);
                if (!holder.isInflateLayout()) {
                    LogUtil.logError(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
                    return null;
                } else {
                    // The holder's view is captured before inflate, and addShakeView may then
                    // replace it with the shake wrapper, which is what gets returned.
                    adView = holder.getAdView();
                    holder.inflate();
                    addShakeView();
                    return adView;
                }
            } else {
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                        "requestNativeAd renderAdView isAdShown return null");
                return null;
            }
        } else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "requestNativeAd renderAdView isDestroyed return null");
            return null;
        }
    }

    @Override
    public synchronized boolean isNativeAdLoaded() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "isNativeAdLoaded");
        // A destroyed callback reports not loaded even if the SDK still holds a usable ad.
        if (this.isDestroyed()) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(),
                    "isNativeAdLoaded isDestroyed return false");
            return false;
        }
        return nativeResponse.isAdAvailable(feedAdListener.adRequester.outer.appContext);
    }

    @Override
    public ReaperAppMiitInfo getAppMiitInfo() {
        return appInfo;
    }

    @Override
    public synchronized void releaseAd() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "releaseAd nothing");
        // Cancels any pending screen-off retry so registration cannot happen after release.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public synchronized void resumeVideo() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "resumeVideo nothing");
    }

    /**
     * Static accessors for the shake fields, which are null until addShakeView has created them.
     */
    public static View getShakeView(BaiduNativeAdCallBack callBack) {
        return callBack.shakeView;
    }

    public static GdtFrameLayout getShakeContainer(BaiduNativeAdCallBack callBack) {
        return callBack.shakeContainer;
    }
}
