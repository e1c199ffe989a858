/*
 * Connects the TTAdSdk ad library to the mediation layer's RequestSDKWrapper contract. init2 posts
 * SDK initialisation to the main thread, and the SDK's init callback sets the shared initialized
 * flag. Each AdRequest gets a TTAdRequester. Its doRequest waits for that flag, maps the request's
 * adsAdvType string and its AdRequestPolicy (unwrapping a SupperPolicy) to one load method, and
 * builds an AdSlot for it. SDK load callbacks land in listener objects that mark the requester as
 * responded, check expiry, turn each SDK ad into an AdInfo2 with its own callback object, and then
 * either answer the AdResponseListener or only report a late result. Download events of bound ads
 * flow through bindDownloadListener to the shared downloadCallback, and calls to app listeners are
 * posted to the main thread alongside Tracker reports.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTLocation;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.norrinix.AdCallback;
import com.norrinix.AdRequest;
import com.norrinix.AdInfo2;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.AppInfoUtils;
import com.norrinix.DimenUtils;
import com.norrinix.DislikeEvent2;
import com.norrinix.DisplayUtils;
import com.norrinix.DownAppConfirmPolicyUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.Tracker;
import com.norrinix.EventResponse;
import com.norrinix.ExceptionFormatter;
import com.norrinix.PersonalAdsLimit;
import com.norrinix.LogUtil;
import com.norrinix.ReaperPermissionList;
import com.norrinix.SpUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.ViewActivityUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.norrinix.loader.view.SplashView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.norrinix.loader.view.SplashSkipViewGroup;
import android.widget.FrameLayout;
import com.norrinix.AdExposureEvent;
import com.norrinix.OpenConfig;
import com.norrinix.SkipBtnPosHelper;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.norrinix.AdResult;
import com.norrinix.loader.AdInfoBase;
import android.view.ViewParent;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.FailureAdEvent;

/**
 * Each wrapper instance owns the init flag, the download listener map and the download callback,
 * and its inner TTAdRequester reads these through the enclosing instance. The static fields below
 * are shared by every instance in the process.
 */
public class TTSDKWrapper extends RequestSDKWrapper {

    /**
     * Placeholder version until init2 replaces it with the version reported by TTAdSdk;
     * getSdkVersion returns whichever value is current at the time of the call.
     */
    public static String sdkVersion = "4.2.5.2";
    /**
     * Built once at class load from the placeholder version and rebuilt by init2, so log lines
     * written before and after init2 carry different tags.
     */
    public static String logTag = "TTSDKWrapper_" + sdkVersion;
    /**
     * Extra keys on an AdInfo2: the download listener stores Boolean.TRUE under them, and
     * checkNeedUnlockKeyguard reads them back after clicks.
     */
    public static final String KEY_ON_INSTALLED = "onInstalled";
    public static final String KEY_ON_DOWNLOAD_FINISHED = "onDownloadFinished";
    /**
     * Within this class the flag is only OR-ed with Device.isTestMode, so once true it stays true
     * for the process. While true, init2 and every request method here substitute fixed test
     * identifiers for the real app id and code ids.
     */
    public static boolean testMode = false;

    /**
     * Written by the init callback and polled by waitForSdkInit on the requesting thread; volatile
     * makes the callback's write visible to that loop without locking. init2 clears it before
     * posting each new initialisation.
     */
    public volatile boolean initialized;
    /**
     * Maps an ad's uuid to the TTAppDownloadListener bound to it. bindDownloadListener adds
     * entries, and each listener removes its own entry after a failed download or an install.
     */
    public Map<String, TTAppDownloadListener> downloadListeners = new HashMap<>();
    /**
     * Single callback shared by every bound download listener. Each listener reads this field at
     * event time and only logs an error when it is null.
     */
    public DownloadCallback downloadCallback;

    public TTSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Catches any Throwable from TTAdSdk.init and only prints it. If init throws before calling
     * back, initialized stays false and each request waits out the full polling limit in
     * waitForSdkInit before going on.
     */
    synchronized void initSdk(String appId, String appName, TTAdSdk.InitCallback initCallback) {
        try {
            TTAdSdk.init(appContext, buildConfig(appId, appName), initCallback);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the SDK configuration from the app id and name plus stored settings: download
     * notification visibility, the direct-download network policy, the privacy controller and the
     * personal-ads data string. SDK debug output follows LogUtil.debugEnabled.
     */
    private TTAdConfig buildConfig(String appId, String appName) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(DownAppConfirmPolicyUtils.isShowDownloadProgress(appContext))
                .debug(LogUtil.debugEnabled)
                .supportMultiProcess(false);
        // network types on which downloads start without confirmation
        String downAppConfirmPolicy = DownAppConfirmPolicyUtils.getDownAppConfirmPolicy(appContext);
        // TextUtils.equals is null-safe, so a missing policy falls to the last branch. "NOWIFI_ON"
        // passes the single value 4, which the log text names as the Wi-Fi constant. "ON" passes
        // an empty list, and any other value passes the five values 4, 2, 3, 5 and 6.
        if (TextUtils.equals(downAppConfirmPolicy, "NOWIFI_ON")) {
            LogUtil.logInfoIfDebug(logTag, "buildConfig. directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI)");
            builder.directDownloadNetworkType(4);
        } else if (TextUtils.equals(downAppConfirmPolicy, "ON")) {
            LogUtil.logInfoIfDebug(logTag, "buildConfig. directDownloadNetworkType()");
            builder.directDownloadNetworkType();
        } else {
            LogUtil.logInfoIfDebug(logTag, "buildConfig. directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_2G,"
                    + " TTAdConstant.NETWORK_STATE_3G, TTAdConstant.NETWORK_STATE_4G, TTAdConstant.NETWORK_STATE_5G)");
            builder.directDownloadNetworkType(4, 2, 3, 5, 6);
        }
        // Each privacy answer is fetched from ReaperCustomController when the SDK calls the
        // method, not captured while the config is built. Later changes to that controller's state
        // are therefore seen by later SDK calls.
        builder.customController(new TTCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return ReaperCustomController.isCanUseLocation();
            }

            // Helper used by getTTLocation: converts the stored ReaperLocation to a TTLocation, or
            // returns null when none is stored, leaving the SDK without a location.
            public TTLocation buildLocation() {
                ReaperLocation reaperLocation = ReaperCustomController.getReaperLocation();
                if (reaperLocation != null) {
                    return new TTLocation(reaperLocation.getLatitude(), reaperLocation.getLongitude());
                }
                return null;
            }

            // Returns a constant false regardless of the controller's state.
            @Override
            public boolean alist() {
                return false;
            }

            @Override
            public boolean isCanUsePhoneState() {
                return ReaperCustomController.isCanUsePhoneState();
            }

            @Override
            public String getDevImei() {
                return ReaperCustomController.getDevImei();
            }

            @Override
            public boolean isCanUseWifiState() {
                return ReaperCustomController.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return ReaperCustomController.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid() {
                return ReaperCustomController.getDevOaid();
            }

            // Unlike the other identifiers, the MAC address is read straight from Device rather
            // than through ReaperCustomController.
            @Override
            public String getMacAddress() {
                return Device.getMacAddress(appContext);
            }

            @Override
            public boolean isCanUseAndroidId() {
                return ReaperCustomController.isCanUseAndroidId();
            }

            @Override
            public LocationProvider getTTLocation() {
                return buildLocation();
            }
        });
        // The personal-ads flag is read from storage when the config is built.
        // updateLimitPersonalAds later pushes the inherited limitPersonalAds field through the
        // same helper.
        builder.data(buildPersonalData(PersonalAdsLimit.getLimitPersonalAds(appContext)));
        return builder.build();
    }

    /**
     * Encodes the personal-ads choice as a JSON array holding one object named personal_ads_type.
     * Its value is the string "1" when personal ads are limited and "0" otherwise. For example,
     * false yields a single element whose value is "0".
     */
    private String buildPersonalData(boolean limitPersonalAds) {
        JSONArray personalData = new JSONArray();

        JSONObject personalObject = new JSONObject();
        personalObject.put("name", "personal_ads_type");
        personalObject.put("value", limitPersonalAds ? "1" : "0");

        personalData.add(personalObject);

        String personaData = personalData.toString();
        LogUtil.logInfoIfDebug(logTag, "getPersonalData. " + personaData);
        return personaData;
    }

    /**
     * Maps the SDK's image mode to the AdInfo2 content type. Modes 2, 3 and 16 give 3; mode 4
     * gives 5; modes 5 and 15 give 4; any other mode, including an unknown one, gives 1. For
     * example, imageMode 15 hits case 15 and sets content type 4. It is used by parseNativeAd and
     * by the express load listener.
     */
    void parseImageMode(int imageMode, AdInfo2 adInfo2) {
        LogUtil.logInfoIfDebug(logTag, "parseNativeAd imageMode: " + imageMode + ", 3 大图 2小图 4 组图 5 视频 其它：未知类型");
        switch (imageMode) {
            case 2:
            case 3:
            case 16:
                adInfo2.setContentType(3);
                break;
            case 4:
                adInfo2.setContentType(5);
                break;
            case 5:
            case 15:
                adInfo2.setContentType(4);
                break;
            default:
                adInfo2.setContentType(1);
                break;
        }
    }

    /**
     * Static accessor for the current log tag, used by the static nested listener classes. It
     * returns the rebuilt tag once init2 has run.
     */
    public static String getTag()
    {
        return logTag;
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * The same literal is passed as the network name into the reward-video custom-data macro, and
     * init2 uses this method to look up test mode.
     */
    @Override
    public String getSdkName() {
        return "chuanshanjia";
    }

    /**
     * Reads the runtime SDK version first so later logs carry it, then resolves the app id and
     * name. It then clears initialized and posts initialisation to the main thread. It returns
     * before the SDK has finished, and requests made meanwhile block in waitForSdkInit.
     */
    @Override
    public void init2(Map<String, Object> params) {
        sdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        logTag = "TTSDKWrapper_" + sdkVersion;
        // The compound OR keeps an earlier true; a false result from Device cannot turn test mode
        // off.
        testMode |= Device.isTestMode(getSdkName());
        LogUtil.logInfoIfDebug(logTag, "init. TEST_MODE: " + testMode);
        // The app id comes from the "app_id" entry of params and must be a String; the app name
        // comes from AppInfoUtils for this app.
        String appId = (String) params.get("app_id");
        String appName = AppInfoUtils.getAppName(appContext);
        // In test mode both the configured app id and the app name are replaced before
        // initialisation, so the SDK starts with the test identity only.
        if (testMode) {
            appId = "5001121";
            appName = "APP测试媒体";
        }
        // Cleared before the post so that a request started during a repeated init waits for the
        // new success callback rather than trusting the previous one.
        initialized = false;
        ThreadUtils.runOnMainThread(new SdkInitRunnable(this, appName, appId));
    }

    /**
     * One requester per request. The method is synchronized on the wrapper like initSdk, so
     * creating a requester cannot overlap a TTAdSdk.init call running inside initSdk.
     */
    @Override
    public synchronized AsyncAdRequester createRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
        return new TTAdRequester(adRequest, adResponseListener);
    }

    /**
     * Sends TTAdSdk.updateAdConfig a config whose only explicit setting is the personal-ads data.
     * That data is built from the limitPersonalAds field inherited from the base wrapper.
     */
    @Override
    public void updateLimitPersonalAds() {
        TTAdConfig.Builder builder = new TTAdConfig.Builder();
        TTAdSdk.updateAdConfig(builder.data(buildPersonalData(limitPersonalAds)).build());
    }

    /**
     * Bidding is declared unsupported. bidAd and loadAdInfo below are empty, isAdReady returns
     * false and getAdResponse returns null.
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 adInfo2, AdCallback adCallback) throws Exception {

    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void loadAdInfo(AdInfo2 adInfo2, AdCallback adCallback) throws Exception {

    }

    @Override
    public EventResponse getAdResponse(int adType, AdInfo2 adInfo2) throws Exception {
        return null;
    }

    /**
     * Replaces the shared callback. Listeners bound earlier read the field on each event, so from
     * then on they report to the new callback.
     */
    @Override
    public void setDownloadCallback(DownloadCallback callBack) {
        downloadCallback = callBack;
    }

    /**
     * Main-thread task that runs initSdk and sets the wrapper's initialized flag on success. On
     * failure it only logs the code and message, leaving the flag false.
     */
    private class InitTask implements ThreadUtils.Callback {

