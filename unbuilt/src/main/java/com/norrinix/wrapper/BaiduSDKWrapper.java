/*
 * Connects the Baidu mobile ads SDK to the host framework's RequestSDKWrapper contract for six ad
 * formats. init2 loads the SDK version and app ID, initialises the SDK and pushes the host's
 * privacy switches; bidding, pre-load and event lookup stay inert. createRequester builds a
 * BaiduAdRequester per request, and its doRequest resolves the format from the ad type and the
 * policy, possibly unwrapping a container policy, then starts one SDK load with a dedicated
 * listener. Every listener fills an AdInfo2, adds it to the shared result builder and delivers on
 * time or reports late through the expiry path, posting app callbacks to the main thread and
 * reporting shows and clicks to Tracker.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressAdData;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.baidu.mobads.sdk.api.NativeErrorCode;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.norrinix.AdCallback;
import com.norrinix.AdConfig;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdInfo2;
import com.norrinix.AdLossEvent;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.AdShowEvent;
import com.norrinix.AppInfoImpl;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.DownAppConfirmPolicyUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.EventResponse;
import com.norrinix.ReaperLog;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.common.Device;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BaiduSDKWrapper extends RequestSDKWrapper {
    /**
     * Static and shared across instances. The literal is used only until init2 overwrites it with
     * AdSettings.getSDKVersion(), and logTag is recomputed at that moment.
     */
    public static String sdkVersion = "9.141";
    public static String logTag = "BaiduSDKWrapper_" + sdkVersion;
    /**
     * Can only move from false to true: init2 ORs in Device.isTestMode. While it is set, every
     * loader swaps its position ID, and init2 swaps the app ID, for fixed test strings.
     */
    public static boolean TEST_MODE = false;
    /**
     * Stored by setDownloadCallback and read by the reward listener's skip handler at the moment
     * of the skip, so a callback set after loading is still used.
     */
    public DownloadCallback downloadCallback;
    /**
     * Taken from the "app_id" entry of the init2 config, or from the test string, and null until
     * init2 runs.
     */
    public String appId;

    public BaiduSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getSdkName() {
        return "baidu_sdk";
    }

    /**
     * The steps must run in this order: refresh the version and tag so later logs name the real
     * SDK, resolve the app ID, initialise BDAdConfig on the application context, and only then
     * push the permission flags. A non-String "app_id" throws ClassCastException before the SDK is
     * touched, unless test mode is on; a missing key passes null.
     */
    @Override
    public void init2(Map<String, Object> config) {
        sdkVersion = AdSettings.getSDKVersion();
        logTag = "BaiduSDKWrapper_" + sdkVersion;
        // The compound assignment keeps an earlier true, whether it came from the initialiser or a
        // previous init2.
        TEST_MODE |= Device.isTestMode(getSdkName());
        appId = (String) config.get("app_id");
        if (TEST_MODE) {
            appId = "YOUR_BAIDU_APP_ID";
        }
        ReaperLog.logInfoIfDebug(logTag, "init. TEST_MODE: " + TEST_MODE + " , appId = " + appId + " ," + appContext.getClass());
        BDAdConfig baiduAdConfig = new BDAdConfig.Builder()
                .setAppsid(appId)
                .build(appContext);
        baiduAdConfig.init();
        initPermissions();
    }

    /**
     * Re-sends the inherited limitPersonalAds flag. initPermissions sends it once at init, so
     * later changes reach the SDK only through this method.
     */
    @Override
    public void updateLimitPersonalAds() {
        MobadsPermissionSettings.setLimitPersonalAds(limitPersonalAds);
    }

    /**
     * 是否支持竞价
     *
     * @return - 是否支持
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 adInfo2, AdCallback cb) throws Exception {

    }

    /**
     * 预请求广告信息
     *
     * @param adInfo2             - Reaper后台下发的广告配置信息
     * @param adRequestCompletion - 预请求广告回调
     */
    @Override
    public void loadAdInfo(AdInfo2 adInfo2, AdCallback adRequestCompletion) throws Exception {

    }

    /***
     * 获取广告信息
     *
     * @param adState - 广告状态，是展示还是点击等
     * @return - 依据广告状态返回对应的广告信息
     */
    @Override
    public EventResponse getAdResponse(int adState, AdInfo2 adInfo2) throws Exception {
        // Null for every state and ad; no event response is assembled at this level.
        return null;
    }

    @Override
    public boolean isAdReady() {
        // Constant false; the wrapper holds no loaded ad itself, because loaded ads live in the
        // per-request listeners and callbacks.
        return false;
    }

    @Override
    public void setDownloadCallback(DownloadCallback callBack) {
        downloadCallback = callBack;
    }

    /**
     * Each call yields a new inner requester bound to this wrapper, so requests never share
     * listener or rewardVideoAd state.
     */
    @Override
    public AsyncAdRequester createRequester(AdConfig adRequest, AdResponseListener adResponseListener) {
        return new BaiduAdRequester(adRequest, adResponseListener);
    }

    /**
     * Maps the host's privacy switches onto MobadsPermissionSettings. Catching Throwable means a
     * failure is logged and init2 still returns normally; setters already applied before the throw
     * remain in effect.
     */
    private void initPermissions() {
        try {
            boolean canUsePhoneState = ReaperCustomController.isCanUsePhoneState();
            boolean canUseAppList = ReaperCustomController.isCanUseAppList();
            boolean canUseLocation = ReaperCustomController.isCanUseLocation();
            boolean canUseWriteExternal = ReaperCustomController.isCanUseWriteExternal();
            boolean canUseOaid = ReaperCustomController.isCanUseOaid();
            boolean canUseAndroidId = ReaperCustomController.isCanUseAndroidId();
            boolean canUseWifiState = ReaperCustomController.isCanUseWifiState();

            // The mapping is one to one per switch: phone state drives device-ID reading,
            // write-external drives storage, and the OAID switch drives OAID access.
            MobadsPermissionSettings.setPermissionReadDeviceID(canUsePhoneState);
            MobadsPermissionSettings.setPermissionAppList(canUseAppList);
            MobadsPermissionSettings.setPermissionLocation(canUseLocation);
            MobadsPermissionSettings.setPermissionStorage(canUseWriteExternal);
            MobadsPermissionSettings.setLimitPersonalAds(limitPersonalAds);
            MobadsPermissionSettings.setPermissionOAID(canUseOaid);

            ReaperLog.logInfoIfDebug(logTag, "Set permission."
                    + " canUsePhoneState: " + canUsePhoneState
                    + ", canUseAppList: " + canUseAppList
                    + ", canUseLocation: " + canUseLocation
                    + ", canUseWriteExternal: " + canUseWriteExternal
                    + ", canUseOaid: " + canUseOaid);
        } catch (Throwable e) {
            e.printStackTrace();
            ReaperLog.logError(logTag, "Set permission error. exception: " + e.getMessage());
        }
    }

    /**
     * One instance serves one request. It inherits adRequest, adResponseListener, timeout,
     * isResponded and the expiry helpers, which all the listeners below read through the implicit
     * or explicit requester reference.
     */
    public class BaiduAdRequester extends AsyncAdRequester {
        /**
         * Kept on the requester so the reward listener's onAdLoaded can read its ECPM and signal a
         * bidding loss; reassigned by each reward request.
         */
        public RewardVideoAd rewardVideoAd = null;

        public BaiduAdRequester(AdConfig adRequest, AdResponseListener adResponseListener) {
            super(adRequest, adResponseListener);
        }

        /**
         * Default RequestParameters are used. The policy's width is passed to the load listener
         * for the render callback, and the height is only logged.
         */
        private void requestNativeExpressAd(Activity activity,
                                                 String posId,
                                                 NativeExpressPolicy policy,
                                                 AdResult.Builder builderCopy) {
            if (TEST_MODE) {
                posId = "YOUR_EXPRESS_FEED_POS_ID";
            }

            NativeExpressAdListener listener = policy.getListener();
            final int expectWidth = policy.getViewWidth();
            final int expectHeight = policy.getViewHeight();
            ReaperLog.logInfoIfDebug(logTag, "requestExpressFeedAd codeId : " + posId + ", viewWidth: " + expectWidth + "dp, viewHeight: " + expectHeight + "dp");
            RequestParameters.Builder paramBuilder = new RequestParameters.Builder();
            RequestParameters requestParameters = paramBuilder.build();
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(appContext, posId);
            baiduNativeManager.loadExpressAd(requestParameters, new BaiduExpressAdLoadListener(this, activity,
                    expectWidth, listener, builderCopy));
        }

        /**
         * Handles the template feed load. On success it publishes the first response and starts
         * rendering; the render outcome arrives separately in BaiduExpressInteractionListener.
         */
        class BaiduExpressAdLoadListener implements BaiduNativeManager.ExpressAdListener {

            final BaiduAdRequester baiduAdRequester;
            private final Activity activity;
            private final int expectWidth;
            private final NativeExpressAdListener listener;
            private final AdResult.Builder builderCopy;

            public BaiduExpressAdLoadListener(BaiduAdRequester baiduAdRequester, final Activity activity, final int expectWidth, final NativeExpressAdListener listener, final AdResult.Builder builderCopy) {
                this.baiduAdRequester = baiduAdRequester;
                this.activity = activity;
                this.expectWidth = expectWidth;
                this.listener = listener;
                this.builderCopy = builderCopy;
            }

            /**
             * Only the first response is used, and an empty list makes get(0) throw
             * IndexOutOfBoundsException. The interaction listener is attached and render() started
             * before the result is published, so render events can arrive either before or after
             * adResponseListener sees the ad.
             */
            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                final ExpressResponse data = list.get(0);
                final AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
                parseExpressAdData(data, adInfo2);
                data.setInteractionListener(new BaiduExpressInteractionListener(baiduAdRequester, listener, adInfo2));
                data.render(); //开始渲染

                // The callback carries the rendered view list, holding the single express view,
                // and the expected width. adInfo2 goes into the builder in both branches, but only
                // an on-time load sets succeed and is delivered; a late one goes to reportRequest.
                NativeExpressAdCallback callback = new NativeExpressAdCallback(data);
                callback.registerAdInfo(adInfo2);
                ArrayList<View> views = new ArrayList<>();
                views.add(data.getExpressAdView());
                callback.setViews(views);
                callback.setExpectWidth(expectWidth);
                builderCopy.addAdInfo(adInfo2);
                if (baiduAdRequester.isExpired()) {
                    reportRequest(builderCopy);
                } else {
                    builderCopy.setSucceed(true);
                    adResponseListener.onAdResponse(activity, builderCopy.build());
                }
            }

            /**
             * A late failure goes only to handleExpiredFailure. Otherwise it is reported as
             * not-filled with the enum name as the message, for example a code named
             * "REQUEST_URL_TOO_LONG" is passed as that text.
             */
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                ReaperLog.logInfoIfDebug(logTag, "requestExpressFeedAd error. code: " + nativeErrorCode.name());
                if (baiduAdRequester.isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                onAdLoadFailedCallback(activity, ERROR_CODE_NOT_FILL, nativeErrorCode.name());
            }
        }

        /**
         * Copies creative fields when getAdData() is non-null; otherwise adInfo2 is left as
         * toAdRequestBuilder produced it. A non-empty single image URL wins with content type 3;
         * if it is empty, the multi-picture list, which may be null, is stored with content type
         * 5.
         */
        private void parseExpressAdData(ExpressResponse expressResponse, AdInfo2 adInfo2) {
            ExpressAdData adData = expressResponse.getAdData();
            if (adData != null) {
                String title = adData.getTitle();
                String desc = adData.getDesc();
                String iconUrl = adData.getIconUrl();
                String videoUrl = adData.getVideoUrl();
                adInfo2.setTitle(title);
                adInfo2.setDesc(desc);
                adInfo2.setAppIconUrl(iconUrl);
                if (!TextUtils.isEmpty(adData.getImageUrl())) {
                    adInfo2.setImgUrl(adData.getImageUrl());
                    adInfo2.setContentType(3);
                } else {
                    List<String> imageUrls = adData.getMultiPicUrls();
                    adInfo2.setImgUrls(imageUrls);
                    adInfo2.setContentType(5);
                }
                int adActionType = expressResponse.getAdActionType();
                // SDK action type 1 stays 1 and every other value maps to 2; for example, 0 and 2
                // both store 2.
                if (adActionType == 1) {
                    adInfo2.setActionType(1);
                } else {
                    adInfo2.setActionType(2);
                }
                String appPackage = adData.getAppPackage(); // 获取应用包名（应用类广告）
                adInfo2.setAppPackageName(appPackage);
                ReaperLog.logInfoIfDebug(logTag, "parseExpressAdData title = " + title + " , desc = " + desc + " , ImgUrl = " + adData.getImageUrl() + " , IconUrl = " + iconUrl + " , videoUrl = " + videoUrl);
            } else {
                ReaperLog.logInfoIfDebug(logTag, "parseExpressAdData adData is null");
            }
        }

        /**
         * Receives click, exposure and render events for one express ad and relays them to the
         * app's NativeExpressAdListener, reporting clicks and exposures to Tracker under the
         * ad-position scene.
         */
        class BaiduExpressInteractionListener extends ExpressAdInteractionListener {
            final BaiduAdRequester baiduAdRequester;
            private final NativeExpressAdListener listener;
            private final AdInfo2 adInfo2;

            public BaiduExpressInteractionListener(BaiduAdRequester baiduAdRequester, NativeExpressAdListener listener, AdInfo2 adInfo2) {
                this.baiduAdRequester = baiduAdRequester;
                this.listener = listener;
                this.adInfo2 = adInfo2;
            }

            /**
             * The Tracker click is reported even when the listener is null; only the forwarding
             * depends on it.
             */
            @Override
            public void onAdClick(View view) {
                ReaperLog.logInfoIfDebug(logTag, "onADClicked. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onAdClicked();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onADClicked. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                }
                ClickEvent event = new ClickEvent();
                event.adInfo = adInfo2;
                event.scene = ClickEvent.CLICK_ACTIVE_SCENE_AD_POSITION;
                Tracker.getInstance().reportAdClick(appContext, event);
            }

            /**
             * Sends two reports per exposure: a prepared AdShowEvent under the ad-position scene,
             * and an app exposure event. Both are sent whether or not the listener exists.
             */
            @Override
            public void onAdShow(View view) {
                ReaperLog.logInfoIfDebug(logTag, "onADExposed. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onAdShow();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onADExposed. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onADExposed. uuid: " + adInfo2.getUuid());
                }
                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo2;
                adShowEvent.scene = AdShowEvent.SHOW_UI_SCENE_AD_POSITION;
                adShowEvent.prepare();
                Tracker.getInstance().reportAdDisplay(appContext, adShowEvent);

                Tracker.getInstance().reportAppAdDisplay(appContext, new AdExposureEvent(adInfo2));
            }

            /**
             * A render failure counts as a load failure. When the request is late it is only
             * handed to handleExpiredFailure; otherwise onAdLoadFailedCallback receives a null
             * activity and the SDK's render code and message.
             */
            @Override
            public void onAdRenderFail(View adView, String message, int code) {
                ReaperLog.logInfoIfDebug(logTag, "requestExpressFeedAd error. code: " + code + ", msg: " + message);
                if (baiduAdRequester.isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                onAdLoadFailedCallback(null, code, message);
            }

            /**
             * Logged as an error and, when a listener exists, turned into onAdShowError with the
             * expose-failure constant; no Tracker event is sent.
             */
            @Override
            public void onADExposureFailed(View adView) {
                ReaperLog.logError(logTag, "Adapter: onADExposureFailed." + (adView == null ? " View is null." : ""));
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onAdShowError(NativeExpressAdListener.ERROR_SHOW_FAILED_TO_EXPOSE);
                            ReaperLog.logError(logTag, "reaper_callback onAdRenderFail. uuid: " + adInfo2.getUuid());
                        }
                    });
                }
            }

            /**
             * handleExpiredSuccess runs for a late render, but the app listener is still told
             * onNativeLoad in both cases, because the ad was already published from the load
             * callback.
             */
            @Override
            public void onAdRenderSuccess(View adView, float width, float height) {
                ReaperLog.logInfoIfDebug(logTag, "Adapter: onAdRenderSuccess. uuid: " + adInfo2.getUuid() + ", view:" + adView +
                        ", width: " + width + ", height: " + height);
                if (baiduAdRequester.isExpired()) {
                    handleExpiredSuccess();
                }
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onNativeLoad. uuid: " + adInfo2.getUuid());
                            listener.onNativeLoad();
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdRenderSuccess. uuid: " + adInfo2.getUuid());
                }
            }
        }

        /**
         * A fresh AdInfo2 is made here so the listener can fill and report it. The interstitial is
         * built on the application context, while the activity is passed only for delivery;
         * setDialogFrame(true) is set before load().
         */
        private void requestInteractionExpressAd(Activity activity,
                                            String posId,
                                            InteractionExpressPolicy policy,
                                            AdResult.Builder builderCopy) {
            if (TEST_MODE) {
                posId = "YOUR_INTERSTITIAL_POS_ID";
            }
            ReaperLog.logInfoIfDebug(logTag, "requestInteractionExpressAd. posId:" + posId);
            AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            InteractionExpressAdListener listener = policy.getListener();
            ExpressInterstitialAd ad = new ExpressInterstitialAd(appContext, posId);
            ad.setLoadListener(new InterstitialAdListener(this, ad, adInfo2, listener, builderCopy, activity));
            ad.setDialogFrame(true);
            ad.load();
        }

        /**
         * Relays one interstitial's lifecycle. It keeps the ad so it can be released on close, and
         * keeps callback so the close event carries it.
         */
        class InterstitialAdListener implements InterstitialAd.InterstitialAdListener {
            private final ExpressInterstitialAd ad;
            private final AdResult.Builder builderCopy;
            private final InteractionExpressAdListener listener;
            private final AdInfo2 adInfo2;
            final BaiduAdRequester baiduAdRequester;
            private final Activity activity;
            private InteractionExpressAdCallBack callback;

            public InterstitialAdListener(BaiduAdRequester baiduAdRequester, ExpressInterstitialAd ad, AdInfo2 adInfo2, InteractionExpressAdListener listener, AdResult.Builder builderCopy, Activity activity) {
                this.baiduAdRequester = baiduAdRequester;
                this.ad = ad;
                this.adInfo2 = adInfo2;
                this.listener = listener;
                this.builderCopy = builderCopy;
                this.activity = activity;
            }

            /**
             * isExpired() is consulted twice: first to run handleExpiredSuccess, then to choose
             * between reportRequest and delivery. The callback is created and stored between the
             * two, so later events see it. This path does not set isResponded.
             */
            @Override
            public void onAdLoaded() {
                ReaperLog.logInfoIfDebug(logTag, "onAdLoaded. adInfo.uuid:" + adInfo2.getUuid());
                if (baiduAdRequester.isExpired()) {
                    handleExpiredSuccess();
                }
                InstlExpressCallback instlCallback = new InstlExpressCallback(this);
                callback = instlCallback;
                instlCallback.registerAdInfo(adInfo2);
                builderCopy.addAdInfo(adInfo2);
                if (baiduAdRequester.isExpired()) {
                    reportRequest(builderCopy);
                } else {
                    builderCopy.setSucceed(true);
                    adResponseListener.onAdResponse(activity, builderCopy.build());
                }
            }

            /**
             * A cache failure is treated as a load failure with ERROR_CODE_NO_CACHE and the
             * message "No cache", unless the request is late.
             */
            @Override
            public void onAdCacheFailed() {
                ReaperLog.logError(logTag, "Adapter: onAdCacheFailed. uuid: " + adInfo2.getUuid() + ": requestInteractionExpressAd callback.onAdLoadFailed");
                if (baiduAdRequester.isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                onAdLoadFailedCallback(activity, ERROR_CODE_NO_CACHE, "No cache");
            }

            @Override
            public void onAdImpression() {
                ReaperLog.logInfoIfDebug(logTag, "onAdImpression. uuid: " + adInfo2.getUuid());
            }

            /**
             * Only reports the click to Tracker under the interstitial scene; the app listener is
             * not told about clicks here.
             */
            @Override
            public void onAdClicked() {
                ReaperLog.logInfoIfDebug(logTag, "onAdClicked. uuid: " + adInfo2.getUuid());
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo2;
                clickEvent.scene = ClickEvent.CLICK_ACTIVE_SCENE_INTERSTITIAL;
                Tracker.getInstance().reportAdClick(appContext, clickEvent);
            }

            /**
             * The close is posted to the main thread, then release() is called straight after
             * posting, so the ad is released regardless of listener presence; the posted runnable
             * needs only listener and callback, not the ad.
             */
            @Override
            public void onAdClosed() {
                ReaperLog.logInfoIfDebug(logTag, "onAdClosed. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onAdClosed(callback);
                            ReaperLog.logInfoIfDebug(logTag, "requestInteractionExpressAd#Report onAdClosed. uuid: " + adInfo2.getUuid());
                        }
                    });
                }
                ad.release();
            }

            /**
             * Any exposure failure code is reported to the listener as not-filled with a null
             * message; the SDK's own code i is only logged.
             */
            @Override
            public void onADExposureFailed(int i) {
                ReaperLog.logInfoIfDebug(logTag, "onADExposureFailed. uuid: " + adInfo2.getUuid() + ", code:" + i);
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onAdShowFailed(ERROR_CODE_NOT_FILL, null);
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onADExposureFailed. uuid: " + adInfo2.getUuid());
                        }
                    });
                }
            }

            /**
             * Both the name and the ordinal are logged, but only the name is passed on as the
             * failure message.
             */
            @Override
            public void onAdLoadFailed(NativeErrorCode nativeErrorCode) {
                ReaperLog.logError(logTag, "Adapter: onAdLoadFailed. " + nativeErrorCode.name() + ":" + nativeErrorCode.ordinal());
                if (baiduAdRequester.isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                onAdLoadFailedCallback(activity, ERROR_CODE_NOT_FILL, nativeErrorCode.name());
            }
        }

        /**
         * The handler is built first because FullScreenVideoAd requires it at construction; the ad
         * is then injected with setFullScreenAd before load(), since onAdLoaded dereferences it.
         * This ad is built on the activity, which doRequest has already checked for null.
         */
        private void requestFullScreenVideoAd(Activity activity,
                                              String posId,
                                              InteractionExpressPolicy policy,
                                              AdResult.Builder builderCopy) {
            if (TEST_MODE) {
                posId = "YOUR_FULLSCREEN_VIDEO_POS_ID";
            }
            ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd. posId:" + posId);
            AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            InteractionExpressAdListener listener = policy.getListener();
            FullScreenVideoHandler fullScreenVideoHandler = new FullScreenVideoHandler(listener, adInfo2, builderCopy, activity);
            FullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAd(activity, posId, fullScreenVideoHandler);
            fullScreenVideoHandler.setFullScreenAd(fullScreenVideoAd);
            fullScreenVideoAd.load();
        }

        /**
         * Receives all events for one full-screen video. It holds the activity weakly, so delivery
         * may pass null if the activity was collected meanwhile.
         */
        public class FullScreenVideoHandler implements FullScreenVideoAd.FullScreenVideoAdListener {
            public InteractionExpressAdListener listener;
            public AdInfo2 adInfo2;
            public FullScreenVideoAd fullScreenVideoAd;
            /**
             * Set in onAdLoaded and passed on every forwarded show, click and close.
             */
            public InteractionExpressAdCallBack callback;
            public boolean videoDownloadFailed = false;
            public boolean videoDownloaded = false;
            public WeakReference<Activity> activityWeakReference;
            public AdResult.Builder builderCopy;
            public int retryCount = 0;
            public final int timeoutSeconds = 30;

            public FullScreenVideoHandler(InteractionExpressAdListener listener, AdInfo2 adInfo2, AdResult.Builder builderCopy, Activity activity) {
                this.listener = listener;
                this.adInfo2 = adInfo2;
                this.builderCopy = builderCopy;
                activityWeakReference = new WeakReference<>(activity);
            }

            public void setFullScreenAd(FullScreenVideoAd fullScreenVideoAd) {
                this.fullScreenVideoAd = fullScreenVideoAd;
            }

            /**
             * A null adInfo2 skips everything. Otherwise the show is forwarded if a listener
             * exists and a prepared AdShowEvent with scene 1 is always reported.
             */
            @Override
            public void onAdShow() {
                if (adInfo2 != null) {
                    ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onAdShow"
                            + " Title: " + adInfo2.getTitle());
                    if (null != listener) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                            @Override
                            public void run() {
                                listener.onAdShow(callback);
                                ReaperLog.logInfoIfDebug(logTag, "reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                    }
                    AdShowEvent adShowEvent = new AdShowEvent();
                    adShowEvent.adInfo = adInfo2;
                    adShowEvent.scene = 1;
                    adShowEvent.prepare();
                    Tracker.getInstance().reportAdDisplay(appContext, adShowEvent);
                }
            }

            /**
             * Follows the same pattern as onAdShow: a null adInfo2 skips everything, and the click
             * is reported with scene 1 whether or not a listener exists.
             */
            @Override
            public void onAdClick() {
                if (adInfo2 != null) {
                    ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onAdClicked"
                            + " Title: " + adInfo2.getTitle());

                    if (null != listener) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                            @Override
                            public void run() {
                                listener.onAdClicked(callback);
                                ReaperLog.logInfoIfDebug(logTag, "reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                    }
                    ClickEvent clickEvent = new ClickEvent();
                    clickEvent.adInfo = adInfo2;
                    clickEvent.scene = 1;
                    Tracker.getInstance().reportAdClick(appContext, clickEvent);
                }
            }

            /**
             * Forwards only the close, with no Tracker event; the play scale v is used only in the
             * log.
             */
            @Override
            public void onAdClose(float v) {
                ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onAdClose"
                        + " playScale: " + v
                        + ", Title: " + adInfo2.getTitle());
                if (adInfo2 != null) {
                    if (null != listener) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                            @Override
                            public void run() {
                                listener.onAdClosed(callback);
                                ReaperLog.logInfoIfDebug(logTag, "reaper_callback onAdClosed. uuid: " + adInfo2.getUuid());
                            }
                        });
                    } else {
                        ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo2.getUuid());
                    }
                }
            }

            /**
             * Sets isResponded before checking expiry. A late failure ends at
             * handleExpiredFailure; an on-time one reports "AD_LOAD_FAILED_ON_TIME" with code "0",
             * since the SDK supplies only a reason string.
             */
            @Override
            public void onAdFailed(String reason) {
                ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onAdFailed. code: " + 0 + ", msg: " + reason);
                isResponded = true;
                if (isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                onAdRequestFailedCallback(activityWeakReference.get(), "AD_LOAD_FAILED_ON_TIME", String.valueOf(0), reason);
            }

            /**
             * The two download flags are recorded on the handler's public fields.
             */
            @Override
            public void onVideoDownloadSuccess() {
                ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onVideoDownloadSuccess"
                        + " Title: " + adInfo2.getTitle());
                videoDownloaded = true;
            }

            @Override
            public void onVideoDownloadFailed() {
                ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onVideoDownloadFailed"
                        + " Title: " + adInfo2.getTitle());
                videoDownloadFailed = true;
            }

            @Override
            public void playCompletion() {
                ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#playCompletion"
                        + " Title: " + adInfo2.getTitle());
            }

            @Override
            public void onAdSkip(float v) {
                ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onAdSkip"
                        + " playScale: " + v
                        + ", Title: " + adInfo2.getTitle());
            }

            /**
             * The ECPM level string is parsed as a decimal integer: "150" gives price 150, an
             * empty or null level keeps the price, and non-numeric text throws
             * NumberFormatException.
             */
            @Override
            public void onAdLoaded() {
                String ecpmLevel = fullScreenVideoAd.getECPMLevel();
                ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onAdLoaded. ECPMLevel: " + ecpmLevel);
                if (!TextUtils.isEmpty(ecpmLevel)) {
                    adInfo2.setBiddingPrice(Integer.valueOf(ecpmLevel));
                }
                isResponded = true;
                boolean expired = isExpired();
                // For a late load, after handleExpiredSuccess, when getBasePrice() is true and the
                // price is positive the SDK receives a bidding loss using the platform form of
                // code 101, and an AdLossEvent with 101 is reported. Price 0 sends nothing.
                if (expired) {
                    handleExpiredSuccess();
                    if (adRequest.getReaperAdSense().getBasePrice() && adInfo2.getBiddingPrice() > 0) {
                        ReaperLog.logInfoIfDebug(logTag, "requestFullScreenVideoAd#onAdLoaded biddingFail ECPMLevel: " + ecpmLevel);
                        fullScreenVideoAd.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(getSdkName(), 101)));
                        Tracker.getInstance().reportAdBidding(appContext, new AdLossEvent(adInfo2, 101));
                    }
                }
                // The callback is stored before publishing so later events carry it. adInfo2
                // enters the builder either way; only an on-time load is marked succeeded and
                // delivered.
                FullScreenInteractionCallback fullScreenInteractionCallback = new FullScreenInteractionCallback(this);
                callback = fullScreenInteractionCallback;
                fullScreenInteractionCallback.registerAdInfo(adInfo2);
                builderCopy.addAdInfo(adInfo2);
                if (expired) {
                    reportRequest(builderCopy);
                } else {
                    builderCopy.setSucceed(true);
                    adResponseListener.onAdResponse(activityWeakReference.get(), builderCopy.build());
                }
            }
        }

        /**
         * All handler fields are set before SplashAd is created, and splashAd is assigned before
         * load(), because onADLoaded reads it. The extras pass the inherited timeout and the
         * confirm-dialog decision as strings.
         */
        private void requestSplashAd(Activity activity,
                                     String posId,
                                     SplashPolicy policy,
                                     AdResult.Builder builderCopy) {

            ReaperLog.logInfoIfDebug(logTag, "requestSplashAd " + Thread.currentThread().getName());
            AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            SplashAdHandler splashAdHandler = new SplashAdHandler();
            splashAdHandler.listener = policy.getListener();
            splashAdHandler.builder = builderCopy;
            splashAdHandler.adInfo2 = adInfo2;
            splashAdHandler.activityRef = new WeakReference<Activity>(activity);
            splashAdHandler.policy = policy;
            if (TEST_MODE) {
                posId = "YOUR_SPLASH_POS_ID"; // 开屏
            }
            ReaperLog.logInfoIfDebug(logTag, "requestSplashAd codeId : " + posId);
            RequestParameters.Builder paramBuilder = new RequestParameters.Builder()
                    .addExtra("fetchAd", "true")
                    .addExtra("timeout", String.valueOf(timeout))
                    .addExtra("use_dialog_frame",
                            String.valueOf(DownAppConfirmPolicyUtils.isShowConfirmDialog(appContext, adRequest.getAdDownload())));
            RequestParameters param = paramBuilder.build();
            SplashAd splashAd = new SplashAd(activity, posId, param, splashAdHandler);
            splashAdHandler.splashAd = splashAd;
            // 加载开屏广告
            splashAd.load();
        }

        /**
         * Maps the splash SDK's events to the app's SplashAdListener and Tracker; requestSplashAd
         * fills its public fields directly.
         */
        public class SplashAdHandler implements SplashInteractionListener {
            public SplashAdListener listener;
            public SplashAd splashAd;
            public boolean splashAdLoaded;
            public AdResult.Builder builder;
            public AdInfo2 adInfo2;
            public SplashPolicy policy;
            public WeakReference<Activity> activityRef;

            @Override
            public void onAdDismissed() {
                ReaperLog.logInfoIfDebug(logTag, "requestSplashAd onAdDismissed");
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onSplashAdDismiss();
                            ReaperLog.logInfoIfDebug(logTag, "requestSplashAd onSplashAdDismiss. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "requestSplashAd listener is null," + "uuid: " + adInfo2.getUuid());
                }
            }

            /**
             * If splashAdLoaded is set, a dismiss is posted before the expiry check, so even a
             * late failure sends it. An on-time failure goes to onAdLoadFailedCallback with code
             * -1.
             */
            @Override
            public void onAdFailed(String s) {
                isResponded = true;
                ReaperLog.logInfoIfDebug(logTag, "onNoAD has response " + isResponded);
                if (splashAdLoaded) {
                    ReaperLog.logInfoIfDebug(logTag, "mSplashAdLoaded bt onNoAD");
                    BaiduSDKWrapper.notifyDismissed(listener, adInfo2);
                }
                if (isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                ReaperLog.logInfoIfDebug(logTag, "onAdFailed. uuid: " + adInfo2.getUuid() + ", errorCode:" + 0 + ", errorMsg:" + s);
                onAdLoadFailedCallback(activityRef.get(), -1, s);
            }

            /**
             * Reports a prepared AdShowEvent with scene 1 and an app exposure event; both are sent
             * even if the listener is null.
             */
            @Override
            public void onAdPresent() {
                ReaperLog.logInfoIfDebug(logTag, "onADPresent. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onSplashAdShow();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onSplashAdShow. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onSplashAdShow. uuid: " + adInfo2.getUuid());
                }
                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo2;
                adShowEvent.scene = 1;
                adShowEvent.prepare();
                Tracker.getInstance().reportAdDisplay(appContext, adShowEvent);

                Tracker.getInstance().reportAppAdDisplay(appContext, new AdExposureEvent(adInfo2));
            }

            /**
             * The click goes to Tracker with scene 1 whether or not a listener exists.
             */
            @Override
            public void onAdClick() {
                ReaperLog.logInfoIfDebug(logTag, "onADClicked. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onSplashAdClick();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onSplashAdClick. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onSplashAdClick. uuid: " + adInfo2.getUuid());
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo2;
                clickEvent.scene = 1;
                Tracker.getInstance().reportAdClick(appContext, clickEvent);
            }

            @Override
            public void onAdCacheSuccess() {
                ReaperLog.logInfoIfDebug(logTag, "onAdCacheSuccess. uuid: " + adInfo2.getUuid());
            }

            @Override
            public void onAdCacheFailed() {
                ReaperLog.logInfoIfDebug(logTag, "onAdCacheFailed. uuid: " + adInfo2.getUuid());
            }

            /**
             * Parses the ECPM and applies the late-load loss rule exactly as the full-screen
             * handler does. For example, "80" on a late load with getBasePrice() true signals a
             * 101 loss. onSplashAdPresent is then posted for every load, late ones included,
             * before the result is published.
             */
            @Override
            public void onADLoaded() {
                String ecpmLevel = splashAd.getECPMLevel();
                ReaperLog.logInfoIfDebug(logTag, "requestSplashAd onADLoaded ECPMLevel: " + ecpmLevel);
                if (!TextUtils.isEmpty(ecpmLevel)) {
                    adInfo2.setBiddingPrice(Integer.valueOf(ecpmLevel));
                }
                isResponded = true;
                boolean expired = isExpired();
                if (expired) {
                    handleExpiredSuccess();
                    if (adRequest.getReaperAdSense().getBasePrice() && adInfo2.getBiddingPrice() > 0) {
                        ReaperLog.logInfoIfDebug(logTag, "requestSplashAd onAdLoaded biddingFail ECPMLevel: " + ecpmLevel);
                        splashAd.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(getSdkName(), 101)));
                        Tracker.getInstance().reportAdBidding(appContext, new AdLossEvent(adInfo2, 101));
                    }
                }
                if (listener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onSplashAdPresent();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onSplashAdPresent. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onSplashAdPresent. uuid: " + adInfo2.getUuid());
                }
                // The splash callback wraps this handler and is registered before the builder is
                // completed; only an on-time load sets succeed.
                SplashAdCallback callback = new SplashAdCallback(this);
                callback.registerAdInfo(adInfo2);
                builder.addAdInfo(adInfo2);
                if (expired) {
                    reportRequest(builder);
                } else {
                    builder.setSucceed(true);
                    adResponseListener.onAdResponse(activityRef.get(), builder.build());
                }
            }

            @Override
            public void onLpClosed() {
                ReaperLog.logInfoIfDebug(logTag, "requestSplashAd onLpClosed");
            }
        }

        /**
         * Default parameters are used; the feed listener gets this requester, the activity, the
         * app listener and the builder.
         */
        private void requestNativeAd(Activity activity,
                                     String posId,
                                     NativePolicy policy,
                                     AdResult.Builder builderCopy) {
            if (TEST_MODE) {
                posId = "YOUR_NATIVE_POS_ID";
            }
            ReaperLog.logInfoIfDebug(logTag, "requestNativeAd codeId : " + posId);
            NativeAdListener listener = policy.getListener();
            RequestParameters.Builder paramBuilder = new RequestParameters.Builder();
            RequestParameters param = paramBuilder.build();
            BaiduNativeManager baiduNativeManager = new BaiduNativeManager(appContext, posId);
            baiduNativeManager.loadFeedAd(param, new BaiduFeedAdListener(this, activity, listener, builderCopy));
        }

        /**
         * Handles a self-rendered feed load: filters incomplete download ads, parses the first
         * response, wires interaction events, and publishes the ad.
         */
        class BaiduFeedAdListener implements BaiduNativeManager.FeedAdListener {
            final BaiduAdRequester baiduAdRequester;
            private final Activity activity;
            private final NativeAdListener listener;
            private final AdResult.Builder builderCopy;

            public BaiduFeedAdListener(BaiduAdRequester baiduAdRequester, Activity activity, NativeAdListener listener, AdResult.Builder builderCopy) {
                this.baiduAdRequester = baiduAdRequester;
                this.activity = activity;
                this.listener = listener;
                this.builderCopy = builderCopy;
            }

            /**
             * Only the first response is used, and an empty list throws IndexOutOfBoundsException
             * at get(0).
             */
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                ReaperLog.logInfoIfDebug(logTag, "onLoadSuccess");
                NativeResponse response = list.get(0);
                //如果返回的物料缺少应用必须信息，则过滤此广告
                if (response.isNeedDownloadApp() && !isNativeAdValid(response)) {
                    if (baiduAdRequester.isExpired()) {
                        handleExpiredFailure();
                        return;
                    }
                    ReaperLog.logInfoIfDebug(logTag, "contains invalid field.");
                    onAdLoadFailedCallback(activity, ERROR_CODE_AD_LOAD_FAILED, ERROR_CODE_AD_VALID);
                    return;
                }
                AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
                // A new app-info holder is filled by parseNativeAd only for download ads; for
                // others it stays as constructed and is still passed to the callback.
                AppInfoImpl app = new AppInfoImpl();
                parseNativeAd(response, adInfo2, app);
                response.setAdInteractionListener(new BaiduNativeInteractionListener(baiduAdRequester, listener, adInfo2, response));

                // The callback is registered before the builder is completed; adInfo2 enters the
                // builder either way, and only an on-time load is delivered with succeed set.
                NativeAdCallback callback = new NativeAdCallback(this, adInfo2, app);
                callback.registerAdInfo(adInfo2);
                builderCopy.addAdInfo(adInfo2);

                if (baiduAdRequester.isExpired()) {
                    reportRequest(builderCopy);
                } else {
                    builderCopy.setSucceed(true);
                    adResponseListener.onAdResponse(activity, builderCopy.build());
                }
            }

            @Override
            public void onLPLoadSuccess() {
                ReaperLog.logError(logTag, "BaiduFeedAdListener onLPLoadSuccess");
            }

            /**
             * A late failure goes only to handleExpiredFailure; otherwise it is reported as
             * not-filled with the enum name as the message.
             */
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                ReaperLog.logError(logTag, "BaiduFeedAdListener onNativeFail");
                if (baiduAdRequester.isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                onAdLoadFailedCallback(activity, ERROR_CODE_NOT_FILL, nativeErrorCode.name());
            }

            @Override
            public void onLPLoadFail() {
                ReaperLog.logError(logTag, "BaiduFeedAdListener onLPLoadFail");
            }
        }

        /**
         * Relays click and exposure events of one native response and keeps the response so it can
         * unregister its view when exposure fails.
         */
        class BaiduNativeInteractionListener implements NativeResponse.AdInteractionListener {
            final BaiduAdRequester baiduAdRequester;
            private final NativeAdListener listener;
            private final AdInfo2 adInfo2;
            private final NativeResponse response;

            public BaiduNativeInteractionListener(BaiduAdRequester baiduAdRequester, NativeAdListener listener, AdInfo2 adInfo2, NativeResponse response) {
                this.baiduAdRequester = baiduAdRequester;
                this.listener = listener;
                this.adInfo2 = adInfo2;
                this.response = response;
            }

            /**
             * The click is reported to Tracker under the ad-position scene even when the listener
             * is null.
             */
            @Override
            public void onAdClick() {
                ReaperLog.logInfoIfDebug(logTag, "onADClicked. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onAdClicked();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onADClicked. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo2.getUuid());
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo2;
                clickEvent.scene = ClickEvent.CLICK_ACTIVE_SCENE_AD_POSITION;
                Tracker.getInstance().reportAdClick(appContext, clickEvent);
            }

            /**
             * Each exposure yields a prepared AdShowEvent under the ad-position scene plus an app
             * exposure event, independent of the listener.
             */
            @Override
            public void onADExposed() {
                ReaperLog.logInfoIfDebug(logTag, "onADExposed. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onAdShow();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onADExposed. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onADExposed. uuid: " + adInfo2.getUuid());
                }
                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo2;
                adShowEvent.scene = AdShowEvent.SHOW_UI_SCENE_AD_POSITION;
                adShowEvent.prepare();
                Tracker.getInstance().reportAdDisplay(appContext, adShowEvent);

                Tracker.getInstance().reportAppAdDisplay(appContext, new AdExposureEvent(adInfo2));
            }

            /**
             * The SDK code i is only logged; the listener gets not-filled with a null message. The
             * view is unregistered inside the posted task, so it happens only when a listener
             * exists.
             */
            @Override
            public void onADExposureFailed(int i) {
                ReaperLog.logInfoIfDebug(logTag, "onADExposureFailed. uuid: " + adInfo2.getUuid() + ", code:" + i);
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onAdShowFailed(ERROR_CODE_NOT_FILL, null);
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onADExposureFailed. uuid: " + adInfo2.getUuid());
                            response.unregisterViewForInteraction();
                        }
                    });
                }
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdUnionClick() {
                ReaperLog.logInfoIfDebug(logTag, "onAdUnionClick. uuid: " + adInfo2.getUuid());
            }

            @Override
            public void onADError(NativeResponse nativeResponse, int i) {
                ReaperLog.logInfoIfDebug(logTag, "onADError. uuid: " + adInfo2.getUuid() + ", code:" + i);
            }
        }

        /**
         * Download ads also get brand, package, size and action type 2, and, when app is non-null,
         * publisher, version and the privacy, permission and function links; the brand name
         * doubles as the app name. A non-empty single image sets content type 3 and records its
         * width and height; otherwise the multi-picture list is stored with type 5.
         */
        private void parseNativeAd(NativeResponse nativeResponse, AdInfo2 adInfo2, AppInfoImpl app) {
            String title = nativeResponse.getTitle();
            String desc = nativeResponse.getDesc();
            String iconUrl = nativeResponse.getIconUrl();
            adInfo2.setTitle(title);
            adInfo2.setDesc(desc);
            adInfo2.setAppIconUrl(iconUrl);
            adInfo2.setAdLogUrl(nativeResponse.getAdLogoUrl());
            adInfo2.setAdSourceUrl(nativeResponse.getBaiduLogoUrl());
            if (nativeResponse.isNeedDownloadApp()) {
                String apkName = nativeResponse.getBrandName();
                adInfo2.setBrandName(apkName);
                adInfo2.setAppPackageName(nativeResponse.getAppPackage());
                long appSize = nativeResponse.getAppSize();
                adInfo2.setAppSize(appSize);
                adInfo2.setAppName(apkName);
                adInfo2.setActionType(2);

                String author = nativeResponse.getPublisher(); //发布者名称，可作为作者名
                String version = nativeResponse.getAppVersion();
                String privacyAgreement = nativeResponse.getAppPrivacyLink(); // 隐私协议链接
                String permissionLink = nativeResponse.getAppPermissionLink();
                String functionDescUrl = nativeResponse.getAppFunctionLink(); //应用功能介绍

                if (app != null) {
                    app.setAppName(apkName);
                    app.setAuthorName(author);
                    app.setAppDesc(desc);
                    app.setIconUrl(iconUrl);
                    app.setVersionName(version);
                    app.setPrivacyAgreement(privacyAgreement);
                    app.setPackageSizeBytes(appSize);
                    app.setPermissionsUrl(permissionLink);
                    app.setFunctionDescUrl(functionDescUrl);
                }

                ReaperLog.logInfoIfDebug(logTag, "parseNativeAd Publisher = " + author
                        + " , AppVersion = " + version
                        + " , AppPermissionLink = " + permissionLink
                        + " , AppPrivacyLink = " + privacyAgreement
                        + " , functionDescUrl = " + functionDescUrl
                );
            }
            if (!TextUtils.isEmpty(nativeResponse.getImageUrl())) {
                adInfo2.setImgUrl(nativeResponse.getImageUrl());
                adInfo2.setImgSize(nativeResponse.getMainPicWidth(), nativeResponse.getMainPicHeight());
                adInfo2.setContentType(3);
            } else {
                List<String> imageUrls = nativeResponse.getMultiPicUrls();
                adInfo2.setImgUrls(imageUrls);
                adInfo2.setContentType(5);
            }
            ReaperLog.logInfoIfDebug(logTag, "parseNativeAd" + " title = " + title
                    + " , desc = " + desc
                    + " , ImgUrl = " + nativeResponse.getImageUrl()
                    + " , IconUrl = " + iconUrl
                    + " , adLogo = " + nativeResponse.getAdLogoUrl()
            );
        }

        /**
         * Content type 4 is set before loading. The ad is stored on the requester, because the
         * listener's onAdLoaded reads rewardVideoAd for the ECPM and the loss signal.
         */
        private void requestRewardVideoAd(Activity activity,
                                          String posId,
                                          RewardeVideoPolicy policy,
                                          AdResult.Builder builderCopy) {
            if (TEST_MODE) {
                posId = "YOUR_REWARD_VIDEO_POS_ID"; // 激励视频
            }
            ReaperLog.logInfoIfDebug(logTag, "requestRewardVideoAd codeId : " + posId);

            RewardedVideoAdListener listener = policy.getListener();
            AdInfo2 adInfo2 = adRequest.toAdRequestBuilder();
            adInfo2.setContentType(4);
            BaiduRewardVideoListener baiduRewardVideoListener = new BaiduRewardVideoListener(this, listener, adInfo2, builderCopy, activity);
            this.rewardVideoAd = new RewardVideoAd(appContext, posId, baiduRewardVideoListener, false);
            int downloadPolicy = 3;
            // "ON" or "NOWIFI_ON" selects confirm policy 1; every other result, including null,
            // keeps 3. For example, "OFF" gives 3.
            String resolvePolicy = DownAppConfirmPolicyUtils.resolveDownAppConfirmPolicy(appContext, adRequest.getAdDownload());
            if (TextUtils.equals(resolvePolicy, "NOWIFI_ON") ||
                    TextUtils.equals(resolvePolicy, "ON")) {
                downloadPolicy = 1;
            }
            this.rewardVideoAd.setDownloadAppConfirmPolicy(downloadPolicy);
            this.rewardVideoAd.load();
        }

        /***
         * 请求广告
         *
         * @param activity
         */
        @Override
        public void doRequest(Activity activity) {
            // The builder is made once and shared by whichever loader runs. Each format accepts
            // its own policy type directly, or type 6 as a container, from which
            // getRequestPolicy(n) yields the concrete policy; when it does, adRequest's policy is
            // replaced before loading. Example: "native_express" with type 6 calls
            // getRequestPolicy(7), gets a NativeExpressPolicy and goes to requestNativeExpressAd.
            final AdRequestPolicy requestPolicy = adRequest.getAdRequestPolicy();
            final AdResult.Builder builderCopy = adRequest.toAdRequestWrapper();
            String adPositionAdType = adRequest.getAdsAdvType();
            ReaperLog.logInfoIfDebug(logTag, "The AdRequestPolicy type is " + requestPolicy.getTypeName() + ", adsAdvType = " + adPositionAdType);

            // A null getAdsAdvType() makes the String switch throw NullPointerException. The
            // labels must match exactly, including "interaction_expres".
            switch (adPositionAdType) {
                case "original_adv":
                    if (requestPolicy.getType() == 3) {
                        NativePolicy nativePolicy = (NativePolicy) requestPolicy;
                        requestNativeAd(activity, adRequest.getAdLocalPositionId(), nativePolicy, builderCopy);
                    } else if (requestPolicy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) requestPolicy;
                        AdRequestPolicy policy = supperPolicy.getRequestPolicy(3);
                        if (policy instanceof NativePolicy) {
                            adRequest.setAdRequestPolicy(policy);
                            NativePolicy nativePolicy = (NativePolicy) policy;
                            requestNativeAd(activity, adRequest.getAdLocalPositionId(), nativePolicy, builderCopy);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, requestPolicy);
                    }
                    break;
                case "video_adv":
                    if (requestPolicy.getType() == 5) {
                        RewardeVideoPolicy policy = (RewardeVideoPolicy) requestPolicy;
                        requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(), policy, builderCopy);
                    } else if (requestPolicy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) requestPolicy;
                        AdRequestPolicy policy = supperPolicy.getRequestPolicy(5);
                        if (policy instanceof RewardeVideoPolicy) {
                            adRequest.setAdRequestPolicy(policy);
                            RewardeVideoPolicy rewardePolicy = (RewardeVideoPolicy) policy;
                            requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(), rewardePolicy, builderCopy);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        onPolicyNotSupported(activity, requestPolicy);
                    }
                    break;
                case "native_express":
                    if (requestPolicy.getType() == 7) {
                        NativeExpressPolicy policy = (NativeExpressPolicy) requestPolicy;
                        requestNativeExpressAd(activity, adRequest.getAdLocalPositionId(), policy, builderCopy);
                    } else if (requestPolicy.getType() == 6) {
                        SupperPolicy policy = (SupperPolicy) requestPolicy;
                        AdRequestPolicy expressPolicy = policy.getRequestPolicy(7);
                        if (expressPolicy instanceof NativeExpressPolicy) {
                            adRequest.setAdRequestPolicy(expressPolicy);
                            requestNativeExpressAd(activity, adRequest.getAdLocalPositionId(), (NativeExpressPolicy)expressPolicy, builderCopy);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, requestPolicy);
                    }
                    break;
                case "interaction_expres":
                    if (requestPolicy.getType() == 8) {
                        InteractionExpressPolicy interactionExpressPolicy = (InteractionExpressPolicy) requestPolicy;
                        requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(), interactionExpressPolicy, builderCopy);
                    } else if (requestPolicy.getType() == 6) {
                        SupperPolicy policy = (SupperPolicy) requestPolicy;
                        AdRequestPolicy interactionPolicy = policy.getRequestPolicy(8);
                        if (interactionPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(interactionPolicy);
                            InteractionExpressPolicy p = (InteractionExpressPolicy) interactionPolicy;
                            requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(), p, builderCopy);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyNotSupported(activity, requestPolicy);
                    }
                    break;
                case "fullscreen_videoAd":
                    // The null-activity guard sits before the policy check because
                    // FullScreenVideoAd is constructed with the activity; a null activity ends the
                    // request through onActivityReleased.
                    if (null == activity) {
                        onActivityReleased(null);
                        return;
                    }
                    if (requestPolicy.getType() == 8) {
                        InteractionExpressPolicy interactionExpressPolicy = (InteractionExpressPolicy) requestPolicy;
                        requestFullScreenVideoAd(activity, adRequest.getAdLocalPositionId(), interactionExpressPolicy, builderCopy);
                    } else if (requestPolicy.getType() == 6) {
                        SupperPolicy policy = (SupperPolicy) requestPolicy;
                        AdRequestPolicy interactionPolicy = policy.getRequestPolicy(8);
                        if (interactionPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(interactionPolicy);
                            InteractionExpressPolicy p = (InteractionExpressPolicy) interactionPolicy;
                            requestFullScreenVideoAd(activity, adRequest.getAdLocalPositionId(), p, builderCopy);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyNotSupported(activity, requestPolicy);
                    }
                    break;
                case "openapp_adv":
                    // A direct splash policy loads on the current thread; a splash policy taken
                    // from a container is posted to the main thread, and the lambda captures the
                    // effectively final activity and builder.
                    if (requestPolicy.getType() == 2) {
                        SplashPolicy splashPolicy = (SplashPolicy) requestPolicy;
                        requestSplashAd(activity, adRequest.getAdLocalPositionId(), splashPolicy, builderCopy);
                    } else if (requestPolicy.getType() == 6) {
                        SupperPolicy policy = (SupperPolicy) requestPolicy;
                        AdRequestPolicy splashPolicy = policy.getRequestPolicy(2);
                        if (splashPolicy instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(splashPolicy);
                            ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity, adRequest.getAdLocalPositionId(), (SplashPolicy) splashPolicy, builderCopy);
                                }
                            });
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_SPLASH");
                        }
                    } else {
                        onPolicyNotSupported(activity, requestPolicy);
                    }
                    break;
                // Unknown ad types end through onAdTypeNotSupported without touching the SDK.
                default:
                    onAdTypeNotSupported(activity);
                    break;
            }
        }

        /**
         * Relays one reward video's events to the app's RewardedVideoAdListener and to Tracker,
         * and decides the reward flag on close from the download state and the play progress.
         */
        class BaiduRewardVideoListener implements RewardVideoAd.RewardVideoAdListener {
            private final RewardedVideoAdListener listener;
            private final AdInfo2 adInfo2;
            private final AdResult.Builder builderCopy;
            private final Activity activity;
            /**
             * Set when the SDK reports a failed video download; onAdClose then always reports no
             * reward.
             */
            private boolean videoDownloadFailed = false;
            private boolean videoDownloaded = false;

            final BaiduAdRequester baiduAdRequester;

            public BaiduRewardVideoListener(BaiduAdRequester baiduAdRequester, RewardedVideoAdListener listener, AdInfo2 adInfo2, AdResult.Builder builderCopy, Activity activity) {
                this.baiduAdRequester = baiduAdRequester;
                this.listener = listener;
                this.adInfo2 = adInfo2;
                this.builderCopy = builderCopy;
                this.activity = activity;
            }

            /**
             * The show is reported as a prepared AdShowEvent under the reward-video scene whether
             * or not a listener exists.
             */
            @Override
            public void onAdShow() {
                ReaperLog.logInfoIfDebug(logTag, "onAdShow. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onRewardVideoAdShow();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo2.getUuid());
                }
                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo2;
                adShowEvent.scene = AdShowEvent.SHOW_UI_SCENE_REWARD_VIDEO;
                adShowEvent.prepare();
                Tracker.getInstance().reportAdDisplay(appContext, adShowEvent);
            }

            @Override
            public void onAdClick() {
                ReaperLog.logInfoIfDebug(logTag, "onAdClick. uuid: " + adInfo2.getUuid());
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onRewardVideoAdClick();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onAdClick. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClick. uuid: " + adInfo2.getUuid());
                }
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adInfo = adInfo2;
                clickEvent.scene = ClickEvent.CLICK_ACTIVE_SCENE_REWARD_VIDEO;
                Tracker.getInstance().reportAdClick(appContext, clickEvent);
            }

            @Override
            public void onVideoDownloadFailed() {
                ReaperLog.logInfoIfDebug(logTag, "onVideoDownloadFailed. uuid: " + adInfo2.getUuid());
                videoDownloadFailed = true;
            }

            @Override
            public void onVideoDownloadSuccess() {
                ReaperLog.logInfoIfDebug(logTag, "onVideoDownloadSuccess. uuid: " + adInfo2.getUuid());
                videoDownloaded = true;
            }

            /**
             * The skip goes to two places: the app listener, and the wrapper's downloadCallback,
             * which is read at skip time; each is posted separately to the main thread and skipped
             * when null.
             */
            @Override
            public void onAdSkip(float c) {
                ReaperLog.logInfoIfDebug(logTag, "onAdSkip. uuid: " + adInfo2.getUuid() + " Skipped Play progress: " + c);
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            listener.onRewardVideoSkipped();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback onAdSkip. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdSkip. uuid: " + adInfo2.getUuid());
                }
                DownloadCallback callback = BaiduSDKWrapper.this.downloadCallback;
                if (null != callback) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            callback.rewardVideoSkip();
                            ReaperLog.logInfoIfDebug(logTag, "reaper_callback rewardVideoSkip. uuid: " + adInfo2.getUuid());
                        }
                    });
                } else {
                    ReaperLog.logInfoIfDebug(logTag, "downloadCallback is null, not reaper_callback rewardVideoSkip. uuid: " + adInfo2.getUuid());
                }
            }

            /**
             * The reward flag is decided inside the posted task. A failed download always gives
             * false; otherwise play progress of at least 100 counts. For example, c = 100 gives
             * true and c = 87.5 gives false. Nothing happens without a listener.
             */
            @Override
            public void onAdClose(float c) {
                ReaperLog.logInfoIfDebug(logTag, "onAdClose. uuid: " + adInfo2.getUuid() + " Play progress: " + c);
                if (null != listener) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                        @Override
                        public void run() {
                            if (videoDownloadFailed) {
                                listener.onRewardVideoClosed(false);
                                ReaperLog.logInfoIfDebug(logTag, "reaper_callback onAdClose# onRewardVideoClosed:false. uuid: " + adInfo2.getUuid());
                            } else {
                                listener.onRewardVideoClosed(c >= 100f);
                                ReaperLog.logInfoIfDebug(logTag, "reaper_callback onAdClose# onRewardVideoClosed:" + (c >= 100f));
                            }
                        }
                    });
                }
            }

            /**
             * A late failure goes only to handleExpiredFailure; otherwise it is reported as
             * not-filled with the SDK's message.
             */
            @Override
            public void onAdFailed(String s) {
                ReaperLog.logInfoIfDebug(logTag, "onAdFailed. uuid: " + adInfo2.getUuid() + " string = " + s);
                if (baiduAdRequester.isExpired()) {
                    handleExpiredFailure();
                    return;
                }
                onAdLoadFailedCallback(activity, ERROR_CODE_NOT_FILL, s);
            }

            @Override
            public void onLpClosed() {

            }

            /**
             * The ECPM is read from the requester's rewardVideoAd and parsed as an integer: "200"
             * gives price 200, an empty level keeps the price, and non-numeric text throws
             * NumberFormatException.
             */
            @Override
            public void onAdLoaded() {
                String ecpmLevel = rewardVideoAd.getECPMLevel();
                ReaperLog.logInfoIfDebug(logTag, "onAdLoaded. ECPMLevel: " + ecpmLevel);
                if (!TextUtils.isEmpty(ecpmLevel)) {
                    adInfo2.setBiddingPrice(Integer.valueOf(ecpmLevel));
                }
                // The callback is registered and adInfo2 added to the builder before isResponded
                // is set and expiry is checked, so both paths publish the same builder contents.
                RewardedVideoAdCallback callback = new RewardedVideoAdCallback(this);
                callback.registerAdInfo(adInfo2);
                builderCopy.addAdInfo(adInfo2);
                baiduAdRequester.isResponded = true;
                // On a late load, handleExpiredSuccess runs. When getBasePrice() is true and the
                // price is positive, the ad gets a bidding loss with the platform form of 101 and
                // an AdLossEvent is reported. reportRequest follows, and there is no succeed flag
                // or delivery.
                if (baiduAdRequester.isExpired()) {
                    baiduAdRequester.handleExpiredSuccess();
                    if (baiduAdRequester.adRequest.getReaperAdSense().getBasePrice() && adInfo2.getBiddingPrice() > 0) {
                        ReaperLog.logInfoIfDebug(logTag, "onAdLoaded biddingFail ECPMLevel: " + ecpmLevel);
                        rewardVideoAd.biddingFail(String.valueOf(BiddingUtils.toPlatformCode(getSdkName(), 101)));
                        Tracker.getInstance().reportAdBidding(appContext, new AdLossEvent(adInfo2, 101));
                    }
                    reportRequest(builderCopy);
                } else {
                    builderCopy.setSucceed(true);
                    adResponseListener.onAdResponse(activity, builderCopy.build());
                }
            }
        }
    }

    /**
     * Posts onSplashAdDismiss to the main thread. adInfo2 may be null, and only the logging
     * depends on it.
     */
    private static void notifyDismissed(SplashAdListener mInternalListener, AdInfo2 adInfo2) {
        if (mInternalListener != null) {
            ThreadUtils.runOnMainThread(new ThreadUtils.Task() {
                @Override
                public void run() {
                    mInternalListener.onSplashAdDismiss();
                    if (adInfo2 != null) {
                        ReaperLog.logInfoIfDebug(logTag, "reaper_callback onSplashAdDismiss. uuid: " + adInfo2.getUuid());
                    }
                }
            });
        } else if (adInfo2 != null) {
            ReaperLog.logInfoIfDebug(logTag, "listener is null, not reaper_callback onSplashAdDismiss. uuid: " + adInfo2.getUuid());
        }
    }

    /**
     * True only when version, publisher, permission link and privacy link are all non-empty. For
     * example, an empty publisher returns false; the feed listener uses this to reject download
     * ads. A null response throws NullPointerException.
     */
    public boolean isNativeAdValid(NativeResponse nativeResponse) {
        return !TextUtils.isEmpty(nativeResponse.getAppVersion()) &&
                !TextUtils.isEmpty(nativeResponse.getPublisher()) &&
                !TextUtils.isEmpty(nativeResponse.getAppPermissionLink()) &&
                !TextUtils.isEmpty(nativeResponse.getAppPrivacyLink());
    }
}
