/*
 * Base for native ad callbacks. Subclasses render the view, report the loaded state, resume video
 * and release the ad; this class adds the shared flow around those steps. showNativeAd renders the
 * ad and attaches it to a container. destroyNativeAd releases the ad and clears its cached video.
 * The three info-click methods open PermissionActivity with the info from getAppMiitInfo.
 */
package com.norrinix.loader.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.ArgChecker;
import com.norrinix.MiitInfoHolder;
import com.norrinix.NativeVideoDownloadManager;
import com.norrinix.ReaperLog;
import com.norrinix.downloaddialog.PermissionActivity;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;

public abstract class NativeAdCallBack extends BiddingAdCallBack implements NegativeFeedbackInterface {
    private static final String TAG = "NativeAdCallBack";
    public View mAdView;
    /**
     * Set by destroyNativeAd; nothing in this class clears it.
     */
    private boolean isDestroyed;

    /**
     * Defaults to true until setGoneReaperAdFlagWithGdtAd changes it.
     */
    public boolean isGoneReaperAdFlagWithGdtAd = true;
    // 当前是否已经展示
    public boolean isAdShown;

    // 不喜欢的事件监听器，由外部传入
    public OnDislikeListener mOnDislikeListener;

    // 子类必须实现的方法
    public abstract boolean isNativeAdLoaded();

    public abstract void resumeVideo();

    public abstract View renderAdView(Context context, NativeViewBinder viewBinder,
                             NativeAdRenderListener adRenderListener);

    public abstract void releaseAd();

    // 获取广告应用信息
    public abstract ReaperAppMiitInfo getAppMiitInfo();

    // 子类可以选择性实现的方法
    public boolean mockClicked(View view, int downX, int downY, int upX, int upY) {
        ReaperLog.logInfoTagged(TAG, "mockClicked. not support mock click.");
        return false;
    }

    // 非子类方法
    public View showNativeAd(Context context, ViewGroup containerView, NativeViewBinder viewBinder) {
        ReaperLog.logInfoTagged(TAG, "showNativeAd");
        ArgChecker.requireNonNull(containerView, "containerView不能为null");
        // Renders with no render listener. isAdShown becomes true only when a view comes back; a
        // null view is logged and returned without touching the container.
        View view = renderAdView(context, viewBinder, null);
        if (view != null) {
            isAdShown = true;
            // A width and height of -1 mean MATCH_PARENT, so the ad view fills the container.
            containerView.addView(view, new ViewGroup.LayoutParams(-1, -1));
        } else {
            ReaperLog.logErrorTagged(TAG, "showNativeAd view is null");
        }
        return view;
    }

    public View getAdView() {
        return mAdView;
    }

    public void destroyNativeAd() {
        ReaperLog.logErrorTagged(TAG, "destroyNativeAd");
        isDestroyed = true;
        // The subclass releases first. The video cleanup below takes its Context from mAdView, so
        // it must run before mAdView is nulled, and it is skipped when either the view or the ad
        // info is missing.
        releaseAd();
        AdInfoBase adInfoBase = getAdInfo();
        if (mAdView != null && adInfoBase != null) {
            Context context = mAdView.getContext();
            NativeVideoDownloadManager.getInstance().clearVideo(context, getUUID(), adInfoBase.getVideoUrl());
        }
        mAdView = null;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public void setOnDislikeListener(OnDislikeListener onDislikeListener) {
        mOnDislikeListener = onDislikeListener;
    }

    public void setGoneReaperAdFlagWithGdtAd(boolean isGoneReaperAdFlagWithGdtAd) {
        this.isGoneReaperAdFlagWithGdtAd = isGoneReaperAdFlagWithGdtAd;
    }

    public void onPermissionClick(Context context) {
        ReaperLog.logInfoTagged(TAG, "onPermissionClick");
        onPermissionOrPrivacyClick(context, 2);
    }

    public void onPrivacyClick(Context context) {
        ReaperLog.logInfoTagged(TAG, "onPrivacyClick");
        onPermissionOrPrivacyClick(context, 3);
    }

    public void onFunctionDescClick(Context context) {
        ReaperLog.logInfoTagged(TAG, "onFunctionDescClick");
        onPermissionOrPrivacyClick(context, 1);
    }

    /**
     * type is 1 from onFunctionDescClick, 2 from onPermissionClick and 3 from onPrivacyClick, and
     * it is sent as the firstType extra.
     */
    private void onPermissionOrPrivacyClick(Context context, int type) {
        ReaperAppMiitInfo appMiitInfo = getAppMiitInfo();
        // Without info, nothing is opened. The info object travels through the MiitInfoHolder
        // singleton rather than the intent. FLAG_ACTIVITY_NEW_TASK lets a non-activity Context
        // start the activity.
        if (appMiitInfo != null) {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("firstType", type);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MiitInfoHolder.getInstance().setMiitInfo(appMiitInfo);
            context.startActivity(intent);
        }
    }

}
