/*
 * Adapts the JAD ad SDK to the RequestSDKWrapper contract. init2 resolves the SDK version and test
 * mode, checks for AndroidX and then runs SDK initialisation on the main thread, raising the
 * volatile initialized flag once that call returns. Each ad request gets a JDAdRequester, whose
 * doRequest waits for that flag, matches the ad type string and policy type, and starts a splash,
 * express feed, express banner, express interstitial or self-rendered native load. Each load
 * listener turns the SDK result into an AdInfo2 plus a callback object and adds it to the shared
 * AdResult.Builder. It then answers through the response listener, or through reportRequest when
 * the request has already expired. Later SDK events are forwarded to the policy's listener on the
 * main thread and reported to Tracker.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdInfo2;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.AdExposureEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.AdCallback;
import com.norrinix.AdRequest;
import com.norrinix.ClickEvent;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.DownloadCallback;
import com.norrinix.Tracker;
import com.norrinix.EventResponse;
import com.norrinix.ExceptionFormatter;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.DimenUtils;
import com.norrinix.Preconditions;
import com.norrinix.ViewActivityUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.BannerPositionPolicy;
import com.norrinix.loader.policy.InteractTemplatePolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.norrinix.provider.ReaperFileProvider;
import com.jd.ad.sdk.banner.JADBanner;
import com.jd.ad.sdk.banner.JADBannerListener;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
import com.jd.ad.sdk.interstitial.JADInterstitial;
import com.jd.ad.sdk.interstitial.JADInterstitialListener;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.jd.ad.sdk.splash.JADSplash;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Wrapper for one application context; initialisation state lives on the instance, while test
 * mode, version and log tag are static and shared by every instance in the process.
 */
public class JDSDKWrapper extends RequestSDKWrapper {

    /**
     * Volatile because the main thread writes it in init2's posted callback while request threads
     * poll it in waitForInit; init2 resets it to false before posting so requests made during
     * initialisation wait.
     */
    public volatile boolean initialized; // 是否已初始化
    /**
     * Static and only ever OR-ed in init2, so once any instance turns it on it stays on for the
     * process; while on, app id and code ids are replaced with fixed values.
     */
    public static boolean TEST_MODE = false;
    /**
     * Default only until init2 runs, which overwrites it with the version reported by
     * JADYunSdk.getSDKVersion().
     */
    public static String sdkVersion = "1.2.6";
    /**
     * Rebuilt in init2 from the real version, so log lines written before init2 carry the default
     * version in their tag.
     */
    public static String logTag = "JDSDKWrapper_" + sdkVersion;

    public JDSDKWrapper(Context context) {
        super(context);
    }

    /**
     * Synchronized so two initialisations on this wrapper cannot overlap. Any Throwable from the
     * SDK, including a ClassCastException from the cast below, is printed and swallowed, so the
     * caller's next step (setting initialized) runs either way.
     */
    private synchronized void initSdk(String appId) {
        try {
            // The application context is cast to Application because JADYunSdk.init takes one.
            JADYunSdk.init((Application) appContext.getApplicationContext(), buildConfig(appId));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * Builds the SDK config: the app id, SDK logging tied to LogUtil.debugEnabled, and a privacy
     * controller whose answers all come from ReaperCustomController or Device each time the SDK
     * asks.
     */
    private JADYunSdkConfig buildConfig(String appId) {
        JADYunSdkConfig config = new JADYunSdkConfig
                .Builder()
                .setAppId(appId)
                // 日志显示开关
                .setEnableLog(LogUtil.debugEnabled)
                /*
                  隐私信息设置
                 */
                .setPrivateController(new JADPrivateController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Location use is allowed or refused solely by the host's
                        // ReaperCustomController setting.
                        return ReaperCustomController.isCanUseLocation();
                    }

                    @Override
                    public JADLocation getLocation() {
                        // A host-supplied location wins; its latitude and longitude are copied and
                        // the third constructor argument is passed as 0.
                        ReaperLocation superLocation = ReaperCustomController.getReaperLocation();
                        if (superLocation != null) {
                            return new JADLocation(superLocation.getLatitude(),
                                    superLocation.getLongitude(), 0);
                        }

                        // With no host location, the answer falls back to JADPrivateController's
                        // own default implementation.
                        return super.getLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        // Phone-state permission follows the host's ReaperCustomController
                        // setting, mirroring the location check above.
                        return ReaperCustomController.isCanUsePhoneState();
                    }

                    @Override
                    public String getImei() {
                        // The IMEI handed to the SDK is whatever ReaperCustomController returns
                        // for the device.
                        return ReaperCustomController.getDevImei();
                    }

                    @Override
                    public String getOaid() {
                        // The OAID is taken from Device directly; no separate permission flag is
                        // consulted here.
                        return Device.getOaid();
                    }

                })
                .build();
        return config;
    }


    /**
     * Static accessor so the nested native listener and callback classes can tag their logs with
     * the current version-based tag.
     */
    public static String getLogTag() {
        return logTag;
    }

