/*
 * Connects the KsAdSDK ad library to the mediation layer's RequestSDKWrapper contract. init2 reads
 * the app id and starts the SDK, and createRequester returns a new KSSDKRequestHandler for each
 * AdRequest. The handler's doRequest parses the position id, starts the SDK again if its app id
 * has changed, and picks one load method from the adsAdvType string and the policy type. Each load
 * listener turns the returned SDK ads into AdInfo2 entries on one shared AdResult.Builder and
 * answers adResponseListener, unless the request has already expired. In that case priced ads are
 * reported as lost and the result goes to reportRequest. The static TEST_MODE, sdkVersion and TAG
 * are shared by every instance, while downloadCallback and the uuid-keyed downloadListeners map
 * are shared by all requests of one wrapper.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.norrinix.AdInfo2;
import com.norrinix.DownAppConfirmPolicyUtils;
import com.norrinix.AdResult;
import com.norrinix.AdResponseListener;
import com.norrinix.DownloadCallback;
import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.EventResponse;
import com.norrinix.DisplayUtils;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.adspace.ServerVerificationOptions;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.DrawFeedExpressPolicy;
import com.norrinix.loader.policy.InteractionExpressPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.RewardeVideoPolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import com.norrinix.LogUtil;
import com.norrinix.AdCallback;
import com.norrinix.ToastUtil;
import com.norrinix.Tracker;
import com.norrinix.ThreadUtils;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.AppInfoUtils;
import com.norrinix.FailureAdEvent;
import com.norrinix.DimenUtils;
import com.norrinix.AdRequest;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.norrinix.AdLossEvent;
import com.norrinix.BiddingUtils;
import com.norrinix.loader.AdInfoBase;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import android.view.ViewGroup;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Preconditions;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.norrinix.AsyncHandler;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;

public class KSSDKWrapper extends RequestSDKWrapper {
    /**
     * Static and only ever widened by the |= in init2, so once it is true it stays true for the
     * process. When true, every request method swaps posId for a fixed id and init2 swaps in a
     * fixed app id and name.
     */
    public static boolean TEST_MODE = false;//是否是测试模式

    /**
     * Starts as a literal default and is replaced by KsAdSDK.getSDKVersion() in init2, so
     * getSdkVersion returns the runtime SDK version only after init2 has run.
     */
    public static String sdkVersion = "3.3.21";
    /**
     * Built once at class load from the default version and rebuilt in init2; getTag reads the
     * field on every call, so log lines written after init2 carry the runtime version.
     */
    public static String TAG = "KSSDKWrapper_" + sdkVersion;
    /**
     * Keys that the download listener writes as true into an ad's extras. Installed is set on
     * every onInstalled, and download-finished is set on every onDownloadFinished, even when that
     * event is otherwise ignored.
     */
    public final static String KEY_DOWNLOAD_STATUS_INSTALLED = "onInstalled";//安装完成
    public final static String KEY_DOWNLOAD_STATUS_DOWNLOAD_FINISHED = "onDownloadFinished";//下载完成

    /**
     * Read from the "app_id" init parameter and compared with KsAdSDK.getAppId() in initSdk; a
     * difference is what triggers a (re)initialisation.
     */
    public String appId;
    public String appName;
    /**
     * Used only for the download complete and failed toasts, which are shown only when
     * downloadCallback is set.
     */
    public ToastUtil adManager;
    public Bitmap ksLogoBitmap;
    /**
     * Holds one download listener per ad uuid. bindDownloadListener puts it, and a second bind for
     * the same uuid replaces the earlier one. The entry is removed on a failed download or on
     * install, but not when a download finishes.
     */
    public Map<String, KsAppDownloadListener> downloadListeners = new HashMap<>();
    /**
     * May be null; every download event checks it first and logs an error instead of calling it,
     * so downloads bound before setDownloadCallback still reach a callback that is set later.
     */
    public DownloadCallback downloadCallback;

    public static String getTag() {
        return TAG;
    }

    public KSSDKWrapper(Context context) {
        super(context);
    }

    /**
     * initSdk applies the same setting right after KsAdSDK.init, so the value of limitPersonalAds
     * reaches the SDK whether it changes before or after initialisation.
     */
    @Override
    public void updateLimitPersonalAds() {
        // Passes the inverse of the inherited flag to setPersonalRecommend.
        KsAdSDK.setPersonalRecommend(!limitPersonalAds);
    }

    /**
     * Each request gets its own handler; the handler reads appId, downloadCallback and the other
     * wrapper state through the enclosing instance rather than copying them.
     */
    @Override
    public AsyncAdRequester createRequester(AdRequest adRequest, AdResponseListener listener) {
        return new KSSDKRequestHandler(adRequest, listener);
    }

    @Override
    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String getSdkName() {
        return "kuaishou";
    }

    /**
     * Order matters here: the version and TAG are refreshed first so that the following log lines
     * carry the runtime version, and appId and appName must be set before initSdk compares and
     * uses them. A non-String "app_id" value throws ClassCastException at the cast, and a missing
     * one leaves appId null.
     */
    @Override
    public void init2(Map<String, Object> params) {
        // 获取初始化时使用的快手SDK版本
        sdkVersion = KsAdSDK.getSDKVersion();
        TAG = "KSSDKWrapper_" + sdkVersion;
        // |= keeps a true value set earlier (for example by code writing the public static field)
        // even when Device reports no test mode.
        TEST_MODE |= Device.isTestMode(getSdkName());

        LogUtil.logInfoIfDebug(getTag(), "init. TEST_MODE: " + TEST_MODE);

        appId = (String) params.get("app_id");
        appName = AppInfoUtils.getAppName(appContext);

        // Test mode overrides the values just read, so the real app id is ignored whenever
        // TEST_MODE is true.
        if (TEST_MODE) {
            appId = "KS_TEST_APP_ID";//测试固定id
            appName = "test-android-sdk";
        }

        // adManager and the logo bitmap are obtained before initSdk so that they exist before any
        // request can parse an ad. The logo drawable is cast to BitmapDrawable, so it must be a
        // bitmap resource or init2 fails with ClassCastException.
        adManager = ToastUtil.getInstance(appContext);

        //noinspection deprecation
        ksLogoBitmap = ((BitmapDrawable)
                appContext.getResources().getDrawable(R.drawable.reaper_ic_ks_logo)).getBitmap();
        LogUtil.logInfoIfDebug(getTag(), "init. mKsLogoBitmap: " + ksLogoBitmap);

        // true makes any Throwable from the first initialisation propagate out of init2; doRequest
        // later calls initSdk(false), which only logs failures.
        initSdk(true);
    }

    @Override
    public boolean isBiddingSupported() {
        return false;
    }

    @Override
    public void bidAd(AdInfo2 ad, AdCallback callback) throws Exception {

    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void loadAdInfo(AdInfo2 ad, AdCallback callback) throws Exception {

    }

    @Override
    public EventResponse getAdResponse(int event, AdInfo2 ad) throws Exception {
        return null;
    }

    /**
     * The callback is stored on the wrapper and read when each download event fires, not captured
     * when the listener is bound.
     */
    @Override
    public void setDownloadCallback(DownloadCallback callBack) {
        this.downloadCallback = callBack;
    }

    /**
     * Performs one AdRequest. doRequest sets posId and dispatches to a request method. That method
     * builds a KsScene and passes the SDK a static listener class holding a back-reference to this
     * handler. isResponded, isExpired, adRequest and the failure helpers are inherited from
     * AsyncAdRequester.
     */
    public class KSSDKRequestHandler extends AsyncAdRequester {

        /**
         * Set by doRequest before any request method runs; every request method reads it unless
         * TEST_MODE is on.
         */
        public long posId;

        /**
         * Exposes the enclosing wrapper to the static nested listener classes, which use it for
         * appContext and getSdkName.
         */
        public final KSSDKWrapper wrapper = KSSDKWrapper.this;

        public KSSDKRequestHandler(AdRequest adRequest, AdResponseListener listener) {
            super(adRequest, listener);
        }

        /**
         * Asks for getAdCount() draw ads at the position; DrawAdLoadListener receives the result
         * along with the builder and the policy's listener.
         */
        private void requestDrawFeedAd(Activity activity, DrawFeedExpressPolicy policy,
                                       AdResult.Builder builder) {
            long localPosId;
            // In test mode a fixed position id replaces posId. The same pattern repeats in each
            // request method, with a different id for each format.
            if (TEST_MODE) {
                localPosId = 4000000020L;
            } else {
                localPosId = posId;
            }
            LogUtil.logInfoIfDebug(getTag(), "requestDrawFeedExpressAd. posId:" + localPosId);
            final DrawFeedExpressAdListener listener = policy.getListener();
            KsScene mScene = new KsScene.Builder(localPosId)
                    .adNum(adRequest.getAdCount()).build(); //adNum是请求的广告数量
            KsAdSDK.getLoadManager().loadDrawAd(mScene, new DrawAdLoadListener(this,
                    activity, listener, builder));
        }

        /**
         * Builds the reward scene and optionally attaches server-verification data before loading
         * a single reward ad set; KsRewardVideoLoadListener receives the result together with the
         * policy and builder.
         */
        private void requestRewardVideoAd(Activity activity, RewardeVideoPolicy policy,
                                          AdResult.Builder builder) {
            long localPosId;
            if (TEST_MODE) {
                localPosId = 90009001L;
            } else {
                localPosId = posId;
            }
            LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd. posId:" + localPosId);
            KsScene.Builder scBuilder = new KsScene.Builder(localPosId);
            ServerVerificationOptions options = policy.getServerVerificationOptions();
            // With options present, the user id and the macro-replaced custom data go to the SDK
            // as a map under "thirdUserId" and "extraData". Without options the scene carries no
            // reward callback data.
            if (options != null) {
                String userId = options.getUserId();
                // Macros are filled with localPosId, so in test mode the test id, not posId, ends
                // up in the custom data.
                String customData = options.getReplaceMacroCustomData(
                        String.valueOf(localPosId), "kuaishou");
                LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd set ServerVerificationOptions, userId : "
                        + userId + ",customData : " + customData);
                Map<String, String> exMap = new HashMap<>();
                exMap.put("thirdUserId", userId);
                exMap.put("extraData", customData);

                scBuilder.rewardCallbackExtraData(exMap);
            } else {
                LogUtil.logInfoIfDebug(getTag(), "requestRewardVideoAd ServerVerificationOptions is null");
            }
            final RewardedVideoAdListener listener = policy.getListener();
            KsScene mScene = scBuilder.build();
            KsAdSDK.getLoadManager().loadRewardVideoAd(mScene,
                    new KsRewardVideoLoadListener(this, activity, policy, builder, listener));
        }

        /**
         * Each reward ad gets its own RewardVideoInteractionListener tying the policy's listener
         * to that ad's AdInfo2, so callbacks and tracker events name the right uuid.
         */
        void bindRewardVideoListener(AdInfo2 adInfo, KsRewardVideoAd rewardVideoAd,
                                             RewardeVideoPolicy policy) {
            final RewardedVideoAdListener listener = policy.getListener();
            rewardVideoAd.setRewardAdInteractionListener(
                    new RewardVideoInteractionListener(this, listener, adInfo));
        }

        /**
         * Loads express feed ads sized by the policy width. The width in dp is converted to px
         * through DimenUtils before it goes into the scene. The height is only logged and is not
         * passed to the scene.
         */
        private void requestFeedAd(Activity activity, NativeExpressPolicy policy,
                                   AdResult.Builder builder) {
            long localPosId;
            if (TEST_MODE) {
                localPosId = 4000000005L;
            } else {
                localPosId = posId;
            }
            LogUtil.logInfoIfDebug(getTag(), "requestFeedAd. posId:" + localPosId);
            final int expectViewWidth = policy.getViewWidth();
            int expectViewHeight = policy.getViewHeight();
            LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd posId : " + localPosId + ", viewWidth: "
                    + expectViewWidth + ", viewHeight: " + expectViewHeight);
            KsScene mScene = new KsScene.Builder(localPosId)
                    .width(DimenUtils.dipToPx(appContext, expectViewWidth))
                    .adNum(adRequest.getAdCount()).build(); //adNum是请求的广告数量
            KsAdSDK.getLoadManager().loadConfigFeedAd(mScene,
                    new FeedAdLoadListener(this, activity, policy, builder));
        }

        /**
         * The listener call is posted to the main thread, while the render report to Tracker
         * happens right away on the calling thread, with or without a listener. The event is built
         * from the callback's start render time and marked as a success.
         */
        void notifyExpressRenderSuccess(final NativeExpressAdCallBack ttAdCallBack,
                                                final NativeExpressAdListener listener, final AdInfo2 adInfo) {
            LogUtil.logInfoIfDebug(getTag(), "requestExpressFeedAd onRenderSuccess");
            if (listener != null) {
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        listener.onRenderSuccess(ttAdCallBack);
                        LogUtil.logInfoIfDebug(getTag(), "reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
                    }
                });
            } else {
                LogUtil.logInfoIfDebug(getTag(), "listener is null, not reaper_callback onRenderSuccess. uuid: " + adInfo.getUuid());
            }
            FailureAdEvent event = new FailureAdEvent(ttAdCallBack.getStartRenderTime(), adInfo);
            event.setSuccess();
            Tracker.getInstance().reportAdRender(appContext, event);
        }

        /**
         * Wires the feed ad's interaction events to a FeedAdListener holding the ad's AdInfo2, the
         * policy listener and the callback created in onFeedAdLoad.
         */
        void bindFeedAdListener(AdInfo2 adInfo, KsFeedAd feedAd,
                                        NativeExpressPolicy policy, NativeExpressAdCallBack ttAdCallBack) {
            final NativeExpressAdListener listener = policy.getListener();
            feedAd.setAdInteractionListener(new FeedAdListener(this, adInfo, listener, ttAdCallBack));
        }

        /**
         * 请求原生信息流广告
         */
        private void requestNativeAd(Activity activity, NativePolicy policy,
                                     AdResult.Builder builder) {
            long localPosId;
            // A boolean device property can switch test mode to a second fixed id; with the
            // property unset or false the first test id is used.
            if (TEST_MODE) {
                localPosId = 90009004L;
                if (Device.getBooleanProperty("debug.reaper.video.type", false)) {
                    localPosId = 4000000704L;
                }
            } else {
                localPosId = posId;
            }
            LogUtil.logInfoIfDebug(getTag(), "requestNativeAd. posId:" + localPosId);
            KsScene scene = new KsScene.Builder(localPosId)
                    .adNum(adRequest.getAdCount()).build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeLoadListener(this,
                    activity, policy, builder));
        }

        /**
         * Copies an SDK native ad into AdInfo2: texts, logo, images, content type, icon and, for
         * interaction type 1, action type and app details. Title and description are both set from
         * the ad description, and the button text comes from the action description. appMiitInfo
         * is filled only when it is non-null and the interaction type is 1; NativeLoadListener
         * creates it only in that case.
         */
        void parseNativeAd(KsNativeAd ad, AdInfo2 adInfo, ReaperAppMiitInfoImpl appMiitInfo) {
            String appName = ad.getAppName();
            String adDescription = ad.getAdDescription();
            String actionDescription = ad.getActionDescription();
            String corporationName = ad.getCorporationName();
            String appVersion = ad.getAppVersion();
            long appPackageSize = ad.getAppPackageSize();
            String permissionInfoUrl = ad.getPermissionInfoUrl();
            String appPrivacyUrl = ad.getAppPrivacyUrl();
            String functionDescUrl = ad.getIntroductionInfoUrl();
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd appName: " + appName + ", desc: "
                    + adDescription + ", actionDescription: " + actionDescription +
                    ", corporationName: " + corporationName + ", appVersion: " + appVersion
                    + ", appPackageSize: " + appPackageSize + ", permissionInfoUrl: "
                    + permissionInfoUrl + ", appPrivacyUrl: " + appPrivacyUrl
                    + ", functionDescUrl: " + functionDescUrl);
            adInfo.setDesc(adDescription);
            adInfo.setTitle(adDescription);
            String adSourceLogoUrl = ad.getAdSourceLogoUrl(0);
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd adSourceLogoUrl: " + adSourceLogoUrl);
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd getPermissionInfo: " + ad.getPermissionInfo());
            adInfo.setBtnText(actionDescription);
            adInfo.setAdSourceBitmap(ksLogoBitmap);
            adInfo.setAdSourceUrl(adSourceLogoUrl);

            List<KsImage> imgList = ad.getImageList();//图片素材
            // A null or empty image list leaves the image fields untouched. With exactly one
            // image, its URL and size are set only if the element is valid. With several, every
            // non-null URL is collected and isValid is not checked. Image size is set from each in
            // turn, so the last one wins: images of 100x100, 200x200 and 300x300 end with size
            // 300x300.
            if (null != imgList && !imgList.isEmpty()) {
                int imageUrlListSize = imgList.size();
                LogUtil.logInfoIfDebug(getTag(), "parseNativeAd imageUrlListSize: " + imageUrlListSize);
                if (imageUrlListSize == 1) {//单图
                    KsImage element = imgList.get(0);
                    if (null != element && element.isValid()) {
                        adInfo.setImgUrl(element.getImageUrl());
                        adInfo.setImgSize(element.getWidth(), element.getHeight());
                    }
                } else {
                    List<String> imgUrls = new ArrayList<>();
                    for (KsImage element : imgList) {
                        if (null != element) {
                            imgUrls.add(element.getImageUrl());
                            adInfo.setImgSize(element.getWidth(), element.getHeight());
                        }
                    }
                    adInfo.setImgUrls(imgUrls);
                }
            }

            // The content type is set after the images; a material type outside 1 to 3 leaves
            // whatever content type AdInfo2 already had.
            applyMaterialType(ad, adInfo);
            adInfo.setAppIconUrl(ad.getAppIconUrl());
            // 交互样式，1代表下载类广告
            if (1 == ad.getInteractionType()) {
                // Interaction type 1 maps to action type 2 here; inflateAdView sets the same value
                // again when the ad is rendered.
                adInfo.setActionType(2);
                if (appMiitInfo != null) {
                    //此广告的APP信息
                    appMiitInfo.setAppName(appName);//获取应用名称
                    appMiitInfo.setAppDesc(adDescription);//获取应用描述
                    appMiitInfo.setAuthorName(corporationName);//获取应用开发者
                    appMiitInfo.setVersionName(appVersion);//获取应用版本名称
                    appMiitInfo.setIconUrl(ad.getAppIconUrl());//获取应用图标url
                    appMiitInfo.setPackageSizeBytes(appPackageSize);//获取应用包大小
                    appMiitInfo.setPrivacyAgreement(appPrivacyUrl);//获取应用隐私协议地址
                    appMiitInfo.setPermissionsUrl(permissionInfoUrl);//获取应用权限信息
                    appMiitInfo.setFunctionDescUrl(functionDescUrl);//获取功能介绍
                }
            }
        }

        /**
         * Maps the SDK material type to the AdInfo2 content type: 1 gives 4, 2 gives 3 and 3 gives
         * 5. For example, an ad reporting material type 3 (GROUP_IMG in the log text) gets content
         * type 5. Any other value, 0 included, falls through the switch and changes nothing.
         */
        private void applyMaterialType(KsNativeAd ad, AdInfo2 adInfo) {
            int imageMode = ad.getMaterialType();
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd imageMode: " + imageMode + ", UNKNOWN = 0," +
                    "VIDEO = 1," +
                    "SINGLE_IMG = 2," +
                    "GROUP_IMG = 3");
            switch (imageMode) {
                case 1: {
                    adInfo.setContentType(4);
                    break;
                }
                case 2: {
                    adInfo.setContentType(3);
                    break;
                }
                case 3: {
                    adInfo.setContentType(5);
                    break;
                }
            }
        }

        /**
         * The play listener only logs; no playback event reaches the app's listeners. The view is
         * built from appContext with sound off and dataFlowAutoStart on. inflateAdView calls this
         * only for material type 1.
         */
        View getVideoItemView(KsNativeAd ad) {
            ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
                @Override
                public void onVideoPlayStart() {
                    LogUtil.logInfoIfDebug(getTag(), "getVideoItemView onVideoPlayStart");
                }

                @Override
                public void onVideoPlayReady() {
                    LogUtil.logInfoIfDebug(getTag(), "getVideoItemView onVideoPlayReady");
                }

                @Override
                public void onVideoPlayPause() {
                    LogUtil.logInfoIfDebug(getTag(), "getVideoItemView onVideoPlayPause");
                }

                @Override
                public void onVideoPlayResume() {
                    LogUtil.logInfoIfDebug(getTag(), "getVideoItemView onVideoPlayResume");
                }

                @Override
                public void onVideoPlayError(int what, int extra) {
                    LogUtil.logInfoIfDebug(getTag(), "getVideoItemView onVideoPlayError:" + what + "," + extra);

                }

                @Override
                public void onVideoPlayComplete() {
                    LogUtil.logInfoIfDebug(getTag(), "getVideoItemView onVideoPlayComplete");
                }
            });

            KsAdVideoPlayConfig adVideoPlayConfig = new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(false)
                    .dataFlowAutoStart(true)
                    .build();

            return ad.getVideoView(appContext, adVideoPlayConfig);
        }

        /**
         * Bridges SDK download events to downloadCallback for one ad. Two flags gate the
         * callbacks. isStart makes onDownloadStart fire on the first progress event and is cleared
         * on finish, so the next download run reports a start again. isStartForInstall, also set
         * on first progress, lets onInstalled reach the callback only if this listener saw
         * progress, and it is cleared after that.
         */
        void bindDownloadListener(final AdInfo2 adInfo, KsNativeAd ad) {
            KsAppDownloadListener downloadListener = new KsAppDownloadListener() {
                //是否开始下载
                boolean isStart = false;
                //是否开始安装
                boolean isStartForInstall = false;

                @Override
                public void onDownloadStarted() {
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadStarted");
                }

                @Override
                public void onIdle() {
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onIdle");
                }

                // 下载链接开始下载
                @Override
                public void onProgressUpdate(int progress) {
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadActive, "
                            + "isStart: " + isStart
                            + ", progress: " + progress);
                    // The first progress event of a run reports the start once; isStart is set
                    // even when there is no callback, so a callback set later will not receive
                    // that start.
                    if (!isStart) {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadStart(adInfo);
                        } else {
                            LogUtil.logError(getTag(), "bindDownloadListener onDownloadActive,"
                                    + " ttDownload the mCallback is null");
                        }
                        isStart = true;//标识开始了
                    }

                    //标记开始安装
                    if (!isStartForInstall) {
                        isStartForInstall = true;
                    }

                    // Positive progress is passed through. Zero or negative progress is reported
                    // as 0 and logged as an error, so a progress of -1 reaches the callback as
                    // onDownloadProgress(adInfo, 0).
                    if (progress > 0) {
                        LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadActive, progress: " + progress);
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, progress);
                        } else {
                            LogUtil.logError(getTag(), "bindDownloadListener onDownloadActive,"
                                    + " ttDownload the mCallback is null");
                        }
                    } else {
                        if (downloadCallback != null) {
                            downloadCallback.onDownloadProgress(adInfo, 0);
                        }
                        LogUtil.logError(getTag(), "bindDownloadListener onDownloadActive, ttDownload the totalBytes is 0");
                    }
                }

                // 下载下载完成
                @Override
                public void onDownloadFinished() {
                    // The finished flag is written before the isStart check, so it is recorded
                    // even when the event is ignored below.
                    adInfo.putExtraValue(KEY_DOWNLOAD_STATUS_DOWNLOAD_FINISHED, true);

                    //结束才回调
                    if (!isStart) {
                        LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadFinished, isStart: " + isStart);
                        return;
                    }
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadFinished");
                    isStart = false;//标识单次下载结束了

                    // The ad uuid is passed as both arguments of onDownloadComplete.
                    String uuid = adInfo.getUuid();
                    if (downloadCallback != null) {
                        adManager.showSingletonToast(appContext.getString(R.string.reaper_download_status_complete));
                        downloadCallback.onDownloadComplete(uuid, uuid);
                    } else {
                        LogUtil.logError(getTag(), "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                    }

                    // Runs after every accepted finish, whether or not a callback exists.
                    DisplayUtils.checkUnlockKeyguard(appContext, null);
                }

                @Override
                public void onDownloadFailed() {
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadFailed");
                    //下载异常
                    if (downloadCallback != null) {
                        adManager.showSingletonToast(appContext.getString(R.string.reaper_download_status_failed));
                        // The failure reaches the callback with the uuid and a null second
                        // argument, and the listener's map entry is dropped afterwards.
                        downloadCallback.onDownloadFailed(adInfo.getUuid(), null);
                    } else {
                        LogUtil.logError(getTag(), "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onInstalled() {
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onInstalled"
                            + ", appName");
                    adInfo.putExtraValue(KEY_DOWNLOAD_STATUS_INSTALLED, true);

                    if (downloadCallback != null) {
                        // An install that this listener saw no progress for is only logged; the
                        // callback is not told.
                        if (isStartForInstall) {
                            downloadCallback.onInstalled(adInfo);//安装apk
                            isStartForInstall = false;//已经完成
                        } else {
                            LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onInstalled, "
                                    + "isStartForInstall" + isStartForInstall);
                        }
                    } else {
                        LogUtil.logError(getTag(), "bindDownloadListener onInstalled, "
                                + "ttDownload the mCallback is null");
                    }
                    // The map entry is dropped after an install whether or not the callback was
                    // told.
                    downloadListeners.remove(adInfo.getUuid());
                }
            };
            // Stored in the map before being set on the ad; a listener already stored for the same
            // uuid is replaced.
            downloadListeners.put(adInfo.getUuid(), downloadListener);
            ad.setDownloadListener(downloadListener);
        }

        /**
         * Requests interstitial ads; the same InteractionExpressPolicy type also drives
         * requestFullScreenVideoAd, and doRequest chooses between the two from adsAdvType alone.
         */
        private void requestInterstitialAd(Activity activity, InteractionExpressPolicy policy,
                                           AdResult.Builder builder) {
            long localPosId;
            if (TEST_MODE) {
                localPosId = 4000000276L;
            } else {
                localPosId = posId;
            }
            LogUtil.logInfoIfDebug(getTag(), "requestInteractionExpressAd. posId:" + localPosId);
            final InteractionExpressAdListener ttListener = policy.getListener();

            KsScene scene = new KsScene.Builder(localPosId)
                    .adNum(adRequest.getAdCount()).build(); //adNum是请求的广告数量
            KsAdSDK.getLoadManager().loadInterstitialAd(scene,
                    new InterstitialAdLoadListener(this, activity, ttListener, builder));
        }

        /**
         * Loads full-screen video ads; results arrive in
         * FullScreenVideoLoadListener.onFullScreenVideoResult, which answers the request.
         */
        private void requestFullScreenVideoAd(Activity activity, InteractionExpressPolicy policy,
                                              AdResult.Builder builder) {
            long localPosId;
            if (TEST_MODE) {
                localPosId = 90009002L;
            } else {
                localPosId = posId;
            }
            LogUtil.logInfoIfDebug(getTag(), "requestFullScreenVideo. posId:" + localPosId);
            final InteractionExpressAdListener listener = policy.getListener();
            KsScene mScene = new KsScene.Builder(localPosId)
                    .adNum(adRequest.getAdCount()).build(); //adNum是请求的广告数量
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(mScene,
                    new FullScreenVideoLoadListener(this, activity, listener, builder));
        }

        /**
         * Entry point for one request. It parses the position id, then initialises the SDK if
         * needed, then maps adsAdvType to an action and checks that the policy type fits it.
         * Parsing comes first so a bad id fails the request before the SDK is touched.
         */
        @Override
        public void doRequest(Activity activity) {
            AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            AdResult.Builder builder = adRequest.toAdRequestWrapper();
            String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(getTag(), "The AdRequestPolicy type is " + policy.getTypeName() + ", adsAdvType = "
                    + adsAdvType);
            // A type 6 policy is only logged here; it is unpacked per format in the switch below.
            if (policy.getType() == 6) {
                LogUtil.logInfoIfDebug(getTag(), "SupperPolicy: " + policy.toString());
            }

            String localPositionId = adRequest.getAdLocalPositionId();
            try {
                // A non-numeric or null id throws NumberFormatException. For example "abc" ends
                // the request with REQUEST_PARAM_INVALID and code "0", and nothing is loaded.
                posId = Long.parseLong(localPositionId);
                LogUtil.logInfoIfDebug(getTag(), "requestAd. mAdLocalPositionId:" + posId);
            } catch (Exception e) {
                String errMsg = "parse local position id error. AdLocalPositionId: " + localPositionId;
                onAdRequestFailedCallback(activity, "REQUEST_PARAM_INVALID",
                        "0", errMsg);
                LogUtil.logError(getTag(), errMsg);
                return;
            }

            // false means an initialisation error is only logged, so the request still goes on to
            // load through whatever state the SDK is in.
            initSdk(false);
            int adsAdvType2Action;
            // adsAdvType must be non-null, because a switch on a null String throws
            // NullPointerException. Matching is exact and case-sensitive, so the strings must be
            // spelled as written here, "interaction_expres" included; anything else becomes -1.
            switch (adsAdvType) {
                case "video_adv":
                    adsAdvType2Action = 0;
                    break;
                case "native_express":
                    adsAdvType2Action = 1;
                    break;
                case "original_adv":
                    adsAdvType2Action = 2;
                    break;
                case "openapp_adv":
                    adsAdvType2Action = 3;
                    break;
                case "draw_feed_express":
                    adsAdvType2Action = 4;
                    break;
                case "interaction_expres":
                    adsAdvType2Action = 5;
                    break;
                case "fullscreen_videoAd":
                    adsAdvType2Action = 6;
                    break;
                default:
                    adsAdvType2Action = -1;
                    break;
            }
            // Policy types: 2 splash, 3 native, 5 reward video, 6 supper, 7 native express, 8 interaction express, 9 draw feed express
            switch (adsAdvType2Action) {
                case 3: {
                    if (policy.getType() == 2) {
                        // Splash requests are posted to the main thread; every other format is
                        // requested on whatever thread called doRequest.
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                requestSplashAd(activity,
                                        (SplashPolicy) policy, builder);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(2);
                        if (requestPolicy instanceof SplashPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                                @Override
                                public void run() {
                                    requestSplashAd(activity,
                                            (SplashPolicy) requestPolicy, builder);
                                }
                            });
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_SPLASH");
                        }
                    } else {
                        onPolicyTypeNotSupported(activity, policy.getTypeName());
                    }
                    break;
                }
                case 0: {
                    if (policy.getType() == 5) {
                        requestRewardVideoAd(activity,
                                (RewardeVideoPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(5);
                        if (requestPolicy instanceof RewardeVideoPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestRewardVideoAd(activity,
                                    (RewardeVideoPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_REWARD_VIDEO");
                        }
                    } else {
                        onPolicyTypeNotSupported(activity, policy.getTypeName());
                    }
                    break;
                }
                // A failed native express lookup reports "POLICY_NATIVE", the same name the
                // original_adv case uses.
                case 1: {
                    if (policy.getType() == 7) {
                        requestFeedAd(activity, (NativeExpressPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(7);
                        if (requestPolicy instanceof NativeExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestFeedAd(activity, (NativeExpressPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyTypeNotSupported(activity, policy.getTypeName());
                    }
                    break;
                }
                case 2: {
                    if (policy.getType() == 3) {
                        requestNativeAd(activity, (NativePolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(3);
                        if (requestPolicy instanceof NativePolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestNativeAd(activity, (NativePolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NATIVE");
                        }
                    } else {
                        onPolicyTypeNotSupported(activity, policy.getTypeName());
                    }
                    break;
                }
                case 4: {
                    if (policy.getType() == 9) {
                        requestDrawFeedAd(activity, (DrawFeedExpressPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(9);
                        if (requestPolicy instanceof DrawFeedExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestDrawFeedAd(activity, (DrawFeedExpressPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_DRAW_FEED_EXPRESS");
                        }
                    } else {
                        onPolicyTypeNotSupported(activity, policy.getTypeName());
                    }
                    break;
                }
                case 5: {
                    if (policy.getType() == 8) {
                        requestInterstitialAd(activity, (InteractionExpressPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestInterstitialAd(activity, (InteractionExpressPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyTypeNotSupported(activity, policy.getTypeName());
                    }
                    break;
                }
                // Full-screen video and interstitial both expect policy type 8, so only adsAdvType
                // tells them apart.
                case 6: {
                    if (policy.getType() == 8) {
                        requestFullScreenVideoAd(activity, (InteractionExpressPolicy) policy, builder);
                    } else if (policy.getType() == 6) {
                        SupperPolicy supperPolicy = (SupperPolicy) policy;
                        AdRequestPolicy requestPolicy = supperPolicy.getRequestPolicy(8);
                        if (requestPolicy instanceof InteractionExpressPolicy) {
                            adRequest.setAdRequestPolicy(requestPolicy);
                            requestFullScreenVideoAd(activity, (InteractionExpressPolicy) requestPolicy, builder);
                        } else {
                            onPolicyTypeNotSupported(activity, "POLICY_NAME_INTERACTION_EXPRESS");
                        }
                    } else {
                        onPolicyTypeNotSupported(activity, policy.getTypeName());
                    }
                    break;
                }
                // An unknown adsAdvType fails here, after initSdk has already run.
                default: {
                    onAdTypeNotSupported(activity);
                    break;
                }
            }
        }

        /**
         * Builds a splash scene without adNum and picks a SplashAdSize from the policy's expected
         * width and height. SplashScreenAdLoadListener gets that size, the policy, its listener
         * and the builder. doRequest always posts this call to the main thread.
         */
        public void requestSplashAd(Activity activity,
                                     SplashPolicy policy, AdResult.Builder builder) {
            long localPosId;
            if (TEST_MODE) {
                localPosId = 4000000042L;
            } else {
                localPosId = posId;
            }
            LogUtil.logInfoIfDebug(getTag(), "requestSplashAd. posId:" + localPosId);
            KsScene mScene = new KsScene.Builder(localPosId)
                    .build();
            final SplashAdListener listener = policy.getListener();
            int expectViewWidth = policy.getViewWidth();
            int expectViewHeight = policy.getViewHeight();
            SplashAdSize splashAdSize = SplashAdSize.getOptimalSplashAdSize(appContext,
                    expectViewWidth, expectViewHeight);
            KsAdSDK.getLoadManager().loadSplashScreenAd(mScene, new SplashScreenAdLoadListener(
                    this, activity, splashAdSize, policy,  listener, builder));
        }
        /**
         * {@link KsLoadManager.FeedAdListener} for KsFeedAd.
         */
        public static class FeedAdLoadListener implements KsLoadManager.FeedAdListener {

            public final NativeExpressPolicy policy;

            public final KSSDKWrapper.KSSDKRequestHandler requestHandler;
            public final Activity activity;
            public final AdResult.Builder adRequestWrapper;

            public FeedAdLoadListener(KSSDKWrapper.KSSDKRequestHandler requestHandler, Activity activity,
                                      NativeExpressPolicy policy, AdResult.Builder adRequestWrapper) {
                this.requestHandler = requestHandler;
                this.activity = activity;
                this.policy = policy;
                this.adRequestWrapper = adRequestWrapper;
            }

            /**
             * isResponded is set before the expiry check, so it is set on every outcome. An
             * expired request goes to handleExpiredFailure, and the failure callback is skipped.
             */
            @Override
            public void onError(int i, String s) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), s);
                requestHandler.isResponded = true;

                if (requestHandler.isExpired()) {
                    requestHandler.handleExpiredFailure();
                    return;
                }

                requestHandler.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME",
                        String.valueOf(i), s);
            }

            /**
             * An empty or null list is treated as no ad before expiry is checked, so it never
             * takes the expired path. Otherwise every ad is wrapped and added to the builder. When
             * expired, priced ads are reported lost and the builder goes to reportRequest instead
             * of the listener.
             */
            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                requestHandler.isResponded = true;
                if (list == null || list.size() == 0) {
                    requestHandler.handleNoAd(activity);
                    return;
                }
                boolean isExpired = requestHandler.isExpired();
                if (isExpired) {
                    requestHandler.handleExpiredSuccess();
                }
                KsFeedAd feedAd;
                for (int i = 0; i < list.size(); i++) {
                    feedAd = list.get(i);
                    // Each ad gets a fresh AdInfo2 from the request, and an AdInfoBase is handed
                    // the same AdInfo2 for its callback.
                    AdInfo2 adInfo = requestHandler.adRequest.toAdRequestBuilder();
                    AdInfoBase adInfoBase = new AdInfoBase();
                    adInfoBase.setParams(adInfo);

                    int ecpm = feedAd.getECPM();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd onFeedAdLoad. ECPM: " + ecpm);
                    // A zero or negative ECPM sets no bidding price and skips the loss report.
                    if (ecpm > 0) {
                        adInfo.setBiddingPrice(ecpm);
                        if (isExpired) {
                            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd onFeedAdLoad. "
                                    + "sendLossNotification ECPM: " + ecpm);
                            AdExposureFailedReason failedReason = new AdExposureFailedReason();
                            failedReason.winEcpm = ecpm;
                            // The lost reason is 101, converted by BiddingUtils into this SDK's
                            // code, with the ad's own ECPM as the winning price; Tracker gets the
                            // same reason.
                            feedAd.reportAdExposureFailed(BiddingUtils.toPlatformCode(
                                    requestHandler.wrapper.getSdkName(), 101),
                                    failedReason);
                            Tracker.getInstance().reportAdBidding(
                                    requestHandler.wrapper.appContext, new AdLossEvent(
                                            adInfo, 101));
                        }
                    }

                    // The callback registers the AdInfo2 before the interaction listener is bound
                    // and before the ad joins the builder.
                    FeedAdCallBack callBack = new FeedAdCallBack(this, feedAd, adInfoBase, adInfo);
                    callBack.registerAdInfo(adInfo);
                    requestHandler.bindFeedAdListener(adInfo, feedAd, policy, callBack);
                    adRequestWrapper.addAdInfo(adInfo);
                }

                // The expired path returns without setSucceed, so the built result is never marked
                // successful here.
                if (isExpired) {
                    requestHandler.reportRequest(adRequestWrapper);
                    return;
                }

                // Only a non-expired, non-empty load marks the builder successful and delivers it
                // to the response listener.
                adRequestWrapper.setSucceed(true);
                requestHandler.adResponseListener.onAdResponse(activity, adRequestWrapper.build());
            }
        }

        /**
         * Receives native ad loads. Each ad is parsed into AdInfo2 and wrapped in a
         * NativeAdCallback that renders the view later, when renderAdView is called.
         */
        public static class NativeLoadListener implements KsLoadManager.NativeAdListener {
            public final AdResult.Builder resultBuilder;
            public final Activity activity;
            public final NativePolicy policy;
            public final KSSDKWrapper.KSSDKRequestHandler handler;

            public NativeLoadListener(KSSDKWrapper.KSSDKRequestHandler handler, Activity activity, NativePolicy policy, AdResult.Builder builder) {
                this.handler = handler;
                this.activity = activity;
                this.policy = policy;
                this.resultBuilder = builder;
            }

            /**
             * Unlike the feed and full-screen listeners, a non-expired failure goes through
             * onAdLoadFailedCallback with the raw int code.
             */
            @Override
            public void onError(int code, String msg) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestDrawFeedExpressAd onError : code = " + code + " , msg = " + msg);
                this.handler.isResponded = true;
                if (this.handler.isExpired()) {
                    this.handler.handleExpiredFailure();
                } else {
                    this.handler.onAdLoadFailedCallback(activity, code, msg);
                }
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> broadcast) {
                this.handler.isResponded = true;
                if (broadcast != null && !broadcast.isEmpty()) {
                    boolean expired = handler.isExpired();
                    if (expired) {
                        handler.handleExpiredSuccess();
                    }
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad adSize : " + broadcast.size());


                    for (KsNativeAd ksNativeAd : broadcast) {
                        AdInfo2 adInfo = handler.adRequest.toAdRequestBuilder();
                        // App details are collected only for interaction type 1, so getAppMiitInfo
                        // returns null for every other ad.
                        ReaperAppMiitInfoImpl miitInfo = 1 == ksNativeAd.getInteractionType()
                                ? new ReaperAppMiitInfoImpl() : null;
                        handler.parseNativeAd(ksNativeAd, adInfo, miitInfo);

                        int ecpm = ksNativeAd.getECPM();
                        // With debug logging on, the "debug.reaper.ks.price" property replaces the
                        // SDK price. Setting it to 500 makes 500 the bidding price and the loss
                        // report's winning ECPM.
                        if (LogUtil.debugLogFlag) {// debug模式下可覆盖出价
                            ecpm = Device.getIntProperty("debug.reaper.ks.price", ecpm);
                        }
                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad. ECPM: " + ecpm);
                        if (ecpm > 0) {
                            adInfo.setBiddingPrice(ecpm);

                            // 竞败回传
                            if (expired) {
                                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd onNativeAdLoad. sendLossNotification ECPM: " + ecpm);
                                AdExposureFailedReason failedReason = new AdExposureFailedReason();
                                failedReason.winEcpm = ecpm;//当前竞胜的出价
                                //失败原因枚举
                                int adnPlatformCode = BiddingUtils.toPlatformCode(handler.wrapper.getSdkName(), 101);
                                ksNativeAd.reportAdExposureFailed(adnPlatformCode, failedReason);

                                //竞败Report打点
                                Tracker.getInstance().reportAdBidding(handler.wrapper.appContext, new AdLossEvent(adInfo, 101));
                            }
                        }
                        // The callback keeps the whole loaded list, which isNativeAdLoaded checks.
                        NativeAdCallback adCallback = new NativeAdCallback(this, adInfo, ksNativeAd, broadcast, miitInfo);
                        adCallback.registerAdInfo(adInfo);
                        resultBuilder.addAdInfo(adInfo);
                    }
                    if (expired) {
                        handler.reportRequest(resultBuilder);
                    } else {
                        resultBuilder.setSucceed(true);
                        //非竞败处理，返回listener
                        handler.adResponseListener.onAdResponse(activity, resultBuilder.build());
                    }
                } else {
                    handler.handleNoAd(activity);
                }
            }
            /**
             * Renders one loaded native ad on demand and handles its bidding notifications and
             * dislike dialog. The fields are fixed at load time. renderAdView builds the view, and
             * the activity kept by the load listener decides whether clicks are bound at once or
             * on window attach.
             */
            public static class NativeAdCallback extends SimpleNativeAdCallBack {
                public final NativeLoadListener loadListener;
                public final AdInfo2 adInfo;
                public final com.kwad.sdk.api.KsNativeAd ksNativeAd;
                public final List adList;
                public final ReaperAppMiitInfoImpl appMiitInfo;

                public NativeAdCallback(NativeLoadListener loader, AdInfo2 adInfo, com.kwad.sdk.api.KsNativeAd ksNativeAd, List adList, ReaperAppMiitInfoImpl appInfo) {
                    this.loadListener = loader;
                    this.adInfo = adInfo;
                    this.ksNativeAd = ksNativeAd;
                    this.adList = adList;
                    this.appMiitInfo = appInfo;
                }

                /**
                 * Builds the view holder and stops if it has no layout, leaving renderAdView to
                 * return whatever getAdView holds. A video view is added only for material type 1.
                 * A download listener is bound only for interaction type 1, at render time rather
                 * than load time.
                 */
                private void inflateAdView(Activity activity, Context context, KsNativeAd ksNativeAd, NativePolicy policy,
                                           AdInfo2 adInfo, NativeViewBinder nativeViewBinder, SimpleNativeAdCallBack nativeCallBack,
                                           NativeAdRenderListener renderListener) {
                    NativeAdListener listener = policy.getListener();
                    View videoView;

                    NativeAdViewHolder viewHolder = new NativeAdViewHolder(context,
                            nativeViewBinder, listener, nativeCallBack, renderListener);

                    //inflate视图
                    boolean isInflateLayout = viewHolder.isInflateLayout();
                    if (!isInflateLayout) {
                        LogUtil.logError(KSSDKWrapper.getTag(), "inflateNativeAdView adView is null");
                        return;
                    }

                    //是视频类型视图广告
                    if (ksNativeAd.getMaterialType() == 1) {
                      videoView = loadListener.handler.getVideoItemView(ksNativeAd);
                        viewHolder.setVideoView(videoView);
                    }

                    if (1 == ksNativeAd.getInteractionType()) {
                        adInfo.setActionType(2);
                        loadListener.handler.bindDownloadListener(adInfo, ksNativeAd);
                    }
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "inflateNativeAdView, InteractionType = "
                            + ksNativeAd.getMaterialType() + ", adInfo:" + adInfo);

                    ViewGroup adViewContainer;
                    List interactClickViewList = new ArrayList();

                    //确认容器视图
                    if (activity == null) {// 走 GdtFrameLayout 兼容方法
                        // With no activity, clicks are bound later in NativeAdAttachListener,
                        // using the activity found from the container once it is attached. The
                        // container itself is the only click view.
                        adViewContainer = new GdtFrameLayout(context);
                        interactClickViewList.add(adViewContainer);

                        ((GdtFrameLayout) adViewContainer)
                                .setOnAttachedToWindowListener(
                                        new NativeAdAttachListener(this, ksNativeAd, (GdtFrameLayout) adViewContainer, context, adInfo, nativeCallBack,
                                                listener, interactClickViewList));

                        // The container is set as the holder's parent before inflating;
                        // adViewContainer is then reassigned to the inflated view, while the
                        // attach listener keeps the GdtFrameLayout.
                        viewHolder.setParentViewGroup(adViewContainer);
                        adViewContainer = viewHolder.inflate();
                    } else {
                        // With an activity, the inflated view is the only click view and clicks
                        // are bound immediately.
                        adViewContainer = viewHolder.inflate();
                        interactClickViewList.add(adViewContainer);

                        bindClickViews(activity, context, ksNativeAd, adInfo, nativeCallBack,
                                listener, adViewContainer, interactClickViewList);
                    }
                }

                /**
                 * Registers the container and click views with the SDK through a
                 * NativeInteractionListener that holds the ad, its listener, the callback, the
                 * context and the activity.
                 */
                private void bindClickViews(Activity activity, Context context, KsNativeAd ksNativeAd, AdInfo2 adInfo,
                                            SimpleNativeAdCallBack nativeCallBack, NativeAdListener listener,
                                            View adViewContainer, List interactClickViewList) {
                    KsNativeAd.AdInteractionListener interactionListener = new NativeInteractionListener(this, adInfo, listener,
                            nativeCallBack, context, activity);
                    ksNativeAd.registerViewForInteraction(activity, (ViewGroup) adViewContainer, interactClickViewList,
                            interactionListener);
                }

                /**
                 * Static forwarder to bindClickViews, used by NativeAdAttachListener.
                 */
                public static void registerInteraction(NativeAdCallback adCallback, Activity activity, Context context,
                                                       KsNativeAd ksNativeAd, AdInfo2 adInfo,
                                                       SimpleNativeAdCallBack nativeCallBack, NativeAdListener listener,
                                                       View adViewContainer, List interactClickViewList) {
                    adCallback.bindClickViews(activity, context, ksNativeAd, adInfo, nativeCallBack, listener,
                            adViewContainer, interactClickViewList);
                }

                /**
                 * Binds the ad's clicks once its GdtFrameLayout container is attached, with the activity
                 * that the container is shown in.
                 */
                public static class NativeAdAttachListener implements GdtFrameLayout.AttachedToWindowListener {
                    public final NativeAdCallback adCallback;
                    public final KsNativeAd ksNativeAd;
                    public final GdtFrameLayout container;
                    public final Context context;
                    public final AdInfo2 adInfo;
                    public final SimpleNativeAdCallBack nativeCallBack;
                    public final NativeAdListener listener;
                    public final List clickViews;

                    public NativeAdAttachListener(NativeAdCallback adCallback, KsNativeAd ksNativeAd, GdtFrameLayout container,
                                                  Context context, AdInfo2 adInfo, SimpleNativeAdCallBack nativeCallBack,
                                                  NativeAdListener listener, List clickViews) {
                        this.adCallback = adCallback;
                        this.ksNativeAd = ksNativeAd;
                        this.container = container;
                        this.context = context;
                        this.adInfo = adInfo;
                        this.nativeCallBack = nativeCallBack;
                        this.listener = listener;
                        this.clickViews = clickViews;
                    }

                    @Override
                    public void onAttachedToWindow() {
                        // The activity is resolved from the container at attach time; each attach
                        // event registers the views again.
                        registerInteraction(adCallback, ViewActivityUtils.getActivity(container), context, ksNativeAd,
                                adInfo, nativeCallBack, listener, container, clickViews);
                    }

                    @Override
                    public void onDetachedFromWindow() {
                    }
                }

                /**
                 * Shows the default reason dialog only when an Activity can be found from the
                 * rendered ad view; without one, nothing is shown. A chosen reason is reported to
                 * Tracker as a DislikeEvent2 carrying the reason's message.
                 */
                @Override
                public void negativeFeedback() {
                    View adView = getAdView();
                    Activity rootActivity = ViewActivityUtils.getActivity(adView);
                    if (rootActivity != null) {
                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog");
                        ErrorFeedbackDialog build = new ErrorFeedbackDialog(
                                rootActivity,
                                ErrorFeedbackDialog.defaultReasons(),
                                new ErrorFeedbackDialog.OnReasonClickListener() {
                                    @Override
                                    public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + dislikeObject.getMessage());
                                        Tracker.getInstance().reportAdDislike(loadListener.handler.wrapper.appContext,
                                                new DislikeEvent2(adInfo, dislikeObject.getMessage()));
                                    }
                                });
                        build.show();
                    } else {
                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#onNativeLoad#negativeFeedback rootActivity is null, can not show dialog");
                    }
                }

                @Override
                public void releaseAd() {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "releaseAd nothing");
                }

                @Override
                public boolean isAdValidity() {
                    // Passes 60 to the inherited isAdValidity(int), which decides validity from
                    // that value.
                    int DEFAULT_AD_EXPIRED_TIME = 60;
                    return isAdValidity(DEFAULT_AD_EXPIRED_TIME);
                }

                /**
                 * Null context or binder fails the Preconditions checks. A destroyed or already
                 * shown ad returns null without inflating. Otherwise the view is inflated with the
                 * loading activity, possibly null, which selects the deferred click binding.
                 */
                @Override
                public View renderAdView(Context context, NativeViewBinder nativeViewBinder, NativeAdRenderListener renderListener) {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFeedAd renderAdView");
                    Preconditions.checkNotNull((Object) context, "context不能为null");
                    Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");

                    if (isDestroyed()) {
                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd renderAdView isDestroyed return null");
                        return null;
                    }

                    if (this.isAdShown) {
                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd renderAdView isAdShown return null");
                        return null;
                    }

                    inflateAdView(loadListener.activity, context, ksNativeAd, loadListener.policy, adInfo, nativeViewBinder, this, renderListener);

                    return this.getAdView();
                }

                @Override
                public void resumeVideo() {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "resumeVideo nothing");
                }

                /**
                 * Reports a lost auction to the SDK: price becomes the winning ECPM, and reason is
                 * converted with this SDK's name by BiddingUtils. Nothing goes to Tracker here,
                 * unlike the load-time loss report.
                 */
                @Override
                public void sendLossNotification(int price, int reason, String adnId) {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#sendLossNotification price: " + price + ", reason: " + reason + ", adnId: " + adnId);

                    AdExposureFailedReason failedReason = new AdExposureFailedReason();
                    failedReason.winEcpm = price;//当前竞胜的出价
                    //失败原因枚举
                    int adnPlatformCode = BiddingUtils.toPlatformCode(loadListener.handler.wrapper.getSdkName(), reason);
                    this.ksNativeAd.reportAdExposureFailed(adnPlatformCode, failedReason);
                }

                @Override
                public void sendWinNotification(int price, int secondPrice) {
                    // Passes both the winning price and the second price to the ad through
                    // setBidEcpm.
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestNativeAd#sendWinNotification price: " + price + ", secondPrice: " + secondPrice);
                    this.ksNativeAd.setBidEcpm(price, secondPrice);
                }

                @Override
                public boolean isNativeAdLoaded() {
                    return adList != null && !adList.isEmpty();
                }

                @Override
                public ReaperAppMiitInfo getAppMiitInfo() {
                    return appMiitInfo;
                }
            }

        }

        /**
         * Receives full-screen video loads. The answer to the request is built in
         * onFullScreenVideoResult, and each ad gets a FullScreenVideoCallBack and a
         * FullScreenInteractionListener.
         */
        public static class FullScreenVideoLoadListener implements KsLoadManager.FullScreenVideoAdListener {
            public final KSSDKWrapper.KSSDKRequestHandler requester;
            public final Activity activity;
            public final InteractionExpressAdListener listener;
            public final AdResult.Builder builder;

            public FullScreenVideoLoadListener(KSSDKWrapper.KSSDKRequestHandler requester, Activity activity, InteractionExpressAdListener listener, AdResult.Builder builder) {
                this.requester = requester;
                this.activity = activity;
                this.listener = listener;
                this.builder = builder;
            }

            /**
             * Schedules one FullScreenCacheCheckTask after a delay of 500 on AsyncHandler.
             */
            void checkAdCached(final KsFullScreenVideoAd fullScreenVideoAd, AdInfo2 adInfo, InteractionExpressAdCallBack adCallBack) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "checkAdCached. uuid: " + adInfo.getUuid());
                AsyncHandler.postDelayed(new FullScreenCacheCheckTask(this, fullScreenVideoAd, adCallBack, adInfo), 500L);
            }

            /**
             * On a non-expired failure the code is passed as a string with
             * "AD_LOAD_FAILED_ON_TIME", the same as the feed listener.
             */
            public void onError(int code, String msg) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onError. code: " + code + ", msg: " + msg);
                requester.isResponded = true;
                if (requester.isExpired()) {
                    requester.handleExpiredFailure();
                } else {
                    requester.onAdRequestFailedCallback(activity, "AD_LOAD_FAILED_ON_TIME", String.valueOf(code), msg);
                }
            }

            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onFullScreenVideoAdLoad.");
            }

            /**
             * Checks after the delay whether the ad is still usable; if so, render success goes to
             * the listener on the main thread.
             */
            public static class FullScreenCacheCheckTask implements Runnable {
                public final FullScreenVideoLoadListener loader;
                public final KsFullScreenVideoAd fullScreenVideoAd;
                public final InteractionExpressAdCallBack callBack;
                public final AdInfo2 adInfo;

                public FullScreenCacheCheckTask(FullScreenVideoLoadListener loader, KsFullScreenVideoAd fullScreenVideoAd,
                                                InteractionExpressAdCallBack callBack, AdInfo2 adInfo) {
                    this.loader = loader;
                    this.fullScreenVideoAd = fullScreenVideoAd;
                    this.callBack = callBack;
                    this.adInfo = adInfo;
                }

                @Override
                public void run() {
                    // An ad that is no longer enabled is only logged, and the listener hears
                    // nothing.
                    if (!fullScreenVideoAd.isAdEnable()) {
                        LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "checkAdCached. ad not enable, uuid: " + adInfo.getUuid());
                        return;
                    }
                    if (loader.listener != null) {
                        // The follow-up task is posted to the main thread only when the policy
                        // supplied a listener.
                        ThreadUtils.runOnMainThread(new FullScreenCachedRenderTask(this));
                    }
                }
            }

            /**
             * Sets isResponded first. A null or empty list is treated as no ad before expiry is
             * checked. Otherwise every ad is wrapped and added to the builder, and the result goes
             * either to reportRequest (expired) or to the response listener (marked successful).
             */
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onFullScreenVideoResult.");
                requester.isResponded = true;
                if (list == null || list.size() == 0) {
                    requester.handleNoAd(activity);
                    return;
                }
                boolean isExpired = requester.isExpired();
                if (isExpired) {
                    requester.handleExpiredSuccess();
                }
                for (KsFullScreenVideoAd fullScreenVideoAd : list) {
                    KsFullScreenVideoAd fullScreenVideoAd2 = fullScreenVideoAd;
                    AdInfo2 adInfo2 = requester.adRequest.toAdRequestBuilder();
                    AdInfoBase adInfoBase = new AdInfoBase();
                    adInfoBase.setParams(adInfo2);
                    int ecpm = fullScreenVideoAd2.getECPM();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onFullScreenVideoResult. ECPM: " + ecpm);
                    if (ecpm > 0) {
                        adInfo2.setBiddingPrice(ecpm);
                        // A priced ad that arrives after expiry is reported lost with reason 101 at once,
                        // to the SDK and to Tracker. It still gets a callback and is added to the
                        // builder.
                        if (isExpired) {
                            LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestFullScreenVideo onFullScreenVideoResult. sendLossNotification ECPM: " + ecpm);
                            AdExposureFailedReason failedReason = new AdExposureFailedReason();
                            failedReason.winEcpm = ecpm;
                            fullScreenVideoAd2.reportAdExposureFailed(BiddingUtils.toPlatformCode(requester.wrapper.getSdkName(), 101), failedReason);
                            Tracker.getInstance().reportAdBidding(requester.wrapper.appContext, new AdLossEvent(adInfo2, 101));
                        }
                    }
                    // The callback registers its AdInfo2 before the interaction listener that
                    // reports on it is attached.
                    FullScreenVideoCallBack adCallBack = new FullScreenVideoCallBack(this, fullScreenVideoAd2, adInfo2);
                    adCallBack.registerAdInfo(adInfo2);
                    fullScreenVideoAd2.setFullScreenVideoAdInteractionListener(new FullScreenInteractionListener(this, adInfo2, adCallBack));
                    builder.addAdInfo(adInfo2);
                }
                if (isExpired) {
                    requester.reportRequest(builder);
                    return;
                }
                builder.setSucceed(true);
                requester.adResponseListener.onAdResponse(activity, builder.build());
            }
        }

        /**
         * Forwards reward ad events to the app's listener and Tracker. Listener calls run as small
         * tasks posted to the main thread and are skipped when the listener is null. Click and
         * play-start reports to Tracker happen directly, whether or not a listener exists.
         */
        public static class RewardVideoInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

            public final KSSDKWrapper.KSSDKRequestHandler requestHandler;
            public final RewardedVideoAdListener listener;
            public final AdInfo2 adInfo;


            public RewardVideoInteractionListener(KSSDKWrapper.KSSDKRequestHandler requestHandler, RewardedVideoAdListener listener, AdInfo2 adInfo) {
                this.requestHandler = requestHandler;
                this.listener = listener;
                this.adInfo = adInfo;
            }

            @Override
            public void onAdClicked() {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onAdClicked");
                if (listener != null) {
                    ThreadUtils.Callback task = new VideoBarClickTask(RewardVideoInteractionListener.this);
                    ThreadUtils.runOnMainThread(task);
                } else {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdVideoBarClick. uuid: " + adInfo.getUuid());
                }

                // One click event per callback, with adNum 1, reported on the SDK's callback
                // thread.
                ClickEvent e = new ClickEvent();
                e.adInfo = adInfo;
                e.adNum = 1;
                // 上报广告点击事件
                Tracker.getInstance().reportAdClick(requestHandler.wrapper.appContext, e);
            }

            @Override
            public void onPageDismiss() {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onPageDismiss");
                if (listener != null) {
                    ThreadUtils.Callback task = new CloseTask(RewardVideoInteractionListener.this);
                    ThreadUtils.runOnMainThread(task);
                } else {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdClose. uuid: " + adInfo.getUuid());
                }
            }

            /**
             * Turns a task type into a name for logging only: 0, 1 and 2 have names, and any other
             * value gives "Unknown". onRewardStepVerify also passes currentTaskStatus through it.
             */
            private String describeRewardTaskType(int taskType) {
                switch (taskType) {
                    case 0:
                        return "RewardTaskType.LOOK_VIDEO";
                    case 2:
                        return "RewardTaskType.USE_APP";
                    case 1:
                        return "RewardTaskType.LOOK_LANDING_PAGE";
                    default:
                        return "Unknown";
                }
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "onVideoPlayError " + what + "," + extra);
                if (listener != null) {
                    ThreadUtils.Callback task = new VideoErrorTask(RewardVideoInteractionListener.this);
                    ThreadUtils.runOnMainThread(task);
                } else {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoError. uuid: " + adInfo.getUuid());
                }
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onVideoPlayEnd");
                if (listener != null) {
                    ThreadUtils.Callback task = new VideoCompleteTask(RewardVideoInteractionListener.this);
                    ThreadUtils.runOnMainThread(task);
                } else {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onVideoComplete. uuid: " + adInfo.getUuid());
                }
            }

            /**
             * A skip to the end is only logged; no listener call or Tracker event follows.
             */
            @Override
            public void onVideoSkipToEnd(long l) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onVideoSkipToEnd");
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onVideoPlayStart");
                if (listener != null) {
                    ThreadUtils.Callback task = new AdShowTask(RewardVideoInteractionListener.this);
                    ThreadUtils.runOnMainThread(task);
                } else {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onAdShow. uuid: " + adInfo.getUuid());
                }

                // Play start counts as the display: a successful AdShowEvent with adNum 1 goes to
                // Tracker.
                AdShowEvent e = new AdShowEvent();
                e.adInfo = adInfo;
                e.adNum = 1;
                e.setSuccess();
                // 上报媒体广告展示事件
                Tracker.getInstance().reportAdDisplay(requestHandler.wrapper.appContext, e);
            }

            /**
             * The SDK's verification is forwarded without details; RewardVerifyTask supplies the
             * arguments.
             */
            @Override
            public void onRewardVerify() {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onRewardVerify");
                if (listener != null) {
                    ThreadUtils.Callback task = new RewardVerifyTask(this);
                    ThreadUtils.runOnMainThread(task);
                } else {
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "listener is null, not reaper_callback onRewardVerify. uuid: " + adInfo.getUuid());
                }
            }

            /**
             * Step and extra-reward verifications are only logged and never reach the listener.
             */
            @Override
            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onRewardStepVerify"
                        + " taskType: " + describeRewardTaskType(taskType)
                        + ", currentTaskStatus: " + describeRewardTaskType(currentTaskStatus));
            }

            @Override
            public void onExtraRewardVerify(int extraRewardType) {
                LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "requestRewardVideoAd onExtraRewardVerify"
                        + " extraRewardType: " + extraRewardType);
            }
            /**
             * Reward video show callback task.
             */
            public static class AdShowTask implements ThreadUtils.Callback {
                /**
                 * Each task holds the interaction listener and reads its listener and adInfo when
                 * it runs; the null check happened before posting.
                 */
                public final RewardVideoInteractionListener interactionListener;

                public AdShowTask(RewardVideoInteractionListener interactionListener) {
                    this.interactionListener = interactionListener;
                }

                @Override
                public void run() {
                    interactionListener.listener.onAdShow();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                            + interactionListener.adInfo.getUuid());
                }
            }

            /**
             * Reward video close callback task.
             */
            public static class CloseTask implements ThreadUtils.Callback {
                public final RewardVideoInteractionListener interactionListener;

                public CloseTask(RewardVideoInteractionListener interactionListener) {
                    this.interactionListener = interactionListener;
                }

                @Override
                public void run() {
                    interactionListener.listener.onAdClose();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdClose. uuid: "
                            + interactionListener.adInfo.getUuid());
                }
            }

            /**
             * Reward verify task.
             */
            public static class RewardVerifyTask implements ThreadUtils.Callback {
                public final RewardVideoInteractionListener interactionListener;

                public RewardVerifyTask(RewardVideoInteractionListener interactionListener) {
                    this.interactionListener = interactionListener;
                }

                @Override
                public void run() {
                    // The listener always receives true, 0 and an empty string here, whatever the
                    // SDK reported.
                    interactionListener.listener.onRewardVerify(true, 0, "");
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onRewardVerify. uuid: "
                            + interactionListener.adInfo.getUuid());
                }
            }

            /**
             * Reward video bar click callback task.
             */
            public static class VideoBarClickTask implements ThreadUtils.Callback {
                public final RewardVideoInteractionListener interactionListener;

                public VideoBarClickTask(RewardVideoInteractionListener interactionListener) {
                    this.interactionListener = interactionListener;
                }

                @Override
                public void run() {
                    interactionListener.listener.onAdVideoBarClick();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onAdVideoBarClick. uuid: "
                            + interactionListener.adInfo.getUuid());
                }
            }

            /**
             * Reward video play complete callback task.
             */
            public static class VideoCompleteTask implements ThreadUtils.Callback {
                public final RewardVideoInteractionListener interactionListener;

                public VideoCompleteTask(RewardVideoInteractionListener interactionListener) {
                    this.interactionListener = interactionListener;
                }

                @Override
                public void run() {
                    interactionListener.listener.onVideoComplete();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onVideoComplete. uuid: "
                            + interactionListener.adInfo.getUuid());
                }
            }

            /**
             * Reward video play error callback task.
             */
            public static class VideoErrorTask implements ThreadUtils.Callback {
                public final RewardVideoInteractionListener interactionListener;

                public VideoErrorTask(RewardVideoInteractionListener interactionListener) {
                    this.interactionListener = interactionListener;
                }

                @Override
                public void run() {
                    interactionListener.listener.onVideoError();
                    LogUtil.logInfoIfDebug(KSSDKWrapper.getTag(), "reaper_callback onVideoError. uuid: "
                            + interactionListener.adInfo.getUuid());
                }
            }

        }

    }

    /**
     * Initialises the SDK only when appId differs from the SDK's current app id; TextUtils.equals
     * treats two nulls as equal, so both null skips init. For example, appId "A" against a null
     * SDK id initialises. Any Throwable is logged, and rethrown only when throwException is true.
     */
    private void initSdk(boolean throwException) {
        try {
            String oldAppId = KsAdSDK.getAppId();
            if (!TextUtils.equals(appId, oldAppId)) {
                // The download progress notification follows DownAppConfirmPolicyUtils, and SDK
                // debug output follows LogUtil.debugEnabled.
                SdkConfig.Builder builder = new SdkConfig.Builder()
                        .appId(appId)
                        .appName(appName)
                        .showNotification(DownAppConfirmPolicyUtils.isShowDownloadProgress(appContext))
                        .debug(LogUtil.debugEnabled);
                // Every privacy question is answered at call time from ReaperCustomController or
                // Device, so later changes to those settings apply without re-initialising. MAC
                // address and network state both follow isCanUseWifiState, and reading the nearby
                // Wi-Fi list is turned off.
                builder.customController(new KsCustomController() {
                            @Override
                            public String getAndroidId() {
                                return Device.getAndroidId(appContext);
                            }

                            @Override
                            public boolean canReadLocation() {
                                return ReaperCustomController.isCanUseLocation();
                            }

                            @Override
                            public boolean canUsePhoneState() {
                                return ReaperCustomController.isCanUsePhoneState();
                            }

                            @Override
                            public String getImei() {
                                return ReaperCustomController.getDevImei();
                            }

                            @Override
                            public boolean canUseOaid() {
                                return ReaperCustomController.isCanUseOaid();
                            }

                            @Override
                            public String getOaid() {
                                return ReaperCustomController.getDevOaid();
                            }

                            @Override
                            public boolean canUseMacAddress() {
                                return ReaperCustomController.isCanUseWifiState();
                            }

                            @Override
                            public String getMacAddress() {
                                return Device.getMacAddress(appContext);
                            }

                            @Override
                            public boolean canUseNetworkState() {
                                return ReaperCustomController.isCanUseWifiState();
                            }

                            @Override
                            public boolean canUseStoragePermission() {
                                return ReaperCustomController.isCanUseWriteExternal();
                            }

                            @Override
                            public boolean canReadInstalledPackages() {
                                return ReaperCustomController.isCanUseAppList();
                            }
                        })
                        .canReadNearbyWifiList(false);
                // The application context is passed, and the personal-recommend flag is applied
                // right after init from the current limitPersonalAds.
                KsAdSDK.init(appContext, builder.build());
                KsAdSDK.setPersonalRecommend(!limitPersonalAds);
                LogUtil.logInfoIfDebug(getTag(), "initKsAdSDK. appID: "
                        + appId + ", appName: " + appName
                        + ", oldAppId: " + oldAppId);
            }
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(getTag(), "initKsAdSDK error: " + e.getMessage());
            if (throwException) {
                throw e;
            }
        }
    }
}
