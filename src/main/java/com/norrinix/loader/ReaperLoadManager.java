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

/**
 * Entry points for requesting ads. Each load method takes an ad space describing the slot and
 * reports its outcome only through the listener, not through a return value. Most methods come in
 * pairs, with and without an Activity. The rewarded video overload that takes an Activity is
 * deprecated, so new callers should use the two-argument form. showOpenOrInstallAppDialog is the
 * only method that returns a value; its int result is defined by the implementation.
 */
public interface ReaperLoadManager {


    /**
     * Overload of loadNativeAd without an Activity. Like the other load methods, it delivers
     * results only through the listener.
     */
    void loadNativeAd(ReaperAdSpace adSpace, NativeAdListener listener);


    /**
     * 加载原生广告接口，返回原生广告卡片数据
     *
     * @param adSpace  广告位DTO
     * @param activity 加载广告的activity
     * @param listener 接收广告加载结果回调的listener
     */
    void loadNativeAd(ReaperAdSpace adSpace, Activity activity, NativeAdListener listener);


    /**
     * 加载banner位广告接口，返回banner位广告卡片数据
     *
     * @param adSpace  广告位DTO
     * @param listener 接收广告加载结果回调的listener
     */
    void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, BannerPositionAdListener listener);

    /**
     * 加载banner位广告接口，返回banner位广告数据
     *
     * @param adSpace  广告位DTO
     * @param activity 加载广告的activity
     * @param listener 接收广告加载结果回调的listener
     */
    void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, Activity activity, BannerPositionAdListener listener);


    /**
     * 加载激励视频接口，返回激励视频数据
     *
     * @param adSpace  广告位DTO
     * @param listener 接收广告加载结果回调的listener
     */
    void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, RewardedVideoAdListener listener);

    /**
     * 加载激励视频接口，返回激励视频数据
     *
     * @param adSpace  广告位DTO
     * @param listener 接收广告加载结果回调的listener
     */
    @Deprecated
    void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, Activity activity, RewardedVideoAdListener listener);

    /**
     * 加载插屏广告接口，返回插屏广告数据
     *
     * @param adSpace  广告位DTO
     * @param listener 接收广告加载结果回调的listener
     */
    void loadInteractionAd(ReaperAdSpace adSpace, InteractionExpressAdListener listener);

    /**
     * 加载插屏广告接口，返回插屏广告数据
     *
     * @param adSpace  广告位DTO
     * @param activity 加载广告的activity
     * @param listener 接收广告加载结果回调的listener
     */
    void loadInteractionAd(ReaperAdSpace adSpace, Activity activity, InteractionExpressAdListener listener);

    /**
     * 加载开屏广告接口
     *
     * @param adSpace   广告位DTO
     * @param activity  加载广告的activity
     * @param container wrap页面容器
     * @param listener  接收广告加载结果回调的listener
     */
    void loadSplashAd(ReaperSplashAdSpace adSpace, Activity activity, ViewGroup container, SplashViewListener listener);

    /**
     * 加载原生draw信息流卡片广告接口，返回draw信息流卡片广告
     *
     * @param adSpace  广告位DTO
     * @param activity 加载广告的activity
     * @param listener 接收广告加载结果回调的listener
     */
    void loadNativeDrawFeedAd(ReaperExpressAdSpace adSpace, Activity activity, NativeDrawFeedAdListener listener);

    /**
     * 加载视频信息流卡片广告接口，返回视频信息流卡片广告
     *
     * @param adSpace  广告位DTO
     * @param listener 接收广告加载结果回调的listener
     */
    void loadDrawVideoAd(ReaperExpressAdSpace adSpace, DrawFeedExpressAdListener listener);

    /**
     * 加载视频信息流卡片广告接口，返回视频信息流卡片广告
     *
     * @param adSpace  广告位DTO
     * @param activity 加载广告的activity
     * @param listener 接收广告加载结果回调的listener
     */
    void loadDrawVideoAd(ReaperExpressAdSpace adSpace, Activity activity, DrawFeedExpressAdListener listener);

    /**
     * 加载渲染型信息流卡片广告接口，返回渲染型信息流卡片广告
     *
     * @param adSpace  广告位DTO
     * @param listener 接收广告加载结果回调的listener
     */
    void loadExpressFeedAd(ReaperExpressAdSpace adSpace, NativeExpressAdListener listener);

    /**
     * 加载渲染型信息流卡片广告接口，返回渲染型信息流卡片广告
     *
     * @param adSpace  广告位DTO
     * @param activity 加载广告的activity
     * @param listener 接收广告加载结果回调的listener
     */
    void loadExpressFeedAd(ReaperExpressAdSpace adSpace, Activity activity, NativeExpressAdListener listener);

    /**
     * 加载流量广告接口，返回流量广告数据
     *
     * @param adSpace  广告位DTO
     * @param listener 接收广告加载结果回调的listener
     */
    void loadStreamAd(ReaperAdSpace adSpace, StreamAdListener listener);

    /**
     * 加载流量广告接口，返回流量广告数据
     *
     * @param adSpace  广告位DTO
     * @param activity 加载广告的activity
     * @param listener 接收广告加载结果回调的listener
     */
    void loadStreamAd(ReaperAdSpace adSpace, Activity activity, StreamAdListener listener);

    /**
     * 上报PV信息给SDK
     */
    void reportPV(String pageName);


    /**
     * 显示"打开第三方应用/一键安装"的对话框
     */
    int showOpenOrInstallAppDialog(AppDialogClickListener listener);
}
