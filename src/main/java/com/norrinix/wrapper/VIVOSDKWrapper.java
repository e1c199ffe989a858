/*
 * Adapts the vivo ad SDK to the host framework's request and response model. init2 builds a
 * VAdConfig whose privacy controller defers to ReaperCustomController, then starts VivoAdManager;
 * its success callback sets mIsInited. Each request gets a VIVOAdRequester from createRequester.
 * Its doRequest waits for that flag, then picks a loader from adsAdvType and the policy type, and
 * hands the vivo ad object a listener adapter. The reward-video adapter fills the request's
 * AdInfo2, reports events to Tracker and forwards callbacks to the caller's listener on the main
 * thread. The static sdkVersion, logTag and testMode are shared by all instances, and init2
 * rewrites them.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.norrinix.AdCallback;
import com.norrinix.AdInfo2;
import com.norrinix.AdRequest;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.DownloadCallback;
import com.norrinix.EventResponse;
import com.norrinix.ExceptionFormatter;
import com.norrinix.PersonalAdsLimit;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.RefInvoker;
import com.norrinix.LogUtil;
import com.norrinix.ReaperPermissionList;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;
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
import com.vivo.ad.model.AppElement;
import com.vivo.ad.model.Permission;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobad.BuildConfig;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.norrinix.AdLossEvent;
import com.norrinix.AdShowEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.FailureAdEvent;
import com.norrinix.loader.listener.SimpleRewardVideoCallBack;
import com.norrinix.AdExposureEvent;

/**
 * vivo广告SDK，包装类
 */
public class VIVOSDKWrapper extends RequestSDKWrapper {

    /**
     * Default version string. init2 replaces it with the result of readSdkVersion and rebuilds
     * logTag from it.
     */
    public static String sdkVersion = "5.8.9.1";
    /**
     * Computed at class load from the default version, so anything logged before init2 runs
     * carries the default tag.
     */
    public static String logTag = "VIVOSDKWrapper_" + sdkVersion;

    /**
     * Static, and init2 only ORs into it, so once test mode turns on it stays on for every wrapper
     * in the process. While it is set, each request path swaps the caller's position id for a test
     * id, and init2 swaps the media id.
     */
    public static boolean testMode = false;
    /**
     * Media id read from the "app_id" entry of init2's extra params and handed to
     * VAdConfig.setMediaId; in test mode it is replaced by a fixed test id.
     */
    public String appId;
    /**
     * Set through setDownloadCallback.
     */
    public DownloadCallback mDownloadCallback;

    /**
     * volatile because the vivo init callback writes it and waitForSdkInit polls it from the
     * request thread. init2 resets it to false before starting SDK init, so a re-init makes new
     * requests wait again.
     */
    public volatile boolean mIsInited;

    public VIVOSDKWrapper(Context appContext) {
        super(appContext);
    }

    // Reads the vivo SDK version by reflection, falling back to the bundled version
    private String readSdkVersion() {
        // Fallback returned when the reflective read below throws.
        String version = "5.8.9.1";
        try {
            // Reads the static VERSION_NAME field of the vivo BuildConfig class through
            // RefInvoker, passing no instance. Any Throwable is swallowed, so a failed read
            // silently yields the fallback.
            version = (String) RefInvoker.getFieldFromClass(null, BuildConfig.class, "VERSION_NAME");
        } catch (Throwable e) {
        }
        return version;
    }

    /**
     * Returns the current static tag, which differs before and after init2 has run.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Does nothing here. The personal-ads limit is instead read live by isCanPersonalRecommend in
     * the controller that init2 builds.
     */
    @Override
    public void updateLimitPersonalAds() {

    }

    /**
     * Handles one AdRequest. doRequest routes it to one of the request* methods, and the nested
     * listener classes turn vivo callbacks into framework results and tracking events.
     */
    public class VIVOAdRequester extends AsyncAdRequester {
        public String mAdLocalPositionId;
        /**
         * Explicit handle to the enclosing wrapper. Listener classes built through
         * requester.super() use it to reach appContext and getSdkName through the requester they
         * were given.
         */
        public final VIVOSDKWrapper wrapper10 = VIVOSDKWrapper.this;

        /**
         * Base for splash listeners that need the splash ad object. requestSplashAd calls
         * setSplashAd right after construction and before loadAd, so callbacks can use it.
         */
        public abstract class VivoSplashListener implements UnifiedVivoSplashAdListener {
            public UnifiedVivoSplashAd splashAd;

            public void setSplashAd(UnifiedVivoSplashAd splashAd) {
                this.splashAd = splashAd;
            }
        }

        /**
         * Base for interstitial listeners. requestInteractionExpressAd injects the ad object
         * before loading, and the cached flag travels with the listener.
         */
        public abstract class VivoInterstitialListener implements UnifiedVivoInterstitialAdListener {
            public UnifiedVivoInterstitialAd interstitialAd;
            public boolean cached;

            public void setInterstitialAd(UnifiedVivoInterstitialAd interstitialAd) {
                this.interstitialAd = interstitialAd;
            }
        }

        /**
         * Base for reward-video listeners. It holds the ad object, which must be injected before
         * loadAd because onAdReady reads its price, and a cached flag that onAdReady consults.
         */
        public abstract class VivoRewardVideoListener implements UnifiedVivoRewardVideoAdListener {
            public UnifiedVivoRewardVideoAd rewardVideoAd;
            public boolean cached;

