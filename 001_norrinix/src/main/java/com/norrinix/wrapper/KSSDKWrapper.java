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
import com.norrinix.AppInfoImpl;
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

public class KSSDKWrapper extends RequestSDKWrapper {
    /**
     * This is static and shared by all instances, and it is read at every request.
     */
    public static boolean TEST_MODE = false;//是否是测试模式

    /**
     * init2 overwrites this with the loaded SDK's version and rebuilds TAG with it.
     */
    public static String sdkVersion = "3.3.21";
    public static String TAG = "KSSDKWrapper_" + sdkVersion;
    public final static String KEY_DOWNLOAD_STATUS_INSTALLED = "onInstalled";//安装完成
    public final static String KEY_DOWNLOAD_STATUS_DOWNLOAD_FINISHED = "onDownloadFinished";//下载完成

    public String appId;
    public String appName;
    public ToastUtil adManager;
    public Bitmap ksLogoBitmap;
    /**
     * Keyed by ad uuid. An entry is removed when its download fails or its app is installed.
     */
    public Map<String, KsAppDownloadListener> downloadListeners = new HashMap<>();
    public DownloadCallback downloadCallback;

    public static String getTag() {
        return TAG;
    }

    public KSSDKWrapper(Context context) {
        super(context);
    }

    @Override
    public void updateLimitPersonalAds() {
        // Passes the inherited flag unchanged to setPersonalRecommend.
        KsAdSDK.setPersonalRecommend(limitPersonalAds);
    }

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
     * Replaces the static sdkVersion and TAG with the version of the loaded SDK, so getTag and
     * getSdkVersion report it from here on, for every instance.
     */
    @Override
    public void init2(Map<String, Object> params) {
        // 获取初始化时使用的快手SDK版本
        sdkVersion = KsAdSDK.getSDKVersion();
        TAG = "KSSDKWrapper_" + sdkVersion;
        // With |=, test mode stays on once set, whether by the field or by the device check; init2
        // can never turn it off.
        TEST_MODE |= Device.isTestMode(getSdkName());

        LogUtil.logInfoIfDebug(getTag(), "init. TEST_MODE: " + TEST_MODE);

        // params must hold "app_id" as a String or not at all; any other type throws
        // ClassCastException.
        appId = (String) params.get("app_id");
        appName = AppInfoUtils.getAppName(appContext);

        // Test mode overrides both appId and appName, so initSdk registers the test app.
        if (TEST_MODE) {
            appId = "KS_TEST_APP_ID";//测试固定id
            appName = "test-android-sdk";
        }

        // The logo drawable must be a BitmapDrawable, or the cast below throws. Its bitmap is set
        // as the ad source image on every parsed native ad.
        adManager = ToastUtil.getInstance(appContext);

        //noinspection deprecation
        ksLogoBitmap = ((BitmapDrawable)
                appContext.getResources().getDrawable(R.drawable.reaper_ic_ks_logo)).getBitmap();
        LogUtil.logInfoIfDebug(getTag(), "init. mKsLogoBitmap: " + ksLogoBitmap);

        // Passes true, so an init failure propagates out of init2.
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

    @Override
    public void setDownloadCallback(DownloadCallback callBack) {
        this.downloadCallback = callBack;
    }

    /**
     * Handles one AdRequest. posId holds the position id parsed from it.
     */
    public class KSSDKRequestHandler extends AsyncAdRequester {

        public long posId;

        public KSSDKRequestHandler(AdRequest adRequest, AdResponseListener listener) {
            super(adRequest, listener);
        }

        private void requestDrawFeedAd(Activity activity, DrawFeedExpressPolicy policy,
                                       AdResult.Builder builder) {
            long localPosId;
            // In TEST_MODE every request method ignores posId and uses a fixed test position id
            // for its ad type.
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
            // With server verification options, the user id and the custom data reach the SDK
            // under "thirdUserId" and "extraData". Macros in the custom data are filled from the
            // position id in use (the test id in TEST_MODE) and the name "kuaishou". Without
            // options, the scene carries no extra reward data.
            if (options != null) {
                String userId = options.getUserId();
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

        private void bindRewardVideoListener(AdInfo2 adInfo, KsRewardVideoAd rewardVideoAd,
                                             RewardeVideoPolicy policy) {
            final RewardedVideoAdListener listener = policy.getListener();
            rewardVideoAd.setRewardAdInteractionListener(
                    new RewardVideoInteractionListener(this, listener, adInfo));
        }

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
            // Only the width reaches the scene, converted from dp to px; for example, 360 dp at
            // density 3.0 becomes 1080 px. The height is logged but never sent.
            KsScene mScene = new KsScene.Builder(localPosId)
                    .width(DimenUtils.dipToPx(appContext, expectViewWidth))
                    .adNum(adRequest.getAdCount()).build(); //adNum是请求的广告数量
            KsAdSDK.getLoadManager().loadConfigFeedAd(mScene,
                    new FeedAdLoadListener(this, activity, policy, builder));
        }

        /**
         * The listener runs on the main thread and may be null. The render-success event is
         * tracked in both cases, using the start time from ttAdCallBack, so ttAdCallBack must not
         * be null.
         */
        private void notifyExpressRenderSuccess(final NativeExpressAdCallBack ttAdCallBack,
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

        private void bindFeedAdListener(AdInfo2 adInfo, KsFeedAd feedAd,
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
            if (TEST_MODE) {
                localPosId = 90009004L;
                // In test mode, the debug.reaper.video.type property switches to a second test
                // position.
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
         * Copies the SDK's native ad fields into adInfo. App details go into appMiitInfo only for
         * download ads, and appMiitInfo may be null.
         */
        private void parseNativeAd(KsNativeAd ad, AdInfo2 adInfo, AppInfoImpl appMiitInfo) {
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
            // The title and the description both take the ad description.
            adInfo.setTitle(adDescription);
            String adSourceLogoUrl = ad.getAdSourceLogoUrl(0);
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd adSourceLogoUrl: " + adSourceLogoUrl);
            LogUtil.logInfoIfDebug(getTag(), "parseNativeAd getPermissionInfo: " + ad.getPermissionInfo());
            adInfo.setBtnText(actionDescription);
            adInfo.setAdSourceBitmap(ksLogoBitmap);
            adInfo.setAdSourceUrl(adSourceLogoUrl);

            List<KsImage> imgList = ad.getImageList();//图片素材
            if (null != imgList && !imgList.isEmpty()) {
                int imageUrlListSize = imgList.size();
                LogUtil.logInfoIfDebug(getTag(), "parseNativeAd imageUrlListSize: " + imageUrlListSize);
                // A single image is used only if it reports isValid. With two or more, every
                // non-null image URL is kept without that check. The stored size then ends up as
                // the size of the last non-null image; for example, images of 690x388 and 228x150
                // leave 228x150.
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

            applyMaterialType(ad, adInfo);
            adInfo.setAppIconUrl(ad.getAppIconUrl());
            // 交互样式，1代表下载类广告
            if (1 == ad.getInteractionType()) {
                // Other interaction types leave the action type and appMiitInfo untouched.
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
         * Maps the SDK material type to the adInfo content type: video 1 becomes 4, single image 2
         * becomes 3, group image 3 becomes 5. Unknown (0), or any other value, leaves the content
         * type as it was.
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
         * Builds the native video view with sound off and dataFlowAutoStart on. The play listener
         * only logs.
         */
        private View getVideoItemView(KsNativeAd ad) {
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
         * Wraps the SDK's download events for one native ad and passes them to downloadCallback
         * under the ad's uuid. The listener is stored in downloadListeners under that uuid,
         * replacing any earlier one for the same ad. It stays there until the download fails or
         * the app is installed; a finished download alone leaves it in place.
         */
        private void bindDownloadListener(final AdInfo2 adInfo, KsNativeAd ad) {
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
                    // The first progress update, not onDownloadStarted, is what reports
                    // onDownloadStart. isStart then stays true until onDownloadFinished resets it,
                    // so a second download of the same ad reports a new start.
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

                    // A progress of zero or below is still passed on, as 0. For example, -1 is
                    // reported as 0 and logged as an error even when a callback is set.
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
                    // The finished flag is stored on the ad even when the event is then ignored. A
                    // finish with no progress since the last finish returns early, with no
                    // callback, toast or keyguard check.
                    adInfo.putExtraValue(KEY_DOWNLOAD_STATUS_DOWNLOAD_FINISHED, true);

                    //结束才回调
                    if (!isStart) {
                        LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadFinished, isStart: " + isStart);
                        return;
                    }
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadFinished");
                    isStart = false;//标识单次下载结束了

                    String uuid = adInfo.getUuid();
                    if (downloadCallback != null) {
                        // The completion toast is shown only when a callback is set. The uuid is
                        // passed as both arguments of onDownloadComplete.
                        adManager.showSingletonToast(appContext.getString(R.string.reaper_download_status_complete));
                        downloadCallback.onDownloadComplete(uuid, uuid);
                    } else {
                        LogUtil.logError(getTag(), "bindDownloadListener onDownloadFinished, ttDownload the mCallback is null");
                    }

                    // This runs whether or not a callback is set.
                    DisplayUtils.checkUnlockKeyguard(appContext, null);
                }

                @Override
                public void onDownloadFailed() {
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onDownloadFailed");
                    //下载异常
                    if (downloadCallback != null) {
                        // The toast and the callback go together. The second argument is always
                        // null here.
                        adManager.showSingletonToast(appContext.getString(R.string.reaper_download_status_failed));
                        downloadCallback.onDownloadFailed(adInfo.getUuid(), null);
                    } else {
                        LogUtil.logError(getTag(), "bindDownloadListener onDownloadFailed, ttDownload the mCallback is null");
                    }
                    // A failure ends tracking for this ad, but isStart is not reset. If the same
                    // listener later sees progress again, no new onDownloadStart is reported.
                    downloadListeners.remove(adInfo.getUuid());
                }

                @Override
                public void onInstalled() {
                    LogUtil.logInfoIfDebug(getTag(), "bindDownloadListener onInstalled"
                            + ", appName");
                    // The installed flag is stored even when the install is not passed on to the
                    // callback.
                    adInfo.putExtraValue(KEY_DOWNLOAD_STATUS_INSTALLED, true);

                    if (downloadCallback != null) {
                        // An install is passed on only if a progress update was seen since the
                        // last one passed on. A repeated onInstalled with no new progress is only
                        // logged.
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
                    downloadListeners.remove(adInfo.getUuid());
                }
            };
            downloadListeners.put(adInfo.getUuid(), downloadListener);
            ad.setDownloadListener(downloadListener);
        }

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
         * The position id is parsed first. If it is not a valid long, including null, the request
         * fails with REQUEST_PARAM_INVALID and the SDK is not touched. Otherwise initSdk runs
         * without rethrowing. Then adsAdvType picks the request method, and the policy type must
         * match it, either directly or through a SupperPolicy (type 6) that holds a sub-policy of
         * that type.
         */
        @Override
        public void doRequest(Activity activity) {
            AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            AdResult.Builder builder = adRequest.toAdRequestWrapper();
            String adsAdvType = adRequest.getAdsAdvType();
            LogUtil.logInfoIfDebug(getTag(), "The AdRequestPolicy type is " + policy.getTypeName() + ", adsAdvType = "
                    + adsAdvType);
            if (policy.getType() == 6) {
                LogUtil.logInfoIfDebug(getTag(), "SupperPolicy: " + policy.toString());
            }

            String localPositionId = adRequest.getAdLocalPositionId();
            try {
                // posId belongs to this handler and is set here before any request method reads
                // it.
                posId = Long.parseLong(localPositionId);
                LogUtil.logInfoIfDebug(getTag(), "requestAd. mAdLocalPositionId:" + posId);
            } catch (Exception e) {
                String errMsg = "parse local position id error. AdLocalPositionId: " + localPositionId;
                onAdRequestFailedCallback(activity, "REQUEST_PARAM_INVALID",
                        "0", errMsg);
                LogUtil.logError(getTag(), errMsg);
                return;
            }

            initSdk(false);
            int adsAdvType2Action;
            // adsAdvType must not be null, since switching on a null String throws
            // NullPointerException. Any value not listed goes to onAdTypeNotSupported.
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
                        // Only splash is posted to the main thread. The other ad types load on the
                        // calling thread.
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                requestSplashAd(activity,
                                        (SplashPolicy) policy, builder);
                            }
                        });
                    } else if (policy.getType() == 6) {
                        // A SupperPolicy is unwrapped to its sub-policy for this type, and that
                        // sub-policy replaces it on adRequest before the load. The other cases
                        // below follow the same pattern. If there is no matching sub-policy, the
                        // type is reported as unsupported.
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
                        onPolicyNotSupported(activity, policy);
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
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                }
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
                        onPolicyNotSupported(activity, policy);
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
                        onPolicyNotSupported(activity, policy);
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
                        onPolicyNotSupported(activity, policy);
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
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                }
                case 6: {
                    // Full-screen video takes the same interaction express policy (type 8) as
                    // interstitial. Only adsAdvType tells the two apart.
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
                        onPolicyNotSupported(activity, policy);
                    }
                    break;
                }
                default: {
                    onAdTypeNotSupported(activity);
                    break;
                }
            }
        }

        /**
         * doRequest calls this on the main thread. Unlike the other requests, the scene sets no
         * adNum. The view size comes from the policy's width and height through SplashAdSize.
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
    }

    /**
     * Initialises the SDK only when appId differs from the app id the SDK already holds. Repeated
     * calls with the same id do nothing, and a changed appId initialises again. init2 passes true,
     * so a failure propagates. doRequest passes false, so a failure is only logged and the request
     * goes on.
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
                // Device identifiers and permission checks are answered by ReaperCustomController
                // and Device. Reading the nearby Wi-Fi list is always off.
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

                            // The MAC address and the network state are both gated by the same
                            // Wi-Fi state flag.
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
                KsAdSDK.init(appContext, builder.build());
                // The personal-recommend flag is applied right after every init, not only through
                // updateLimitPersonalAds.
                KsAdSDK.setPersonalRecommend(limitPersonalAds);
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