        private final TTSDKWrapper wrapper;
        private String appName;
        private String appId;

        private InitTask(TTSDKWrapper mTTSDKWrapper, String appName, String appId) {
            wrapper = mTTSDKWrapper;
            this.appName = appName;
            this.appId = appId;
        }

        @Override
        public void run() {
            wrapper.initSdk(appId, appName, new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    LogUtil.logInfoIfDebug(logTag, "InitCallback success. ");
                    wrapper.initialized = true;
                }

                @Override
                public void fail(int code, String msg) {
                    LogUtil.logError(logTag, "InitCallback fail. code: " + code + ", msg: " + msg);
                }
            });
        }
    }

    /**
     * Non-static inner class, so it can read the wrapper's appContext, initialized flag, download
     * map and callback. Each instance serves one AdRequest and its AdResponseListener, both held
     * by the base class.
     */
    public class TTAdRequester extends AsyncAdRequester {

        /**
         * Created lazily by the draw-feed, full-screen, interaction and reward-video loaders, then
         * reused by later calls on this requester. The other loaders create a fresh TTAdNative for
         * each call instead.
         */
        public TTAdNative adNative;
        /**
         * Public handle to the enclosing wrapper, so the static nested listener classes can reach
         * its appContext and parseImageMode through the requester.
         */
        public final TTSDKWrapper outer = TTSDKWrapper.this;

        public TTAdRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
            super(adRequest, adResponseListener);
        }

        /**
         * Blocks the calling thread until initialized is true, sleeping 50 ms between checks for
         * at most 60 checks. For example, if init never succeeds, 60 × 50 ms = 3000 ms pass, an
         * error is logged and the method returns, so the request goes on with the flag still
         * unset.
         */
        private void waitForSdkInit() {
            if (!initialized) {
                LogUtil.logInfoIfDebug(logTag, "WAIT ttsdk init...");
                int loopTimes = 0;
                do {
                    if (initialized) {
                        break;
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loopTimes++;
                    if (loopTimes == 60) {
                        LogUtil.logError(logTag, "has wait 3s, error maybe happen when init");
                        break;
                    }
                } while (true);
            }
        }

        /**
         * Runs on the caller's thread. It waits for SDK init, reads the policy and result builder
         * from the request, and translates adsAdvType into a numeric ad type. It then picks a
         * loader from that number and the policy type, and every branch ends in either a load call
         * or one of the not-supported callbacks.
         */
        @Override
        public void doRequest(final Activity activity) {
            // Must run before any TTAdSdk.getAdManager call below; after the three-second limit
            // the method continues anyway.
            waitForSdkInit();

            final AdRequestPolicy adPolicy = adRequest.getAdRequestPolicy();
            final AdResult.Builder builder = adRequest.toAdRequestWrapper();
            String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(logTag, "The AdRequestPolicy type is " + adPolicy.getTypeName() + ", adsAdvType = " + adsAdvType);
            if (adPolicy.getType() == 6) {
                LogUtil.logInfoIfDebug(logTag, "SupperPolicy: " + adPolicy.toString());
            }

            // -1 marks an unrecognised adsAdvType, which falls through the second switch to
            // onAdTypeNotSupported. For example, "native_stream" becomes 4 and is routed to
            // dispatchNative.
            int adType = -1;
            switch (adsAdvType) {
                case "native_interaction":
                    adType = 2;
                    break;
                case "native_banner":
                    adType = 1;
                    break;
                case "banner_adv":
                    adType = 6;
                    break;
                case "native_stream":
                    adType = 4;
                    break;
                case "draw_feed_express":
                    adType = 7;
                    break;
                case "fullscreen_videoAd":
                    adType = 11;
                    break;
                case "native_reward_adv":
                    adType = 9;
                    break;
                case "native_draw_feed":
                    adType = 13;
                    break;
                case "video_adv":
                    adType = 8;
                    break;
                case "native_express":
                    adType = 5;
                    break;
                case "openapp_adv":
                    adType = 10;
                    break;
                case "native_feed":
                    adType = 3;
                    break;
                case "new_inter_express":
                    adType = 12;
                    break;
                case "original_adv":
                    adType = 0;
                    break;
                default:
                    break;
            }
            // Each branch accepts either its concrete policy type or a SupperPolicy (type 6). For
            // a SupperPolicy it fetches the sub-policy of the concrete type and stores it back on
            // the request with setAdRequestPolicy. It reports the policy name as unsupported when
            // the wrapper holds no such sub-policy. Any other policy type goes to
            // onPolicyNotSupported.
            switch (adType) {
                // All five native strings share one path; dispatchNativeByType separates them
                // again by the adsAdvType string.
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    dispatchNative(activity, adPolicy, builder, adsAdvType);
                    break;
                case 5:
                    dispatchExpressFeed(activity, adPolicy, builder);
                    break;
                case 6:
                    // Banner requires policy type 4, a BannerPolicy, or a SupperPolicy holding
                    // one.
                    if (adPolicy.getType() == 4) {
                        requestBannerAd(activity, adRequest.getAdLocalPositionId(), (BannerPolicy) adPolicy, builder);
                    } else if (adPolicy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(4);
                        if (requestPolicy instanceof BannerPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestBannerAd(activity, adRequest.getAdLocalPositionId(), (BannerPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_BANNER");
                        }
                    } else {
                        onPolicyNotSupported(activity, adPolicy);
                    }
                    break;
                case 7:
                    // Draw-feed express requires policy type 9, a DrawFeedExpressPolicy, or a
                    // SupperPolicy holding one.
                    if (adPolicy.getType() == 9) {
                        requestDrawFeedExpressAd(activity, adRequest.getAdLocalPositionId(), (DrawFeedExpressPolicy) adPolicy, builder);
                    } else if (adPolicy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(9);
                        if (requestPolicy instanceof DrawFeedExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestDrawFeedExpressAd(activity, adRequest.getAdLocalPositionId(),
                                    (DrawFeedExpressPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_DRAW_FEED_EXPRESS");
                        }
                    } else {
                        onPolicyNotSupported(activity, adPolicy);
                    }
                    break;
                case 8:
                case 9: {
                    // Only native_reward_adv (type 9) counts as express; video_adv (type 8) does
                    // not. The flag picks the test code id and decides whether an express view
                    // size is set. Both types need policy type 5.
                    boolean isExpress = TextUtils.equals(adsAdvType, "native_reward_adv");
                    if (adPolicy.getType() == 5) {
                        requestRewardVideo(activity, adRequest.getAdLocalPositionId(), (RewardeVideoPolicy) adPolicy, builder, isExpress);
                    } else if (adPolicy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestRewardVideo(activity, adRequest.getAdLocalPositionId(), (RewardeVideoPolicy) requestPolicy, builder, isExpress);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        onPolicyNotSupported(activity, adPolicy);
                    }
                    break;
                }
                case 10:
                    // Splash loading is posted to the main thread, so this method returns before
                    // the load starts. requestSplashSafe turns any exception there into a failure
                    // callback.
                    if (adPolicy.getType() == 2) {
                        final SplashPolicy finalPolicy = (SplashPolicy) adPolicy;
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                requestSplashSafe(activity, adRequest.getAdLocalPositionId(), finalPolicy, builder);
                            }
                        });
                    } else if (adPolicy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(2);
                        if (requestPolicy instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            final SplashPolicy finalPolicy = (SplashPolicy) requestPolicy;
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    requestSplashSafe(activity, adRequest.getAdLocalPositionId(), finalPolicy, builder);
                                }
                            });
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_SPLASH");
                        }
                    } else {
                        onPolicyNotSupported(activity, adPolicy);
                    }
                    break;
                // fullscreen_videoAd accepts the same InteractionExpressPolicy (type 8) as
                // new_inter_express, but is handled by express_interaction and
                // FullScreenVideoLoadListener.
                case 11:
                    express_interaction(adPolicy, activity, builder, adsAdvType);
                    break;
                case 12:
                    // new_inter_express loads through the same loadFullScreenVideoAd call as case
                    // 11, but with InsertExpressLoadListener as the receiver.
                    if (adPolicy.getType() == 8) {
                        requestInteractionExpress(activity, adRequest.getAdLocalPositionId(), (InteractionExpressPolicy) adPolicy,
                                builder, adsAdvType);
                    } else if (adPolicy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestInteractionExpress(activity, adRequest.getAdLocalPositionId(),
                                    (InteractionExpressPolicy) requestPolicy, builder, adsAdvType);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyNotSupported(activity, adPolicy);
                    }
                    break;
                // native_draw_feed is delegated to native_draw_feed_express, which expects policy
                // type 11.
                case 13:
                    native_draw_feed_express(adPolicy, activity, builder, adsAdvType);
                    break;
                default:
                    onAdTypeNotSupported(activity);
                    break;
            }
        }

        /**
         * Same unwrap pattern as doRequest, for policy type 11. A NativeDrawFeedPolicy is used
         * directly, a SupperPolicy is searched for one, and anything else is rejected.
         */
        private void native_draw_feed_express(AdRequestPolicy adPolicy, Activity activity,
                                              AdResult.Builder builder, String adsAdvType) {
            if (adPolicy.getType() == 11) {
                NativeDrawFeedPolicy nativeDrawFeedPolicy = (NativeDrawFeedPolicy) adPolicy;
                requestNativeDrawFeed(activity, adRequest.getAdLocalPositionId(), nativeDrawFeedPolicy, builder);
            } else if (adPolicy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(11);
                if (requestPolicy instanceof NativeDrawFeedPolicy) {
                    adRequest.setAdRequestPolicy(requestPolicy);
                    requestNativeDrawFeed(activity, adRequest.getAdLocalPositionId(), (NativeDrawFeedPolicy)requestPolicy, builder);
                } else {
                    onPolicyTypeNotSupported(activity, "POLICY_NATIVE_DRAW_FEED");
                }
            } else {
                onPolicyNotSupported(activity, adPolicy);
            }
        }

        /**
         * Width is the policy width when positive, else the request width. Height is the policy
         * height when positive, else 0. For example, request width 360 with a 0×0 policy gives an
         * accepted size of 360×0.
         */
        private void requestNativeDrawFeed(Activity activity, String localPositionId, NativeDrawFeedPolicy nativeDrawFeedPolicy, final AdResult.Builder builder) {
            if (testMode) {
                localPositionId = "901121709";
            }
            LogUtil.logInfoIfDebug(logTag, "requestNativeDrawFeedImpl codeId : " + localPositionId);
            NativeDrawFeedAdListener listener = nativeDrawFeedPolicy.getListener();
            int expectedWidth = adRequest.getAdWidth();
            int expectedHeight = 0;
            int policyWidth = nativeDrawFeedPolicy.getViewWidth();
            if (policyWidth > 0) {
                expectedWidth = policyWidth;
            }
            int policyHeight = nativeDrawFeedPolicy.getViewHeight();
            if (policyHeight > 0) {
                expectedHeight = policyHeight;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(localPositionId)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(expectedWidth, expectedHeight)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            // Lazily creates and keeps the TTAdNative on this requester. The load result goes to
            // DrawFeedAdLoadListener together with the policy and its listener.
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(appContext);
            }
            adNative.loadDrawFeedAd(adSlot, new DrawFeedAdLoadListener(this, activity, nativeDrawFeedPolicy, listener, builder));
        }

        /**
         * Entry for fullscreen_videoAd: unwraps policy type 8 the same way as doRequest, then
         * loads a full-screen video.
         */
        private void express_interaction(AdRequestPolicy adPolicy, Activity activity
                , AdResult.Builder builder, String advType) {
            if (adPolicy.getType() == 8) {
                InteractionExpressPolicy policy = (InteractionExpressPolicy) adPolicy;
                requestFullScreenVideo(activity, adRequest.getAdLocalPositionId(), policy, builder, advType);
            } else if (adPolicy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(8);
                if (requestPolicy instanceof InteractionExpressPolicy) {
                    adRequest.setAdRequestPolicy(requestPolicy);
                    requestFullScreenVideo(activity, adRequest.getAdLocalPositionId(), (InteractionExpressPolicy) requestPolicy,
                            builder, advType);
                } else {
                    onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                }
            } else {
                onPolicyNotSupported(activity, adPolicy);
            }
        }

        /**
         * Requests orientation 1 and an express size equal to the screen in dp. Results go to
         * FullScreenVideoLoadListener, which exposes the ad through
         * FullScreenInteractionCallBackImpl.
         */
        private void requestFullScreenVideo(Activity activity, String codeId, InteractionExpressPolicy interactionExpressPolicy
                , AdResult.Builder builder, String advType) {
            if (testMode) {
                codeId = "901121073";
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(DimenUtils.getScreenWidthDp(appContext), DimenUtils.getScreenHeightDp(appContext))
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            InteractionExpressAdListener listener = interactionExpressPolicy.getListener();
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(appContext);
            }
            adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoLoadListener(this, activity, listener, builder));
        }

        /**
         * Builds the same slot as requestFullScreenVideo; only the receiving listener differs.
         */
        private void requestInteractionExpress(Activity activity, String codeId, InteractionExpressPolicy interactionExpressPolicy
                , AdResult.Builder builder, String advType) {
            if (testMode) {
                codeId = "901121073";
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setOrientation(1)
                    .setExpressViewAcceptedSize(DimenUtils.getScreenWidthDp(appContext), DimenUtils.getScreenHeightDp(appContext))
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            InteractionExpressAdListener listener = interactionExpressPolicy.getListener();
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(appContext);
            }
            adNative.loadFullScreenVideoAd(adSlot, new InsertExpressLoadListener(this, activity, listener, builder));
        }

        /**
         * Uses a fresh TTAdNative for each call. The accepted size follows the same rule as
         * requestNativeDrawFeed, and the image size is fixed at 640×320.
         */
        private void requestExpressFeedAd(final Activity rootActivity, String codeId, NativeExpressPolicy nativeExpressPolicy, AdResult.Builder builder) {
            if (testMode) {
                codeId = "901121253";
            }
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
            NativeExpressAdListener listener = nativeExpressPolicy.getListener();
            int expectedWidth = adRequest.getAdWidth();
            int expectedHeight = 0;
            int policyWidth = nativeExpressPolicy.getViewWidth();
            if (policyWidth > 0) {
                expectedWidth = policyWidth;
            }
            int policyHeight = nativeExpressPolicy.getViewHeight();
            if (policyHeight > 0) {
                expectedHeight = policyHeight;
            }
            LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd codeId : " + codeId
                    + ", viewWidth: " + expectedWidth + ", viewHeight: " + expectedHeight
            );
            ttAdNative.loadNativeExpressAd(new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(expectedWidth, expectedHeight)
                    .setImageAcceptedSize(640, 320)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build(), new TTNativeExpressAdListenerImpl(this, rootActivity, listener, builder));

        }

        /**
         * Express feed requires policy type 7, a NativeExpressPolicy, or a SupperPolicy holding
         * one.
         */
        private void dispatchExpressFeed(final Activity activity, AdRequestPolicy adPolicy, AdResult.Builder builder) {
            if (adPolicy.getType() == 7) {
                final NativeExpressPolicy finalPolicy = (NativeExpressPolicy) adPolicy;
                requestExpressFeedAd(activity, adRequest.getAdLocalPositionId(), finalPolicy, builder);
            } else if (adPolicy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(7);
                if (requestPolicy instanceof NativeExpressPolicy) {
                    adRequest.setAdRequestPolicy(requestPolicy);
                    requestExpressFeedAd(activity, adRequest.getAdLocalPositionId(),
                            (NativeExpressPolicy) requestPolicy, builder);
                } else {
                    onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                }
            } else {
                onPolicyNotSupported(activity, adPolicy);
            }
        }

        /**
         * Runs on the main thread, posted from doRequest. Any Throwable from the splash request is
         * printed and passed to onAdRequestFailedCallback as REQUEST_IO_EXCEPTION, with code "0"
         * and the formatted exception as message.
         */
        private void requestSplashSafe(Activity rootActivity, String codeId, SplashPolicy splashPolicy, AdResult.Builder builder) {
            try {
                requestSplashAd(rootActivity, codeId, splashPolicy, builder);
            } catch (Throwable e) {
                e.printStackTrace();
                onAdRequestFailedCallback(rootActivity, "REQUEST_IO_EXCEPTION", "0", ExceptionFormatter.formatThrowable(e));
            }
        }

        /**
         * Derives the splash size in pixels, converts it to dp, and loads with both: pixels as the
         * image size and dp as the express size.
         */
        private void requestSplashAd(Activity rootActivity, String codeId, SplashPolicy splashPolicy, AdResult.Builder builder) {
            if (testMode) {
                codeId = "801121648";
            }
            LogUtil.logInfoIfDebug(logTag, "requestSplashAd codeId : " + codeId);
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
            SplashAdListener listener = splashPolicy.getListener();

            //splash view size
            int viewWidth = splashPolicy.getViewWidth();
            // The stored container height (key from SplashView, default 0) replaces the policy
            // height when it is larger.
            int viewHeight = splashPolicy.getViewHeight();
            int containerHeight = SpUtil.getInt(appContext, SplashView.KEY_SPLASH_CONTAINER_HEIGHT, 0);
            LogUtil.logInfoIfDebug(logTag, "requestSplashAd origin viewWidth: " + viewWidth
                    + ",viewHeight:" + viewHeight + ",containerHeight:" + containerHeight);
            // Example: a 1080×0 px policy with a stored container height of 1920 gives a height of
            // 1920, and the width stays 1080. A 0×0 policy with nothing stored falls back to the
            // screen size in pixels for both.
            if (viewHeight < containerHeight) {
                viewHeight = containerHeight;
            }
            if (viewWidth == 0) {
                viewWidth = DimenUtils.getScreenWidthPx(appContext);
            }
            if (viewHeight == 0) {
                viewHeight = DimenUtils.getScreenHeightPx(appContext);
            }
            float viewWidthDp = DimenUtils.pxToDp(appContext, viewWidth);
            float viewHeightDp = DimenUtils.pxToDp(appContext, viewHeight);
            LogUtil.logInfoIfDebug(logTag, "requestSplashAd fixed viewWidth: " + viewWidth
                    + "px, viewWidthDP:" + viewWidthDp + "dp, viewHeight:" + viewHeight
                    + "px, viewHeightDP:" + viewHeightDp+ "dp");

            // The listener receives the pixel size, which it writes into the AdInfo2 on render.
            // The inherited timeout is narrowed to int and passed as the SDK's load timeout.
            ttAdNative.loadSplashAd(new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(viewWidth, viewHeight)
                    .setExpressViewAcceptedSize(viewWidthDp, viewHeightDp)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build(), new SplashLoadListener(this, rootActivity, viewWidth, viewHeight, splashPolicy,
                    listener, builder), (int) timeout);
        }

        /**
         * Native types require policy type 3, a NativePolicy, or a SupperPolicy holding one.
         */
        private void dispatchNative(final Activity activity, AdRequestPolicy adPolicy,
                                    AdResult.Builder builder, String advType) {
            if (adPolicy.getType() == 3) {
                final NativePolicy finalPolicy = (NativePolicy) adPolicy;
                dispatchNativeByType(activity, finalPolicy, builder, advType);
            } else if (adPolicy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) adPolicy;
                AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(3);
                if (requestPolicy instanceof NativePolicy) {
                    adRequest.setAdRequestPolicy(requestPolicy);
                    NativePolicy finalPolicy = (NativePolicy) requestPolicy;
                    dispatchNativeByType(activity, finalPolicy, builder, advType);
                } else {
                    onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                }
            } else {
                onPolicyNotSupported(activity, adPolicy);
            }
        }

        /**
         * For original_adv the real type comes from the policy extra tt_native_type; an empty or
         * missing extra is reported as unsupported. Banner and interaction use loadNativeAd with
         * native ad type 1 or 2, and stream uses loadStream. Any other value, including
         * native_feed or an unmatched extra, uses loadFeedAd. For example, original_adv with extra
         * native_stream goes to requestStreamAd.
         */
        private void dispatchNativeByType(final Activity activity, NativePolicy finalPolicy,
                                          AdResult.Builder builder, String advType) {
            if (TextUtils.equals(advType, "original_adv")) {
                advType = finalPolicy.getExtra("tt_native_type");
                if (TextUtils.isEmpty(advType)) {
                    onAdTypeNotSupported(activity);
                    return;
                }
            }
            if (TextUtils.equals(advType, "native_banner")) {
                requestNativeAd(activity, adRequest.getAdLocalPositionId(), finalPolicy, builder, 1);
            } else if (TextUtils.equals(advType, "native_interaction")) {
                requestNativeAd(activity, adRequest.getAdLocalPositionId(), finalPolicy, builder, 2);
            } else if (TextUtils.equals(advType, "native_stream")) {
                requestStreamAd(activity, adRequest.getAdLocalPositionId(), finalPolicy, builder);
            } else {
                requestFeedAd(activity, adRequest.getAdLocalPositionId(), finalPolicy, builder);
            }
        }

        /**
         * In test mode the code id depends on isExpress and on whether the orientation equals 2.
         * Real code ids are passed through unchanged.
         */
        private void requestRewardVideo(final Activity rootActivity, String codeId, RewardeVideoPolicy policy, AdResult.Builder builder, boolean isExpress) {
            final int oriented = policy.getOrientation();
            if (testMode) {
                if (isExpress) {
                    if (policy.getOrientation() == 2) {
                        codeId = "901121543";
                    } else {
                        codeId = "901121593";
                    }
                } else {
                    if (policy.getOrientation() == 2) {
                        codeId = "901121430";
                    } else {
                        codeId = "901121365";
                    }
                }
            }
            LogUtil.logInfoIfDebug(logTag, "requestRewardVideoAd orientation : " + oriented + ", isExpress: " + isExpress + ", codeId: " + codeId);
            RewardedVideoAdListener listener = policy.getListener();
            if (adNative == null) {
                adNative = TTAdSdk.getAdManager().createAdNative(appContext);
            }
            AdSlot.Builder builder1 = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setOrientation(oriented);
            // When present, the server verification options supply the slot's user id and custom
            // data. The custom-data macro receives the code id after any test substitution.
            ServerVerificationOptions options = policy.getServerVerificationOptions();
            if (options != null) {
                String userId = options.getUserId();
                String customData = options.getReplaceMacroCustomData(codeId, "chuanshanjia");
                LogUtil.logInfoIfDebug(logTag, "requestRewardVideoAd set ServerVerificationOptions, userId : " +
                        userId + ",customData : " +
                        customData);
                builder1.setUserID(userId);
                builder1.setMediaExtra(customData);
            } else {
                LogUtil.logInfoIfDebug(logTag, "requestRewardVideoAd ServerVerificationOptions is null");
            }
            // Only the express variant asks for an express view size, set to the screen in dp.
            if (isExpress) {
                builder1.setExpressViewAcceptedSize(DimenUtils.getScreenWidthDp(appContext), DimenUtils.getScreenHeightDp(appContext));
            }
            // The AdInfo2 is created before loading and handed to RewardVideoLoadListener together
            // with the result builder.
            final AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            adNative.loadRewardVideoAd(builder1.build(),
                    new RewardVideoLoadListener(this, rootActivity, listener, adInfo2, builder));
        }

        /**
         * adType is 1 or 2 from dispatchNativeByType and is passed as the native ad type; in test
         * mode type 2 gets its own code id. Each call creates a new TTAdNative, and the image size
         * comes from the request's width and height.
         */
        private void requestNativeAd(Activity rootActivity, String codeId, NativePolicy policy,
                                     AdResult.Builder builder, int adType) {
            if (testMode) {
                codeId = "901121423";
                if (adType == 2) {
                    codeId = "901121435";
                }
            }
            LogUtil.logInfoIfDebug(logTag, "requestNativeAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);
            adNative.loadNativeAd(new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adRequest.getAdWidth(), adRequest.getAdHeight())
                    .setNativeAdType(adType)
                    .setAdCount(adRequest.getAdCount())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build(),
                    new NativeAdLoadListener(this, rootActivity, policy, builder));
        }


        /**
         * Stream ads load through loadStream with the request's size and ad count; results go to
         * StreamAdLoadListener.
         */
        private void requestStreamAd(Activity activity, String codeId, NativePolicy policy, AdResult.Builder builder) {
            if (testMode) {
                codeId = "945593053";
            }
            LogUtil.logInfoIfDebug(logTag, "requestStreamAd codeId : " + codeId);
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
            ttAdNative.loadStream(new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adRequest.getAdWidth(), adRequest.getAdHeight())
                    .setAdCount(adRequest.getAdCount())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build(), new StreamAdLoadListener(this, activity, policy, builder));
        }

        /**
         * Feed ads load with the request's size and ad count. FeedAdLoadListener then turns each
         * returned TTFeedAd into an AdInfo2 via parseNativeAd.
         */
        private void requestFeedAd(Activity rootActivity, String codeId, NativePolicy policy, AdResult.Builder builder) {
            if (testMode) {
                codeId = "901121737";
            }
            LogUtil.logInfoIfDebug(logTag, "requestFeedAd codeId : " + codeId);
            TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(appContext);
            adNative.loadFeedAd(new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(adRequest.getAdWidth(), adRequest.getAdHeight())
                    .setAdCount(adRequest.getAdCount())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build(), new FeedAdLoadListener(this, rootActivity, policy, builder));
        }

        /**
         * Copies one SDK native ad into adInfo2 and, when info is not null, into that compliance
         * record. A feed ad's video duration is truncated to int, so 15.8 becomes 15; other ads
         * leave the duration untouched.
         */
        void parseNativeAd(TTNativeAd ad, AdInfo2 adInfo2, ReaperAppMiitInfoImpl info) {
            if (ad instanceof TTFeedAd) {
                TTFeedAd feedAd = (TTFeedAd) ad;
                double videoDuration = feedAd.getVideoDuration();
                LogUtil.logInfoIfDebug(logTag, "parseNativeAd videoDuration: " + videoDuration);
                adInfo2.setVideoDuration((int) videoDuration);
            }
            String title = ad.getTitle();
            adInfo2.setTitle(title);
            String desc = ad.getDescription();
            adInfo2.setDesc(desc);
            Bitmap adLogo = ad.getAdLogo();
            adInfo2.setAdSourceBitmap(adLogo);
            String source = ad.getSource();
            adInfo2.setAdSourceText(source);
            TTImage icon = ad.getIcon();
            // The icon URL is copied only for a non-null, valid icon.
            if(icon != null && icon.isValid()) {
                adInfo2.setAppIconUrl(icon.getImageUrl());
            }
            // Compliance data is read only when the SDK supplies it. Each permission entry is
            // added to info, and info's app fields are filled from it, using the ad description as
            // the app description.
            ComplianceInfo info2 = ad.getComplianceInfo();
            if(info2 != null) {
                String developerName = info2.getDeveloperName();
                String privacyUrl = info2.getPrivacyUrl();
                String appName = info2.getAppName();
                String appVersion = info2.getAppVersion();
                String functionDescUrl = info2.getFunctionDescUrl();
                LogUtil.logInfoIfDebug(logTag, "parseNativeAd appName: " + appName + ", appVersion: " + appVersion + ", developerName: "
                        + developerName + ", privacyUrl: " + privacyUrl + ", functionDescUrl: " + functionDescUrl);
                Map<String, String> permissionsMap = info2.getPermissionsMap();
                if (permissionsMap != null && (!permissionsMap.isEmpty())) {
                    for (Map.Entry<String, String> utmEntry : permissionsMap.entrySet()) {
                        String key = utmEntry.getKey();
                        String value = utmEntry.getValue();
                        LogUtil.logInfoIfDebug(logTag, "parseNativeAd permissionsMap Key: " + key + ", Value: " + value);
                        if (info != null) {
                            info.addPermission(new ReaperPermissionList.ReaperPermissionImpl(key, value));
                        }
                    }
                } else {
                    LogUtil.logInfoIfDebug(logTag, "parseNativeAd permissionsMap is null or empty");
                }
                if (info != null) {
                    info.setAppName(appName);
                    info.setAppDesc(desc);
                    info.setVersionName(appVersion);
                    info.setIconUrl(icon != null ? icon.getImageUrl() : null);
                    info.setAuthorName(developerName);
                    info.setPrivacyAgreement(privacyUrl);
                    info.setFunctionDescUrl(functionDescUrl);
                }
            }
            // With one image, its URL and size are set only if the image is valid. With several,
            // every non-null image URL goes into the list and the size is overwritten for each
            // one, so the last non-null image's size remains. A null or empty list sets nothing.
            List<TTImage> imageUrlList = ad.getImageList();
            if(imageUrlList != null && (!imageUrlList.isEmpty())) {
                int imageUrlListSize = imageUrlList.size();
                LogUtil.logInfoIfDebug(logTag, "parseNativeAd imageUrlListSize: " + imageUrlListSize);
                if(imageUrlListSize == 1) {
                    TTImage ttImage = imageUrlList.get(0);
                    if(ttImage != null && ttImage.isValid()) {
                        adInfo2.setImgUrl(ttImage.getImageUrl());
                        adInfo2.setImgSize(ttImage.getWidth(), ttImage.getHeight());
                    }
                } else {
                    List<String> imageUrls = new ArrayList<>();
                    for (TTImage ttImage : imageUrlList) {
                        if (ttImage != null) {
                            imageUrls.add(ttImage.getImageUrl());
                            adInfo2.setImgSize(ttImage.getWidth(), ttImage.getHeight());
                        }
                    }
                    adInfo2.setImgUrls(imageUrls);
                }
            }
            // The content type follows parseImageMode.
            int imageMode = ad.getImageMode();
            parseImageMode(imageMode, adInfo2);
            String btnTxt = ad.getButtonText();
            LogUtil.logInfoIfDebug(logTag, "parseNativeAd buttonText: " + btnTxt);
            adInfo2.setBtnText(btnTxt);
            // interaction type 4 is a download ad
            if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == ad.getInteractionType()) {
                // Download ads get action type 2; other interaction types keep the action type
                // that toAdRequestBuilder set.
                adInfo2.setActionType(2);
            }
            Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
            addMediaExtraInfo(adInfo2, mediaExtraInfo);
        }

        /**
         * Copies the package name and bidding price from the SDK's media extras into adInfo2, and
         * ignores a null map. creative_id is read only for logging. The casts require creative_id
         * to be a Long and price an Integer when present. A missing, zero or negative price leaves
         * the bidding price unset, and every entry is then logged with its class.
         */
        void addMediaExtraInfo(AdInfo2 adInfo2, Map<String, Object> mediaExtraInfo) {
            if (mediaExtraInfo != null) {
                String adPackageName = (String) mediaExtraInfo.get("ad_package_name");
                if (!TextUtils.isEmpty(adPackageName)) {
                    LogUtil.logInfoIfDebug(logTag, "addMediaExtraInfo adPackageName: " + adPackageName);
                    adInfo2.setAppPackageName(adPackageName);
                }
                Long creativeId = (Long) mediaExtraInfo.get("creative_id");
                LogUtil.logInfoIfDebug(logTag, "addMediaExtraInfo creativeId: " + creativeId);
                Integer price = (Integer) mediaExtraInfo.get("price");
                LogUtil.logInfoIfDebug(logTag, "addMediaExtraInfo price: " + price);
                if (price != null && price > 0) {
                    adInfo2.setBiddingPrice(price);
                }
                for (Map.Entry<String, Object> utmEntry : mediaExtraInfo.entrySet()) {
                    String key = utmEntry.getKey();
                    Object object = utmEntry.getValue();
                    LogUtil.logInfoIfDebug(logTag, "addMediaExtraInfo key: " + key + ", value: " + object + ", class: " + object.getClass());
                }
            }
        }

        /**
         * Builds the view for a native ad and wires it to the SDK, returning null when the holder
         * did not inflate a layout. For feed ads in image mode 5 or 15, the SDK's ad view is set
         * as the video view before inflate() runs. A video listener that only logs is also
         * attached.
         */
        View inflateNativeAdView(Context context, TTNativeAd ad,
                                         NativePolicy policy, AdInfo2 adInfo2,
                                         NativeViewBinder binder,
                                         SimpleNativeAdCallBack callBack,
                                         NativeAdRenderListener nativeAdRenderListener) {
            NativeAdListener listener = policy.getListener();
            NativeAdViewHolder viewHolder = new NativeAdViewHolder(context,
                    binder, listener, callBack, nativeAdRenderListener);
            if (!viewHolder.isInflateLayout()) {
                LogUtil.logError(logTag, "inflateNativeAdView adView is null");
                return null;
            }

            if (ad instanceof TTFeedAd) {
                TTFeedAd feedAd = (TTFeedAd) ad;
                if (feedAd.getImageMode() == 5 || feedAd.getImageMode() == 15) {
                    viewHolder.setVideoView(ad.getAdView());
                }
                feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        LogUtil.logInfoIfDebug(logTag, "inflateNativeAdView, onVideoLoad. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        LogUtil.logInfoIfDebug(logTag, "inflateNativeAdView, onVideoError. errorCode: " + errorCode + ", extraCode: " + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        LogUtil.logInfoIfDebug(logTag, "inflateNativeAdView, onVideoAdStartPlay. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        LogUtil.logInfoIfDebug(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        LogUtil.logInfoIfDebug(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        LogUtil.logInfoIfDebug(logTag, "inflateNativeAdView, onVideoAdContinuePlay. " + current + " , " + duration);
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        LogUtil.logInfoIfDebug(logTag, "inflateNativeAdView, onVideoAdPaused. " + ad.getTitle());
                    }
                });
            }
            // Download ads get action type 2 and a download listener keyed by the ad's uuid.
            final ViewGroup adView = viewHolder.inflate();
            if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == ad.getInteractionType()) {
                adInfo2.setActionType(2);
                bindDownloadListener(adInfo2, ad);
            }
            // The whole inflated view is registered as the click area, and the holder's creative
            // button, if any, as the creative area. NativeAdInteractionListener turns the SDK's
            // click, creative-click and show events into listener calls and Tracker reports.
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(adView);

            List<View> creativeViewList = new ArrayList<>();
            final View creativeButton = viewHolder.getCreativeButton();
            if (creativeButton != null) {
                creativeViewList.add(creativeButton);
            }
            ad.registerViewForInteraction(adView, clickViewList, creativeViewList, new NativeAdInteractionListener(this, listener, callBack, adInfo2, adView));

            LogUtil.logInfoIfDebug(logTag, "inflateNativeAdView, InteractionType = " + ad.getInteractionType() + ", adInfo:" + adInfo2);
            return adView;
        }

        /**
         * Shows the SDK's dislike dialog over the activity hosting adView; if the view is not
         * inside an activity, nothing is shown. Only a selected reason is reported, as a
         * DislikeEvent2 with the chosen text; cancel and show are only logged.
         */
        void showNegativeFeedback(View adView, AdInfo2 adInfo2, TTNativeAd ad) {
            Activity rootActivity = ViewActivityUtils.getActivity(adView);
            if (rootActivity != null) {
                LogUtil.logInfoIfDebug(logTag, "negativeFeedback showDislikeDialog");
                TTAdDislike dislikeDialog = ad.getDislikeDialog(rootActivity);
                dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String reason, boolean selectedEnforce) {
                        LogUtil.logInfoIfDebug(logTag, "negativeFeedback showDislikeDialog#onSelected position: " + position
                                + ", value: " + reason + ", enforce: " + selectedEnforce);
                        Tracker.getInstance().reportAdDislike(appContext, new DislikeEvent2(adInfo2, reason));
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.logInfoIfDebug(logTag, "negativeFeedback showDislikeDialog#onCancel");
                    }

                    @Override
                    public void onShow() {
                        LogUtil.logInfoIfDebug(logTag, "negativeFeedback showDislikeDialog#onShow");
                    }
                });
                dislikeDialog.showDislikeDialog();
            } else {
                LogUtil.logInfoIfDebug(logTag, "negativeFeedback rootActivity is null, can not show dialog");
            }
        }

        /**
         * Banner uses express loading with the same accepted-size rule as the other express types
         * and a fixed 640×320 image size. Results go to ExpressAdLoadListener with the banner
         * listener.
         */
        private void requestBannerAd(Activity rootActivity, String localPositionId, BannerPolicy bannerPolicy, AdResult.Builder builder) {
            if (testMode) {
                localPositionId = "901121246";
            }
            LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd codeId : " + localPositionId);
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
            BannerAdListener bannerAdListener = bannerPolicy.getListener();
            int expectedWidth = adRequest.getAdWidth();
            int expectedHeight = 0;
            int policyWidth = bannerPolicy.getViewWidth();
            if (policyWidth > 0) {
                expectedWidth = policyWidth;
            }
            int policyHeight = bannerPolicy.getViewHeight();
            if (policyHeight > 0) {
                expectedHeight = policyHeight;
            }
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(localPositionId)
                    .setSupportDeepLink(true)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(expectedWidth, expectedHeight)
                    .setImageAcceptedSize(640, 320)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            ttAdNative.loadBannerExpressAd(adSlot, new ExpressAdLoadListener(this, rootActivity, bannerAdListener, builder));
        }


        /**
         * Draw-feed express uses the shared accepted-size rule and a fresh TTAdNative, and hands
         * results to NativeExpressAdLoadListener.
         */
        private void requestDrawFeedExpressAd(final Activity rootActivity, String codeId, final DrawFeedExpressPolicy drawFeedExpressPolicy,
                                              AdResult.Builder builder) {
            if (testMode) {
                codeId = "901121041";
            }
            LogUtil.logInfoIfDebug(logTag, "requestDrawFeedExpressAd codeId : " + codeId);
            TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(appContext);
            DrawFeedExpressAdListener listener = drawFeedExpressPolicy.getListener();
            int expectedWidth = adRequest.getAdWidth();
            int expectedHeight = 0;
            int policyWidth = drawFeedExpressPolicy.getViewWidth();
            if (policyWidth > 0) {
                expectedWidth = policyWidth;
            }
            int policyHeight = drawFeedExpressPolicy.getViewHeight();
            if (policyHeight > 0) {
                expectedHeight = policyHeight;
            }
            ttAdNative.loadExpressDrawFeedAd(new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(adRequest.getAdCount())
                    .setExpressViewAcceptedSize(expectedWidth, expectedHeight)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build(), new NativeExpressAdLoadListener(this, rootActivity, listener, builder));
        }

        /**
         * Called after clicks. A finished download is checked first and an install second, and
         * both lead to the same checkUnlockKeyguard call. With neither flag stored, nothing
         * happens. The casts rely on the flags being stored as Boolean, as the download listener
         * does.
         */
        void checkNeedUnlockKeyguard(AdInfo2 adInfo2) {
            Object installed = adInfo2.getExtraValue(KEY_ON_INSTALLED);
            Object downloadFinished = adInfo2.getExtraValue(KEY_ON_DOWNLOAD_FINISHED);
            LogUtil.logInfoIfDebug(logTag, "checkNeedUnlockKeyguard onDownloadFinished: " + downloadFinished + ", isInstalled: " + installed);
            if (downloadFinished != null && (Boolean) downloadFinished) {
                DisplayUtils.checkUnlockKeyguard(appContext, null);
            } else if (installed != null && (Boolean) installed) {
                DisplayUtils.checkUnlockKeyguard(appContext, null);
            }
        }

        /**
         * Wires one download listener to one AdInfo2 and registers it in downloadListeners under
         * the ad's uuid. A second call with the same uuid replaces the earlier entry in the map.
         * The listener is attached only to the five SDK ad types tested below. Any other object is
         * still stored in the map but never receives download events.
         */
        void bindDownloadListener(final AdInfo2 uuid, Object mTTAd) {
            TTAppDownloadListener downloadListener = new TTAppDownloadListener() {
                // isStart is true from the first active event until onDownloadFinished, so
                // onDownloadStart fires once per download run. isStartForInstall records that this
                // listener saw a download become active before an install.
                private boolean isStart = false;
                private boolean isStartForInstall = false;

                @Override
                public void onIdle() {
                    LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onIdle");
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onDownloadActive, isStart: " + isStart + ", totalBytes: " + totalBytes + ", currBytes: " + currBytes + ", appName" + appName + ", fileName: " + fileName);
                    // An active event after a finish counts as a new start, because
                    // onDownloadFinished resets isStart.
                    if (!isStart) {
                        //download started.
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadStart(uuid);
                        } else {
                            LogUtil.logError(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                        isStart = true;
                    }
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }
                    if (totalBytes > 0) {
                        // Progress is an integer percent computed in long arithmetic. For example,
                        // currBytes 512 and totalBytes 2048 give 512 × 100 / 2048 = 25. The string
                        // round trip then turns that into the int passed to onDownloadProgress.
                        String progress = currBytes * 100 / totalBytes + "";
                        LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onDownloadActive, progress: " + progress + ", appName" + appName + ", fileName: " + fileName);
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(uuid, Integer.parseInt(progress));
                        } else {
                            LogUtil.logError(logTag, "bindDownloadListener onDownloadActive, ttDownload the mCallback is null");
                        }
                    } else {
                        // An unknown total size reports progress 0 instead of dividing by zero.
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(uuid, 0);
                        }
                        LogUtil.logError(logTag, "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    // Paused events are only logged; no callback is notified.
                    LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onDownloadPaused, totalBytes: " + totalBytes + ", currBytes: " + currBytes + ", appName" + appName + ", fileName: " + fileName);
                    if (totalBytes > 0) {
                        String progress = currBytes * 100 / totalBytes + "";
                        LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onDownloadPaused, progress: " + progress + ", appName" + appName + ", fileName: " + fileName);
                    } else {
                        LogUtil.logError(logTag, "bindDownloadListener onDownloadPaused, ttDownload the totalBytes is 0");
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onDownloadFailed, totalBytes: " + totalBytes + ", currBytes: " + currBytes + ", appName" + appName + ", fileName: " + fileName);
                    if (downloadCallback != null) {
                        // The failure is reported by uuid string with no throwable, and the
                        // listener then removes its own map entry.
                        downloadCallback.onDownloadFailed(uuid.getUuid(), (Throwable) null);
                    } else {
                        LogUtil.logError(logTag, "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(uuid.getUuid());
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onInstalled, appName" + appName + ", fileName: " + fileName);
                    // The installed flag is stored even without a callback, so
                    // checkNeedUnlockKeyguard can see it on a later click.
                    uuid.putExtraValue(KEY_ON_INSTALLED, Boolean.TRUE);
                    if (downloadCallback != null) {
                        //install finished
                        if (isStartForInstall) {
                            // An install is reported only when an active download was seen first.
                            // It is reported at most once per such download, because the flag is
                            // cleared afterwards.
                            downloadCallback.onInstalled(uuid);
                            isStartForInstall = false;
                        } else {
                            LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onInstalled, isStartForInstall" + isStartForInstall + ", appName: " + appName + ", fileName: " + fileName);
                        }
                    } else {
                        LogUtil.logError(logTag, "bindDownloadListener onInstalled, ttDownload the mCallback is null");
                    }
                    // After an install, the listener drops its own map entry.
                    downloadListeners.remove(uuid.getUuid());
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    // The finished flag is stored before the isStart check, so it is set even when
                    // the finish arrives without an earlier active event on this listener. In that
                    // case nothing is reported and the keyguard is not checked here.
                    uuid.putExtraValue(KEY_ON_DOWNLOAD_FINISHED, Boolean.TRUE);
                    if (isStart) {
                        LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onDownloadFinished, totalBytes: " + totalBytes + ", appName" + appName + ", fileName: " + fileName);
                        isStart = false;
                        //download finished.
                        if (downloadCallback != null) {
                            // Completion is reported by uuid and file name. checkUnlockKeyguard
                            // runs afterwards whether or not a callback is set.
                            downloadCallback.onDownloadComplete(uuid.getUuid(), fileName);
                        } else {
                            LogUtil.logError(logTag, "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                        }
                        DisplayUtils.checkUnlockKeyguard(appContext, null);
                    } else {
                        LogUtil.logInfoIfDebug(logTag, "bindDownloadListener onDownloadFinished, isStart: " + isStart + ", totalBytes" + totalBytes + ", appName" + appName + ", fileName: " + fileName);
                    }
                }
            };
            // Registered in the map before it is attached to the ad.
            downloadListeners.put(uuid.getUuid(), downloadListener);
            if (mTTAd instanceof TTNativeAd) {
                ((TTNativeAd) mTTAd).setDownloadListener(downloadListener);
            } else if (mTTAd instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) mTTAd).setDownloadListener(downloadListener);
            } else if (mTTAd instanceof TTRewardVideoAd) {
                ((TTRewardVideoAd) mTTAd).setDownloadListener(downloadListener);
            } else if (mTTAd instanceof CSJSplashAd) {
                ((CSJSplashAd) mTTAd).setDownloadListener(downloadListener);
            } else if (mTTAd instanceof TTFullScreenVideoAd) {
                ((TTFullScreenVideoAd) mTTAd).setDownloadListener(downloadListener);
            }
        }

        /**
         * Receives splash load and render results for one request. Load success is only logged and
         * the result is delivered from the render callbacks, so a splash that loads but fails to
         * render is reported as a failure.
         */
        public static class SplashLoadListener implements TTAdNative.CSJSplashAdListener {
            public final TTSDKWrapper.TTAdRequester adRequester;
            public final Activity activity;
            public final int imgWidth;
            public final int imgHeight;
            public final SplashPolicy policy;
            public final SplashAdListener listener;
            public final AdResult.Builder builder;
            /**
             * Set by SplashCallBack.showSplashAd when a custom skip view is used; null until then.
             */
            public SplashSkipViewGroup skipView;

            public SplashLoadListener(TTSDKWrapper.TTAdRequester adRequester, Activity activity, int imgWidth,
                                      int imgHeight, SplashPolicy policy, SplashAdListener listener,
                                      AdResult.Builder builder) {
                this.adRequester = adRequester;
                this.activity = activity;
                this.imgWidth = imgWidth;
                this.imgHeight = imgHeight;
                this.policy = policy;
                this.listener = listener;
                this.builder = builder;
            }

            @Override
            public void onSplashLoadSuccess() {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                int code = csjAdError.getCode();
                String message = csjAdError.getMsg();
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashLoadFail. code: " + code +
                        ", message: " + message);
                // Marked responded before the expiry check. An expired request only runs
                // handleExpiredFailure and gets no failure callback.
                adRequester.isResponded = true;
                if (adRequester.isExpired()) {
                    adRequester.handleExpiredFailure();
                    return;
                }
                adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(code), message);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashRenderSuccess");
                // The AdInfo2 is created and filled before the expiry check, so a late render is still
                // reported with full data.
                AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
                // imgWidth and imgHeight are the pixel sizes derived in requestSplashAd.
                adRequester.addMediaExtraInfo(adInfo, ad.getMediaExtraInfo());
                adInfo.setImgWidth(imgWidth);
                adInfo.setImgHeight(imgHeight);
                adRequester.isResponded = true;
                // For a late render, handleExpiredSuccess runs first and the filled result is then
                // only passed to reportRequest. On time, the builder is marked successful and sent
                // to the response listener.
                boolean isExpired = adRequester.isExpired();
                if (isExpired) {
                    adRequester.handleExpiredSuccess();
                }
                // Links the SDK ad and its AdInfo2 to a SplashCallBack, which carries the show,
                // bidding-notification and validity methods below.
                SplashCallBack splashCallBack = new SplashCallBack(this, ad, adInfo);
                splashCallBack.registerAdInfo(adInfo);
                builder.addAdInfo(adInfo);
                if (isExpired) {
                    adRequester.reportRequest(builder);
                } else {
                    builder.setSucceed(true);
                    adRequester.adResponseListener.onAdResponse(activity, builder.build());
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                int code = csjAdError.getCode();
                String message = csjAdError.getMsg();
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "onSplashRenderFail. code: " + code +
                        ", message: " + message);
                // Same expiry handling as onSplashLoadFail.
                adRequester.isResponded = true;
                if (adRequester.isExpired()) {
                    adRequester.handleExpiredFailure();
                    return;
                }
                adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(code), message);
            }

            /**
             * Per-ad handle for a rendered splash. It holds the load listener (for the activity,
             * policy and app listener) plus the SDK ad and its AdInfo2.
             */
            public static class SplashCallBack extends SplashAdCallBack {
                public final SplashLoadListener loader;
                public final CSJSplashAd ad;
                public final AdInfo2 adInfo;

                public SplashCallBack(SplashLoadListener loader, CSJSplashAd ad, AdInfo2 adInfo) {
                    this.loader = loader;
                    this.ad = ad;
                    this.adInfo = adInfo;
                }

                @Override
                public boolean isAdValidity() {
                    // Passes 180 to the base validity check, whereas the full-screen and express
                    // callbacks pass 60.
                    return this.isAdValidity(180);
                }

                @Override
                public void sendWinNotification(int price, int secondPrice) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price +
                            ", secondPrice: " + secondPrice);
                    // The price is set on the ad before win is called with the second price.
                    ad.setPrice((double) price);
                    ad.win((double) secondPrice);
                }

                @Override
                public void sendLossNotification(int price, int reason, String adnId) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price +
                            ", reason: " + reason + ", adnId: " + adnId);
                    // The integer loss reason is sent as a string, with no winning network id.
                    ad.loss((double) price, String.valueOf(reason), null);
                }

                @Override
                public void showSplashAd() {
                    // The activity captured at request time is required. Without it, the requester
                    // is told the activity was released and nothing is shown.
                    if (loader.activity == null) {
                        LogUtil.logError(TTSDKWrapper.getTag(), "Activity has released");
                        loader.adRequester.onActivityReleased(loader.activity);
                        return;
                    }
                    // 4: download interaction type
                    boolean interactionType4 = 4 == ad.
                            getInteractionType();
                    // A download-type ad gets action type 2 here and selects the download variant
                    // of the open configuration. With no configuration, the skip position tip is
                    // empty.
                    if (interactionType4) {
                        adInfo.setActionType(2);
                    }
                    OpenConfig openConfig = adInfo.getAdSense().getOpenConf(interactionType4);
                    String tip = (openConfig != null ? openConfig.getPos() : "");
                    ReaperSplashManager sm = ReaperSplashManager.getInstance();
                    // 检查开屏容器是否有效
                    sm.checkSplashViewValid(loader.activity, loader.policy, tip, adInfo);
                    // 获取开发者传入的开屏container
                    ViewGroup customSplashContainer = loader.policy.getAdContainer();
                    // 获取跳过按钮参数
                    boolean isShowSkipView = SkipBtnPosHelper.isShowSkipView(openConfig, adInfo);
                    // The skip view is created and configured here, before the container check,
                    // from the open configuration with AdInfo2 values as fallbacks. Its countdown
                    // length comes from the policy's skip time.
                    if (isShowSkipView) {
                        String skipBtnPos = SkipBtnPosHelper.getSkipBtnPos(openConfig,
                                adInfo.getSkipBtnPos());
                        String skipBtnSize = SkipBtnPosHelper.getSkipBtnSize(openConfig,
                                adInfo.getSkipBtnSize());
                        boolean showCountDown = SkipBtnPosHelper.isSkipCountDown(openConfig,
                                adInfo.getShowOpenCountDown());
                        loader.skipView = SplashSkipViewGroup.get(loader.activity,
                                skipBtnPos, skipBtnSize);
                        // 开屏时长
                        loader.skipView.setCountNum(loader.policy.getSkipTime());
                        // 设置view布局参数
                        loader.skipView.initParams(adInfo, showCountDown);
                    }
                    // Only a developer container shows the splash. Without one, the method ends
                    // with nothing added, no SDK splash listener set and no download binding.
                    if (customSplashContainer != null) {
                        View splashView = ad.getSplashView();
                        if (splashView != null) {
                            // The container is emptied, then a full-size FrameLayout is added and
                            // the splash view placed inside it. That wrapper is what the skip view
                            // is laid out against.
                            customSplashContainer.removeAllViews();
                            // 添加开屏广告自身view
                            FrameLayout splashContainer = new FrameLayout(loader.adRequester.
                                    outer.appContext);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
                                    (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                            splashContainer.setLayoutParams(layoutParams);
                            customSplashContainer.addView(splashContainer);
                            splashContainer.addView(splashView);
                            // When the custom skip view is used, the SDK's own skip button is
                            // hidden. Clicks and the countdown end are routed through
                            // SplashSkipClickListener and SplashCountDownListener.
                            if (isShowSkipView) {
                                ad.hideSkipButton();
                                loader.skipView.setContainerViewParams(splashContainer);
                                loader.skipView.setSkipViewClickListener(new SplashSkipClickListener(this));
                                loader.skipView.beginCountDown(new SplashCountDownListener(this));
                            }
                            // The presence callback and the exposure report both follow adding the
                            // view; the report is sent even without a listener.
                            if(loader.listener != null){
                                loader.listener.onSplashAdPresent();
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onSplashAdPresent. " +
                                        "uuid: " + adInfo.getUuid());
                            }
                            Tracker.getInstance().reportAppAdDisplay(loader.adRequester.
                                    outer.appContext, new AdExposureEvent(adInfo));
                        } else {
                            // A null splash view posts SplashDismissRunnable to the main thread
                            // when a listener exists, and no exposure is reported.
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "ad splash view is null");
                            if (loader.listener != null) {
                                ThreadUtils.runOnMainThread(new SplashDismissRunnable(this));
                            }
                        }
                        // The SDK's splash listener is attached in both branches, after the view
                        // handling.
                        ad.setSplashAdListener(new CsjSplashAdListener(this));
                        // 绑定广告下载的监听
                        if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                            // Download ads also get a download listener keyed by uuid; all other
                            // ads get action type 1 here.
                            adInfo.setActionType(2);
                            loader.adRequester.bindDownloadListener(adInfo, ad);
                        } else {
                            adInfo.setActionType(1);
                        }
                    }
                }
            }
        }

        /**
         * Load receiver for the feed ads requested by requestFeedAd.
         */
        public static class FeedAdLoadListener implements TTAdNative.FeedAdListener {
            public final TTAdRequester requester;

            public final NativePolicy policy;

            public final AdResult.Builder adResultBuilder;

            public final Activity activity;

            public FeedAdLoadListener(TTAdRequester requester, Activity activity,
                               NativePolicy policy, AdResult.Builder adResultBuilder) {
                this.requester = requester;
                this.activity = activity;
                this.policy = policy;
                this.adResultBuilder = adResultBuilder;
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.logError(TTSDKWrapper.getTag(),
                        "requestFeedAd onError, code : " + code + " ,message : "
                                + message);
                // As in the other receivers, responded is set first and an expired request only
                // runs handleExpiredFailure. Otherwise the SDK code and message go to
                // onAdLoadFailedCallback.
                requester.isResponded = true;
                if (requester.isExpired()) {
                    requester.handleExpiredFailure();
                    return;
                }

                requester.onAdLoadFailedCallback(activity, code, message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list, or a null first element, is handled as no ad before the
                // expiry check, so handleNoAd runs even for a late empty answer.
                requester.isResponded = true;
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    requester.handleNoAd(activity);
                    return;
                }
                boolean isExpired = requester.isExpired();
                if (isExpired) {
                    requester.handleExpiredSuccess();
                }
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "requestFeedAd onFeedAdLoad adSize : " + ads.size());
                // Each feed ad gets its own AdInfo2 from the request, is parsed, and is given a
                // FeedAdCallback that also receives the whole ad list. The AdInfo2 is then added
                // to the shared builder.
                for (TTFeedAd nativeAd : ads) {
                    AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
                    // ReaperAppMiitInfoImpl is created only when the ad has compliance info; otherwise null is
                    // passed to parsing and registration.
                    ReaperAppMiitInfoImpl originAppInfo = nativeAd.getComplianceInfo() != null
                            ? new ReaperAppMiitInfoImpl() : null;
                    requester.parseNativeAd(nativeAd, adInfo, originAppInfo);
                    new FeedAdCallback(this, adInfo, nativeAd, ads, originAppInfo)
                            .registerAdInfo(adInfo);
                    adResultBuilder.addAdInfo(adInfo);
                }
                // Late results go only to reportRequest. On-time results are marked successful and
                // delivered once for the whole list.
                if (isExpired) {
                    requester.reportRequest(adResultBuilder);
                } else {
                    adResultBuilder.setSucceed(true);
                    requester.adResponseListener.onAdResponse(activity, adResultBuilder.build());
                }
            }
        }

        /**
         * 广告用户交互监听器
         */
        @SuppressWarnings("Duplicates")
        public static class NativeAdInteractionListener implements TTNativeAd.AdInteractionListener {
            /**
             * Holds the requester (for context and keyguard checks), the app's NativeAdListener
             * and SimpleNativeAdCallBack, this ad's AdInfo2, and the inflated ad view used to find
             * the display activity.
             */
            public final TTSDKWrapper.TTAdRequester requester;
            public final NativeAdListener listener;
            public final SimpleNativeAdCallBack callback;
            public final AdInfo2 adInfo;
            public final View view;

            public NativeAdInteractionListener(TTSDKWrapper.TTAdRequester requester,
                                               NativeAdListener listener,
                                               SimpleNativeAdCallBack callback,
                                               AdInfo2 adInfo, View view) {
                this.requester = requester;
                this.listener = listener;
                this.callback = callback;
                this.adInfo = adInfo;
                this.view = view;
            }

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                // With a non-null ad, the listener call is posted to the main thread through
                // AdClickRunnable and a click with adNum 1 is reported. The keyguard check runs
                // even when ad is null.
                if (ad != null) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "onAdClicked Title: " + ad.getTitle());
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new AdClickRunnable(this));
                    } else {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                    }
                    ClickEvent event = new ClickEvent();
                    event.adInfo = adInfo;
                    event.adNum = 1;
                    Tracker.getInstance().reportAdClick(requester.outer.appContext, event);
                }
                requester.checkNeedUnlockKeyguard(adInfo);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Same as onAdClicked, except the main-thread call goes through
                // CreativeClickRunnable.
                if (ad != null) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "onAdCreativeClick Title: " + ad.getTitle());
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new CreativeClickRunnable(this));
                    } else {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                    }
                    ClickEvent event = new ClickEvent();
                    event.adInfo = adInfo;
                    event.adNum = 1;
                    Tracker.getInstance().reportAdClick(requester.outer.appContext, event);
                }
                requester.checkNeedUnlockKeyguard(adInfo);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // The display activity is taken from the ad view at show time. Unlike the click
                // handlers, no keyguard check follows.
                if (ad != null) {
                    adInfo.setDisplayActivity(ViewActivityUtils.getActivity(view));
                    LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "onAdShow Title: " + ad.getTitle());
                    if (listener != null) {
                        ThreadUtils.runOnMainThread(new AdShowRunnable(this));
                    } else {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                    }
                    AdShowEvent event = new AdShowEvent();
                    event.adInfo = adInfo;
                    event.adNum = 1;
                    event.setSuccess();
                    Tracker.getInstance().reportAdDisplay(requester.outer.appContext, event);
                }
            }

        }

        /**
         * Receives full-screen video results for fullscreen_videoAd. interactionCallback is
         * created in onFullScreenVideoAdLoad and read by the cached callback and by the
         * interaction tasks.
         */
        public static class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

            public final TTSDKWrapper.TTAdRequester adRequester;
            public final Activity activity;
            public final InteractionExpressAdListener listener;
            public final AdResult.Builder builder;

            public InteractionExpressAdCallBack interactionCallback;

            public FullScreenVideoLoadListener(TTSDKWrapper.TTAdRequester adRequester, Activity activity,
                                        InteractionExpressAdListener listener,
                                        AdResult.Builder builder) {
                this.adRequester = adRequester;
                this.activity = activity;
                this.listener = listener;
                this.builder = builder;
            }

            @Override
            public void onError(int code, String message) {
                LogUtil.logError(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onError, code : " +
                        code + " ,message : " + message);
                // Expired failures only run handleExpiredFailure; on-time failures go to
                // onAdLoadFailedCallback with the SDK code.
                adRequester.isResponded = true;
                if (adRequester.isExpired()) {
                    adRequester.handleExpiredFailure();
                    return;
                }
                adRequester.onAdLoadFailedCallback(activity, code, message);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "requestFullScreenVideoImpl#onFullScreenVideoCached ttFullScreenVideoAd: " +
                        ttFullScreenVideoAd);
                // The posted task reads interactionCallback when it runs, so it depends on
                // onFullScreenVideoAdLoad having set it already. No responded flag or expiry
                // handling is touched here.
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            listener.onRenderSuccess(interactionCallback);
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                                    "requestFullScreenVideoImpl#onFullScreenVideoCached " +
                                            "reaper_callback onRewardVideoCached.");
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                            "requestFullScreenVideoImpl#onFullScreenVideoCached listener is null, " +
                                    "not reaper_callback onRewardVideoCached.");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),"requestFullScreenVideoImpl#onFullScreenVideoAdLoad");
                adRequester.isResponded = true;
                // Expiry is checked before the AdInfo2 is built. A late ad still gets its
                // callbacks and download binding, and is then only reported.
                boolean isExpired = adRequester.isExpired();
                if (isExpired) {
                    adRequester.handleExpiredSuccess();
                }

                final AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
                // Full-screen videos are recorded with content type 4, the same value
                // parseImageMode uses for image modes 5 and 15.
                adInfo.setContentType(4);
                adRequester.addMediaExtraInfo(adInfo, ad.getMediaExtraInfo());
                // The interaction listener is set before the callback object exists; it reaches
                // the callback later through this listener's interactionCallback field.
                ad.setFullScreenVideoAdInteractionListener(
                        new FullScreenVideoInteractionListener(this, adInfo));
                if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == ad.getInteractionType()) {
                    adInfo.setActionType(2);
                    adRequester.bindDownloadListener(adInfo, ad);
                }
                final FullScreenInteractionCallBackImpl fsCallback =
                        new FullScreenInteractionCallBackImpl(this, ad, adInfo);
                // Stored on the listener, so the cached callback and the show, click and close
                // tasks pass the same object to the app's listener.
                interactionCallback = fsCallback;
                interactionCallback.registerAdInfo(adInfo);
                builder.addAdInfo(adInfo);

                if (isExpired) {
                    adRequester.reportRequest(builder);
                } else {
                    builder.setSucceed(true);
                    adRequester.adResponseListener.onAdResponse(activity, builder.build());
                }
            }


            /**
             * Variant without the ad argument; it only logs.
             */
            @Override
            public void onFullScreenVideoCached() {
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                        "requestFullScreenVideoImpl#onFullScreenVideoCached");
            }

            /**
             * Turns the SDK's full-screen interaction events for one ad into main-thread listener
             * calls and Tracker reports.
             */
            public static class FullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

                    public final AdInfo2 adInfo;
                    public final FullScreenVideoLoadListener loadListener;

                    public FullScreenVideoInteractionListener(
                            FullScreenVideoLoadListener loadListener, AdInfo2 adInfo) {
                        this.loadListener = loadListener;
                        this.adInfo = adInfo;
                    }
                    @Override
                    public void onAdShow() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow");
                        // The listener call is posted only when the app supplied a listener; the
                        // display report is sent in either case.
                        if (loadListener.listener != null) {
                            ThreadUtils.runOnMainThread(
                                    new FullScreenShowTask(this));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow" +
                                    " listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                        // 展示上报.
                        AdShowEvent adShowEvent = new AdShowEvent();
                        adShowEvent.adInfo = adInfo;
                        adShowEvent.adNum = 1;
                        adShowEvent.setSuccess();
                        Tracker.getInstance().reportAdDisplay(loadListener.adRequester.outer.
                                appContext, adShowEvent);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick");
                        // A bar click posts the click task, reports a click with adNum 1, then
                        // runs the keyguard check.
                        if (loadListener.listener != null) {
                            ThreadUtils.runOnMainThread(
                                    new FullScreenClickTask(this));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick" +
                                    " listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                        }
                        // 点击上报.
                        ClickEvent clickEvent = new ClickEvent();
                        clickEvent.adInfo = adInfo;
                        clickEvent.adNum = 1;
                        Tracker.getInstance().
                                reportAdClick(loadListener.adRequester.outer.appContext, clickEvent);
                        loadListener.adRequester.checkNeedUnlockKeyguard(adInfo);
                    }

                    @Override
                    public void onAdClose() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose");
                        // Close is forwarded to the listener but not tracked.
                        if (loadListener.listener != null) {
                            ThreadUtils.runOnMainThread(
                                    new FullScreenCloseTask(this));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose" +
                                    " listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                        }
                    }

                    /**
                     * Completion and skipping are only logged.
                     */
                    @Override
                    public void onVideoComplete() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onVideoComplete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onSkippedVideo");
                    }

                /**
                 * Main-thread task forwarding a click with the load listener's
                 * interactionCallback.
                 */
                public static class FullScreenClickTask implements ThreadUtils.Callback {
                            public final FullScreenVideoInteractionListener interactionListener;

                            public FullScreenClickTask(
                                    FullScreenVideoInteractionListener interactionListener) {
                                this.interactionListener = interactionListener;
                            }

                            @Override
                            public void run() {
                                FullScreenVideoLoadListener loadListener = interactionListener.loadListener;
                                loadListener.listener.onAdClicked(loadListener.interactionCallback);
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick" +
                                        " reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
                            }
                        }

                /**
                 * Main-thread task forwarding a close with the load listener's
                 * interactionCallback.
                 */
                public static class FullScreenCloseTask implements ThreadUtils.Callback {
                            public final FullScreenVideoInteractionListener interactionListener;

                            public FullScreenCloseTask(
                                    FullScreenVideoInteractionListener interactionListener) {
                                this.interactionListener = interactionListener;
                            }

                            @Override
                            public void run() {
                                FullScreenVideoLoadListener loadListener = interactionListener.loadListener;
                                loadListener.listener.onAdClosed(loadListener.interactionCallback);
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose" +
                                        " reaper_callback onAdClosed. uuid: " + interactionListener.adInfo.getUuid());
                            }
                        }

                /**
                 * Main-thread task forwarding a show with the load listener's interactionCallback.
                 */
                public static class FullScreenShowTask implements ThreadUtils.Callback {
                            public final FullScreenVideoInteractionListener interactionListener;

                            public FullScreenShowTask(
                                    FullScreenVideoInteractionListener interactionListener) {
                                this.interactionListener = interactionListener;
                            }

                            @Override
                            public void run() {
                                FullScreenVideoLoadListener loadListener = interactionListener.loadListener;
                                loadListener.listener.onAdShow(loadListener.interactionCallback);
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow" +
                                        " reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
                            }
                        }
                }

            /**
             * Handle given to the app for a loaded full-screen video; bidding notifications,
             * validity checks and showing act on the held TTFullScreenVideoAd.
             */
            public static class FullScreenInteractionCallBackImpl extends InteractionExpressAdCallBack {

                    public final TTFullScreenVideoAd fullScreenVideoAd;
                    public final AdInfo2 adInfo;
                    public final FullScreenVideoLoadListener loadListener;

                    public FullScreenInteractionCallBackImpl(
                            FullScreenVideoLoadListener loadListener,
                            TTFullScreenVideoAd fullScreenVideoAd, AdInfo2 adInfo) {
                        this.loadListener = loadListener;
                        this.fullScreenVideoAd = fullScreenVideoAd;
                        this.adInfo = adInfo;
                    }

                    @Override
                    public boolean isAdValidity() {
                        // Passes 60 to the base validity check.
                        return isAdValidity(60);
                    }

                    @Override
                    public void sendWinNotification(int price, int secondPrice) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " +
                                secondPrice);
                        // The price is set before win receives the second price.
                        fullScreenVideoAd.setPrice(price);
                        fullScreenVideoAd.win((double) secondPrice);
                    }

                    @Override
                    public void sendLossNotification(int price, int reason, String adnId) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: " +
                                reason + ", adnId: " + adnId);
                        // Loss sends the reason as a string and no winner id.
                        fullScreenVideoAd.loss((double) price, String.valueOf(reason), null);
                    }

                    @Override
                    public void renderView() {
                        // 全屏视频已自动缓存，此处不再 render
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#renderView " +
                                "auto cached, ignore");
                    }

                    /**
                     * releaseAd only logs; the SDK ad is not destroyed here.
                     */
                    @Override
                    public void releaseAd() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#releaseAd");
                    }

                    /**
                     * 在 UI 线程展示
                     */
                    @Override
                    public boolean showInteractionAd(final Activity activity) {
                        // A destroyed callback returns false without reporting. Otherwise the
                        // exposure is reported before the show task is posted, and true means the
                        // show was scheduled, not that the video has appeared.
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl" + "#onFullScreenVideoAdLoad" + "#showInteractionAd");
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl" + "#onFullScreenVideoAdLoad" +
                                    "#showInteractionAd isDestroyed ignore");
                            return false;
                        }
                        Tracker.getInstance().reportAppAdDisplay(
                                loadListener.adRequester.outer.appContext, new AdExposureEvent(adInfo));
                        ThreadUtils.runOnMainThread(
                                new FullScreenShowInteractionTask(
                                        this, activity));
                        return true;
                    }

                    /**
                     * Posted to the main thread by showInteractionAd: shows the full-screen video over the activity.
                     */
                    public static class FullScreenShowInteractionTask implements ThreadUtils.Callback {
                        public final FullScreenInteractionCallBackImpl callBack;
                        public final Activity activity;

                        public FullScreenShowInteractionTask(FullScreenInteractionCallBackImpl callBack, Activity activity) {
                            this.callBack = callBack;
                            this.activity = activity;
                        }

                        @Override
                        public void run() {
                            // Shows the video over the activity that was passed to
                            // showInteractionAd.
                            callBack.fullScreenVideoAd.showFullScreenVideoAd(activity);
                        }
                    }
                }
        }

        /**
         * Receives express ad lists for express feed requests and builds a callback object and an
         * interaction listener for each ad.
         */
        public static class TTNativeExpressAdListenerImpl implements TTAdNative.NativeExpressAdListener {
                public final Activity activity;
                public final NativeExpressAdListener callback;
                public final AdResult.Builder adRequestWrapper;
                public final TTSDKWrapper.TTAdRequester adRequester;

                public TTNativeExpressAdListenerImpl(TTSDKWrapper.TTAdRequester adRequester,
                                                     Activity activity,
                                                     NativeExpressAdListener callback,
                                                     AdResult.Builder adRequestWrapper) {
                    this.adRequester = adRequester;
                    this.activity = activity;
                    this.callback = callback;
                    this.adRequestWrapper = adRequestWrapper;
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onError : code = " + code + " , msg = " + message);
                    // Expired failures only run handleExpiredFailure; on time, the SDK code is
                    // passed as a string with AD_LOAD_FAILED_ON_TIME.
                    adRequester.isResponded = true;
                    if (adRequester.isExpired()) {
                        adRequester.handleExpiredFailure();
                    } else {
                        // 处理失败回调
                        adRequester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list is treated as no ad before expiry is checked.
                    adRequester.isResponded = true;
                    if (ads == null || ads.isEmpty()) {
                        adRequester.handleNoAd(activity);
                        return;
                    }
                    boolean isExpired = adRequester.isExpired();
                    if (isExpired) {
                        adRequester.handleExpiredSuccess();
                    }
                    LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onNativeExpressAdLoad adSize : " + ads.size());
                    // For each ad: a fresh AdInfo2 with media extras, an AdInfoBase for the app,
                    // and a callback registered on the AdInfo2. The SDK ad gets an interaction
                    // listener, download ads get download binding, and the content type comes from
                    // parseImageMode.
                    for (TTNativeExpressAd expressAd : ads) {
                        AdInfo2 adInfo = adRequester.adRequest.toAdRequestBuilder();
                        adRequester.addMediaExtraInfo(adInfo, expressAd.getMediaExtraInfo());
                        // setParams fills the AdInfoBase from the AdInfo2; the callback's
                        // getAdInfo and getUUID answer from this object.
                        AdInfoBase adInfoBase = new AdInfoBase();
                        adInfoBase.setParams(adInfo);
                        TTExpressAdCallBackImpl nativeExpressAdCallBack =
                                new TTExpressAdCallBackImpl(
                                        this, adInfoBase, expressAd, adInfo);
                        nativeExpressAdCallBack.registerAdInfo(adInfo);
                        expressAd.setExpressInteractionListener(
                                new TTExpressInteractionListener(
                                        this, nativeExpressAdCallBack, adInfo));
                        if (TTAdConstant.INTERACTION_TYPE_DOWNLOAD == expressAd.getInteractionType()) {
                            adInfo.setActionType(2);
                            adRequester.bindDownloadListener(adInfo, expressAd);
                        }
                        adRequester.outer.parseImageMode(expressAd.getImageMode(), adInfo);
                        adRequestWrapper.addAdInfo(adInfo);
                    }
                    // Late results go only to reportRequest; on-time results are marked successful
                    // and delivered together.
                    if (isExpired) {
                        adRequester.reportRequest(adRequestWrapper);
                    } else {
                        adRequestWrapper.setSucceed(true);
                        adRequester.adResponseListener.onAdResponse(activity, adRequestWrapper.build());
                    }
                }

            /**
             * Handle given to the app for one express ad. Rendering, view access, release and
             * dislike setup first check isDestroyed and do nothing once destroyed.
             */
            public static class TTExpressAdCallBackImpl extends NativeExpressAdCallBack {

                    public final AdInfoBase adInfoBase;
                    public final TTNativeExpressAd expressAd;
                    public final AdInfo2 adInfo;
                    public final TTNativeExpressAdListenerImpl listenerImpl;

                    public TTExpressAdCallBackImpl(
                            TTNativeExpressAdListenerImpl listenerImpl,
                            AdInfoBase adInfoBase, TTNativeExpressAd expressAd, AdInfo2
                            adInfo) {
                        this.listenerImpl = listenerImpl;
                        this.adInfoBase = adInfoBase;
                        this.expressAd = expressAd;
                        this.adInfo = adInfo;
                    }

                    @Override
                    public AdInfoBase getAdInfo() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.getAdInfo");
                        // Returns the AdInfoBase built from this ad's AdInfo2 at load time.
                        return adInfoBase;
                    }

                    @Override
                    public String getUUID() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.getUUID");
                        return adInfoBase.getUuid();
                    }

                    @Override
                    public boolean isAdValidity() {
                        // Passes 60 to the base validity check, like the full-screen callback.
                        return isAdValidity(60);
                    }

                    @Override
                    public void sendWinNotification(int price, int secondPrice) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendWinNotification. price: " + price + ", secondPrice: " +
                                secondPrice);
                        // The price is set before win receives the second price.
                        expressAd.setPrice(price);
                        expressAd.win((double) secondPrice);
                    }

                    @Override
                    public void sendLossNotification(int price, int reason, String adnId) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "sendLossNotification. price: " + price + ", reason: " +
                                reason + ", adnId: " + adnId);
                        // Loss sends the reason as a string and no winner id.
                        expressAd.loss((double) price, String.valueOf(reason), null);
                    }

                    @Override
                    public View getExpressAdView() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.getExpressAdView");
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                                    ".getExpressAdView isDestroyed, return null.");
                            return null;
                        }
                        // Each call records an exposure event, so calling this twice reports
                        // twice. A destroyed callback returns null without reporting.
                        Tracker.getInstance().reportAppAdDisplay(listenerImpl.adRequester.outer.appContext,
                                new AdExposureEvent(adInfo));
                        return expressAd.getExpressAdView();
                    }

                    @Override
                    public void renderView() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.renderView");
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                                    ".render isDestroyed ignore");
                            return;
                        }
                        // Starts SDK rendering. The outcome comes back through the
                        // TTExpressInteractionListener set at load time, in onRenderSuccess or
                        // onRenderFail.
                        expressAd.render();
                    }
                    @Override
                    public void releaseAd() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack.releaseAd");
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                                    ".releaseAd isDestroyed ignore");
                            return;
                        }
                        // The view is detached from its parent before destroy, so the destroyed ad
                        // does not remain in the app's layout.
                        View expressAdView = expressAd.getExpressAdView();
                        if (expressAdView != null) {
                            ViewParent parent = expressAdView.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(expressAdView);
                            }
                        }
                        expressAd.destroy();
                    }

                    @Override
                    public void setDislikeContext(Activity activity) {
                        // Registers dislike handling without a per-ad OnDislikeListener.
                        setDislikeContext(activity, null);
                    }

                    @Override
                    public void setDislikeContext(Activity activity, OnDislikeListener dislikeListener) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                                ".setDislikeContext isNull: " + (activity == null));
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " nativeExpressAdCallBack" +
                                    ".setDislikeContext isDestroyed ignore");
                            return;
                        }
                        // A null activity registers nothing. The DislikeCallback receives this
                        // object both as impl and as the callback passed on to the loader's
                        // listener.
                        if (activity != null) {
                            DislikeCallback dislikeCallback =
                                    new DislikeCallback(
                                            this, dislikeListener, this);
                            expressAd.setDislikeCallback(activity, dislikeCallback);
                        }
                    }

                /**
                 * Sends a chosen dislike reason to up to two listeners: the optional per-ad
                 * OnDislikeListener and the loader's NativeExpressAdListener.
                 */
                public static class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
                    public final TTExpressAdCallBackImpl impl;
                    public final OnDislikeListener listener;
                    public final NativeExpressAdCallBack callback;

                    public DislikeCallback(TTExpressAdCallBackImpl impl, OnDislikeListener listener,
                                           NativeExpressAdCallBack callback) {
                        this.impl = impl;
                        this.listener = listener;
                        this.callback = callback;
                    }

                    @Override
                    public void onSelected(int position, final String value, boolean enforce) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "bindDislike. onSelected: " + value);
                        // Each target gets its own main-thread task and is skipped with a log line
                        // when null; no Tracker report is made here.
                        if (listener != null) {
                            ThreadUtils.runOnMainThread(new DislikeListenerTask(this, value));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback " +
                                    "OnDislikeListener#onDislike. uuid: " + impl.adInfo.getUuid());
                        }
                        if (impl.listenerImpl.callback != null) {
                            ThreadUtils.runOnMainThread(new DislikeCallbackTask(this, value));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback " +
                                    "NativeExpressAdListener#onDislike. uuid: " + impl.adInfo.getUuid());
                        }
                    }

                    /**
                     * Show and cancel are only logged.
                     */
                    @Override
                    public void onShow() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "bindDislike. onShow");
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "bindDislike. onCancel");
                    }

                    /**
                     * Posted to the main thread: the chosen reason goes to the per-ad dislike listener.
                     */
                    public static class DislikeListenerTask implements ThreadUtils.Callback {
                        public final DislikeCallback dislikeCallback;
                        public final String value;

                        public DislikeListenerTask(DislikeCallback dislikeCallback, String value) {
                            this.dislikeCallback = dislikeCallback;
                            this.value = value;
                        }

                        @Override
                        public void run() {
                            // Calls the per-ad listener on the main thread with the chosen reason.
                            dislikeCallback.listener.onDislike(value);
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback OnDislikeListener#onDislike. uuid: "
                                    + dislikeCallback.impl.adInfo.getUuid());
                        }
                    }

                    /**
                     * Posted to the main thread: the chosen reason goes to the loader's NativeExpressAdListener.
                     */
                    public static class DislikeCallbackTask implements ThreadUtils.Callback {
                        public final DislikeCallback dislikeCallback;
                        public final String value;

                        public DislikeCallbackTask(DislikeCallback dislikeCallback, String value) {
                            this.dislikeCallback = dislikeCallback;
                            this.value = value;
                        }

                        @Override
                        public void run() {
                            // Passes the express callback as the ad's identity together with the
                            // chosen reason.
                            dislikeCallback.impl.listenerImpl.callback.onDislike(dislikeCallback.callback, value);
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback NativeExpressAdListener#onDislike. uuid: "
                                    + dislikeCallback.impl.adInfo.getUuid());
                        }
                    }
                }
                }

            /**
             * Turns one express ad's SDK interaction events into main-thread calls on the loader's
             * NativeExpressAdListener, plus Tracker reports.
             */
            public static class TTExpressInteractionListener implements
                        TTNativeExpressAd.ExpressAdInteractionListener {

                    public final NativeExpressAdCallBack callBack;
                    public final AdInfo2 adInfo;
                    public final TTNativeExpressAdListenerImpl listenerImpl;

                    public TTExpressInteractionListener(
                            TTNativeExpressAdListenerImpl listenerImpl,
                            NativeExpressAdCallBack callBack, AdInfo2 adInfo) {
                        this.listenerImpl = listenerImpl;
                        this.callBack = callBack;
                        this.adInfo = adInfo;
                    }

                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onAdClicked type = " + type);
                        // The listener call is posted only when the loader has a listener. The
                        // click is reported with adNum 1, and the keyguard check runs either way.
                        if (listenerImpl.callback != null) {
                            ThreadUtils.runOnMainThread(
                                    new TTExpressClickTask(this));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClicked. uuid: "
                                    + adInfo.getUuid());
                        }
                        // 点击上报.
                        ClickEvent clickEvent = new ClickEvent();
                        clickEvent.adInfo = adInfo;
                        clickEvent.adNum = 1;
                        Tracker.getInstance().reportAdClick(listenerImpl.adRequester.outer.
                                appContext, clickEvent);
                        listenerImpl.adRequester.checkNeedUnlockKeyguard(adInfo);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onAdShow");
                        // Show is forwarded when a listener exists and is reported as a successful
                        // display in every case.
                        if (listenerImpl.callback != null) {
                            ThreadUtils.runOnMainThread(
                                    new TTExpressShowTask(this));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: "
                                    + adInfo.getUuid());
                        }
                        // 展示上报.
                        AdShowEvent adShowEvent = new AdShowEvent();
                        adShowEvent.adInfo = adInfo;
                        adShowEvent.adNum = 1;
                        adShowEvent.setSuccess();
                        Tracker.getInstance().reportAdDisplay(listenerImpl.adRequester.outer.
                                appContext, adShowEvent);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onRenderFail " +
                                "msg: " + msg + " , code: " + code);
                        // A render failure is forwarded with its message and code when a listener
                        // exists.
                        if (listenerImpl.callback != null) {
                            ThreadUtils.runOnMainThread(
                                    new TTExpressRenderFailTask(
                                            this, msg, code));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onRenderFail. uuid: " +
                                    adInfo.getUuid());
                        }
                        // 渲染上报.
                        FailureAdEvent renderEvent =
                                new FailureAdEvent(callBack.getStartRenderTime(), adInfo);
                        // The render report is a FailureAdEvent built with the callback's start
                        // render time and marked failed, with the code as a string.
                        renderEvent.fail(msg, String.valueOf(code));
                        Tracker.getInstance().reportAdRender(listenerImpl.adRequester.outer.
                                appContext, renderEvent);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestExpressFeedAd" + " onRenderSuccess");
                        // Render success is forwarded when a listener exists.
                        if (listenerImpl.callback != null) {
                            ThreadUtils.runOnMainThread(
                                    new TTExpressRenderSuccessTask(this));
                        } else {
                            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "listener is null, not reaper_callback onRenderSuccess. uuid: " +
                                    adInfo.getUuid());
                        }
                        // 渲染上报.
                        FailureAdEvent renderEvent =
                                new FailureAdEvent(callBack.getStartRenderTime(), adInfo);
                        // Success is reported with the same FailureAdEvent type, marked with
                        // setSuccess instead of fail.
                        renderEvent.setSuccess();
                        Tracker.getInstance().reportAdRender(listenerImpl.adRequester.outer.
                                appContext, renderEvent);
                    }

                /**
                 * Each task below runs one listener call on the main thread, passing the per-ad
                 * NativeExpressAdCallBack as the ad's identity.
                 */
                public static class TTExpressClickTask implements ThreadUtils.Callback {
                            public final TTExpressInteractionListener interactionListener;

                            public TTExpressClickTask(
                                    TTExpressInteractionListener interactionListener) {
                                this.interactionListener = interactionListener;
                            }

                            @Override
                            public void run() {
                                interactionListener.listenerImpl.callback.onAdClicked(interactionListener.callBack);
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                                        + interactionListener.adInfo.getUuid());
                            }
                        }

                /**
                 * Carries the failure message and code captured when the SDK reported the failure.
                 */
                public static class TTExpressRenderFailTask implements ThreadUtils.Callback {
                            public final String msg;
                            public final int code;
                            public final TTExpressInteractionListener interactionListener;

                            public TTExpressRenderFailTask(
                                    TTExpressInteractionListener interactionListener,
                                    String msg, int code) {
                                this.interactionListener = interactionListener;
                                this.msg = msg;
                                this.code = code;
                            }

                            @Override
                            public void run() {
                                interactionListener.listenerImpl.callback.onRenderFail(interactionListener.callBack, msg, code);
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onRenderFail. uuid: "
                                        + interactionListener.adInfo.getUuid());
                            }
                        }

                public static class TTExpressRenderSuccessTask implements ThreadUtils.Callback {
                            public final TTExpressInteractionListener interactionListener;

                            public TTExpressRenderSuccessTask(
                                    TTExpressInteractionListener interactionListener) {
                                this.interactionListener = interactionListener;
                            }

                            @Override
                            public void run() {
                                interactionListener.listenerImpl.callback.onRenderSuccess(interactionListener.callBack);
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: "
                                        + interactionListener.adInfo.getUuid());
                            }
                        }

                public static class TTExpressShowTask implements ThreadUtils.Callback {
                            public final TTExpressInteractionListener interactionListener;

                            public TTExpressShowTask(
                                    TTExpressInteractionListener interactionListener) {
                                this.interactionListener = interactionListener;
                            }

                            @Override
                            public void run() {
                                interactionListener.listenerImpl.callback.onAdShow(interactionListener.callBack);
                                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                                        + interactionListener.adInfo.getUuid());
                            }
                        }
                }
            }
    }
}