            public void setRewardVideoAd(UnifiedVivoRewardVideoAd rewardVideoAd) {
                this.rewardVideoAd = rewardVideoAd;
            }

            public void setCached(boolean cached) {
                this.cached = cached;
            }

            /**
             * Signals that the video material is ready to play. RewardVideoListener calls it from
             * onAdReady when cached is already set.
             */
            public abstract void onRewardVideoReady();
        }

        /**
         * 激励视频监听转换类
         */
        public class RewardVideoListener extends VIVOSDKWrapper.VIVOAdRequester.VivoRewardVideoListener {

            /**
             * Result builder shared with the request; onAdReady adds adInfo to it and either
             * builds the result for the listener or passes it to reportRequest.
             */
            public final AdResult.Builder builder;
            public final Activity activity;
            /**从上层传递下来的adInfo*/
            public final AdInfo2 adInfo;
            public final VIVOSDKWrapper.VIVOAdRequester requester;
            public final RewardedVideoAdListener listener;
            /**
             * Timestamp taken in onAdReady and used as the start time of the render event sent by
             * onRewardVideoReady; it stays 0 if the ready callback never ran.
             */
            public long loadTime;
            /**
             * Caller-facing control object. It is null until onAdReady creates it, so
             * onRewardVideoReady forwards nothing before that.
             */
            public SimpleRewardVideoCallBack rewardCallBack;

            /**
             * The requester passed in acts as both the enclosing instance of the superclass and
             * the route to shared request state.
             */
            public RewardVideoListener(VIVOSDKWrapper.VIVOAdRequester requester, AdInfo2 adInfo,
                                       AdResult.Builder builder, Activity activity,
                                       RewardedVideoAdListener listener) {
                // 父类是 VIVOAdRequester 的内部类
                requester.super();
                // The superclass is an inner class of VIVOAdRequester, so the requester.super()
                // call above binds this object to that requester before any field is set.
                this.requester = requester;
                this.adInfo = adInfo;
                this.builder = builder;
                this.activity = activity;
                this.listener = listener;
            }

            /**
             * Load-success path. It marks the request answered, records the bid price, builds the
             * control object, then delivers the result to the live listener or, if the request
             * already expired, only to reportRequest.
             */
            @Override
            public void onAdReady() {
                // Set whether or not the request has expired, so the requester knows vivo
                // answered.
                requester.isResponded = true;
                loadTime = System.currentTimeMillis();
                // Expiry is read once, so the price handling and the final delivery below act on
                // the same value.
                boolean isExpired = requester.isExpired();
                if (isExpired) {
                    // Runs before price and result handling; after this, the loaded ad is still
                    // recorded but not delivered as a success.
                    requester.handleExpiredSuccess();
                }

                // ECPM as an int. A value of zero or less skips both the bidding price and the
                // loss notice.
                int biddingPrice = rewardVideoAd.getPrice();
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onADLoad. ECPM: " +
                        biddingPrice + ", PriceLevel: " + rewardVideoAd.getPriceLevel());
                // 设置竞价价格
                if (biddingPrice > 0) {
                    adInfo.setBiddingPrice(biddingPrice);
                    // 过期的话，竞价失败
                    if (isExpired) {
                        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(),
                                "requestRewardVideoAd onADLoad. sendLossNotification ECPM: " + biddingPrice);
                        rewardVideoAd.sendLossNotification(BiddingUtils.toPlatformCode(
                                requester.wrapper10.getSdkName(), 101), biddingPrice);
                        Tracker.getInstance().reportAdBidding(requester.wrapper10.appContext,
                                new AdLossEvent(adInfo, 101));
                    }
                }

                // Built on each ready callback and tied to this adInfo, so the caller's handle
                // reaches this listener's rewardVideoAd.
                rewardCallBack = new RewardVideoCallback(this);
                rewardCallBack.registerAdInfo(adInfo);

                // onRewardVideoReady forwards only once rewardCallBack exists, which is just
                // above. If cached was already flagged before the load callback, the ready notice
                // is replayed here rather than lost.
                if (super.cached) {
                    onRewardVideoReady();
                }

                // adInfo is added in both branches; only the delivery route depends on expiry.
                builder.addAdInfo(adInfo);

                // An expired request goes only to reportRequest. A live one is marked succeeded
                // and built for adResponseListener.
                if (isExpired) {
                    requester.reportRequest(builder);
                } else {
                    builder.setSucceed(true);
                    requester.adResponseListener.onAdResponse(activity, builder.build());
                }
            }

            @Override
            public void onRewardVideoReady() {
                if (listener != null) {
                    if (rewardCallBack != null) {
                        rewardCallBack.setRewardVideoCached(listener);
                    }
                } else {
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVideoCached.");
                }

                FailureAdEvent renderEvent = new FailureAdEvent(loadTime, adInfo);
                renderEvent.setSuccess();
                Tracker.getInstance().reportAdRender(requester.wrapper10.appContext, renderEvent);
            }

            /**
             * Load-failure path. After marking the request answered, expiry decides between
             * handleExpiredFailure and the normal failure callback, which gets vivo's error code
             * and message.
             */
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                LogUtil.logError(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onAdLoadFailed, code : "
                        + vivoAdError.getCode() + ", message : " + vivoAdError.getMsg());

