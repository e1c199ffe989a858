/*
 * A single shared loader for ReaperInnerLoadManager that loads nothing. Each method logs an error
 * naming itself and returns without calling the listener, policy or container it was given. A
 * caller therefore gets neither a success nor a failure callback from it. The only value it
 * returns is the no-dialog constant from showOpenOrInstallAppDialog.
 */
package com.norrinix;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrinix.loader.ReaperInnerLoadManager;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.ExtendDesktopInsertAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.NormalAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.loader.listener.StreamAdListener;
import com.norrinix.loader.policy.SupperPolicy;

/**
 * SDK初始化成功之前由 ReaperAdSDK 返回的加载管理器：每个调用只打日志，不请求广告。
 */
public class EmptyLoadManager implements ReaperInnerLoadManager {
    /**
     * Tag given to LogUtil.logError, so the errors from every method share one prefix.
     */
    private static final String TAG = "EmptyLoadManager";
    /**
     * Created once when the class loads, so getInstance needs no lock and returns the same object
     * every time.
     */
    private static final EmptyLoadManager INSTANCE = new EmptyLoadManager();

    public static EmptyLoadManager getInstance() {
        return INSTANCE;
    }

    /**
     * logError writes whatever the debug switch says, so these messages appear even when debug
     * logging is off.
     */
    private static void notInited(String method) {
        LogUtil.logError(TAG, method + " ignored: ReaperAdSDK is not inited");
    }

    @Override
    public void loadNativeAd(ReaperAdSpace adSpace, NativeAdListener listener) {
        // The listener is never called, so code waiting on it for a result gets neither success
        // nor failure.
        notInited("loadNativeAd");
    }

    @Override
    public void loadNativeAd(ReaperAdSpace adSpace, Activity activity, NativeAdListener listener) {
        // The activity is ignored just like the listener.
        notInited("loadNativeAd");
    }

    @Override
    public void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, BannerPositionAdListener listener) {
        notInited("loadBannerPositionAd");
    }

    @Override
    public void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, Activity activity, BannerPositionAdListener listener) {
        notInited("loadBannerPositionAd");
    }

    @Override
    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, RewardedVideoAdListener listener) {
        notInited("loadRewardedVideoAd");
    }

    @Override
    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, Activity activity, RewardedVideoAdListener listener) {
        notInited("loadRewardedVideoAd");
    }

    @Override
    public void loadInteractionAd(ReaperAdSpace adSpace, InteractionExpressAdListener listener) {
        notInited("loadInteractionAd");
    }

    @Override
    public void loadInteractionAd(ReaperAdSpace adSpace, Activity activity, InteractionExpressAdListener listener) {
        notInited("loadInteractionAd");
    }

    @Override
    public void loadSplashAd(ReaperSplashAdSpace adSpace, Activity activity, ViewGroup container, SplashViewListener listener) {
        // Nothing is added to the container, so it stays as the caller left it.
        notInited("loadSplashAd");
    }

    @Override
    public void loadNativeDrawFeedAd(ReaperExpressAdSpace adSpace, Activity activity, NativeDrawFeedAdListener listener) {
        // Draw feed loads are ignored in the same way, with or without an activity.
        notInited("loadNativeDrawFeedAd");
    }

    @Override
    public void loadDrawVideoAd(ReaperExpressAdSpace adSpace, DrawFeedExpressAdListener listener) {
        notInited("loadDrawVideoAd");
    }

    @Override
    public void loadDrawVideoAd(ReaperExpressAdSpace adSpace, Activity activity, DrawFeedExpressAdListener listener) {
        notInited("loadDrawVideoAd");
    }

    @Override
    public void loadExpressFeedAd(ReaperExpressAdSpace adSpace, NativeExpressAdListener listener) {
        notInited("loadExpressFeedAd");
    }

    @Override
    public void loadExpressFeedAd(ReaperExpressAdSpace adSpace, Activity activity, NativeExpressAdListener listener) {
        notInited("loadExpressFeedAd");
    }

    @Override
    public void loadStreamAd(ReaperAdSpace adSpace, StreamAdListener listener) {
        // Stream ad loads are ignored in the same way as the other ad types.
        notInited("loadStreamAd");
    }

    @Override
    public void loadStreamAd(ReaperAdSpace adSpace, Activity activity, StreamAdListener listener) {
        notInited("loadStreamAd");
    }

    @Override
    public void reportPV(String pageName) {
        // The page name is not kept or queued, so page views reported before init are dropped.
        notInited("reportPV");
    }

    @Override
    public int showOpenOrInstallAppDialog(AppDialogClickListener listener) {
        notInited("showOpenOrInstallAppDialog");
        // NO_DLG tells the caller that no dialog was shown, even though the listener goes unused.
        return AppDialogClickListener.NO_DLG;
    }

    @Override
    public void loadMaterialAd(ReaperAdSpace adSpace, NormalAdListener adListener) {
        notInited("loadMaterialAd");
    }

    @Override
    public void loadBannerAd(ReaperExpressAdSpace expressAdSpace, BannerAdListener adListener) {
        notInited("loadBannerAd");
    }

    @Override
    public void loadBannerAd(ReaperExpressAdSpace expressAdSpace, Activity activity, BannerAdListener adListener) {
        notInited("loadBannerAd");
    }

    @Override
    public void loadMultiTypeAd(ReaperAdSpace adSpace, SupperPolicy supperPolicy) {
        // The policy object receives no calls.
        notInited("loadMultiTypeAd");
    }

    @Override
    public void loadMultiTypeAd(ReaperAdSpace adSpace, Activity activity, SupperPolicy supperPolicy) {
        notInited("loadMultiTypeAd");
    }

    @Override
    public void loadExtendInsertAd(ExtendDesktopInsertAdListener extendDesktopInsertAdListener) {
        // The listener goes unused, as in every load method here.
        notInited("loadExtendInsertAd");
    }

    @Override
    public void ignoreNoviceProtection(boolean ignore) {
        // The flag is not stored anywhere in this class.
        notInited("ignoreNoviceProtection");
    }
}
