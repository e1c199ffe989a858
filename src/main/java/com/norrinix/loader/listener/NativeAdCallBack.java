/*
 * Base for self-rendered native ads. Subclasses render the view and release SDK resources, while
 * this class mounts the view, tracks shown and destroyed state, and opens the permission screen.
 * showNativeAd renders through renderAdView with no render listener, adds a non-null result to the
 * container so it fills it, and sets isAdShown. destroyNativeAd marks the ad destroyed, calls
 * releaseAd, and clears this ad's cached video when both a view and ad info exist, then drops
 * mAdView. The permission, privacy and function-description clicks share one helper and differ
 * only in the firstType they pass: 2, 3 and 1.
 */
package com.norrinix.loader.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.downloaddialog.PermissionActivity;
import com.norrinix.NativeVideoDownloadManager;
import com.norrinix.Preconditions;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.LogUtil;
import com.norrinix.MiitInfoHolder;

/**
 * 自渲染广告的展示与交互回调，可以监听自渲染广告用户操作以及其他可能情况的回调
 */
public abstract class NativeAdCallBack extends BiddingAdCallBack implements NegativeFeedbackInterface {
    public static final String TAG = "NativeAdCallBack";
    /**
     * This class never assigns a view here, only null in destroyNativeAd, which needs a non-null
     * value for its context to clear the cached video.
     */
    public View mAdView;

    public boolean isDestroyed;
    public boolean isAdShown;
    public boolean isGoneReaperAdFlagWithGdtAd = true;

    public OnDislikeListener mOnDislikeListener;

    /**
     * 打开PermissionActivity，展示应用的功能说明、权限或隐私信息
     */
    private void onPermissionOrPrivacyClick(Context context, int firstType) {
        ReaperAppMiitInfo appMiitInfo = getAppMiitInfo();
        // Without Miit info nothing opens and the click is silently ignored.
        if (appMiitInfo != null) {
            Intent intent = new Intent(context, PermissionActivity.class);
            intent.putExtra("firstType", firstType);
            // NEW_TASK lets startActivity work when the context is not an Activity, for example an
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The info goes to the singleton holder rather than into the intent, and it is stored
            // before startActivity is called.
            MiitInfoHolder.getInstance().setMiitInfo(appMiitInfo);
            context.startActivity(intent);
        }
    }

    public void setOnDislikeListener(OnDislikeListener onDislikeListener) {
        mOnDislikeListener = onDislikeListener;
    }

    /**
     * 渲染自渲染广告所得的view
     *
     * @return 渲染成功时返回值应该不为null
     */
    public abstract View renderAdView(Context context, NativeViewBinder nativeViewBinder,
                                      NativeAdRenderListener nativeAdRenderListener);

    /**
     * 展示广告
     *
     * @param context
     * @param containerView
     * @return 渲染所得的view，失败时为null
     */
    public View showNativeAd(Context context, ViewGroup containerView,
                             NativeViewBinder nativeViewBinder) {
        LogUtil.logInfoIfDebug(TAG, "showNativeAd");
        // The container is checked before any rendering is attempted.
        Preconditions.checkNotNull(containerView, "containerView不能为null");
        View view = renderAdView(context, nativeViewBinder, null);
        if (view != null) {
            // The flag is set only when rendering returned a view; a null view leaves isAdShown
            // unchanged and null is returned to the caller.
            isAdShown = true;
            containerView.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            LogUtil.logError(TAG, "showNativeAd view is null");
        }
        return view;
    }

    /**
     * 获取广告view
     *
     * @return mAdView
     */
    public View getAdView() {
        return mAdView;
    }

    /**
     * 模拟点击广告view，当前不支持
     *
     * @return 始终为false
     */
    public boolean mockClicked(View view, int adViewDownX, int adViewDownY, int adViewUpX, int adViewUpY) {
        // All arguments are ignored.
        LogUtil.logInfoIfDebug(TAG, "mockClicked. not support mock click.");
        return false;
    }

    public abstract boolean isNativeAdLoaded();

    public abstract ReaperAppMiitInfo getAppMiitInfo();

    public void destroyNativeAd() {
        LogUtil.logError(TAG, "destroyNativeAd");
        isDestroyed = true;
        // 释放SDK层底层方法及其资源
        releaseAd();
        AdInfoBase adInfoBase = getAdInfo();
        // The video cache needs both the view, for a context, and the ad info, for the URL; if
        // either is missing, only the release and the flag update take effect.
        if (mAdView != null && adInfoBase != null) {
            Context context = mAdView.getContext();
            NativeVideoDownloadManager.getInstance().clearVideo(context, getUUID(), adInfoBase.getVideoUrl());
        }
        this.mAdView = null;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    public abstract void resumeVideo();

    //设置是否隐藏Reaper广告标识（默认为true：隐藏）
    public void setGoneReaperAdFlagWithGdtAd(boolean isGoneReaperLogo) {
        isGoneReaperAdFlagWithGdtAd = isGoneReaperLogo;
    }

    /**
     * firstType 2 is sent for permissions, 3 for privacy and 1 for the function description.
     */
    public void onPermissionClick(Context context) {
        LogUtil.logInfoIfDebug(TAG, "onPermissionClick");
        onPermissionOrPrivacyClick(context, 2);
    }

    public void onPrivacyClick(Context context) {
        LogUtil.logInfoIfDebug(TAG, "onPrivacyClick");
        onPermissionOrPrivacyClick(context, 3);
    }

    public void onFunctionDescClick(Context context) {
        LogUtil.logInfoIfDebug(TAG, "onFunctionDescClick");
        onPermissionOrPrivacyClick(context, 1);
    }

    /**
     * 释放SDK底层广告资源
     */
    public abstract void releaseAd();
}