                requester.isResponded = true;
                if (requester.isExpired()) {
                    requester.handleExpiredFailure();
                } else {
                    requester.onAdLoadFailedCallback(activity, vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }

            /**
             * The caller's callback runs on the main thread through VideoBarClickTask, but only
             * when a listener exists. The click event with adNum 1 is reported to Tracker even
             * without a listener.
             */
            @Override
            public void onAdClick() {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onAdClick");

                if (listener != null) {
                    ThreadUtils.runOnMainThread(new VideoBarClickTask(this));
                } else {
                    LogUtil.logInfoIfDebug(
                            VIVOSDKWrapper.getLogTag(),
                            "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                }

                ClickEvent event = new ClickEvent();
                event.adInfo = adInfo;
                event.adNum = 1;
                Tracker.getInstance().reportAdClick(requester.wrapper10.appContext, event);
            }

            /**
             * Same split as onAdClick: a listener callback on the main thread when present, and a
             * successful display event with adNum 1 reported to Tracker every time.
             */
            @Override
            public void onAdShow() {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onAdShow");

                if (listener != null) {
                    ThreadUtils.runOnMainThread(new AdShowTask(this));
                } else {
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }

                AdShowEvent showEvent = new AdShowEvent();
                showEvent.adInfo = adInfo;
                showEvent.adNum = 1;
                showEvent.setSuccess();

                Tracker.getInstance().reportAdDisplay(requester.wrapper10.appContext, showEvent);
            }

            /**
             * Only forwards the close to the caller on the main thread; no tracking event is sent
             * for it.
             */
            @Override
            public void onAdClose() {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onAdClose");

                if (listener != null) {
                    ThreadUtils.runOnMainThread(new AdCloseTask(this));
                } else {
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                }
            }

            /**
             * The reward is forwarded with the fixed arguments true, 0 and an empty string;
             * nothing from vivo's callback is passed on.
             */
            @Override
            public void onRewardVerify() {
                LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd onReward");

                if (listener != null) {
                    ThreadUtils.runOnMainThread(new RewardVerifyTask(this));
                } else {
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                }
            }

            /**
             * Main-thread task for the close callback. Like the other tasks here, it reads
             * outer.listener without a null check, so callers post it only after checking the
             * listener.
             */
            public class AdCloseTask implements ThreadUtils.Callback {
                public final RewardVideoListener outer;

                public AdCloseTask(RewardVideoListener outer) {
                    this.outer = outer;
                }

                @Override
                public void run() {
                    outer.listener.onAdClose();
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdClose. uuid: " + outer.adInfo.getUuid());
                }
            }

            /**
             * Main-thread task that delivers onAdShow to the caller's listener.
             */
            public class AdShowTask implements ThreadUtils.Callback {
                public final RewardVideoListener outer;
                public AdShowTask(RewardVideoListener outer) {
                    this.outer = outer;
                }

                @Override
                public void run() {
                    outer.listener.onAdShow();
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdShow. uuid: " + outer.adInfo.getUuid());
                }
            }

            /**
             * Main-thread task that delivers the reward result with its fixed arguments.
             */
            public class RewardVerifyTask implements ThreadUtils.Callback {
                public final RewardVideoListener outer;

                public RewardVerifyTask(RewardVideoListener outer) {
                    this.outer = outer;
                }

                @Override
                public void run() {
                    outer.listener.onRewardVerify(true, 0, "");
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onRewardVerify. uuid: " + outer.adInfo.getUuid());
                }
            }

            /**
             * Main-thread task that maps vivo's ad click to the caller's video-bar click callback.
             */
            public class VideoBarClickTask implements ThreadUtils.Callback {
                public final RewardVideoListener outer;
                public VideoBarClickTask(RewardVideoListener outer) {
                    this.outer = outer;
                }

                @Override
                public void run() {
                    outer.listener.onAdVideoBarClick();
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onAdVideoBarClick. uuid: " + outer.adInfo.getUuid());
                }
            }

            /**
             * Control object given to the caller after load. It routes bidding notices and show
             * calls to the vivo reward ad held by the outer listener.
             */
            public class RewardVideoCallback extends SimpleRewardVideoCallBack {
                public final RewardVideoListener outer;

                public RewardVideoCallback(RewardVideoListener outer) {
                    this.outer = outer;
                }

                /**
                 * Always true, because the object is created only inside onAdReady, after vivo
                 * reported the load.
                 */
                @Override
                public boolean isRewardedVideoAdLoaded() {
                    return true;
                }

                @Override
                public boolean isSupportServerSideVerification() {
                    return true;
                }

                /**
                 * The validity window is decided by the inherited overload, which is given 60.
                 */
                @Override
                public boolean isAdValidity() {
                    return isAdValidity(60);
                }

                /**
                 * Reports the second price when one is present. Example: price 500 and secondPrice
                 * 420 sends 420; secondPrice 0 sends 500.
                 */
                @Override
                public void sendWinNotification(int price, int secondPrice) {
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd#sendWinNotification price: " +
                            price + ", secondPrice: " + secondPrice);
                    if (secondPrice > 0) {
                        outer.rewardVideoAd.sendWinNotification(secondPrice);
                    } else {
                        outer.rewardVideoAd.sendWinNotification(price);
                    }
                }

                /**
                 * The framework's loss reason is turned into vivo's code through
                 * BiddingUtils.toPlatformCode with this SDK's name. adnId is only logged.
                 */
                @Override
                public void sendLossNotification(int price, int reason, String adnId) {
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "requestRewardVideoAd#sendLossNotification price: " +
                            price + ", reason: " + reason + ", adnId: " + adnId);
                    outer.rewardVideoAd.sendLossNotification(BiddingUtils.toPlatformCode(
                            outer.requester.wrapper10.getSdkName(), reason), price);
                }

                /**
                 * Shows on the activity the caller supplies at show time, not the one used at
                 * load. An exposure event is reported right after showAd returns, separate from
                 * the display event sent by onAdShow.
                 */
                @Override
                public void showRewardedVideoAd(Activity activity) {
                    LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(),
                            "requestRewardVideoAd showRewardedVideoAd. uuid: " + outer.adInfo.getUuid());
                    outer.rewardVideoAd.showAd(activity);
                    Tracker.getInstance().reportAppAdDisplay(
                            outer.requester.wrapper10.appContext,
                            new AdExposureEvent(outer.adInfo));
                }
            }
        }

        public VIVOAdRequester(AdRequest adRequest, AdResponseListener builder) {
            super(adRequest, builder);
        }

        /**
         * Blocks the calling thread while SDK init is pending. It polls every 50 ms for at most 60
         * rounds, about 3 s, then returns even if init never finished, and the request goes ahead.
         * An InterruptedException is printed and polling continues.
         */
        private void waitForSdkInit() {
            //如果sdk没有初始化好，需要先等待初始化成功后再进行广告的请求
            if (!mIsInited) {
                LogUtil.logInfoIfDebug(getLogTag(), "WAIT VIVO SDK init...");
                int i = 0;
                while (!mIsInited) {
                    try {
                        Thread.sleep(50);
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                    i++;
                    if (i == 60) {
                        LogUtil.logError(getLogTag(), "has wait 3s, error maybe happen when init");
                        break;
                    }
                }
            }
        }

        /**
         * Builds native params with the request's ad count and floor price, with
         * privacy-and-permission use turned off. The results go to a NativeAdListenerAdapter built
         * with this requester, the policy's listener and the shared builder.
         */
        private void requestNativeAd(Activity activity, final String localPositionId, final NativePolicy nativePolicy,
                       final AdResult.Builder builder) {
            String codeId = localPositionId;
            if (testMode) {
                // Test mode ignores the caller's position id for a fixed test id; this path has no
                // system-property override.
                codeId = "YOUR_VIVO_TEST_NATIVE_POSITION_ID";
            }
            LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd codeId : " + codeId + ", activity: " + activity);
            NativeAdListener nativeAdListener = nativePolicy.getListener();
            NativeAdParams.Builder nativeAdParamsBuilder = new NativeAdParams.Builder(codeId).setAdCount(adRequest.getAdCount())
                    .setFloorPrice(adRequest.getBasePrice())
                    .setUsePrivacyAndPermission(false);
            //原生广告请求方式
            VivoNativeAd vivoNativeAd = new VivoNativeAd(activity, nativeAdParamsBuilder.build(),
                    new NativeAdListenerAdapter(this, activity, nativePolicy, nativeAdListener, builder));
            vivoNativeAd.loadAd();//调用此方法进行广告的请求
        }

        /**
         * Copies one vivo native response into adInfo, and into appInfo when one is given: text,
         * logo, icon, image size, content type from the material mode, and app compliance details.
         */
        void parseNativeAd(NativeResponse vivoNativeAdData, AdInfo2 adInfo,
                                  ReaperAppMiitInfoImpl appInfo) {
            String title = vivoNativeAdData.getTitle();
            adInfo.setTitle(title);
            String desc = vivoNativeAdData.getDesc();
            adInfo.setDesc(desc);
            Bitmap adLogo = vivoNativeAdData.getAdLogo();
            adInfo.setAdSourceBitmap(adLogo);
            String adMarkUrl = vivoNativeAdData.getAdMarkUrl();
            adInfo.setAdSourceUrl(adMarkUrl);
            String adMarkText = vivoNativeAdData.getAdMarkText();
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd adMarkUrl: " + adMarkUrl + ", adMarkText: " + adMarkText + ", adLogo: " + adLogo);
            String iconImg = vivoNativeAdData.getIconUrl();
            adInfo.setAppIconUrl(iconImg);
            // Expects at least two entries, width then height. Example: {1280, 720} gives
            // setImgSize(1280, 720); a null or shorter array leaves the size unset.
            int[] imgDimensions = vivoNativeAdData.getImgDimensions();
            if (null != imgDimensions && imgDimensions.length >= 2) {
                int bitmapWidth = imgDimensions[0];
                int bitmapHeight = imgDimensions[1];
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd bitmapWidth: " + bitmapWidth + ", bitmapHeight: " + bitmapHeight);
                adInfo.setImgSize(bitmapWidth, bitmapHeight);
            } else {
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd imgDimensions is null or imgDimensions.length < 2: ");
            }
            int mode = vivoNativeAdData.getMaterialMode();
            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd materialMode = " + mode + " , title = " + title + " , desc = " + desc + " , iconUrl = " + iconImg);
            // The log text names mode 1 the group mode and modes 4 and 5 the video modes. Modes 1,
            // 4/5 and 2/6/3 set content types 5, 4 and 3. Any other mode sets no content type and
            // no image URL.
            if (mode == 1) {
                List<String> imgFile = vivoNativeAdData.getImgUrl();
                if (null != imgFile && !imgFile.isEmpty()) {
                    // Copied into a new list, so adInfo does not share the list object returned by
                    // vivo.
                    List<String> imgUrls = new ArrayList<>();
                    for (String url : imgFile) {
                        LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd MODE_GROUP imgFiles Url: " + url);
                        imgUrls.add(url);
                    }
                    adInfo.setImgUrls(imgUrls);
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd MODE_GROUP imgFiles is null or empty");
                }
                adInfo.setContentType(5);
            } else if (mode == 4 || mode == 5) {
                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd MODE_VIDEO || MODE_VIDEO_VERTICAL");
                adInfo.setContentType(4);
            } else if (mode == 2 || mode == 6 || mode == 3) {
                // Single-image modes keep only the first URL; a null or empty list leaves the URL
                // unset but still sets the content type.
                List<String> imgFile = vivoNativeAdData.getImgUrl();
                if (null != imgFile && !imgFile.isEmpty()) {
                    String url = imgFile.get(0);
                    LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd imgFiles Url: " + url);
                    adInfo.setImgUrl(url);
                } else {
                    LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd imgFiles is null or empty");
                }
                adInfo.setContentType(3);
            }

            // Compliance details are copied only when vivo supplies them; otherwise publisher,
            // version, name, privacy URL, size and permissions all stay unset.
            AppElement appMiitInfo = vivoNativeAdData.getAppMiitInfo();
            if (null != appMiitInfo) {
                String authorName = appMiitInfo.getDeveloper();
                String versionName = appMiitInfo.getVersionName();
                String appName = appMiitInfo.getName();//应用名称
                String privacyPolicyUrl = appMiitInfo.getPrivacyPolicyUrl();
                List<Permission> permissions = appMiitInfo.getPermissionList();
                long size = appMiitInfo.getSize();

                adInfo.setPublisher(authorName);
                adInfo.setAppVersionName(versionName);
                adInfo.setAppName(appName);
                adInfo.setAppPrivacyUrl(privacyPolicyUrl);
                adInfo.setAppSize(size);

                LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd appMiitInfo " +
                        " AuthorName = " + authorName + " , VersionName = " + versionName + ", appName = " + appName + ", privacyPolicyUrl = " + privacyPolicyUrl
                        + ", size = " + size);

                if (null != appInfo) {
                    appInfo.setAuthorName(authorName);
                    appInfo.setVersionName(versionName);
                    appInfo.setAppName(appName);
                    appInfo.setPrivacyAgreement(privacyPolicyUrl);
                    appInfo.setPackageSizeBytes(size);

                    // Each vivo permission becomes a title and description pair. appInfo gets the
                    // list, and adInfo gets its JSON form. A null list leaves both untouched, and
                    // the permission type is only logged.
                    if (permissions != null) {
                        ReaperPermissionList permissionList = new ReaperPermissionList();
                        for (Permission permission : permissions) {
                            LogUtil.logInfoIfDebug(getLogTag(), "parseNativeAd Permission " +
                                    " Title = " + permission.getTitle() + " , Describe = " + permission.getDescribe() + ", PermissionType = " + permission.getPermissionType());
                            permissionList.addPermission(new ReaperPermissionList.ReaperPermissionImpl(permission.getTitle(), permission.getDescribe()));
                        }
                        appInfo.addPermissions(permissionList.getPermissions());
                        adInfo.setAppPermissions(permissionList.toJsonString());
                    }
                }
            }
        }

        /**
         * Builds an express feed request with video policy 1, the floor price and the policy's
         * width. A fresh AdInfo2 for this request goes to ExpressFeedListener together with the
         * shared builder.
         */
        private void requestExpressFeedAd(Activity activity, final String localPositionId, final NativeExpressPolicy nativeExpressPolicy,
                       final AdResult.Builder builder) {
            String codeId = localPositionId;
            if (testMode) {
                // In test mode the id comes from the debug.reaper.vivo.id_feed system property,
                // falling back to a fixed test id.
                codeId = Device.getSystemProperty("debug.reaper.vivo.id_feed", "YOUR_VIVO_TEST_FEED_POSITION_ID");
            }
            NativeExpressAdListener nativeExpressAdListener = nativeExpressPolicy.getListener();
            int viewWidth = nativeExpressPolicy.getViewWidth();
            int viewHeight = nativeExpressPolicy.getViewHeight();
            LogUtil.logInfoIfDebug(getLogTag(), "requestExpressFeedAd codeId : " + codeId + ", viewWidth: " + viewWidth + ", viewHeight: " + viewHeight);

            AdParams.Builder adParamsBuilder = new AdParams.Builder(codeId);
            adParamsBuilder.setVideoPolicy(1);
            adParamsBuilder.setFloorPrice(adRequest.getBasePrice());
            adParamsBuilder.setNativeExpressWidth(viewWidth);
            final AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            UnifiedVivoNativeExpressAd nativeExpressAd = new UnifiedVivoNativeExpressAd(activity, adParamsBuilder.build(),
                    new ExpressFeedListener(this, adInfo, nativeExpressAdListener, builder, activity));
            nativeExpressAd.loadAd();
        }

        /**
         * The order matters. The listener is created first, then the ad object built on
         * appContext, which is injected into the listener before loadAd because onAdReady reads
         * its price. The media listener is attached before loading too.
         */
        private void requestRewardVideoAd(Activity activity, final String localPositionId, final RewardeVideoPolicy policy,
                       final AdResult.Builder builder) {
            String codeId = localPositionId;
            if (testMode) {
                codeId = Device.getSystemProperty("debug.reaper.vivo.id_video", "YOUR_VIVO_TEST_VIDEO_POSITION_ID");
            }
            LogUtil.logInfoIfDebug(getLogTag(), "requestRewardVideoAd codeId : " + codeId);
            //激励视频广告监听类
            RewardedVideoAdListener rewardedVideoAdListener = policy.getListener();

            AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            // Preset to 4, the same content type parseNativeAd gives video material.
            adInfo.setContentType(4);
            AdParams.Builder builder1 = new AdParams.Builder(codeId);
            builder1.setFloorPrice(adRequest.getBasePrice());
            VivoRewardVideoListener vivoRewardVideoListener = new RewardVideoListener(this, adInfo, builder, activity, rewardedVideoAdListener);
            UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd = new UnifiedVivoRewardVideoAd(appContext, builder1.build(), vivoRewardVideoListener);
            vivoRewardVideoListener.setRewardVideoAd(unifiedVivoRewardVideoAd);
            unifiedVivoRewardVideoAd.setMediaListener(new RewardVideoMediaListener(this, rewardedVideoAdListener, adInfo, vivoRewardVideoListener));
            unifiedVivoRewardVideoAd.loadAd();
        }

        /**
         * Builds an interstitial request whose load call depends on adsAdvType. The listener and
         * its ad object are linked before loading, and video events are only logged.
         */
        private void requestInteractionExpressAd(Activity activity, final String localPositionId, final InteractionExpressPolicy policy,
                       final AdResult.Builder builder, final String adsAdvType) {
            String codeId = localPositionId;
            if (testMode) {
                // In test mode, the fallback id follows the ad type, and the
                // debug.reaper.vivo.id_inter system property overrides either one.
                String interactionImageId = "YOUR_VIVO_TEST_INTERACTION_IMAGE_POSITION_ID";
                String interactionVideoId = "YOUR_VIVO_TEST_INTERACTION_VIDEO_POSITION_ID";
                String defaultCodeId;
                if (TextUtils.equals(adsAdvType, "interaction_image")) {
                    defaultCodeId = interactionImageId;
                } else {
                    defaultCodeId = interactionVideoId;
                }
                codeId = Device.getSystemProperty("debug.reaper.vivo.id_inter", defaultCodeId);
            }
            InteractionExpressAdListener interactionExpressAdListener = policy.getListener();
            AdInfo2 adInfo = adRequest.toAdRequestBuilder();
            LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd codeId : " + codeId + " adInfo: " + adInfo);

            AdParams.Builder adParamsBuilder = new AdParams.Builder(codeId);
            //vivo 的flota是int
            adParamsBuilder.setFloorPrice(adRequest.getBasePrice());
            VivoInterstitialListener vivoInterstitialListener = new InteractionExpressAdCallback(this, adInfo, adsAdvType, builder, activity, interactionExpressAdListener);
            UnifiedVivoInterstitialAd interstitialAd = new UnifiedVivoInterstitialAd(activity, adParamsBuilder.build(), vivoInterstitialListener);
            vivoInterstitialListener.setInterstitialAd(interstitialAd);
            // These media callbacks only log; nothing here forwards them to the caller or to
            // Tracker.
            interstitialAd.setMediaListener(new MediaListener() {
                /**
                 * 视频开始播放
                 */
                @Override
                public void onVideoStart() {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onVideoStart");
                }

                /**
                 * 视频暂停
                 */
                @Override
                public void onVideoPause() {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onVideoPause");
                }

                /**
                 * 视频再进播放
                 */
                @Override
                public void onVideoPlay() {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onVideoPlay");
                }

                /**
                 * 视频出错
                 *
                 * @param vivoAdError 错误类
                 */
                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onVideoError vivoAdError: " + vivoAdError);
                }

                /**
                 * 视频播放完成
                 */
                @Override
                public void onVideoCompletion() {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onVideoCompletion");
                }

                /**
                 * 视频缓存完成（预加载完成）
                 */
                @Override
                public void onVideoCached() {
                    LogUtil.logInfoIfDebug(getLogTag(), "requestInteractionExpressAd onVideoCached");
                }
            });

            // "interaction_image" loads an image interstitial; any other value, which doRequest
            // limits to "interaction_video", loads a video one.
            if (TextUtils.equals(adsAdvType, "interaction_image")) {
                //图文类型广告
                interstitialAd.loadAd();
            } else {
                //视频类型广告
                interstitialAd.loadVideoAd();
            }
        }

        /**
         * Catches any Throwable thrown while setting up or starting the splash load and reports it
         * as REQUEST_IO_EXCEPTION with code "0" and the formatted throwable. Failures vivo reports
         * later reach the splash listener instead.
         */
        private void requestSplashAdSafely(Activity activity, final String localPositionId, final SplashPolicy splashPolicy,
                       final AdResult.Builder builder) {
            try {
                requestSplashAd(activity, localPositionId, splashPolicy, builder);
            } catch (final Throwable t) {
                t.printStackTrace();
                onAdRequestFailedCallback(activity, "REQUEST_IO_EXCEPTION",
                        "0", ExceptionFormatter.formatThrowable(t));
            }
        }

        /**
         * Builds splash params with the requester's timeout cast to int, orientation 1 and the
         * floor price. The listener gets the policy's container and the shared builder, and
         * receives the ad object before loadAd.
         */
        private void requestSplashAd(Activity activity, String localPositionId, SplashPolicy splashPolicy, AdResult.Builder builder) {
            String codeId = localPositionId;
            if (testMode) {
                codeId = "YOUR_VIVO_TEST_SPLASH_POSITION_ID";
            }
            LogUtil.logInfoIfDebug(getLogTag(), "requestSplashAd codeId : " + codeId);
            SplashAdListener splashAdListener = splashPolicy.getListener();
            AdInfo2 adInfo = adRequest.toAdRequestBuilder();

            ViewGroup container = splashPolicy.getAdContainer();
            //创建广告参数类
            AdParams.Builder adParamsBuilder = new AdParams.Builder(codeId);
            adParamsBuilder.setFetchTimeout((int) timeout);
            adParamsBuilder.setSplashOrientation(1);
            //vivo 的flota是int
            adParamsBuilder.setFloorPrice(adRequest.getBasePrice());
            VivoSplashListener splashListener = new SplashAdRequestCallback(this, adInfo, splashAdListener, activity, container, builder);

            //创建开屏广告加载类，并下发广告
            UnifiedVivoSplashAd unifiedVivoSplashAd = new UnifiedVivoSplashAd(activity, splashListener, adParamsBuilder.build());
            splashListener.setSplashAd(unifiedVivoSplashAd);
            unifiedVivoSplashAd.loadAd();
        }

        /**
         * Entry point for one request: it waits for SDK init, then routes by adsAdvType. Each
         * branch accepts either its own policy type or a type-6 wrapper, from which
         * getRequestPolicy takes the matching sub-policy; an unexpected type reports
         * onPolicyNotSupported.
         */
        @Override
        public void doRequest(Activity activity) {
            waitForSdkInit();
            AdRequestPolicy adRequestPolicy = adRequest.getAdRequestPolicy();
            // One result builder per request, shared by whichever listener ends up handling this
            // request.
            AdResult.Builder builder = adRequest.toAdRequestWrapper();
            String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(getLogTag(), "The AdRequestPolicy type is " + adRequestPolicy.getTypeName() + ", adsAdvType = " + adsAdvType);
            // Type 6 is only logged here; it is resolved per ad type in the switch below.
            if (adRequestPolicy.getType() == 6) {
                LogUtil.logInfoIfDebug(getLogTag(), "SupperPolicy: " + adRequestPolicy.toString());
            }

            // Cached on the requester. The branches below still read the position id from
            // adRequest directly.
            mAdLocalPositionId = adRequest.getAdLocalPositionId();
            LogUtil.logInfoIfDebug(getLogTag(), "requestAd. mAdLocalPositionId:" + mAdLocalPositionId);

            // Policy types: 2 splash, 3 native, 5 reward video, 6 supper, 7 native express, 8 interaction express
            switch (adsAdvType) {
                case "video_adv":
                    // There is no null-activity check on this path; the reward ad is built on
                    // appContext, though the activity still goes to the listener for the response.
                    if (adRequestPolicy.getType() == 5) {
                        requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(), (RewardeVideoPolicy) adRequestPolicy,
                                builder);
                    } else if (adRequestPolicy.getType() == 6) {
                        AdRequestPolicy supperPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(5);
                        if (supperPolicy instanceof RewardeVideoPolicy) {
                            // The request's policy is replaced by the resolved sub-policy, so
                            // adRequest carries the concrete policy from here on.
                            adRequest.setAdRequestPolicy(supperPolicy);
                            requestRewardVideoAd(activity, adRequest.getAdLocalPositionId(), (RewardeVideoPolicy) supperPolicy,
                                    builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        onPolicyNotSupported(activity, adRequestPolicy);
                    }
                    break;
                case "native_express":
                    // Express, native, splash and interstitial ads are built on the activity, so a
                    // null activity is reported through onActivityReleased and nothing is loaded.
                    if (activity == null) {
                        onActivityReleased(null);
                        break;
                    }

                    if (adRequestPolicy.getType() == 7) {
                        requestExpressFeedAd(activity, adRequest.getAdLocalPositionId(), (NativeExpressPolicy) adRequestPolicy,
                                builder);
                    } else if (adRequestPolicy.getType() == 6) {
                        AdRequestPolicy supperPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(7);
                        if (supperPolicy instanceof NativeExpressPolicy) {
                            adRequest.setAdRequestPolicy(supperPolicy);
                            requestExpressFeedAd(activity, adRequest.getAdLocalPositionId(), (NativeExpressPolicy) supperPolicy,
                                    builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, adRequestPolicy);
                    }
                    break;
                case "original_adv":
                    if (activity == null) {
                        onActivityReleased(null);
                        break;
                    }

                    if (adRequestPolicy.getType() == 3) {
                        requestNativeAd(activity, adRequest.getAdLocalPositionId(), (NativePolicy) adRequestPolicy,
                                builder);
                    } else if (adRequestPolicy.getType() == 6) {
                        AdRequestPolicy supperPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(3);
                        if (supperPolicy instanceof NativePolicy) {
                            adRequest.setAdRequestPolicy(supperPolicy);
                            requestNativeAd(activity, adRequest.getAdLocalPositionId(), (NativePolicy) supperPolicy,
                                    builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyNotSupported(activity, adRequestPolicy);
                    }
                    break;
                case "openapp_adv":
                    if (activity == null) {
                        onActivityReleased(null);
                        break;
                    }

                    if (adRequestPolicy.getType() == 2) {
                        // The splash request is posted to the main thread, so doRequest returns
                        // before the splash is built. Exceptions raised there are caught by
                        // requestSplashAdSafely.
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                requestSplashAdSafely(activity, adRequest.getAdLocalPositionId(), (SplashPolicy) adRequestPolicy,
                                        builder);
                            }
                        });
                    } else if (adRequestPolicy.getType() == 6) {
                        final AdRequestPolicy supperPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(2);
                        if (supperPolicy instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(supperPolicy);
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    requestSplashAdSafely(activity, adRequest.getAdLocalPositionId(), (SplashPolicy) supperPolicy,
                                            builder);
                                }
                            });
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_SPLASH");
                        }
                    } else {
                        onPolicyNotSupported(activity, adRequestPolicy);
                    }
                    break;
                case "interaction_image":
                case "interaction_video":
                    if (activity == null) {
                        onActivityReleased(null);
                        break;
                    }
                    if (adRequestPolicy.getType() == 8) {
                        requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(), (InteractionExpressPolicy) adRequestPolicy,
                                builder, adsAdvType);
                    } else if (adRequestPolicy.getType() == 6) {
                        AdRequestPolicy supperPolicy = ((SupperPolicy) adRequestPolicy).getRequestPolicy(8);
                        if (supperPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(supperPolicy);
                            requestInteractionExpressAd(activity, adRequest.getAdLocalPositionId(), (InteractionExpressPolicy) supperPolicy,
                                    builder, adsAdvType);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyNotSupported(activity, adRequestPolicy);
                    }
                    break;
                // Handled the same way as the default case: reported as an unsupported ad type.
                case "interaction_expres":
                    onAdTypeNotSupported(activity);
                    break;
                default:
                    onAdTypeNotSupported(activity);
                    break;
            }
        }
    }

    /**
     * Each request gets its own requester, so per-request state such as mAdLocalPositionId is
     * never shared.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdResponseListener builder) {
        return new VIVOAdRequester(adRequest, builder);
    }

    /**
     * Reads the version by reflection on every call, not from the static field.
     */
    @Override
    public String getSdkVersion() {
        return readSdkVersion();
    }

    @Override
    public String getSdkName() {
        return "vivo_sdk";
    }

    /**
     * Order matters. Version and tag are set first, then test mode and the media id, then
     * mIsInited is cleared before init starts, so waitForSdkInit blocks until the new init reports
     * success. extraParams must be non-null, and appContext must be an Application or the cast
     * below throws.
     */
    @Override
    public void init2(Map<String, Object> extraParams) {
        sdkVersion = getSdkVersion();
        logTag = "VIVOSDKWrapper_" + sdkVersion;
        testMode |= Device.isTestMode(getSdkName());
        LogUtil.logInfoIfDebug(logTag, "init. TEST_MODE: " + testMode);

        // A missing "app_id" entry leaves appId null unless test mode replaces it.
        appId = (String) extraParams.get("app_id");

        if (testMode){
            appId = "YOUR_VIVO_TEST_MEDIA_ID";
        }
        mIsInited = false;

        VAdConfig.Builder builder = new VAdConfig.Builder();
        final Application application = (Application) appContext;
        // SDK debug logging follows the framework's debug switch. Every privacy question vivo asks
        // is answered by the controller below at the time it asks.
        VAdConfig build = builder.setDebug(LogUtil.debugEnabled)
                .setMediaId(appId)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation(){
                        return ReaperCustomController.isCanUseLocation();
                    }

                    @Override
                    public VLocation getLocation() {
                        // Builds a VLocation from longitude then latitude when a location is
                        // available, and returns null otherwise.
                        ReaperLocation reaperLocation = ReaperCustomController.getReaperLocation();
                        if (null != reaperLocation){
                            return new VLocation(reaperLocation.getLongitude(), reaperLocation.getLatitude());
                        }else {
                            return null;
                        }
                    }

                    @Override
                    public boolean isCanUsePhoneState(){
                        return ReaperCustomController.isCanUsePhoneState();
                    }

                    @Override
                    public String getImei() {
                        return ReaperCustomController.getDevImei();
                    }

                    @Override
                    public boolean isCanUseWifiState(){
                        return ReaperCustomController.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal(){
                        return ReaperCustomController.isCanUseWriteExternal();
                    }

                    @Override
                    public boolean isCanPersonalRecommend(){
                        // Inverts the stored limit flag on each call, so a change to the flag
                        // affects later vivo queries without re-init.
                        return !PersonalAdsLimit.getLimitPersonalAds(appContext);
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        // Hard-coded to false, unlike the other permissions, which come from
                        // ReaperCustomController.
                        return false;
                    }

                    @Override
                    public boolean isCanUseApplist(){
                        return ReaperCustomController.isCanUseAppList();
                    }
                })
                .build();

        // Only success sets mIsInited. A failure is just logged, so the flag stays false and each
        // request waits the full ~3 s in waitForSdkInit before going ahead anyway.
        VivoAdManager.getInstance().init(application, build, new VInitCallback() {
            @Override
            public void suceess() {
                LogUtil.logInfoIfDebug(logTag, "init. onSuccess");
                mIsInited = true;
            }

            @Override
            public void failed(VivoAdError error) {
                LogUtil.logInfoIfDebug(logTag, "init. failed reason: " + error.toString());
            }
        });
    }

    /**
     * Reports no bidding support. bidAd and loadAdInfo below do nothing, isAdReady returns false
     * and getAdResponse returns null, so all ad loading goes through createRequester.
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
    public EventResponse getAdResponse(int adEvent, AdInfo2 adInfo2) throws Exception {
        return null;
    }

    @Override
    public void setDownloadCallback(DownloadCallback downloadCallback) {
        // Stores the callback in mDownloadCallback.
        mDownloadCallback = downloadCallback;

    }

}
