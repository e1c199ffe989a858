/*
 * Native-ad listener that SplashView hands to its native policy. It reads and writes the outer
 * SplashView's shared fields: mHasResponse, mAdFailed, mListener, mHandler and isGdtVideoAd. The
 * loaded and failed callbacks both check mHasResponse before acting, so whichever result comes
 * first across every policy listener is the only one that gets through. Loaded callbacks are
 * rendered on the main thread by SplashView$2$1, clicks on video ads schedule SplashView$2$2, and
 * dismissals schedule SplashView$2$3. setSplashUIConfig copies layout, click-animation and
 * interaction settings from the callback's ad info into an AdInfo2.
 */
package com.norrinix.loader.view;

import android.app.Activity;

import com.norrinix.AdInfo2;
import com.norrinix.AdKeys;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.LogUtil;
import com.norrinix.OpenButtonConfig;
import com.norrinix.ThreadUtils;

import java.util.List;

public class SplashView$2 implements NativeAdListener {
    public SplashView$2(final SplashView this$0, final Activity activity) {
        this.this$0 = this$0;
        this.val$activity = activity;
    }

    public final Activity val$activity;
    public final SplashView this$0;

    /**
     * 设置开屏UI相关配置
     *
     * @param callBack 广告回调
     */
    final void setSplashUIConfig(NativeAdCallBack callBack) {
        // Only AdInfo2 instances are configured; any other ad type is left untouched.
        AdKeys ad = callBack.getAd();
        if (ad instanceof AdInfo2) {
            AdInfo2 adInfo2 = (AdInfo2) ad;

            // 是否为多图类型
            boolean isMultiImageType = false;
            // A content type of 5 counts as multi-image; any other value leaves the flag false.
            if (callBack.getAdInfo().getContentType() == 5) {
                isMultiImageType = true;
            }
            LogUtil.logInfoIfDebug(SplashView.TAG, "setSplashUIConfig isMultiImageType: " + isMultiImageType);

            // 设置混合广告展示上下左右结构
            String mateStyle = "pt";
            // The style defaults to "pt" and switches to "hr" only when the ad info reports a
            // horizontal layout.
            boolean isMateHorizontal = callBack.getAdInfo().isMateHorizontal();
            if (isMateHorizontal) {
                mateStyle = "hr"; // 混合广告左右结构
            }
            LogUtil.logInfoIfDebug(SplashView.TAG, "setSplashUIConfig#setMateStyle, mateStyle: " + mateStyle);
            adInfo2.setMateStyle(mateStyle);

            // 设置点击动画
            OpenButtonConfig openButtonConfig = callBack.getAdInfo().getAdSense().getOpenButtonConfig();
            // With no open-button config, the AdInfo2 keeps whatever click animation it already
            // had.
            if (openButtonConfig != null) {
                int clickAnimation = openButtonConfig.getClickAnimation();
                LogUtil.logInfoIfDebug(SplashView.TAG, "setSplashUIConfig#setClickAnimation, clickAnimation: " + clickAnimation);
                adInfo2.setClickAnimation(String.valueOf(clickAnimation));
            }

            // 设置交互类型
            OpenButtonConfig openConf = openButtonConfig;
            // "-1" stays as the interact type unless a config exists and reports a click button.
            // For example, a config whose isClickBtnExist() is false still produces "-1".
            String interactType = "-1";
            boolean isClickBtnExist = false;
            if (openConf != null && openConf.isClickBtnExist()) {
                isClickBtnExist = true;
                interactType = openConf.getInteractType();
            }
            LogUtil.logInfoIfDebug(SplashView.TAG,"setSplashUIConfig#setInteractType, interactType: " + interactType + ", isClickBtnExist: " + isClickBtnExist);
            adInfo2.setInteractType(interactType);
        }
    }

    @Override
    public void onAdLoadedNative(final List<NativeAdCallBack> callBacks) {
        LogUtil.logInfoIfDebug(SplashView.TAG, "NativePolicy.onAdLoadedNative.  nativeAdCallBackList:" + callBacks);
        // mHasResponse is shared with the splash-policy and timeout listeners in SplashView. Once
        // any of them records a result, later loaded lists are dropped here.
        if (this$0.mHasResponse) {
            LogUtil.logInfoIfDebug(SplashView.TAG, "NativePolicy.onAdLoadedNative, already has response, ignore");
            return;
        }

        this$0.mHasResponse = true;
        // The latch is set before the main-thread hop, so a failure that arrives while the
        // runnable is still queued is ignored.
        ThreadUtils.runOnMainThread(new SplashView$2$1(this, callBacks));
    }

    /**
     * gdt 视频广告点击后，延时 1s 调用 resumeVideo 恢复视频播放
     *
     * @param nativeAdCallBack NativeAdCallBack
     */
    @Override
    public void onNativeAdClick(final NativeAdCallBack nativeAdCallBack) {
        LogUtil.logInfoIfDebug(SplashView.TAG, "NativePolicy.onNativeAdClick. isAdFailed: " + this$0.mAdFailed);
        // Clicks are forwarded only while no timeout failure has been recorded; mAdFailed is set
        // by SplashView's timeout-policy failure handler.
        if (this$0.mListener != null && !this$0.mAdFailed) {
            this$0.mListener.onSplashAdClick();
        }
        if (this$0.isGdtVideoAd) { //gdt则重新回调play
            // mHandler runs on the main looper. The resume call therefore happens 1000 ms after
            // the click, on the UI thread.
            if (this$0.mHandler != null) {
                this$0.mHandler.postDelayed(new SplashView$2$2(this, nativeAdCallBack), 1000); // delay 1s

            }
        }
    }

    @Override
    public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
        LogUtil.logInfoIfDebug(SplashView.TAG, "NativePolicy.onNativeAdDismiss. isAdFailed: " + this$0.mAdFailed);
        // The dismissal is not reported here. SplashView$2$3 is scheduled for 20 000 ms later on
        // the main thread.
        ThreadUtils.runOnMainThread(new SplashView$2$3(this), 20 * 1000); // delay 20s
    }

    @Override
    public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
        LogUtil.logInfoIfDebug(SplashView.TAG, "NativePolicy.onNativeAdShow. isAdFailed: " + this$0.mAdFailed);
        if (this$0.mListener != null && !this$0.mAdFailed) {
            this$0.mListener.onSplashAdShow();
        }
    }

    @Override
    public void onFailed(String requestId, final String errMsg) {
        LogUtil.logInfoIfDebug(SplashView.TAG, "NativePolicy.onFailed. requestId:" + requestId + ", errMsg:" + errMsg);
        // This failure path only notifies. Unlike the timeout failure in SplashView, it sets
        // neither mAdFailed nor calls release.
        if (this$0.mHasResponse) {
            LogUtil.logInfoIfDebug(SplashView.TAG, "NativePolicy onFailed, already has response, ignore");
            return;
        }

        this$0.mHasResponse = true;
        if (this$0.mListener != null) {
            this$0.mListener.onSplashAdFailed(errMsg);
        }
    }
}
