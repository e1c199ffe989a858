/*
 * Declares the load calls for each ad format, each taking an ad-space object and a format-specific
 * listener, plus the download-confirmation dialog and PV reporting. Native, banner-position,
 * rewarded-video, interaction, draw-video, express-feed and stream loads each come in two
 * overloads, with and without an Activity. Splash and native draw-feed loads take an Activity
 * only.
 */
package com.norrinix.loader;

import android.app.Activity;
import android.view.ViewGroup;

import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.loader.listener.StreamAdListener;

public interface ReaperLoadManager {
    /**
     * Each paired format is declared twice, and the Activity form comes right after the form
     * without it.
     */
    void loadNativeAd(ReaperAdSpace adSpace, NativeAdListener adListener);

    void loadNativeAd(ReaperAdSpace adSpace, Activity activity, final NativeAdListener adListener);

    void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, final BannerPositionAdListener adListener);

    void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, final Activity activity, final BannerPositionAdListener adListener);

    void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, final RewardedVideoAdListener adListener);

    void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, final Activity activity,final RewardedVideoAdListener adListener);

    void loadInteractionAd(ReaperAdSpace adSpace, final InteractionExpressAdListener adListener);

    void loadInteractionAd(ReaperAdSpace adSpace, final Activity activity, final InteractionExpressAdListener adListener);

    /**
     * The only load that also takes a ViewGroup, adContainer, besides the Activity and the
     * listener.
     */
    void loadSplashAd(ReaperSplashAdSpace adSpace, final Activity activity, final ViewGroup adContainer, final SplashViewListener adListener);

    /**
     * Unlike loadDrawVideoAd, this native draw-feed load has no overload without an Activity.
     */
    void loadNativeDrawFeedAd(ReaperExpressAdSpace expressAdSpace, final Activity activity, final NativeDrawFeedAdListener adListener);

    void loadDrawVideoAd(ReaperExpressAdSpace expressAdSpace, DrawFeedExpressAdListener adListener);

    void loadDrawVideoAd(ReaperExpressAdSpace expressAdSpace, final Activity activity, final DrawFeedExpressAdListener adListener);

    void loadExpressFeedAd(ReaperExpressAdSpace expressAdSpace, final NativeExpressAdListener adListener);

    void loadExpressFeedAd(ReaperExpressAdSpace expressAdSpace, final Activity activity, final NativeExpressAdListener adListener);

    // 信息流
    void loadStreamAd(ReaperAdSpace adSpace, final StreamAdListener adListener);

    // 信息流 by Activity
    void loadStreamAd(ReaperAdSpace adSpace, Activity activity, final StreamAdListener adListener);

    /**
     * 应用下载二次确认弹窗触发功能接口
     */
    int showOpenOrInstallAppDialog(AppDialogClickListener listener);

    /**
     * The interface declares no scene check; ReaperApi.reportPV runs Preconditions.checkNotNull on
     * the scene before its own delegation.
     */
    void reportPV(String scene);
}
