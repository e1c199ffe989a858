/*
 * Adapts the Tanx ad SDK to the RequestSDKWrapper contract. init2 reads the app credentials and
 * starts SDK init on the main thread, and the volatile initialized flag turns true only when the
 * SDK's init listener reports success. createRequester hands out a TanxAdRequester whose doRequest
 * waits up to about 3 s for that flag, then sends the request by ad type and policy type to the
 * native, feed express, splash, reward video or interaction express loader. FeedAdLoadListener
 * turns loaded feed express ads into AdInfo2 entries with FeedAdCallback wrappers. It answers the
 * response listener when the response is on time, or reports the bids as lost when it is late.
 * Bidding support, ad readiness and event responses are all answered negatively or left empty
 * here.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alimm.tanx.core.SdkConstant;
import com.alimm.tanx.core.TanxInitListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.reward.model.VideoParam;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.ui.TanxConfig;
import com.alimm.tanx.ui.TanxSdk;
import com.alimm.tanx.ui.ad.express.feed.ITanxFeedExpressAd;
import com.alimm.tanx.ui.ad.loader.ITanxAdLoader;
import com.norrinix.AdInfo2;
import com.norrinix.AdCallback;
import com.norrinix.AdRequest;
import com.norrinix.AdFailureReport;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.AppInfoUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.EventResponse;
import com.norrinix.ExceptionFormatter;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;

import java.util.Map;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxError;
import com.norrinix.AdLossEvent;
import com.norrinix.loader.AdInfoBase;
import java.util.List;
import android.view.View;
import com.norrinix.AdExposureEvent;
import com.norrinix.Preconditions;
import com.norrinix.loader.listener.OnDislikeListener;

public class TanxSDKWrapper extends RequestSDKWrapper {
    /**
     * Static and mutable: init2 overwrites it with the version SdkConstant reports and rebuilds
     * tag at the same moment, so both values are shared by every wrapper instance.
     */
    public static String sdkVersion = "2.8.1";
    public static String tag = "TanxSDKWrapper_" + sdkVersion;
    /**
     * OR-ed in by init2, so once true it stays true. While true, the credentials and every
     * placement id are replaced by test values.
     */
    public static boolean TEST_MODE = false;
    /**
     * Reread from the debug.reaper.tanx.testserver property on each init2 call and passed to the
     * SDK config as netDebug.
     */
    public static boolean TEST_SERVER = false;

    public DownloadCallback downloadCallback;
    /**
     * Cleared by init2 and set by the SDK's success callback, and read by waitForInit on request
     * threads. Being volatile, a write on one thread is seen by the polling loop on another.
     */
    public volatile boolean initialized;

    public TanxSDKWrapper(Context c) {
        super(c);
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Static entry that lets other code run the private, synchronized initSdk on a given wrapper.
     */
    public static void startInit(TanxSDKWrapper wrapper, String appId, String appKey, String appName) {
        wrapper.initSdk(appId, appKey, appName);
    }

    /**
     * Returns the value just written, so the call can be used inline in an expression.
     */
    public static boolean setInitialized(TanxSDKWrapper wrapper, boolean initialized) {
        wrapper.initialized = initialized;
        return initialized;
    }

    public static boolean isInitialized(TanxSDKWrapper wrapper) {
        return wrapper.initialized;
    }

    @Override
    public String getSdkVersion() {
        // Before init2 has run this is the built-in default; after it, the version reported by the
        // SDK.
        return sdkVersion;
    }

    @Override
    public String getSdkName() {
        return "tanx_sdk";
    }

    @Override
    public void updateLimitPersonalAds() {
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    /**
     * Reads app_id and app_key from params and the app name from the context, then posts SDK init
     * to the main thread and returns at once without waiting for it. A missing key yields null,
     * which goes into the SDK config unchanged; a non-String value fails the cast here, before
     * anything is posted.
     */
    @Override
    public void init2(Map<String, Object> params) {
        // The OR keeps test mode on if an earlier call or the device setting already enabled it.
        TEST_MODE |= Device.isTestMode(getSdkName());
        TEST_SERVER = Device.getBooleanProperty("debug.reaper.tanx.testserver", false);
        LogUtil.logInfoIfDebug(tag, "init. TEST_MODE: " + TEST_MODE + ", TEST_SERVER: " + TEST_SERVER);
        // Appending "" turns whatever SdkConstant returns into a String. The tag is rebuilt so
        // that later log lines carry the SDK's reported version.
        sdkVersion = SdkConstant.getSdkVersion() + "";
        tag = "TanxSDKWrapper_" + sdkVersion;
        String appId = (String) params.get("app_id");
        String appKey = (String) params.get("app_key");
        String appName = AppInfoUtils.getAppName(appContext);
        // In test mode the configured credentials and the app name from the context are ignored in
        // favour of the built-in test values.
        if (TEST_MODE) {
            appId = "YOUR_TANX_APP_ID";
            appKey = "YOUR_TANX_APP_KEY";
            appName = "APP测试媒体";
        }
        // Cleared before init is posted, so a request arriving before the SDK answers waits in
        // waitForInit rather than acting on a true left over from an earlier init.
        initialized = false;
        final String finalAppName = appName;
        final String finalAppId = appId;
        final String finalAppKey = appKey;
        // The SDK init runs on the main thread later; every value it uses is captured in the final
        // copies above.
        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
            @Override
            public void run() {
                LogUtil.logInfoIfDebug(tag, "TanxAd has init appName: " + finalAppName + ", appId: " + finalAppId);
                initSdk(finalAppId, finalAppKey, finalAppName);
            }
        });
    }

    /**
     * Synchronized on the wrapper, so init calls from init2 and startInit cannot overlap. Success
     * is signalled only through the listener, which sets initialized and reports the load time.
     * Both the listener's error path and any thrown exception send a failure report to Tracker
     * that carries the time elapsed since createTime.
     */
    private synchronized void initSdk(String appId, String appKey, String appName) {
        try {
            // Requires the application context to be an Application. A throw here, including a
            // ClassCastException, is printed and reported as an init failure, and leaves
            // initialized false.
            TanxSdk.init((Application) appContext.getApplicationContext(), buildConfig(appId, appKey, appName),
                    new TanxInitListener() {
                        @Override
                        public void succ() {
                            // Apart from setInitialized, this is the only place in the shown code
                            // that sets the flag to true. Requests polling in waitForInit stop
                            // waiting on their next check.
                            initialized = true;
                            LogUtil.logError(tag, "TanxAd has init success");
                            reportLoadTime();
                        }

                        @Override
                        public void error(int code, String msg) {
                            LogUtil.logError(tag, "TanxAd has init failed. " +
                                    "code: " + code + ", msg: " + msg);
                            // On this path initialized stays false, so any request waiting in
                            // waitForInit runs out its full wait of about 3 s. The report carries
                            // the SDK name, version, elapsed milliseconds and the SDK's message.
                            AdFailureReport failureReport = new AdFailureReport();
                            failureReport.sdkName = TanxSDKWrapper.this.getSdkName();
                            failureReport.sdkVersion = TanxSDKWrapper.this.getSdkVersion();
                            failureReport.useTime = System.currentTimeMillis() - createTime;
                            failureReport.setFailed("msg: " + msg);

                            Tracker.getInstance().reportInitUnionSdk(appContext, failureReport);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
            // Same report as the listener's error path, except that the failure text is the
            // formatted throwable instead of the SDK's message.
            AdFailureReport failureReport = new AdFailureReport();
            failureReport.sdkName = getSdkName();
            failureReport.sdkVersion = getSdkVersion();
            failureReport.useTime = System.currentTimeMillis() - createTime;
            failureReport.setFailed(ExceptionFormatter.formatThrowable(e));
            Tracker.getInstance().reportInitUnionSdk(appContext, failureReport);
        }
    }

    /**
     * The OAID is passed but oaidSwitch is false, while IMEI use follows
     * ReaperCustomController.isCanUsePhoneState. SDK debug logging follows LogUtil.debugEnabled,
     * and netDebug follows TEST_SERVER as read by the last init2.
     */
    private TanxConfig buildConfig(String appId, String appKey, String appName) {
        TanxConfig config = new TanxConfig.Builder()
                .appName(appName)
                .appId(appId)
                .appKey(appKey)
                .oaid(Device.getOaid())
                .imei(ReaperCustomController.getDevImei())
                .oaidSwitch(false)
                .imeiSwitch(ReaperCustomController.isCanUsePhoneState())
                .debug(LogUtil.debugEnabled)
                .netDebug(TEST_SERVER).build();
        return config;
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    /**
     * Synchronized on the wrapper. Each call builds a new requester bound to this wrapper, so its
     * loaders and reports use this wrapper's appContext and initialized flag.
     */
    @Override
    public synchronized AsyncAdRequester createRequester(AdRequest adRequest,
                                                         AdResponseListener adResponseListener) {
        return new TanxAdRequester(adRequest, adResponseListener);
    }

    /**
     * 固定为Tanx_SDK的实现类
     */
    public class TanxAdRequester extends AsyncAdRequester {
        /**
         * Kept as a field so the static listener classes, which hold only a requester, can still
         * reach the wrapper's appContext.
         */
        public final TanxSDKWrapper outerWrapper;

        public TanxAdRequester(AdRequest adRequest,
                               AdResponseListener adResponseListener) {
            super(adRequest, adResponseListener);
            this.outerWrapper = TanxSDKWrapper.this;
        }

        /**
         * Static bridges into the private instance methods below. FeedAdLoadListener calls
         * runBindFeedListener, and FeedAdCallback calls runRenderSuccess.
         */
        public static void runRequestSplashAdSafe(TanxAdRequester requester, Activity activity, String adId,
                                                  SplashPolicy splashPolicy, AdResult.Builder adResultBuilder) {
            requester.requestSplashAdSafe(activity, adId, splashPolicy, adResultBuilder);
        }

        public static void runParseNativeAd(TanxAdRequester requester, ITanxFeedAd materialData, AdInfo2 adInfo) {
            requester.parseNativeAd(materialData, adInfo);
        }

        public static void runRenderSuccess(TanxAdRequester requester, NativeExpressAdCallBack nativeAdCallBack,
                                            NativeExpressAdListener listener, AdInfo2 adInfo) {
            requester.notifyRenderSuccess(nativeAdCallBack, listener, adInfo);
        }

        public static void runBindFeedListener(TanxAdRequester requester, AdInfo2 adInfo,
                                               ITanxFeedExpressAd tanxFeedAd,
                                               NativeExpressPolicy nativeExpressPolicy,
                                               NativeExpressAdCallBack nativeAdCallBack) {
            requester.bindFeedListener(adInfo, tanxFeedAd, nativeExpressPolicy, nativeAdCallBack);
        }

        /**
         * Blocks the calling thread in waitForInit, then picks a loader by adsAdvType and policy
         * type. Each ad type accepts its own policy type, or a SupperPolicy from which the
         * matching sub-policy is taken and stored back on adRequest. For example, "video_adv" with
         * a type-6 policy takes getRequestPolicy(5); if that is a RewardeVideoPolicy,
         * requestRewardVideoAd runs, otherwise onPolicyTypeNotSupported gets
         * "POLICY_REWARD_VIDEO".
         */
        @Override
        public void doRequest(final Activity activity) {
            // The request goes ahead even if init never succeeded, because waitForInit only logs
            // when its limit is reached.
            waitForInit();
            final AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            // This one builder is passed to whichever request path runs, and it later collects
            // that path's results.
            final AdResult.Builder builder = adRequest.toAdRequestWrapper();
            final String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(tag, "The AdRequestPolicy type is " + policy.getTypeName()
                    + ", adsAdvType = " + adsAdvType);
            // type 6 is a SupperPolicy that wraps the policies of the other types
            if (policy.getType() == 6) {
                LogUtil.logInfoIfDebug(tag, "SupperPolicy: " + policy.toString());
            }
            // Switching on a String throws NullPointerException if adsAdvType is null. Any value
            // not listed below goes to onAdTypeNotSupported.
            switch (adsAdvType) {
                case "original_adv":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, adRequest.getAdLocalPositionId(),
                                (NativePolicy) policy, builder, adsAdvType);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(3);

                        if (requestPolicy instanceof NativePolicy) {
                            // The unwrapped policy replaces the SupperPolicy on the request, so
                            // later reads of getAdRequestPolicy see the native policy itself.
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestNativeAd(activity, adRequest.getAdLocalPositionId(),
                                    (NativePolicy) requestPolicy, builder, adsAdvType);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }

                    break;
                case "native_express":
                    if (policy.getType() == 7) {
                        requestFeedAd(activity, adRequest.getAdLocalPositionId(),
                                (NativeExpressPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(7);
                        if (requestPolicy instanceof NativeExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestFeedAd(activity, adRequest.getAdLocalPositionId(),
                                    (NativeExpressPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }

                    } else {
                        onPolicyNotSupported(activity, policy);
                    }

                    break;
                case "openapp_adv":
                    if (policy.getType() == 2) {
                        // Only the splash path is posted to the main thread; the others load on
                        // the calling thread. Because doRequest has returned by the time this
                        // runs, requestSplashAdSafe is what catches anything thrown there.
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                requestSplashAdSafe(activity, adRequest.getAdLocalPositionId(),
                                        (SplashPolicy) policy, builder);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        final AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(2);
                        if (requestPolicy instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    requestSplashAdSafe(activity, adRequest.getAdLocalPositionId(),
                                            (SplashPolicy) requestPolicy, builder);
                                }
                            });
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_SPLASH");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }

                    break;
                case "video_adv":
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(),
                                (RewardeVideoPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(5);

                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(),
                                    (RewardeVideoPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }

                    } else {
                        onPolicyNotSupported(activity, policy);
                    }

                    break;
                case "interaction_expres": //插屏
                    if (policy.getType() == 8) {
                        requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(),
                                (InteractionExpressPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        AdRequestPolicy requestPolicy =
                                ((SupperPolicy) policy).getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(),
                                    (InteractionExpressPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                default:
                    onAdTypeNotSupported(activity);
            }
        }

        /**
         * Checks initialized, then sleeps 50 ms, for at most 60 rounds, which is about 3 s (60 ×
         * 50 ms). It returns as soon as the flag is true. After the last sleep it logs an error
         * and returns anyway, so the caller continues with an SDK that may not be initialized. An
         * interrupt only cuts one sleep short, and polling goes on.
         */
        private void waitForInit() {
            if (!initialized) {// wait for init atmost 3s
                LogUtil.logInfoIfDebug(tag, "WAIT tanx_sdk init...");
                int wait = 0;
                do {
                    if (initialized) {
                        return;
                    }
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (++wait != 60);
                LogUtil.logError(tag, "has wait 3s, error maybe happen when init");
            }
        }

        /**
         * Requests native ads through the loader's request call. A NativeAdRequestListener holding
         * the activity, policy, loader and result builder receives the outcome. Audio follows
         * adRequest.isMute through VideoParam, and the wifi caching, wifi playback and no-autoplay
         * flags are all passed as false.
         */
        private void requestNativeAd(final Activity activity,
                                     String adId,
                                     final NativePolicy nativePolicy,
                                     final AdResult.Builder adResultBuilder,
                                     final String adsAdvType) {
            String codeId = adId;
            // In test mode the placement id comes from the debug.reaper.tanx.id_native system
            // property, with a built-in default. Each request method below repeats this pattern
            // with its own property.
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.tanx.id_native",
                        "YOUR_TANX_NATIVE_PID");
            }

            boolean mute = adRequest.isMute();

            LogUtil.logInfoIfDebug(tag, "requestNativeAd. posId:" + codeId + ", mute: " + mute);
            // A new loader is created for every request and handed to the listener together with
            // the activity, policy and result builder.
            ITanxAdLoader loader =
                    TanxSdk.getSDKManager().createAdLoader(outerWrapper.appContext);

            NativeAdRequestListener nativeAdRequestListener =
                    new NativeAdRequestListener(TanxAdRequester.this,
                            activity, nativePolicy, loader, adResultBuilder);

            // adCount comes from the request, so one load may return more than one ad.
            TanxAdSlot slot = new TanxAdSlot.Builder()
                    .adCount(adRequest.getAdCount())
                    .pid(codeId)
                    .setCacheUnderWifi(false)
                    .setPlayUnderWifi(false)
                    .setNotAutoPlay(false)
                    .setVideoParam(new VideoParam(mute))
                    .build();

            loader.request(slot, nativeAdRequestListener);
        }

        /**
         * 解析原生数据
         *
         * @param materialData 原生数据
         */
        private void parseNativeAd(ITanxFeedAd materialData, AdInfo2 adInfo) {
            // Every field is read through getBidInfo(), and most also through getCreativeItem(). A
            // null at either level throws out of this method, because no try covers these reads.
            String promptedTitle = materialData.getBidInfo().getCreativeItem().getTitle();
            adInfo.setTitle(promptedTitle);
            String promptedDesc = materialData.getBidInfo().getCreativeItem().getDescription();
            adInfo.setDesc(promptedDesc);
            LogUtil.logInfoIfDebug(tag, "parseNativeAd title: " + promptedTitle
                    + ", desc: " + promptedDesc);

            String adRealAuthor = materialData.getBidInfo().getCreativeItem().getAdvName();
            adInfo.setAdSourceText(adRealAuthor);
            String adSourceUrl = materialData.getBidInfo().getAdvLogo();
            adInfo.setAdSourceUrl(adSourceUrl);

            // The interaction type is read only for logging. Content type starts at 1 here and is
            // overwritten below only for view types 0, 5 and 4.
            int materialType = materialData.getBidInfo().getInteractType2Int();
            LogUtil.logInfoIfDebug(tag, "parseNativeAd materialType: " + materialType);
            adInfo.setContentType(1);

            //mainImageUrl 设置封面图
            String mainImageUrl = materialData.getBidInfo().getCreativeItem().getImageUrl();
            LogUtil.logInfoIfDebug(tag, "parseNativeAd mainImageUrl: " + mainImageUrl);
            // TextUtils.isEmpty is true for both null and "", so either leaves any image URL
            // already on adInfo unchanged.
            if (!TextUtils.isEmpty(mainImageUrl)) {
                adInfo.setImgUrl(mainImageUrl);
            }

            // The size defaults to the requested ad size, and each dimension is replaced on its
            // own only when its read and conversion succeed. For example, if the width read gives
            // 720 but the height read throws, the size set is 720 by adRequest.getAdHeight().
            int imageWidth = adRequest.getAdWidth();
            int imageHeight = adRequest.getAdHeight();
            try {
                imageWidth = Integer.valueOf(materialData.getBidInfo().getCreativeItem().getImageWidth());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            try {
                imageHeight = Integer.valueOf(materialData.getBidInfo().getCreativeItem().getImageHeight());
            } catch (Throwable e) {
                e.printStackTrace();
            }

            adInfo.setImgSize(imageWidth, imageHeight);
            LogUtil.logInfoIfDebug(tag, "parseNativeAd " +
                    " imageWidth: " + imageWidth + ", imageHeight: " + imageHeight);

            // Ad types 0 and 5 both map to content type 3, and type 4 maps to content type 4. Any
            // other value keeps content type 1.
            int itemViewType = materialData.getAdType();
            if (itemViewType == 0) {
                LogUtil.logInfoIfDebug(tag, "parseNativeAd adType: ITEM_VIEW_TYPE_NORMAL");
                adInfo.setContentType(3);
            } else if (itemViewType == 5) {
                LogUtil.logInfoIfDebug(tag, "parseNativeAd adType: ITEM_VIEW_TYPE_VERTICAL_PIC_AD");
                adInfo.setContentType(3);
            } else if (itemViewType == 4) {
                adInfo.setContentType(4);
                LogUtil.logInfoIfDebug(tag, "parseNativeAd adType: ITEM_VIEW_TYPE_VIDEO");
            }
        }

        /**
         * Loads feed express ads with loadFeedAd. FeedAdLoadListener receives them, builds one
         * AdInfo2 per returned ad and answers adResponseListener. Unlike requestNativeAd, no video
         * or wifi options are put on the slot.
         */
        private void requestFeedAd(final Activity activity, String adId,
                                   NativeExpressPolicy nativeExpressPolicy,
                                   AdResult.Builder builder) {
            String codeId = adId;
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.tanx.id_feed",
                        "YOUR_TANX_FEED_PID");
            }
            LogUtil.logInfoIfDebug(tag, "requestFeedAd. posId:" + codeId);
            ITanxAdLoader loader =
                    TanxSdk.getSDKManager().createAdLoader(outerWrapper.appContext);
            TanxAdSlot slot = new TanxAdSlot.Builder()
                    .adCount(adRequest.getAdCount())
                    .pid(codeId)
                    .build();
            loader.loadFeedAd(slot, new FeedAdLoadListener(TanxAdRequester.this,
                    activity, nativeExpressPolicy, loader, builder));
        }

        /**
         * Reached from FeedAdCallback.renderView. The listener callback is posted to the main
         * thread only when a listener exists. The render-success event is reported to Tracker in
         * both cases, timed from the callback's start render time.
         */
        private void notifyRenderSuccess(final NativeExpressAdCallBack nativeAdCallBack,
                                         final NativeExpressAdListener listener, final AdInfo2 adInfo) {
            LogUtil.logInfoIfDebug(tag, "requestExpressFeedAd onRenderSuccess");
            if (listener != null) {
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onRenderSuccess(nativeAdCallBack);
                        LogUtil.logInfoIfDebug(tag, "reaper_callback onRenderSuccess. uuid: "
                                + adInfo.getUuid());
                    }
                });
            } else {
                LogUtil.logInfoIfDebug(tag, "listener is null, not reaper_callback onRenderSuccess. uuid: "
                        + adInfo.getUuid());
            }
            FailureAdEvent event = new FailureAdEvent(nativeAdCallBack.getStartRenderTime(), adInfo);
            event.setSuccess();
            Tracker.getInstance().reportAdRender(outerWrapper.appContext, event);
        }

        /**
         * Wraps the policy's listener, the ad info and the callback in a FeedAdInteractionListener
         * and registers it on the Tanx ad, so the SDK's feed events can reach the policy listener.
         * The click, show and dislike tasks read the listener, callBack and adInfo fields of such
         * an object. The listener is passed through even when it is null.
         */
        private void bindFeedListener(AdInfo2 adInfo,
                                      ITanxFeedExpressAd tanxFeedAd,
                                      NativeExpressPolicy nativeExpressPolicy,
                                      NativeExpressAdCallBack nativeAdCallBack) {
            NativeExpressAdListener listener = nativeExpressPolicy.getListener();
            FeedAdInteractionListener feedAdInteractionListener =
                    new FeedAdInteractionListener(TanxAdRequester.this,
                            adInfo, listener, nativeAdCallBack);
            tanxFeedAd.setOnFeedAdListener(feedAdInteractionListener);
        }

        /**
         * Runs on the main thread, posted by doRequest. Any throwable from requestSplashAd,
         * including one from the SDK loader, becomes a failed-request callback with code
         * REQUEST_IO_EXCEPTION and the formatted throwable as its message.
         */
        private void requestSplashAdSafe(final Activity activity,
                                         String adId,
                                         SplashPolicy splashPolicy,
                                         AdResult.Builder adResultBuilder) {

            try {
                requestSplashAd(activity, adId, splashPolicy, adResultBuilder);
            } catch (Throwable e) {
                e.printStackTrace();
                onAdRequestFailedCallback(activity, "REQUEST_IO_EXCEPTION", "0", ExceptionFormatter.formatThrowable(e));
            }
        }

        /**
         * Loads a splash ad with the requester's timeout. The listener receives the policy's own
         * listener and a SplashAdSize that getOptimalSplashAdSize derives from the policy's view
         * width and height.
         */
        private void requestSplashAd(final Activity activity,
                                     String adId,
                                     SplashPolicy splashPolicy,
                                     AdResult.Builder adResultBuilder) {
            String codeId = adId;
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.tanx.id_splash",
                        "YOUR_TANX_SPLASH_PID");
            }
            LogUtil.logInfoIfDebug(tag, "requestSplashAd codeId : "
                    + codeId +
                    ", mTimeout: " + timeout);
            // A null activity ends the request through onActivityReleased before any loader is
            // created. The splash loader below is built from the activity itself, not from
            // appContext.
            if (activity == null) {
                LogUtil.logError(tag, "Activity has released, do not request ad");
                onActivityReleased(activity);
                return;
            }

            SplashAdListener splashAdListener = splashPolicy.getListener();
            int width = splashPolicy.getViewWidth();
            int height = splashPolicy.getViewHeight();
            SplashAdSize splashAdSize = SplashAdSize.getOptimalSplashAdSize(outerWrapper.appContext, width, height);

            TanxAdSlot slot = new TanxAdSlot.Builder()
                    .adCount(adRequest.getAdCount())
                    .pid(codeId)
                    .build();

            TanxSdk.getSDKManager().createAdLoader(activity)
                    .loadSplashAd(slot,
                            new TanxSplashLoadListener(TanxAdRequester.this, splashAdSize, activity,
                                    splashAdListener, splashPolicy, adResultBuilder),
                            timeout);
        }

        /**
         * The AdInfo2 is built here before loading and set to content type 4, the same value
         * parseNativeAd uses for video. RewardAdLoader receives it along with the policy's
         * listener and the result builder. The slot carries neither an ad count nor a timeout.
         */
        private void requestRewardVideoAd(final Activity activity,
                                          String adId,
                                          RewardeVideoPolicy rewardeVideoPolicy,
                                          AdResult.Builder adResultBuilder) {
            String codeId = adId;
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.tanx.id_video",
                        "YOUR_TANX_VIDEO_PID");
            }
            LogUtil.logInfoIfDebug(tag, "requestRewardVideoAd codeId : " + codeId);

            RewardedVideoAdListener videoAdListener = rewardeVideoPolicy.getListener();

            AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            adInfo.setContentType(4);

            TanxAdSlot slot = new TanxAdSlot.Builder()
                    .pid(codeId)
                    .build();

            TanxSdk.getSDKManager().createAdLoader(outerWrapper.appContext)
                    .loadRewardVideoAd(slot, new RewardAdLoader(TanxAdRequester.this, activity, adInfo, videoAdListener, adResultBuilder));
        }

        /**
         * Loads an interaction express ad through loadTableScreenAd with the requester's timeout.
         * InteractionAdLoader receives the policy's listener and the result builder. As in the
         * reward video path, the slot carries only the placement id.
         */
        private void requestInteractionExpressAd(final Activity activity,
                                                 String adId,
                                                 InteractionExpressPolicy interactionExpressPolicy,
                                                 AdResult.Builder adResultBuilder) {
            String codeId = adId;
            if (TEST_MODE) {
                codeId = Device.getSystemProperty("debug.reaper.tanx.id_inter",
                        "YOUR_TANX_INTER_PID");
            }
            LogUtil.logInfoIfDebug(tag, "requestInteractionExpressAd codeId : " + codeId);
            InteractionExpressAdListener tableListener = interactionExpressPolicy.getListener();

            TanxAdSlot slot = new TanxAdSlot.Builder()
                    .pid(codeId)
                    .build();

            TanxSdk.getSDKManager().createAdLoader(outerWrapper.appContext)
                    .loadTableScreenAd(slot,
                            new InteractionAdLoader(TanxAdRequester.this, activity, tableListener, adResultBuilder),
                            timeout);
        }
    }

    @Override
    public EventResponse getAdResponse(int event, AdInfo2 adInfo) throws Exception {
        return null;
    }

    @Override
    public void loadAdInfo(AdInfo2 adInfo, AdCallback adCallback) throws Exception {
    }

    @Override
    public void bidAd(AdInfo2 adInfo, AdCallback adCallback) throws Exception {
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    /**
     * Receives the outcome of one loadFeedAd call and holds everything needed to answer it. The
     * requester supplies its flags, adRequest and response listener, and the loader is destroyed
     * on release. The activity, the policy and the result builder that collects one AdInfo2 per ad
     * complete the set.
     */
    public static class FeedAdLoadListener implements ITanxAdLoader.OnAdLoadListener<ITanxFeedExpressAd> {
        public final NativeExpressPolicy policy;
        public final AdResult.Builder adRequestBuilder;
        public final ITanxAdLoader loader;
        public final Activity activity;
        public final TanxSDKWrapper.TanxAdRequester requester;

        public FeedAdLoadListener(TanxSDKWrapper.TanxAdRequester requester, Activity activity,
                                  NativeExpressPolicy policy, ITanxAdLoader loader, AdResult.Builder adRequestBuilder) {
            this.requester = requester;
            this.activity = activity;
            this.policy = policy;
            this.loader = loader;
            this.adRequestBuilder = adRequestBuilder;
        }

        /**
         * A null or empty list, or a null first element, counts as no ad. Otherwise isResponded is
         * set before isExpired is read. Each ad gets a fresh AdInfo2 from the request, a bidding
         * price when its price is positive, a FeedAdCallback and an interaction listener, and is
         * then added to the builder.
         */
        @Override
        public void onLoaded(List<ITanxFeedExpressAd> iTanxFeedExpressAds) {
            if (iTanxFeedExpressAds == null || iTanxFeedExpressAds.isEmpty() || iTanxFeedExpressAds.get(0) == null) {
                requester.handleNoAd(activity);
            } else {
                ITanxFeedExpressAd feedAdOBJ;
                int ecpm;
                requester.isResponded = true;
                boolean isExpired = requester.isExpired();
                // handleExpiredSuccess runs once for the whole response, while the per-ad loss
                // reporting happens inside the loop.
                if (isExpired) {
                    requester.handleExpiredSuccess();
                }
                for (ITanxFeedExpressAd ad : iTanxFeedExpressAds) {
                    feedAdOBJ = ad;
                    AdInfo2 adInfo2 = requester.adRequest.toAdRequestBuilder();
                    AdInfoBase base = new AdInfoBase();
                    base.setParams(adInfo2);
                    // The price is narrowed to int before the check, so only values still positive
                    // after the cast set a bidding price.
                    ecpm = (int) feedAdOBJ.getBiddingInfo().getAdPrice();
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd onFeedAdLoad. ECPM: " + ecpm);
                    if (ecpm > 0) {
                        adInfo2.setBiddingPrice(ecpm);
                        if (isExpired) {
                            // The response came too late: report the bid as lost
                            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd onFeedAdLoad. sendLossNotification ECPM: " + ecpm);
                            TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
                            biddingInfo.setBidResult(false);
                            feedAdOBJ.setBiddingResult(biddingInfo);
                            Tracker.getInstance().reportAdBidding(requester.outerWrapper.appContext, new AdLossEvent(adInfo2, 101));
                        }
                    }
                    // Each callback keeps a reference back to this listener, so it can later reach
                    // the requester, the shared loader and the policy.
                    FeedAdCallback nativeExpressAdCallBack = new FeedAdCallback(this, feedAdOBJ, base, adInfo2);
                    nativeExpressAdCallBack.registerAdInfo(adInfo2);
                    TanxSDKWrapper.TanxAdRequester.runBindFeedListener(requester, adInfo2, feedAdOBJ, policy, nativeExpressAdCallBack);
                    adRequestBuilder.addAdInfo(adInfo2);
                }

                // For an expired response the builder is never marked succeeded and
                // adResponseListener is not called. The ads were still added to it above, and it
                // goes only to reportRequest.
                if (isExpired) {
                    requester.reportRequest(adRequestBuilder);
                } else {
                    adRequestBuilder.setSucceed(true);
                    requester.adResponseListener.onAdResponse(activity, adRequestBuilder.build());
                }
            }
        }

        /**
         * Marks the requester as responded, then takes either the expired-failure path or a
         * failed-request callback with code AD_LOAD_FAILED_TIMEOUT.
         */
        @Override
        public void onTimeOut() {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onTimeOut");
            requester.isResponded = true;
            if (requester.isExpired()) {
                requester.handleExpiredFailure();
            } else {
                requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                        "AD_LOAD_FAILED_TIMEOUT", "ad request failed, and has expired");
            }
        }

        /**
         * Same order as onTimeOut, but the failed-request callback receives the error's request id
         * as its code and the error's message as its text.
         */
        @Override
        public void onError(TanxError tanxError) {
            LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "onError：" + tanxError.toString());
            requester.isResponded = true;
            if (requester.isExpired()) {
                requester.handleExpiredFailure();
            } else {
                requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                        tanxError.getReqId(), tanxError.getMessage());
            }
        }

        /**
         * Exposes one loaded feed express ad to the caller through NativeExpressAdCallBack.
         * Bidding outcomes are forwarded to the Tanx ad, and the view is taken from it.
         * getExpressAdView, renderView and both setDislikeContext overloads return early once
         * isDestroyed is true.
         */
        public static class FeedAdCallback extends NativeExpressAdCallBack {
            public final ITanxFeedExpressAd expressAd;
            public final AdInfoBase baseInfo;
            public final AdInfo2 adInfo;
            public final FeedAdLoadListener loadListener;

            public FeedAdCallback(FeedAdLoadListener loadListener, ITanxFeedExpressAd ad, AdInfoBase base, AdInfo2 adInfo) {
                this.loadListener = loadListener;
                this.expressAd = ad;
                this.baseInfo = base;
                this.adInfo = adInfo;
            }

            @Override
            public void sendWinNotification(int price, int secondPrice) {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd#sendWinNotification price: " + price +
                        ", secondPrice: " + secondPrice);
                TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
                biddingInfo.setWinPrice(secondPrice);
                expressAd.setBiddingResult(biddingInfo);
            }

            @Override
            public void sendLossNotification(int price, int reason, String winner) {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd#sendLossNotification price: " + price +
                        ", reason: " + reason + ", adnId: " + winner);
                TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
                biddingInfo.setBidResult(false);
                expressAd.setBiddingResult(biddingInfo);
            }

            @Override
            public AdInfoBase getAdInfo() {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
                return baseInfo;
            }

            @Override
            public String getUUID() {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
                return baseInfo.getUuid();
            }

            @Override
            public boolean isAdValidity() {
                return isAdValidity(60);
            }

            @Override
            public View getExpressAdView() {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestFeedAd renderAdView");
                Preconditions.checkNotNull(loadListener.requester.outerWrapper.appContext, "context不能为null");
                if (this.isDestroyed()) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
                    return null;
                }
                Tracker.getInstance().reportAppAdDisplay(loadListener.requester.outerWrapper.appContext, new AdExposureEvent(adInfo));
                return expressAd.getAdView();
            }

            @Override
            public void setDislikeContext(Activity activity) {
                if (this.isDestroyed()) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
                    return;
                }
            }

            @Override
            public void setDislikeContext(Activity activity, OnDislikeListener dislikeListener) {
                if (this.isDestroyed()) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
                    return;
                }
            }

            @Override
            public void renderView() {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.renderView");
                if (this.isDestroyed()) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.render isDestroyed ignore");
                    return;
                }
                TanxSDKWrapper.TanxAdRequester.runRenderSuccess(loadListener.requester, this,
                        loadListener.policy.getListener(), adInfo);
            }

            @Override
            public void releaseAd() {
                LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
                if (loadListener.loader != null) {
                    loadListener.loader.destroy();
                }
                if (this.isDestroyed()) {
                    LogUtil.logInfoIfDebug(TanxSDKWrapper.getTag(), "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
                }
            }
        }
    }
}