    @Override
    public void updateLimitPersonalAds() {

    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getSdkName() {
        return "jd";
    }

    /**
     * Must run before any request completes initialisation. Steps are ordered: the version and tag
     * are refreshed first so the following logs use the real version, then test mode is resolved,
     * then the AndroidX check decides between posting initialisation and throwing.
     */
    @Override
    public void init2(Map<String, Object> extraData) {
        sdkVersion = JADYunSdk.getSDKVersion();
        logTag = "JDSDKWrapper_" + sdkVersion;
        // Compound OR keeps test mode on if it was already set statically or by an earlier
        // instance.
        TEST_MODE |= Device.isTestMode(getSdkName());
        LogUtil.logInfoIfDebug(logTag, "init. TEST_MODE: " + TEST_MODE);

        // The SDK is only initialised when the host uses AndroidX; otherwise init2 logs and throws
        // IllegalArgumentException, and initialized keeps whatever value it had.
        boolean hasSupport =
                ReaperFileProvider.isAndroidX();
        if (hasSupport) {
            // extraData must be non-null; a missing "app_id" entry yields a null id that is passed
            // on to the config unchanged.
            String appId = (String) extraData.get("app_id");
            if (TEST_MODE) {
                // In test mode the configured app id is ignored and this fixed value is used
                // instead.
                appId = "YOUR_JD_APP_ID";
            }
            // SDK初始化
            initialized = false;
            // Copied into a final local so the anonymous callback below can capture it.
            final String finalAppId = appId;
            // Initialisation is posted to the main thread, so init2 may return before the SDK is
            // ready; requesters bridge that gap by polling initialized in waitForInit.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    LogUtil.logInfoIfDebug(logTag, "JDAd has init appId: " + finalAppId);
                    initSdk(finalAppId);
                    // Set only after initSdk returns, whether or not the SDK call succeeded, since
                    // initSdk swallows its errors.
                    initialized = true;
                    LogUtil.logInfoIfDebug(logTag, "JDAd has init success appId: " + finalAppId);
                }
            });
        } else {
            LogUtil.logError(logTag, "JDSDK not support Support Library， exit init");
            // Throwing here signals to the caller that this SDK cannot be used with a
            // support-library host.
            throw new IllegalArgumentException("JDSDK not support Support Library， exit init");
        }
    }


    /**
     * A new requester is created for every request, each bound to this wrapper's appContext and
     * initialized flag through the inner-class link.
     */
    @Override
    public synchronized AsyncAdRequester createRequester(AdRequest adRequest,
                                                         AdResponseListener adResponseListener) {

        return new JDAdRequester(adRequest, adResponseListener);
    }

    @Override
    public boolean isBiddingSupported() {
        // Bidding is not offered; SDK prices are only attached to AdInfo2 as a bidding price
        // during normal loads.
        return false;
    }

    @Override
    public void bidAd(AdInfo2 params, AdCallback callback) throws Exception {

    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void loadAdInfo(AdInfo2 params, AdCallback callback) throws Exception {

    }

    @Override
    public EventResponse getAdResponse(int eventCode, AdInfo2 adInfo) throws Exception {
        return null;
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {

    }

    /**
     * Runs one ad request: doRequest selects a request method by ad type and policy, and the
     * listener classes below deliver the outcome to the base class's response listener or
     * expired-request handlers.
     */
    public class JDAdRequester extends RequestSDKWrapper.AsyncAdRequester {
        /**
         * Exposes the enclosing wrapper so nested listener classes can reach appContext as
         * requester.wrapper.appContext.
         */
        public final JDSDKWrapper wrapper = JDSDKWrapper.this;


        public JDAdRequester(AdRequest adConfig, AdResponseListener listener) {

            super(adConfig, listener);
        }

        /**
         * Blocks the calling thread until initialisation finishes, for at most 60 polls of 50 ms,
         * i.e. 3 seconds. The counter is pre-incremented against 60, so the body runs exactly 60
         * times when the flag never turns true; afterwards an error is logged and the request
         * proceeds anyway. An interrupted sleep is printed and polling continues.
         */
        private void waitForInit() {
            if (!initialized) {
                LogUtil.logInfoIfDebug(logTag, "WAIT ttsdk init...");
                int count = 0;
                do {
                    if (initialized) {
                        return;
                    }

                    try {

                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (++count != 60);

                LogUtil.logError(logTag, "has wait 3s, error maybe happen when init");
            }
        }


        /**
         * Entry point for splash requests, called on the main thread; any Throwable thrown while
         * building or starting the splash load becomes a failed-request callback with reason
         * "REQUEST_IO_EXCEPTION", code "0" and the formatted throwable as message.
         */
        private void requestSplashSafely(final Activity activity, final String placementId,
                                         final SplashPolicy policy, final AdResult.Builder requestBuilder) {
            try {
                requestSplashAd(activity, placementId, policy, requestBuilder);
            } catch (Throwable t) {
                t.printStackTrace();
                onAdRequestFailedCallback(
                        activity,
                        "REQUEST_IO_EXCEPTION",
                        "0",
                        ExceptionFormatter.formatThrowable(t));
            }
        }

        /**
         * Builds the splash slot in dp and starts the JADSplash load. All further handling of this
         * splash, including the response, is done by the SplashAdListenerImpl2 created at the end.
         */
        private void requestSplashAd(final Activity activity, final String codeId,
                                     final SplashPolicy policy, final AdResult.Builder requestBuilder) {
            final String splashCodeId;
            // In test mode the caller's code id is ignored and a fixed splash slot id is used.
            if (TEST_MODE) {
                splashCodeId = "2525";
            } else {
                splashCodeId = codeId;
            }
            LogUtil.logInfoIfDebug(logTag, "requestSplashAd codeId : " + splashCodeId + ", mTimeout: " + timeout);
            // A splash needs an activity to construct JADSplash; with none, the base class is told
            // via onActivityReleased and no load starts.
            if (activity == null) {
                LogUtil.logError(logTag, "Activity has released, do not request ad");
                onActivityReleased(activity);
                return;
            }


            // A fresh AdInfo2 for this splash, handed to the listener together with the policy's
            // listener and the request builder.
            final AdInfo2 adRequestBuilder = adRequest.toAdRequestBuilder();
            final SplashAdListener splashAdListener = policy.getListener();
            int imgAcceptedWidth = policy.getViewWidth();
            int imgAcceptedHeight = policy.getViewHeight();
            // adSize is computed from the policy's pixel size and passed to the listener; the slot
            // itself is sized in dp below.
            final SplashAdSize adSize = SplashAdSize.getOptimalSplashAdSize(appContext, imgAcceptedWidth, imgAcceptedHeight);
            int devWidthDp = DimenUtils.getScreenWidthDp(appContext);
            int devHeightDp = DimenUtils.getScreenHeightDp(appContext);
            // The policy gives pixels while the slot expects dp; a zero result falls back to the
            // full screen dimension, e.g. a policy width of 0 px becomes the screen width in dp,
            // such as 360.
            int widthDP = DimenUtils.pxToDp(appContext, imgAcceptedWidth);
            int heightDP = DimenUtils.pxToDp(appContext, imgAcceptedHeight);
            widthDP = (widthDP == 0) ? devWidthDp : widthDP;
            heightDP = (heightDP == 0) ? devHeightDp : heightDP;

            // TextUtils.equals is null-safe, so a missing or other show type simply keeps the size
            // derived from the policy.
            String splashShowType = adRequestBuilder.getSplashShowType();
            // 展示类型为 "1" 或 "3" 时使用整屏尺寸
            if (TextUtils.equals(splashShowType, "1")) {
                widthDP = devWidthDp;
                heightDP = devHeightDp;
            }
            if (TextUtils.equals(splashShowType, "3")) {
                widthDP = devWidthDp;
                heightDP = devHeightDp;
            }
            LogUtil.logInfoIfDebug(logTag, "requestSplashAd widthDP : " + widthDP + ", heightDP: " + heightDP +
                    ", screenWidthDP: " + devWidthDp + ", screenHeightDP: " + devHeightDp);

            // The slot's tolerate time is the base requester's timeout and the skip time comes
            // from the policy; the click area type is fixed at 0.
            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(splashCodeId) // 广告代码位
                    .setSize(widthDP, heightDP)
                    .setTolerateTime(timeout) // 设置超时时间
                    .setSkipTime(policy.getSkipTime()) // 设置跳过时间
                    .setSplashClickAreaType(0)
                    .build();
            // JADSplash is built with the activity rather than appContext, which is why the
            // null-activity check above comes first.
            JADSplash splashAD = new JADSplash(activity, slot);
            splashAD.loadAd(new SplashAdListenerImpl2(this, adRequestBuilder, activity, adSize, splashAD, policy, splashAdListener, requestBuilder));
        }


        // 信息流
        private void requestNativeExpressFeed(final Activity activity, final String codeId,
                                              final NativeExpressPolicy autoPolicy, final AdResult.Builder requestBuilder) {
            // In test mode a fixed feed slot id replaces the caller's code id.
            final String feedCodeId;
            if (TEST_MODE) {
                feedCodeId = "8126";
            } else {
                feedCodeId = codeId;
            }
            String LOCAL_TAG = "requestExpressFeedAd ";
            // The policy's listener receives render, click, show and dislike events through the
            // feed listener built below.
            final NativeExpressAdListener adSlotListener = autoPolicy.getListener();
            int loadWidth = autoPolicy.getViewWidth();
            int loadHeight = autoPolicy.getViewHeight();
            // A non-positive policy width falls back to the request's ad width; a non-positive
            // height is sent as 0. Example: policy width 0 and height -2 with a request width of
            // 360 give a 360 x 0 slot.
            loadWidth = loadWidth <= 0 ? adRequest.getAdWidth() : loadWidth;
            loadHeight = loadHeight <= 0 ? 0 : loadHeight;

            LogUtil.logInfoIfDebug(logTag, LOCAL_TAG + "codeId : " + feedCodeId + ", viewWidth: " + loadWidth + "dp, viewHeight: " + loadHeight + "dp");

            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(feedCodeId) // 广告代码位
                    .setSize(loadWidth, loadHeight)
                    .setCloseButtonHidden(false)
                    .build();

            // Every field the listener reads in its callbacks is assigned before loadAd starts, so
            // no callback can see them unset.
            ExpressFeedJadListener feedListener = new ExpressFeedJadListener();
            JADFeed feedAD = new JADFeed(appContext, slot);
            feedListener.feed = feedAD;
            feedListener.requestBuilder = requestBuilder;
            // The activity is held weakly, so activityRef.get() can be null by the time the
            // response is delivered.
            feedListener.activityRef = new WeakReference<>(activity);
            feedListener.adListener = adSlotListener;

            feedAD.loadAd(feedListener);
        }

        // banner
        private void requestBannerAd(final Activity activity, final String codeId,
                                     final BannerPolicy bannerPolicy, final AdResult.Builder requestBuilder) {
            // In test mode a fixed banner slot id replaces the caller's code id.
            final String bannerCodeId;
            if (TEST_MODE) {
                bannerCodeId = "2532";
            } else {
                bannerCodeId = codeId;
            }

            String LOCAL_TAG = "requestExpressBannerAd ";
            final BannerAdListener adSlotListener = bannerPolicy.getListener();
            int loadWidth = bannerPolicy.getViewWidth();
            int loadHeight = bannerPolicy.getViewHeight();
            // Same sizing rule as the feed: non-positive width falls back to the request's width,
            // non-positive height becomes 0.
            loadWidth = loadWidth <= 0 ? adRequest.getAdWidth() : loadWidth;
            loadHeight = loadHeight <= 0 ? 0 : loadHeight;

            LogUtil.logInfoIfDebug(logTag, LOCAL_TAG + "codeId : " + bannerCodeId + ", viewWidth: " + loadWidth + "dp, viewHeight: " + loadHeight + "dp");

            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(bannerCodeId) // 广告代码位
                    .setSize(loadWidth, loadHeight)
                    .setCloseButtonHidden(false)
                    .build();

            // As with the feed, the listener is fully wired before loadAd, and the activity is
            // referenced weakly.
            ExpressBannerJadListener bannerListener = new ExpressBannerJadListener();
            JADBanner bannerAD = new JADBanner(appContext, slot);
            bannerListener.banner = bannerAD;
            bannerListener.requestBuilder = requestBuilder;
            bannerListener.activityRef = new WeakReference<>(activity);
            bannerListener.adListener = adSlotListener;
            bannerAD.loadAd(bannerListener);
        }

        // 插屏
        private void requestInteractionAd(final Activity activity, final String codeId, final InteractionExpressPolicy interactionExpressPolicy,
                                          final AdResult.Builder requestBuilder) {
            // In test mode a fixed interstitial slot id replaces the caller's code id.
            final String interCodeId;
            if (TEST_MODE) {
                interCodeId = "2534";
            } else {
                interCodeId = codeId;
            }

            String LOCAL_TAG = "requestInteractionExpressAd ";
            final InteractionExpressAdListener adSlotListener = interactionExpressPolicy.getListener();
            // Starts from the request's size and lets each positive policy dimension override it.
            // Example: policy 300 x 0 with a request of 320 x 480 gives a 300 x 480 slot.
            int loadWidth = adRequest.getAdWidth();
            int loadHeight = adRequest.getAdHeight();
            loadWidth = interactionExpressPolicy.getViewWidth() <= 0 ? loadWidth : interactionExpressPolicy.getViewWidth();
            loadHeight = interactionExpressPolicy.getViewHeight() <= 0 ? loadHeight : interactionExpressPolicy.getViewHeight();

            LogUtil.logInfoIfDebug(logTag, LOCAL_TAG + "codeId : " + interCodeId + ", viewWidth: " + loadWidth + "dp, viewHeight: " + loadHeight + "dp");

            JADSlot slot = new JADSlot.Builder()
                    .setSlotID(interCodeId) // 广告代码位
                    .setSize(loadWidth, loadHeight)
                    .setCloseButtonHidden(false)
                    .build();

            // The listener gets the interstitial, builder, weak activity and policy listener
            // before loading; the interstitial is later shown through the callback's
            // showInteractionAd.
            ExpressInterstitialJadListener interstitialListener = new ExpressInterstitialJadListener();
            JADInterstitial interstitialAD = new JADInterstitial(appContext, slot);
            interstitialListener.interstitial = interstitialAD;
            interstitialListener.requestBuilder = requestBuilder;
            interstitialListener.activityRef = new WeakReference<>(activity);
            interstitialListener.adListener = adSlotListener;

            interstitialAD.loadAd(interstitialListener);
        }

        /**
         * Bridges JADFeedListener events for an express feed ad to NativeExpressAdListener and
         * Tracker. onLoadSuccess builds the callback object that every later event passes on to
         * the host listener.
         */
        public class ExpressFeedJadListener implements JADFeedListener {
            /**
             * Created once per listener from the request, so each load gets its own AdInfo2
             * carrying price, uuid and tracking data.
             */
            public final AdInfo2 adInfo;
            /**
             * Stays null until onLoadSuccess; the render, click, exposure and close handlers pass
             * it on and read its start render time, so they rely on a successful load having come
             * first.
             */
            public NativeExpressAdCallBack adCallBack;
            public JADFeed feed;
            /**
             * Set by onRenderSuccess and returned by getExpressAdView; null until the SDK has
             * rendered the feed.
             */
            public View feedView;
            public WeakReference<Activity> activityRef;
            public NativeExpressAdListener adListener;
            public AdResult.Builder requestBuilder;
            public final JDAdRequester requester;

            public ExpressFeedJadListener() {
                requester = JDAdRequester.this;
                // 创建广告封装类对象实例
                adInfo = requester.adRequest.toAdRequestBuilder();
            }

            /**
             * Marks the requester as responded, then builds the callback and adds the ad to the
             * result. The ad info is registered either way; only the delivery route depends on
             * whether the request had expired.
             */
            @Override
            public void onLoadSuccess() {
                // Only a positive price is copied into the ad info; 0 or a negative value leaves
                // its bidding price untouched.
                int price = feed.getExtra().getPrice();
                LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd onLoadSuccess price: " + price);
                if (price > 0) {
                    adInfo.setBiddingPrice(price);
                }

                requester.isResponded = true;
                // Read once so the early expired handling and the delivery route at the end agree.
                final boolean isExpired = requester.isExpired();
                if (isExpired) {
                    requester.handleExpiredSuccess();
                }
                // Wraps the same adInfo so getAdInfo and getUUID expose this load's data.
                final AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adInfo);

                NativeExpressAdCallBack nativeExpressAdCallBack = new NativeExpressAdCallBack() {
                    @Override
                    public AdInfoBase getAdInfo() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getAdInfo");
                        return adInfoBase;
                    }

                    @Override
                    public String getUUID() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getUUID");
                        return adInfoBase.getUuid();
                    }

                    @Override
                    public boolean isAdValidity() {
                        return isAdValidity(60);
                    }

                    @Override
                    public View getExpressAdView() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView");
                        // After the callback is destroyed no view is handed out and no display is
                        // reported.
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.getExpressAdView isDestroyed, return null.");
                            return null;
                        }

                        // An app-level display event is reported on every call, before the
                        // rendered view is returned.
                        Tracker.getInstance().reportAppAdDisplay(
                                JDSDKWrapper.this.appContext,
                                new AdExposureEvent(adInfo));
                        return feedView;
                    }

                    @Override
                    public void renderView() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.renderView");
                    }

                    @Override
                    public void releaseAd() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd");
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.releaseAd isDestroyed ignore");
                            return;
                        }

                        // Releasing destroys the underlying JADFeed unless the callback is already
                        // destroyed.
                        feed.destroy();
                    }

                    @Override
                    public void setDislikeContext(Activity activity) {
                        // The one-argument form delegates to the two-argument form with no dislike
                        // listener.
                        setDislikeContext(activity, null);
                    }

                    @Override
                    public void setDislikeContext(Activity activity, OnDislikeListener dislikeInteractionCallback) {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isNull: " + (activity == null));

                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd nativeExpressAdCallBack.setDislikeContext isDestroyed ignore");
                            return;
                        }
                    }
                };
                // Stored in the field before registration so the SDK event handlers below can
                // forward this same object.
                adCallBack = nativeExpressAdCallBack;
                // 将广告信息注册到广告回调类中
                adCallBack.registerAdInfo(adInfo);
                // Each successful load adds exactly one AdInfo2 to the shared builder.
                requestBuilder.addAdInfo(adInfo);

                if (isExpired) {
                    // An expired request hands the builder to reportRequest instead of notifying
                    // the response listener.
                    requester.reportRequest(requestBuilder);
                } else {
                    // Only a timely success is marked succeeded and delivered, with the possibly
                    // null weakly held activity.
                    requestBuilder.setSucceed(true);
                    requester.adResponseListener.onAdResponse(activityRef.get(), requestBuilder.build());
                }
            }

            /**
             * A failure after expiry goes to the expired-failure handler; otherwise it is reported
             * as "AD_LOAD_FAILED_ON_TIME" with the SDK code turned into a string.
             */
            public void onLoadFailure(int code, String error) {
                LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd onLoadFailure : code = " + code + " , msg = " + error);
                requester.isResponded = true;
                if (requester.isExpired()) {
                    requester.handleExpiredFailure();
                    return;
                }

                requester.onAdRequestFailedCallback(
                        activityRef.get(),
                        "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(code),
                        error);
            }

            /**
             * The view is saved before the listener is notified, so a listener that calls
             * getExpressAdView in onRenderSuccess gets the rendered view.
             */
            public void onRenderSuccess(View view) {
                LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd onAdRenderSuccess");
                feedView = view;
                if (adListener != null) {
                    // Listener calls are posted to the main thread, while Tracker reporting below
                    // runs on the thread that delivered the SDK event.
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onRenderSuccess(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                }

                // 埋点
                FailureAdEvent renderEvent = new FailureAdEvent((adCallBack).getStartRenderTime(), adInfo);
                renderEvent.setSuccess();
                Tracker.getInstance().reportAdRender(JDSDKWrapper.this.appContext, renderEvent);
            }

            /**
             * Mirrors onRenderSuccess: the listener gets the error text and code on the main
             * thread, and the render event is reported as failed with the code as a string.
             */
            public void onRenderFailure(final int code, final String error) {
                LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd onRenderFailure code: " + code +
                        ", error: " + error);
                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onRenderFail(adCallBack, error, code);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                }

                // 埋点
                FailureAdEvent renderEvent = new FailureAdEvent((adCallBack).getStartRenderTime(), adInfo);
                renderEvent.fail(error, String.valueOf(code));
                Tracker.getInstance().reportAdRender(JDSDKWrapper.this.appContext, renderEvent);
            }

            /**
             * Forwards the click to the listener on the main thread, then reports one click for
             * this ad to Tracker.
             */
            public void onClick() {
                LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd onClick");
                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onAdClicked(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }

                ClickEvent event = new ClickEvent();
                event.adInfo = adInfo;
                event.adNum = 1;
                Tracker.getInstance().reportAdClick(
                        JDSDKWrapper.this.appContext, event);
            }

            @Override
            public void onExposure() {
                LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd onExposure");
                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onAdShow(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }
                // 上报展示
                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo;
                adShowEvent.adNum = 1;
                adShowEvent.setSuccess();

                Tracker.getInstance().reportAdDisplay(JDSDKWrapper.this.appContext, adShowEvent);
            }

            @Override
            public void onClose() {
                LogUtil.logInfoIfDebug(logTag, "requestExpressFeedAd onClose");
                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onDislike(adCallBack, "");
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback NativeExpressAdListener#onDislike. ");
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback NativeExpressAdListener#onDislike. uuid: " + adInfo.getUuid());
                }
            }
        }

        /**
         * Bridges JADBannerListener events for an express banner to BannerAdListener and Tracker,
         * following the same load and delivery flow as the feed listener.
         */
        public class ExpressBannerJadListener implements JADBannerListener {
            public final AdInfo2 adInfo;
            /**
             * Null until onLoadSuccess; later event handlers forward and read it.
             */
            public BannerExpressAdCallBack adCallBack;
            public JADBanner banner;
            /**
             * Filled by onRenderSuccess and returned by getExpressAdView.
             */
            public View bannerView;
            public WeakReference<Activity> activityRef;
            public BannerAdListener adListener;
            public AdResult.Builder requestBuilder;
            public final JDAdRequester requester;

            public ExpressBannerJadListener() {
                requester = JDAdRequester.this;
                // 创建广告封装类对象实例
                adInfo = requester.adRequest.toAdRequestBuilder();
            }

            @Override
            public void onLoadSuccess() {
                // A non-positive price leaves the ad info's bidding price unset.
                int price = banner.getExtra().getPrice();
                LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd onLoadSuccess price: " + price);
                if (price > 0) {
                    adInfo.setBiddingPrice(price);
                }

                requester.isResponded = true;
                // Expiry is read once so both branches below use the same answer.
                final boolean isExpired = requester.isExpired();
                if (isExpired) {
                    requester.handleExpiredSuccess();
                }
                final AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adInfo);

                BannerExpressAdCallBack bannerExpressAdCallBack = new BannerExpressAdCallBack() {
                    @Override
                    public AdInfoBase getAdInfo() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.getAdInfo");
                        return adInfoBase;
                    }

                    @Override
                    public String getUUID() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.getUUID");
                        return adInfoBase.getUuid();
                    }

                    @Override
                    public boolean isAdValidity() {
                        return isAdValidity(60);
                    }

                    @Override
                    public View getExpressAdView() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.getExpressAdView");
                        // Once destroyed, no view is returned and no display is reported.
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.getExpressAdView isDestroyed, return null.");
                            return null;
                        }

                        // Reports an app-level display each time the view is requested, then
                        // returns the rendered banner view.
                        Tracker.getInstance().reportAppAdDisplay(
                                JDSDKWrapper.this.appContext,
                                new AdExposureEvent(adInfo));
                        return bannerView;
                    }

                    @Override
                    public void renderView() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.renderView");
                    }

                    @Override
                    public void releaseAd() {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.releaseAd");
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.releaseAd isDestroyed ignore");
                            return;
                        }

                        // Destroys the JADBanner when the host releases the ad, unless already
                        // destroyed.
                        banner.destroy();
                    }

                    @Override
                    public void setDislikeContext(Activity activity) {
                        setDislikeContext(activity, null);
                    }

                    @Override
                    public void setDislikeContext(Activity activity, OnDislikeListener dislikeInteractionCallback) {
                        LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.setDislikeContext isNull: " + (activity == null));

                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd bannerExpressAdCallBack.setDislikeContext isDestroyed ignore");
                            return;
                        }
                    }
                };
                adCallBack = bannerExpressAdCallBack;
                // 将广告信息注册到广告回调类中
                adCallBack.registerAdInfo(adInfo);
                // The banner's ad info joins the shared result builder whether or not the request
                // expired.
                requestBuilder.addAdInfo(adInfo);

                // Expired results go to reportRequest; timely ones are marked succeeded and
                // delivered.
                if (isExpired) {
                    requester.reportRequest(requestBuilder);
                } else {
                    requestBuilder.setSucceed(true);
                    requester.adResponseListener.onAdResponse(activityRef.get(), requestBuilder.build());
                }
            }

            /**
             * Failure handling matches the feed: expired requests take the expired path, others
             * report "AD_LOAD_FAILED_ON_TIME".
             */
            public void onLoadFailure(int code, String error) {
                LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd onLoadFailure : code = " + code + " , msg = " + error);
                requester.isResponded = true;
                if (requester.isExpired()) {
                    requester.handleExpiredFailure();
                    return;
                }

                requester.onAdRequestFailedCallback(
                        activityRef.get(),
                        "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(code),
                        error);
            }

            /**
             * Unlike the feed, the banner listener also receives the rendered view directly in
             * onRenderSuccess.
             */
            public void onRenderSuccess(final View view) {
                LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd onAdRenderSuccess");
                bannerView = view;

                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onRenderSuccess(adCallBack, view);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                }

                // 埋点
                FailureAdEvent renderEvent = new FailureAdEvent((adCallBack).getStartRenderTime(), adInfo);
                renderEvent.setSuccess();
                Tracker.getInstance().reportAdRender(JDSDKWrapper.this.appContext, renderEvent);
            }

            /**
             * Render failures go to the listener on the main thread and are reported as a failed
             * render event.
             */
            public void onRenderFailure(final int code, final String error) {
                LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd onRenderFailure code: " + code +
                        ", error: " + error);

                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onRenderFail(adCallBack, error, code);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                }

                // 埋点
                FailureAdEvent renderEvent = new FailureAdEvent((adCallBack).getStartRenderTime(), adInfo);
                renderEvent.fail(error, String.valueOf(code));
                Tracker.getInstance().reportAdRender(JDSDKWrapper.this.appContext, renderEvent);
            }

            /**
             * Banner clicks use onBannerAdClick on the listener and are reported as one click.
             */
            public void onClick() {
                LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd onClick");
                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onBannerAdClick(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }

                ClickEvent event = new ClickEvent();
                event.adInfo = adInfo;
                event.adNum = 1;
                Tracker.getInstance().reportAdClick(
                        JDSDKWrapper.this.appContext, event);
            }

            @Override
            public void onExposure() {
                LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd onExposure");

                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onBannerAdShow(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }

                // 上报展示
                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo;
                adShowEvent.adNum = 1;
                adShowEvent.setSuccess();

                Tracker.getInstance().reportAdDisplay(JDSDKWrapper.this.appContext, adShowEvent);
            }

            @Override
            public void onClose() {
                LogUtil.logInfoIfDebug(logTag, "requestExpressBannerAd onClose");

                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onDislike(adCallBack, "");
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback BannerAdListener#onDislike. ");
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback BannerAdListener#onDislike. uuid: " + adInfo.getUuid());
                }
            }
        }

        /**
         * Bridges JADInterstitialListener events to InteractionExpressAdListener. No view is kept:
         * the host shows the ad through the callback's showInteractionAd, which hands the activity
         * to the SDK.
         */
        public class ExpressInterstitialJadListener implements JADInterstitialListener {
            public final AdInfo2 adInfo;
            /**
             * Assigned at the end of onLoadSuccess; event handlers forward it and read its start
             * render time.
             */
            public InteractionExpressAdCallBack adCallBack;
            public JADInterstitial interstitial;
            public WeakReference<Activity> activityRef;
            public InteractionExpressAdListener adListener;
            public AdResult.Builder requestBuilder;
            public final JDAdRequester requester;

            public ExpressInterstitialJadListener() {
                requester = JDAdRequester.this;
                // 创建广告封装类对象实例
                adInfo = requester.adRequest.toAdRequestBuilder();
            }

            @Override
            public void onLoadSuccess() {
                int price = interstitial.getExtra().getPrice();
                LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onLoadSuccess price: " + price);
                if (price > 0) {
                    adInfo.setBiddingPrice(price);
                }

                requester.isResponded = true;
                final boolean isExpired = requester.isExpired();
                if (isExpired) {
                    requester.handleExpiredSuccess();
                }
                LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onLoadSuccess");
                final AdInfoBase adInfoBase = new AdInfoBase();
                adInfoBase.setParams(adInfo);

                // This local shadows the field of the same name; the assignment below publishes it
                // to the field for the later event handlers.
                InteractionExpressAdCallBack adCallBack = new InteractionExpressAdCallBack() {
                    @Override
                    public AdInfoBase getAdInfo() {
                        return adInfoBase;
                    }

                    @Override
                    public String getUUID() {
                        return adInfoBase.getUuid();
                    }

                    @Override
                    public boolean isAdValidity() {
                        return isAdValidity(60);
                    }

                    @Override
                    public void renderView() {
                        LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad render");

                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad render isDestroyed ignore");
                            return;
                        }
                    }


                    @Override
                    public void releaseAd() {
                        LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad releaseAd");

                        // Release destroys the JADInterstitial unless the callback is already
                        // destroyed.
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad releaseAd isDestroyed ignore");
                            return;
                        }

                        interstitial.destroy();

                    }

                    @Override
                    public boolean showInteractionAd(final Activity activity) {
                        LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad showInteractionExpressAd");

                        // Returns false without showing anything once destroyed; otherwise it
                        // reports an app display, asks the SDK to show on the given activity and
                        // returns true.
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onNativeExpressAdLoad showInteractionExpressAd isDestroyed ignore");
                            return false;
                        }


                        Tracker.getInstance().reportAppAdDisplay(
                                JDSDKWrapper.this.appContext,
                                new AdExposureEvent(adInfo));

                        interstitial.showAd(activity);
                        return true;
                    }
                };

                this.adCallBack = adCallBack;

                // 将广告信息注册到广告回调类中
                adCallBack.registerAdInfo(adInfo);
                // Adds this interstitial's ad info to the shared builder before delivery.
                requestBuilder.addAdInfo(adInfo);

                // Expired requests are reported through reportRequest; timely ones are marked
                // succeeded and delivered to the response listener.
                if (isExpired) {
                    requester.reportRequest(requestBuilder);
                } else {
                    requestBuilder.setSucceed(true);
                    requester.adResponseListener.onAdResponse(activityRef.get(), requestBuilder.build());
                }
            }

            /**
             * Expired requests take the expired-failure path; otherwise the failure is reported as
             * "AD_LOAD_FAILED_ON_TIME" with the code as a string.
             */
            public void onLoadFailure(int code, String error) {
                LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onLoadFailure : code = " + code + " , msg = " + error);
                requester.isResponded = true;
                if (requester.isExpired()) {
                    requester.handleExpiredFailure();
                    return;
                }

                requester.onAdRequestFailedCallback(
                        activityRef.get(),
                        "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(code),
                        error);
            }

            /**
             * The rendered view argument is not kept; only the listener is told, on the main
             * thread, and the render event reported.
             */
            public void onRenderSuccess(View view) {
                LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onRenderSuccess");
                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onRenderSuccess(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                }

                // 埋点
                FailureAdEvent renderEvent = new FailureAdEvent((adCallBack).getStartRenderTime(), adInfo);
                renderEvent.setSuccess();
                Tracker.getInstance().reportAdRender(JDSDKWrapper.this.appContext, renderEvent);
            }

            /**
             * Render failures reach the listener on the main thread and are reported as a failed
             * render.
             */
            public void onRenderFailure(final int code, final String error) {
                LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onRenderFailure code: " + code + ", error: " + error);

                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onRenderFail(adCallBack, error, code);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onRenderFail. uuid: " + adInfo.getUuid());
                }

                // 埋点
                FailureAdEvent renderEvent = new FailureAdEvent((adCallBack).getStartRenderTime(), adInfo);
                renderEvent.fail(error, String.valueOf(code));
                Tracker.getInstance().reportAdRender(JDSDKWrapper.this.appContext, renderEvent);
            }

            /**
             * Clicks go to onAdClicked and are reported as one click for this ad.
             */
            public void onClick() {
                LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onClick");

                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onAdClicked(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClicked. uuid: " + adInfo.getUuid());
                }

                ClickEvent event = new ClickEvent();
                event.adInfo = adInfo;
                event.adNum = 1;
                Tracker.getInstance().reportAdClick(
                        JDSDKWrapper.this.appContext, event);
            }

            @Override
            public void onExposure() {
                LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onExposure");
                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onAdShow(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }

                // 上报展示
                AdShowEvent adShowEvent = new AdShowEvent();
                adShowEvent.adInfo = adInfo;
                adShowEvent.adNum = 1;
                adShowEvent.setSuccess();

                Tracker.getInstance().reportAdDisplay(JDSDKWrapper.this.appContext, adShowEvent);
            }

            @Override
            public void onClose() {
                LogUtil.logInfoIfDebug(logTag, "requestInteractionExpressAd onClose");
                if (adListener != null) {
                    ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                        @Override
                        public void run() {
                            adListener.onAdClosed(adCallBack);
                            LogUtil.logInfoIfDebug(logTag, "reaper_callback onAdClosed.  uuid: " + adInfo.getUuid());
                        }
                    });
                } else {
                    LogUtil.logInfoIfDebug(logTag, "listener is null, not reaper_callback onAdClosed. uuid: " + adInfo.getUuid());
                }
            }
        }

        /**
         * Load listener for self-rendered native ads. On success it copies the first material into
         * an AdInfo2 and creates a NativeAdViewCallback that later builds and binds the host's
         * view.
         */
        public class NativeLoadListener implements JADNativeLoadListener {
            /**
             * Held strongly and may be null; a null activity defers view binding until the view is
             * attached to a window.
             */
            public final Activity activity;
            public final JADNative nativeAd;
            public final NativePolicy nativePolicy;
            public final AdResult.Builder adRequestWrapper;
            public final JDAdRequester requester;

            public NativeLoadListener(JDAdRequester requester, JADNative nativeAd, Activity activity,
                    NativePolicy policy, AdResult.Builder adRequestWrapper) {
                this.requester = requester;
                this.nativeAd = nativeAd;
                this.activity = activity;
                nativePolicy = policy;
                this.adRequestWrapper = adRequestWrapper;
            }

            /**
             * Unlike the express listeners, this one builds its AdInfo2 only after the data list
             * has been checked.
             */
            public void onLoadSuccess() {
                requester.isResponded = true;
                // Expiry is read once, so the same answer decides both the early expired handling and
                // whether the result goes to the expired path instead of onAdResponse.
                boolean expired = requester.isExpired();
                if (expired) {
                    requester.handleExpiredSuccess();
                }
                LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "requestNativeAd onNativeAdLoad");
                List<JADMaterialData> dataList = this.nativeAd.getDataList();
                // A null or empty list, or a null first entry, is treated as no fill; handleNoAd
                // is called and nothing is added to the builder.
                if (dataList == null || dataList.isEmpty() || dataList.get(0) == null) {
                    requester.handleNoAd(this.activity);
                    return;
                }
                AdInfo2 adInfo = requester.adRequest.toAdRequestBuilder();
                // Only the first material is used; any further entries in the list are ignored.
                JADMaterialData materialData = dataList.get(0);
                int price = this.nativeAd.getJADExtra().getPrice();
                LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "requestNativeAd onLoadSuccess price: " + price);
                // Only positive prices are recorded as the bidding price.
                if (price > 0) {
                    adInfo.setBiddingPrice(price);
                }
                fillAdInfo(materialData, adInfo);
                // The callback is not kept in a field; its only link to this ad is the
                // registerAdInfo call.
                new NativeAdViewCallback(this, adInfo, materialData).registerAdInfo(adInfo);
                this.adRequestWrapper.addAdInfo(adInfo);
                // The expiry value read at the top decides between reportRequest and delivery to
                // the response listener.
                if (expired) {
                    requester.reportRequest(this.adRequestWrapper);
                } else {
                    this.adRequestWrapper.setSucceed(true);
                    requester.adResponseListener.onAdResponse(this.activity, this.adRequestWrapper.build());
                }
            }

            /**
             * Failures after expiry go to the expired-failure handler; otherwise
             * onAdLoadFailedCallback receives the raw int code and message.
             */
            public void onLoadFailure(int code, String message) {
                LogUtil.logError(JDSDKWrapper.getLogTag(), "requestNativeAd onLoadFailure, code : " + code + ", message : " + message);
                requester.isResponded = true;
                if (requester.isExpired()) {
                    requester.handleExpiredFailure();
                    return;
                }
                requester.onAdLoadFailedCallback(this.activity, code, message);
            }

            /**
             * Copies title, description and a fixed source label, then picks the image layout.
             * Content type 3 is the default and stays for no images or exactly one; two or more
             * images switch to type 5 with nulls dropped. Example: ["a", null, "b"] gives imgUrls
             * [a, b] and type 5. A one-element list is used as is.
             */
            private void fillAdInfo(JADMaterialData materialData, AdInfo2 adInfo) {
                adInfo.setTitle(materialData.getTitle());
                adInfo.setDesc(materialData.getDescription());
                adInfo.setAdSourceText("\u4eac\u4e1c");
                List<String> imageUrls = materialData.getImageUrls();
                adInfo.setContentType(3);
                if (imageUrls != null && !imageUrls.isEmpty()) {
                    int size = imageUrls.size();
                    LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "parseNativeAd imageUrlListSize: " + size);
                    if (size == 1) {
                        adInfo.setImgUrl(imageUrls.get(0));
                    } else {
                        ArrayList<String> validUrls = new ArrayList<String>();
                        for (String imageUrl : imageUrls) {
                            if (imageUrl == null) {
                                continue;
                            }
                            validUrls.add(imageUrl);
                        }
                        adInfo.setImgUrls(validUrls);
                        adInfo.setContentType(5);
                    }
                }
                // The image size is the request's ad size converted from dp to pixels with the
                // wrapper's context.
                adInfo.setImgSize(DimenUtils.dipToPx(requester.wrapper.appContext, requester.adRequest.getAdWidth()), DimenUtils.dipToPx(requester.wrapper.appContext, requester.adRequest.getAdHeight()));
            }

            /**
             * Registers the whole ad view as the only clickable view and attaches an interaction
             * listener that reports clicks and shows for this ad.
             */
            private void bindNativeView(Activity activity, JADNative nativeAd, AdInfo2 adInfo, SimpleNativeAdCallBack simpleNativeAdCallBack, NativeAdListener nativeAdListener, ViewGroup view) {
                ArrayList<View> clickViews = new ArrayList<View>();
                clickViews.add(view);
                nativeAd.registerNativeView(activity, view, clickViews, null, new NativeInteractionListenerImpl(this, adInfo, nativeAdListener, simpleNativeAdCallBack, activity));
            }

            // Lets the nested callback classes reach the private bindNativeView.
            public static void bindNativeViewInteractionListener(NativeLoadListener owner, Activity activity, JADNative nativeAd, AdInfo2 adInfo,
                    SimpleNativeAdCallBack simpleNativeAdCallBack, NativeAdListener nativeAdListener, ViewGroup view) {
                owner.bindNativeView(activity, nativeAd, adInfo, simpleNativeAdCallBack, nativeAdListener, view);
            }

            /**
             * Host-facing callback for one self-rendered native ad. renderAdView creates the
             * container and inflates the host layout into it, getAdView returns that container,
             * and binding to the SDK happens either immediately or on first attachment.
             */
            public class NativeAdViewCallback extends SimpleNativeAdCallBack {
                private final JDSDKWrapper.JDAdRequester.NativeLoadListener outer;
                private final AdInfo2 adInfo;
                private final JADMaterialData materialData;
                /**
                 * Created anew by each renderAdView call; null until the first render, and
                 * returned by getAdView.
                 */
                public GdtFrameLayout gdtFrameLayout;
                /**
                 * Set by renderAdView when the binder is a BannerPositionViewBinder; mBannerHeight
                 * then holds the binder's height in pixels for shake-view sizing.
                 */
                public boolean isBannerPosition;
                public int mBannerHeight;
                /**
                 * Ensures the shake-view decision in getAdView is made only once, even though
                 * getAdView can be called many times.
                 */
                public boolean isShakeViewCreated = false;

                public NativeAdViewCallback(final JDSDKWrapper.JDAdRequester.NativeLoadListener outer,
                                            final AdInfo2 adInfo, final JADMaterialData materialData) {
                    this.outer = outer;
                    this.adInfo = adInfo;
                    this.materialData = materialData;
                }

                /**
                 * 自渲染填充
                 */
                private ViewGroup inflateNativeAdView(Context context, final JADNative jadNative,
                                                      NativePolicy nativePolicy,
                                                      AdInfo2 adInfo,
                                                      NativeViewBinder binder, final SimpleNativeAdCallBack callback,
                                                      NativeAdRenderListener renderAdListener) {
                    // The holder inflates the host's layout through the binder and reports to the
                    // policy's listener, this callback and the render listener; when it cannot
                    // inflate, null is returned and nothing is bound.
                    NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(context,
                            binder,
                            nativePolicy.getListener(),
                            callback,
                            renderAdListener);
                    if (!nativeAdViewHolder.isInflateLayout()) {
                        LogUtil.logError(
                                JDSDKWrapper.getLogTag(), "inflateNativeAdView adView is null");
                        return null;
                    }

                    final ViewGroup adView = nativeAdViewHolder.getAdView();
                    // The container must be set as parent before inflate so the ad layout is
                    // placed inside it.
                    nativeAdViewHolder.setParentViewGroup(gdtFrameLayout);
                    // With no activity known at load time, binding waits for the container's first
                    // attachment, when the activity can be found from the view hierarchy.
                    if (outer.activity == null) {
                        gdtFrameLayout.setOnAttachedToWindowListener(new GdtFrameLayout.AttachedToWindowListener() {
                            boolean isAttached = false;

                            @Override
                            public void onAttachedToWindow() {
                                // 只处理第一次回调
                                if (!isAttached) {
                                    isAttached = true;
                                    LogUtil.logInfoIfDebug(
                                            JDSDKWrapper.getLogTag(), "requestNativeAd#onADLoaded#getAdView"
                                                    + "#onAttachedToWindow_" + adInfo.getTitle());
                                    // If no activity can be found on that first attachment, the ad
                                    // is never bound, because later attachments are ignored once
                                    // isAttached is set.
                                    Activity activity = ViewActivityUtils.getActivity(gdtFrameLayout);
                                    if (activity == null) {
                                        LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "activity not found");
                                        return;
                                    }

                                    if (gdtFrameLayout == null) {
                                        return;
                                    }

                                    // Goes through the static helper so this anonymous class can
                                    // reach the private bindNativeView.
                                    JDSDKWrapper.JDAdRequester.NativeLoadListener.bindNativeViewInteractionListener(
                                            outer, activity, jadNative, adInfo, callback,
                                            nativePolicy.getListener(), adView);
                                }
                            }

                            @Override
                            public void onDetachedFromWindow() {
                            }
                        });
                    }

                    // Inflation runs after the attach listener is installed, so the first
                    // attachment of the container is not missed.
                    nativeAdViewHolder.inflate();

                    // With a known activity the view is bound right away; this is the same object
                    // passed in as callback, since renderAdView passes itself.
                    if (outer.activity != null) {
                        JDSDKWrapper.JDAdRequester.NativeLoadListener.bindNativeViewInteractionListener(
                                outer, outer.activity, jadNative, adInfo,
                                this, nativePolicy.getListener(), adView);
                    }

                    LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "inflateNativeAdView, adInfo:" + adInfo);

                    return adView;
                }

                /**
                 * Shows a feedback dialog with the default reasons on the activity that hosts the
                 * ad view and reports the chosen reason to Tracker as a dislike. Because it calls
                 * getAdView, the first call may also add the shake view.
                 */
                @Override
                public void negativeFeedback() {
                    //反馈弹框
                    Activity rootActivity = ViewActivityUtils.getActivity(getAdView());
                    if (rootActivity != null) {
                        LogUtil.logInfoIfDebug(
                                JDSDKWrapper.getLogTag(),
                                "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
                        ErrorFeedbackDialog feedbackDialog = new ErrorFeedbackDialog(
                                rootActivity,
                                ErrorFeedbackDialog.defaultReasons(),
                                new ErrorFeedbackDialog.OnReasonClickListener() {
                                    @Override
                                    public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                                        LogUtil.logInfoIfDebug(
                                                JDSDKWrapper.getLogTag(),
                                                "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " +
                                                        dislikeObject.getMessage());
                                        //埋点上报
                                        Tracker.getInstance().reportAdDislike(
                                                outer.requester.wrapper.appContext,
                                                new DislikeEvent2(adInfo, dislikeObject.getMessage()));

                                    }
                                });
                        // Nothing is shown when no activity can be found for the view; only a log
                        // line is written.
                        feedbackDialog.show();
                    } else {
                        LogUtil.logInfoIfDebug(
                                JDSDKWrapper.getLogTag(),
                                "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");

                    }
                }

                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                /**
                 * Builds the ad's container for the host. Returns null when the callback is
                 * destroyed or the ad has already been shown; otherwise returns a new
                 * GdtFrameLayout even if inflation inside it failed.
                 */
                @Override
                public View renderAdView(Context context, NativeViewBinder binder,
                                         NativeAdRenderListener renderAdListener) {
                    View listView = null;
                    isBannerPosition = binder instanceof BannerPositionViewBinder;
                    if (isBannerPosition) {
                        // The binder height is in dp; e.g. 60 dp at a density of 3 gives
                        // mBannerHeight 180 px.
                        final int height = ((BannerPositionViewBinder) binder).getHeight();
                        mBannerHeight = DimenUtils.dipToPx(context, height);
                    }
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView");
                    // Null context or binder throws here; a null binder has already made
                    // isBannerPosition false, as instanceof is false for null.
                    Preconditions.checkNotNull((Object) context, "context\u4e0d\u80fd\u4e3anull");
                    Preconditions.checkNotNull(binder, "nativeViewBinder\u4e0d\u80fd\u4e3anull");
                    if (isDestroyed()) {
                        LogUtil.logInfoIfDebug(
                                JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView isDestroyed return null");
                        return listView;
                    }
                    if (isAdShown) {
                        LogUtil.logInfoIfDebug(
                                JDSDKWrapper.getLogTag(), "requestNativeAd renderAdView isAdShown return null");
                        return listView;
                    }

                    //这里使用Gdt的FrameLayout，才有AttachedToWindowListener监听
                    gdtFrameLayout = new GdtFrameLayout(context);
                    // The returned view is ignored; the host receives the container, which holds
                    // the inflated layout.
                    inflateNativeAdView(context, outer.nativeAd, outer.nativePolicy,
                            adInfo, binder, this,
                            renderAdListener);

                    return gdtFrameLayout;
                }

                /**
                 * Returns the current container and may first add a shake animation view to it. It
                 * returns null before renderAdView has run.
                 */
                @Override
                public View getAdView() {
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(),
                            "requestNativeAd#onADLoaded#getAdView gdtParent is null? " + (gdtFrameLayout == null));
                    boolean isBannerPositionPolicy = outer.requester.policy instanceof BannerPositionPolicy;
                    boolean isInterTemplatePolicy = outer.requester.policy instanceof InteractTemplatePolicy;
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(),
                            "requestNativeAd#onADLoaded#getAdView isBannerPositionPolicy: " +
                                    isBannerPositionPolicy + ", isInterTemplatePolicy:" + isInterTemplatePolicy);
                    // The shake view is considered only when the policy is neither a
                    // banner-position nor an interaction-template policy.
                    boolean isNeedCreateShakeType = !isBannerPositionPolicy && !isInterTemplatePolicy;
                    LogUtil.logInfoIfDebug(
                            JDSDKWrapper.getLogTag(),
                            "requestNativeAd#onADLoaded#getAdView isNeedCreateShakeType: " +
                                    isNeedCreateShakeType);
                    if (isNeedCreateShakeType && !isShakeViewCreated) {
                        // Set before the interaction-type check, so an ad of another type is never
                        // checked again on later calls.
                        isShakeViewCreated = true;
                        // 交互类型为1时才添加摇一摇View
                        if (materialData.getEventInteractionType() == 1) {
                            // The shake view is an 80 dp square; e.g. at a density of 2 it is 160
                            // x 160 px.
                            final int shakeViewWidth = DimenUtils.dipToPx(outer.requester.wrapper.appContext, 80.0F);
                            LogUtil.logInfoIfDebug(
                                    JDSDKWrapper.getLogTag(),
                                    "requestNativeAd#onADLoaded#getAdView shakeViewWidth: " +
                                            shakeViewWidth);
                            final View shakeView = JADNativeWidget.getShakeAnimationView(outer.requester.wrapper.appContext);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(shakeViewWidth, shakeViewWidth);
                            // In a banner position with a 5 dp margin, the square only fits when
                            // the banner is at least 80 + 2 x 5 dp tall. Example at density 2:
                            // threshold 160 + 20 = 180 px, so a 50 dp banner (100 px) switches to
                            // wrap-content with the margins.
                            if (isBannerPosition) {
                                final int margin = DimenUtils.dipToPx(outer.requester.wrapper.appContext, 5.0F);
                                if (mBannerHeight < shakeViewWidth + margin * 2) {
                                    //当画布剩余容纳不下的时候设置为包裹内容，否则默认
                                    layoutParams = new FrameLayout.LayoutParams(
                                            FrameLayout.LayoutParams.WRAP_CONTENT,
                                            FrameLayout.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(margin, margin, margin, margin);
                                }
                            }
                            // The shake view is centred in the container in either layout.
                            layoutParams.gravity = Gravity.CENTER;
                            // A null shake view from the SDK is skipped and the container is
                            // returned without it.
                            if (null != shakeView) {
                                gdtFrameLayout.addView(shakeView, layoutParams);
                            }
                        }
                    }
                    return gdtFrameLayout;
                }

                @Override
                public synchronized boolean isNativeAdLoaded() {
                    // The ad is reported as loaded for as long as this callback exists.
                    return true;
                }

                @Override
                public ReaperAppMiitInfo getAppMiitInfo() {
                    return null;
                }

                /**
                 * Destroys the JADNative that this listener loaded.
                 */
                @Override
                public synchronized void releaseAd() {
                    LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "releaseAd nothing");
                    outer.nativeAd.destroy();
                }

                @Override
                public synchronized void resumeVideo() {
                    LogUtil.logInfoIfDebug(JDSDKWrapper.getLogTag(), "resumeVideo nothing");
                }
            }
        }

        // 自渲染
        private void requestNativeAd(final Activity activity, final String codeId,
                                     final NativePolicy policy, final AdResult.Builder requestBuilder,
                                     final String adsAdvType) {
            // In test mode a fixed slot id is chosen per native ad type; an unknown type keeps the
            // caller's code id.
            final String nativeCodeId;
            if (TEST_MODE) {
                switch (adsAdvType) {
                    case "native_feed":
                        nativeCodeId = "1377798457";
                        break;
                    case "native_banner":
                        nativeCodeId = "2532";
                        break;
                    case "native_interaction":
                        nativeCodeId = "2534";
                        break;
                    case "native_splash":
                        nativeCodeId = "829117613";
                        break;
                    default:
                        nativeCodeId = codeId;
                }
            } else {
                nativeCodeId = codeId;
            }
            // The request's ad size is taken as dp; the pixel values are computed only for the log
            // line.
            int width = adRequest.getAdWidth();
            int height = adRequest.getAdHeight();
            float widthDP = width;
            float heightDP = height;
            int widthPx = DimenUtils.dipToPx(appContext, widthDP);
            int heightPx = DimenUtils.dipToPx(appContext, heightDP);
            LogUtil.logInfoIfDebug(logTag, "requestNativeAd codeId : " + nativeCodeId + ", adsAdvType: " + adsAdvType
                    + ", adWidthDP: " + width + "dp, adWidthPX: " + widthPx + "px" + ", adHeightDP: " + height + "dp, adHeightPX: " + heightPx + "px");

            // Maps the host's ad type string to the SDK ad type; an unrecognised type is requested
            // as a feed (2).
            int adType;
            switch (adsAdvType) {
                case "native_feed": // 信息流
                    adType = 2;
                    break;
                case "native_interaction": // 插屏
                    adType = 4;
                    break;
                case "native_banner": // banner
                    adType = 5;
                    break;
                case "native_splash": // 开屏
                    adType = 1;
                    break;
                default:
                    adType = 2;
            }

            // The slot carries the ad type and the image size in dp; JADNative is built without a
            // context.
            JADSlot.Builder builder = new JADSlot.Builder()
                    .setSlotID(nativeCodeId)
                    .setAdType(adType)
                    .setImageSize(widthDP, heightDP);
            JADNative nativeAD = new JADNative(builder.build());

            // The listener keeps the activity, policy and builder for the response and for later
            // view binding.
            NativeLoadListener nativeAdListener = new NativeLoadListener(this, nativeAD, activity, policy, requestBuilder);
            nativeAD.loadAd(nativeAdListener);
        }

        /**
         * Waits up to 3 seconds for initialisation, then dispatches on the ad type string and the
         * policy type. Splash loads are posted to the main thread; every other load starts on the
         * calling thread.
         */
        @Override
        public void doRequest(final Activity activity) {
            waitForInit();

            // The policy and the result builder are read once and shared by whichever request
            // method runs.
            final AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            final AdResult.Builder builder = adRequest.toAdRequestWrapper();
            String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(logTag, "The AdRequestPolicy type is " + policy.getTypeName() + ", adsAdvType = " + adsAdvType);
            // A type 6 policy is a SupperPolicy holding sub-policies; its full description is
            // logged.
            if (policy.getType() == 6) {
                LogUtil.logInfoIfDebug(logTag, "SupperPolicy: " + policy.toString());
            }

            // adsAdvType must be non-null, since a switch on a null String throws
            // NullPointerException.
            switch (adsAdvType) {
                case "openapp_adv":
                    // A direct splash policy is type 2; the splash request is posted to the main
                    // thread with its exception guard.
                    if (policy.getType() == 2) {
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                requestSplashSafely(
                                        activity,
                                        adRequest.getAdLocalPositionId(),
                                        (SplashPolicy) policy,
                                        builder);
                            }
                        });

                    } else if (policy.getType() == 6) {
                        // From a type 6 policy the type 2 sub-policy is taken; when it is a
                        // SplashPolicy it replaces the request's policy before loading.
                        AdRequestPolicy requestPolice = ((SupperPolicy) policy).getRequestPolicy(2);
                        if (requestPolice instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(requestPolice);
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    requestSplashSafely(
                                            activity,
                                            adRequest.getAdLocalPositionId(),
                                            (SplashPolicy) requestPolice,
                                            builder);
                                }
                            });
                        } else {
                            // A SupperPolicy without a usable splash sub-policy is reported as an
                            // unsupported policy type, named "POLICY_SPLASH".
                            onPolicyTypeNotSupported(activity, "POLICY_SPLASH");
                        }
                    } else {
                        // Any other policy type for this ad type is rejected through
                        // onPolicyNotSupported.
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                case "native_express":
                    // Express feeds accept a type 7 policy directly or a type 7 sub-policy of a
                    // type 6 policy.
                    if (policy.getType() == 7) {
                        requestNativeExpressFeed(activity, adRequest.getAdLocalPositionId(),
                                (NativeExpressPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        // The resolved sub-policy replaces the request's policy before the feed is
                        // requested.
                        AdRequestPolicy requestPolice = ((SupperPolicy) policy).getRequestPolicy(7);
                        if (requestPolice instanceof NativeExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolice);
                            requestNativeExpressFeed(activity, adRequest.getAdLocalPositionId(),
                                    (NativeExpressPolicy) requestPolice, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                case "banner_express":
                    // Express banners accept a type 4 policy directly or as a sub-policy of a type
                    // 6 policy.
                    if (policy.getType() == 4) {
                        requestBannerAd(activity, adRequest.getAdLocalPositionId(),
                                (BannerPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        // The banner sub-policy, when present, replaces the request's policy
                        // before loading.
                        AdRequestPolicy requestPolice = ((SupperPolicy) policy).getRequestPolicy(4);
                        if (requestPolice instanceof BannerPolicy) {
                            adRequest.setAdRequestPolicy(requestPolice);
                            requestBannerAd(activity, adRequest.getAdLocalPositionId(),
                                    (BannerPolicy) requestPolice, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_BANNER");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                case "interaction_expres":
                    // Express interstitials accept a type 8 policy directly or via a type 6
                    // policy.
                    if (policy.getType() == 8) {
                        requestInteractionAd(activity, adRequest.getAdLocalPositionId(),
                                (InteractionExpressPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        // The interstitial sub-policy, when present, replaces the request's policy
                        // before loading.
                        AdRequestPolicy requestPolice = ((SupperPolicy) policy).getRequestPolicy(8);
                        if (requestPolice instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolice);
                            requestInteractionAd(activity, adRequest.getAdLocalPositionId(),
                                    (InteractionExpressPolicy) requestPolice, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                // All four native ad types share one path using a type 3 policy; they differ only
                // through adsAdvType, which selects the SDK ad type and the test slot id.
                case "native_banner":
                case "native_interaction":
                case "native_feed":
                case "native_splash":
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, adRequest.getAdLocalPositionId(),
                                (NativePolicy) policy, builder, adsAdvType);
                    } else if (policy.getType() == 6) {
                        // For a type 6 policy the native sub-policy is resolved and stored on the
                        // request before loading.
                        AdRequestPolicy requestPolice = ((SupperPolicy) policy).getRequestPolicy(3);
                        if (requestPolice instanceof NativePolicy) {
                            adRequest.setAdRequestPolicy(requestPolice);
                            requestNativeAd(activity, adRequest.getAdLocalPositionId(),
                                    (NativePolicy) requestPolice, builder, adsAdvType);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                default:
                    // Any other ad type string is rejected through onAdTypeNotSupported and no
                    // load starts.
                    onAdTypeNotSupported(activity);
            }
        }
    }
}
