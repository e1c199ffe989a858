/*
 * Coordinates an ad SDK at runtime: startup, per-source SDK wrappers, ad-position requests, click
 * handling and app downloads. init runs InitTask, which registers this manager with several caches
 * and hands cache loading and cleanup to a thread pool. Wrappers are created lazily per ads_name
 * in getWrapper and kept in a concurrent map shared by requests, event reporting and personal-ads
 * updates. loadAds starts an AdRequestTask that walks an AdPolicy entry by entry and collects
 * source results in onAdResponse. It answers its callback at most once, with timeouts, frequency
 * limits and a hold-ad cache as stops or fallbacks.
 */
package com.norrinix.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.norrinix.ActionResolver;
import com.norrinix.ActivationStore;
import com.norrinix.AdCallback;
import com.norrinix.AdInfoCache;
import com.norrinix.AdKeys;
import com.norrinix.AutoDownloadFrequencyController;
import com.norrinix.ApkValidator;
import com.norrinix.BundleCompat;
import com.norrinix.DownAppConfirmPolicyUtils;
import com.norrinix.DownloadCallback;
import com.norrinix.DownloadNotification;
import com.norrinix.DownloadRetryScheduler;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.ReaperPermissionList;
import com.norrinix.activities.ReaperConfirmActivity;
import com.norrinix.activities.ReaperConfirmDownloadActivity;
import com.norrinix.aidl.IAlertDialogInterface;
import com.norrinix.aidl.IConfirmDownloadInterface;
import com.norrinix.cache.downloader.AdCacheFileDownloadManager;
import com.norrinix.AdError2;
import com.norrinix.AdInfo2;
import com.norrinix.AdLoadResult;
import com.norrinix.AdPolicy;
import com.norrinix.AdPosConfig;
import com.norrinix.AdPosition;
import com.norrinix.AdRequest;
import com.norrinix.AdRequestPolicyManager;
import com.norrinix.AdRequestReport;
import com.norrinix.AdResponseInfoParam;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.AdsPosDisplayFrequencyController;
import com.norrinix.AppConfigManager;
import com.norrinix.AsyncHandler;
import com.norrinix.BiddingUtils;
import com.norrinix.DisplayFrequencyController;
import com.norrinix.DownloadDirManager;
import com.norrinix.ExtendParamGetter;
import com.norrinix.FailedReport;
import com.norrinix.HoldAdCacheManager;
import com.norrinix.HuayiAdapter;
import com.norrinix.LogUtil;
import com.norrinix.NativeVideoDownloadManager;
import com.norrinix.NewUserAdvUtils;
import com.norrinix.PersonalAdsLimit;
import com.norrinix.PrivacyRightsControl;
import com.norrinix.ReaperInitChecker;
import com.norrinix.ReaperUpdateConfigHandler;
import com.norrinix.ReaperConfigCache;
import com.norrinix.RuntimeInfoManager;
import com.norrinix.SourceInfo;
import com.norrinix.SourceInfoCache;
import com.norrinix.SpUtil;
import com.norrinix.SwitchCache;
import com.norrinix.TaskScheduler;
import com.norrinix.ThreadPools;
import com.norrinix.TimeoutAdCacheManager;
import com.norrinix.Tracker;
import com.norrinix.WXUtils;
import com.norrinix.activities.ReaperWebViewActivity;
import com.norrinix.ad.SdkName;
import com.norrinix.aidl.IWebViewDownloadListener;
import com.norrinix.common.Device;
import com.norrinix.config.ReaperAdSenseCollection;
import com.norrinix.ld.sdk.LDConfig;
import com.norrinix.ld.sdk.LDSdk;
import com.norrinix.loader.AdResponser;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperViewManager;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.wrapper.BaiduSDKWrapper;
import com.norrinix.wrapper.GDTSDKWrapper;
import com.norrinix.wrapper.HWSDKWrapper;
import com.norrinix.wrapper.JDSDKWrapper;
import com.norrinix.wrapper.GroMoreSDKWrapper;
import com.norrinix.wrapper.KSSDKWrapper;
import com.norrinix.wrapper.MIMOSDKWrapper;
import com.norrinix.wrapper.ISDKWrapper;
import com.norrinix.wrapper.NewBaXinSDKWrapper;
import com.norrinix.wrapper.OPPOSDKWrapper;
import com.norrinix.wrapper.TanxSDKWrapper;
import com.norrinix.wrapper.TTSDKWrapper;
import com.norrinix.wrapper.VIVOSDKWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告请求管理：SDK初始化后的启动流程、广告位请求（广告源顺序、并行、超时、暂缓竞价、频次、新用户保护）
 * 以及各广告平台SDK封装类的创建与初始化。
 */
public class AdCacheManager {

    public static final String TAG = "AdCacheManager";

    /** 调试开关：忽略新用户保护期 */
    public static boolean ignoreNewProtect = false;
    /** 调试开关：忽略海外设备限制 */
    public static boolean ignoreAbroad = false;

    /**
     * Activities are started from this context with FLAG_ACTIVITY_NEW_TASK, which lets
     * startActivity work even when it is not an Activity context.
     */
    private final Context context;
    private final String appId;
    private final String appKey;
    private final String channel;
    private final Map<String, Object> sdkConfig = new HashMap<>();

    /** 已创建的SDK封装类，按广告源名称 (ads_name) 保存，每个只创建一次 */
    private final Map<String, ISDKWrapper> wrappers = new ConcurrentHashMap<>();
    /**
     * Main-thread handler: the whole-request timeout is posted on it, and downloadApp is moved
     * onto it once a clicked ad's download URL arrives.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AdCacheManager(Context context, String appId, String appKey, String channel) {
        this.context = context;
        this.appId = appId;
        this.appKey = appKey;
        this.channel = channel;
    }

    /**
     * These static accessors let the static nested classes OpenUrlCallback and InitTask read a
     * given manager's private fields.
     */
    public static Context getContext(AdCacheManager manager) {
        return manager.context;
    }

    public static String getAppId(AdCacheManager manager) {
        return manager.appId;
    }

    public static String getAppKey(AdCacheManager manager) {
        return manager.appKey;
    }

    public static String getChannel(AdCacheManager manager) {
        return manager.channel;
    }

    public void initConfigValue(Map<String, Object> params) {
        // putAll copies every entry, so a key that is already present is replaced by the new
        // value.
        sdkConfig.putAll(params);
    }

    /**
     * 启动：InitTask 在调用线程上做设置步骤，缓存和清理交给线程池
     */
    public void init() {
        new InitTask(this).run();
    }

    /**
     * 读取本地保存的广告位配置和展示频次记录
     */
    public static void loadLocalCache(AdCacheManager manager) {
        // Runs on a pool thread from InitTask; the position configs loaded here are what
        // AdRequestTask.start later reads through getAdvPos.
        ReaperConfigCache configCache = ReaperConfigCache.getInstance();
        configCache.loadAllAdvPos(manager.context);
        configCache.loadAllDisplayFrequencyPos(manager.context);
        configCache.loadAllAdsDisplayFrequencyPos(manager.context);
    }

    /**
     * 读取广告源SDK信息并按配置初始化SDK，读取个性化广告设置
     */
    public static boolean initCache(AdCacheManager manager, Context context) {
        PersonalAdsLimit.loadLocalPersonal(context);
        // The manager is handed to loadSourceInfos; initAdSource below is the entry point that
        // turns one saved SourceInfo into an initialized wrapper.
        SourceInfoCache.getInstance(context).loadSourceInfos(manager);
        // Returns true unconditionally; InitTask only logs the value.
        return true;
    }

    /**
     * 注册到需要回调本对象的缓存类
     */
    private void registerCacheEvents() {
        // Each of these singletons keeps this manager so it can call back into it, and
        // appDownloadCallback is added last to turn download events into notifications, event
        // reports and installs; InitTask calls this before HoldAdCacheManager.init.
        BiddingUtils.setAdCacheManager(this);
        HoldAdCacheManager.getInstance().setCacheManager(this);
        PersonalAdsLimit.setAdCacheManager(this);
        AdInfoCache.getInstance().setCacheManager(this);
        DownloadRetryScheduler.getInstance(context).setCacheManager(this);
        AdCacheFileDownloadManager.getInstance(context).addDownloadCallback(appDownloadCallback);
    }

    // ------------------------------------------------------------------ wrappers

    private static ISDKWrapper createWrapper(Context context, String adsName) {
        // adsName cannot be null here because getWrapper returns early for empty names, and a
        // switch on a null String would throw; an unknown name falls to default and yields null.
        switch (adsName) {
            case "guangdiantong":
                return new GDTSDKWrapper(context);
            case "baidu_sdk":
                return new BaiduSDKWrapper(context);
            case "kuaishou":
                return new KSSDKWrapper(context);
            case "mimo_sdk":
                return new MIMOSDKWrapper(context);
            case "baxinnew_sdk":
                return new NewBaXinSDKWrapper(context);
            case "tanx_sdk":
                return new TanxSDKWrapper(context);
            case "huayi":
                return new HuayiAdapter(context);
            case "vivo_sdk":
                return new VIVOSDKWrapper(context);
            case "huawei":
                return new HWSDKWrapper(context);
            case "jd":
                return new JDSDKWrapper(context);
            case "chuanshanjia":
                return new TTSDKWrapper(context);
            case "m_chuanshanjia":
                return new GroMoreSDKWrapper(context);
            case "oppo_sdk":
                return new OPPOSDKWrapper(context);
            default:
                return null;
        }
    }

    /**
     * 取广告源对应的SDK封装类；第一次使用时创建，并以广告源的 app id 和 key 初始化
     */
    public synchronized ISDKWrapper getWrapper(String adsName, String adsAppId, String adsAppKey) {
        // synchronized makes the check-create-init-put sequence atomic, so two requests for the
        // same new source do not build two wrappers; reads elsewhere go through the
        // ConcurrentHashMap without this lock.
        if (TextUtils.isEmpty(adsName)) {
            return null;
        }
        // The key is ads_name alone: the app id and key of the first call are the ones used for
        // init, and later calls with other ids get the existing wrapper unchanged.
        ISDKWrapper wrapper = wrappers.get(adsName);
        if (wrapper == null) {
            wrapper = createWrapper(context, adsName);
            if (wrapper == null) {
                LogUtil.logError(TAG, "no sdk wrapper for ads_name: " + adsName);
                return null;
            }
            // The personal-ads limit is applied before init2 so the wrapper starts with the
            // current setting; later changes arrive through updatePersonalAds.
            wrapper.setLimitPersonalAds(PersonalAdsLimit.getLimitPersonalAds(context));
            Map<String, Object> params = new HashMap<>();
            params.put(ISDKWrapper.APP_ID, adsAppId);
            params.put(ISDKWrapper.APP_KEY, adsAppKey);
            wrapper.init2(params);
            // The wrapper is stored only after init2 returns; if init2 throws, nothing is cached
            // and the next call tries to create it again.
            wrappers.put(adsName, wrapper);
            SourceInfoCache sourceInfoCache = SourceInfoCache.getInstance(context);
            // Null ids are saved as empty strings, and commitSourceInfos is called right after
            // each add, once per newly created wrapper.
            sourceInfoCache.addSourceInfo(new SourceInfo(adsName, adsAppId == null ? "" : adsAppId,
                    adsAppKey == null ? "" : adsAppKey));
            sourceInfoCache.commitSourceInfos();
        }
        return wrapper;
    }

    /**
     * 启动时按保存的广告源信息初始化SDK
     */
    public void initAdSource(SourceInfo sourceInfo) {
        // The returned wrapper is ignored; an empty or unknown source name just produces no
        // wrapper and an error log.
        getWrapper(sourceInfo.mAdSourceName, sourceInfo.mAdsAppId, sourceInfo.mAdsAppKey);
    }

    /**
     * 个性化广告设置变化后通知所有已创建的SDK封装类
     */
    public void updatePersonalAds(boolean limitPersonalAds) {
        // Only wrappers created so far receive the change; ones created later read
        // PersonalAdsLimit in getWrapper instead.
        for (ISDKWrapper wrapper : wrappers.values()) {
            wrapper.setLimitPersonalAds(limitPersonalAds);
        }
    }

    /**
     * 竞价结果：7 胜出，8 失败；记入广告数据
     */
    public void onBiddingResult(int event, AdInfo2 adInfo) {
        LogUtil.logInfoIfDebug(TAG, "onBiddingResult event: " + event + ", " + adInfo);
        // Any event other than 7, including 8, sets the flag to false.
        adInfo.setBiddingType(event == 7);
    }

    /**
     * 广告事件（getAdResponse 的事件编号，如 0 展示、1 点击、5 落地页打开）交给广告源的封装类上报；
     * 封装类可能同步发送上报请求，所以在后台线程执行
     */
    public void onAdEvent(final int event, final AdInfo2 adInfo) {
        // Looks up by String.valueOf of the ad name, so a null name becomes "null" and finds
        // nothing; events for a source without a wrapper are dropped rather than creating one.
        final ISDKWrapper wrapper = wrappers.get(String.valueOf(adInfo.getAdName()));
        if (wrapper == null) {
            LogUtil.logError(TAG, "onAdEvent no sdk wrapper for ads_name: " + adInfo.getAdName());
            return;
        }
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every event is passed to the wrapper first; only event 1 then triggers click
                    // handling, chosen in this order: action type 2 (download), then ads carrying
                    // HUAYI_MP_ID when a mini program can be opened, then all others through a
                    // landing URL.
                    wrapper.getAdResponse(event, adInfo);
                    if (event == 1 && adInfo.getActionType() == 2) {
                        downloadClickedApp(wrapper, adInfo);
                    } else if (event == 1 && adInfo.getExtraValue(AdKeys.HUAYI_MP_ID) != null
                            && WXUtils.isMiniProgramAvailable(context)) {
                        // 点击：小程序广告由封装类经微信打开，微信不能打开时同其他点击打开落地页
                        wrapper.handleLaunchMiniProgram(adInfo);
                    } else if (event == 1) {
                        // 点击：非下载类广告由封装类给出点击地址后打开落地页
                        wrapper.loadAdInfo(adInfo, new OpenUrlCallback(AdCacheManager.this, adInfo));
                    }
                } catch (Exception e) {
                    // Exceptions from the wrapper or the click handling are caught here, since
                    // nothing above this posted runnable would handle them.
                    LogUtil.logError(TAG, "onAdEvent " + event + " failed: " + e);
                }
            }
        });
    }

    // ------------------------------------------------------------------ downloads

    /**
     * 下载广告的应用：openDetailPage 时打开应用详情页（安装弹窗），由用户在页上开始、暂停、继续，
     * autoDownload 时页面打开即开始下载；否则直接下载，广告的下载确认框策略 (adDownload) 要弹框时先由用户确认
     */
    public void downloadApp(final AdInfo2 adInfo, boolean openDetailPage, boolean autoDownload) {
        LogUtil.logInfoIfDebug(TAG, "downloadApp openDetailPage: " + openDetailPage + ", autoDownload: "
                + autoDownload + ", " + adInfo);
        // The ad is saved before any branch, so AdInfoCache can later find it by uuid for the
        // detail page's callbacks and the download callbacks.
        AdInfoCache.getInstance().save(adInfo);
        // With openDetailPage the confirm policy is not consulted at all, because the detail page
        // itself lets the user start the download.
        if (!openDetailPage && DownAppConfirmPolicyUtils.isShowConfirmDialog(context, adInfo.getAdDownload())) {
            // Only onClickOk acts; cancelling starts nothing and the ad just stays in AdInfoCache.
            IAlertDialogInterface.Stub confirm = new IAlertDialogInterface.Stub() {
                @Override
                public String getMessage() {
                    return context.getString(R.string.reaper_download_confirm_message);
                }

                @Override
                public String getCancelBtnText() {
                    return context.getString(R.string.reaper_download_confirm_cancel);
                }

                @Override
                public String getOkBtnText() {
                    return context.getString(R.string.reaper_install_dialog_download);
                }

                @Override
                public void onClickOk() {
                    AdCacheFileDownloadManager.getInstance(context).requestDownload(adInfo.getDownloadUrl(), adInfo);
                }
            };
            Bundle bundle = new Bundle();
            BundleCompat.putBinder(bundle, ReaperConfirmActivity.BINDER_LISTENER_KEY, confirm);
            context.startActivity(new Intent(context, ReaperConfirmActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
            // Returning here means the direct download happens only after the user presses OK.
            return;
        }
        if (!openDetailPage) {
            AdCacheFileDownloadManager.getInstance(context).requestDownload(adInfo.getDownloadUrl(), adInfo);
            return;
        }
        // App info for the detail page is filled from the ad's fields and published in the static
        // sInstance field; one field holds it, so a later call replaces an earlier ad's info.
        ReaperAppMiitInfoImpl miitInfo = new ReaperAppMiitInfoImpl();
        miitInfo.setAppName(adInfo.getAppName());
        miitInfo.setAppDesc(adInfo.getDesc());
        miitInfo.setIconUrl(adInfo.getAppIconUrl());
        miitInfo.setVersionName(adInfo.getAppVersionName());
        miitInfo.setAuthorName(adInfo.getPublisher());
        miitInfo.setPackageSizeBytes(adInfo.getAppSize());
        miitInfo.setPrivacyAgreement(adInfo.getAppPrivacyUrl());
        miitInfo.setPermissionsUrl(adInfo.getAppPermissionsUrl());
        miitInfo.setFunctionDescUrl(adInfo.getAppFunctionDescUrl());
        miitInfo.addPermissions(ReaperPermissionList.parsePermissions(adInfo.getAppPermissions()).permissions);
        ReaperAppMiitInfoImpl.sInstance = miitInfo;
        // Event 109 goes through onAdEvent before the page starts; since it is not event 1 it
        // triggers no click handling.
        onAdEvent(109, adInfo);
        final String uuid = adInfo.getUuid();
        // The listener holds only the uuid and acts through AdInfoCache: download and resume both
        // call requestDownloadApp, pause calls requestPause, and the idle, install and dismiss
        // callbacks do nothing.
        IConfirmDownloadInterface.Stub listener = new IConfirmDownloadInterface.Stub() {
            @Override
            public void dialogDownLoad() {
                AdInfoCache.getInstance().requestDownloadApp(uuid);
            }

            @Override
            public void dialogIdle() {
            }

            @Override
            public void dialogPause() {
                AdInfoCache.getInstance().requestPause(uuid);
            }

            @Override
            public void dialogResume() {
                AdInfoCache.getInstance().requestDownloadApp(uuid);
            }

            @Override
            public void dialogInstall() {
            }

            @Override
            public void dialogDismiss() {
            }
        };
        Bundle bundle = new Bundle();
        BundleCompat.putBinder(bundle, ReaperConfirmDownloadActivity.BINDER_LISTENER_KEY, listener);
        bundle.putString(ReaperConfirmDownloadActivity.UUID_KEY, uuid);
        // autoDownload is true only when downloadClickedApp was granted auto download by the
        // source's frequency control; startDownload passes false.
        bundle.putBoolean(ReaperConfirmDownloadActivity.AUTO_DOWNLOAD_KEY, autoDownload);
        context.startActivity(new Intent(context, ReaperConfirmDownloadActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle));
    }

    /**
     * 点击下载类广告：下载地址由封装类给出 (loadAdInfo)；广告或广告源配置打开应用详情页时由用户在页上下载，
     * 详情页自动下载按广告源的频次控制；否则直接下载
     */
    private void downloadClickedApp(ISDKWrapper wrapper, final AdInfo2 adInfo) throws Exception {
        // loadAdInfo supplies the final download URL; an empty URL leaves whatever URL the ad
        // already held.
        wrapper.loadAdInfo(adInfo, new AdCallback() {
            @Override
            public void onSuccess(String url) {
                if (!TextUtils.isEmpty(url)) {
                    adInfo.setDownloadUrl(url);
                }
                AdPosConfig sense = adInfo.getAdSense();
                // A source-level appDetailPageOpen of "1" can only switch the detail page on; it
                // never switches off an ad that already asks for one.
                if (sense != null && "1".equals(sense.appDetailPageOpen)) {
                    adInfo.setOpenAppDetailPage(true);
                }
                // Auto download needs the detail page and a non-null sense, and
                // recordAutoDownloadInfo runs as soon as it is granted, before the page opens.
                if (adInfo.isOpenAppDetailPage() && sense != null
                        && AutoDownloadFrequencyController.canAutoDownload(context, sense)) {
                    adInfo.setAppDetailPageAutoDownload(true);
                    AutoDownloadFrequencyController.recordAutoDownloadInfo(context, adInfo);
                }
                // onSuccess may run on the background thread used by onAdEvent, so downloadApp,
                // which starts activities, is posted to the main looper.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadApp(adInfo, adInfo.isOpenAppDetailPage(), adInfo.isAppDetailPageAutoDownload());
                    }
                });
            }

            @Override
            public void onFailure(String reason) {
                // Without a URL the click ends here: nothing is downloaded and no further event is
                // reported.
                LogUtil.logError(TAG, "no download url, " + reason + ", " + adInfo.getUuid());
            }
        });
    }

    /**
     * 落地页中发起的下载：下载地址记入广告后交给 downloadApp
     */
    public void startDownload(String url, AdInfo2 adInfo, Boolean openDetailPage) {
        // The page's URL replaces the ad's URL; OpenUrlCallback passes true for openDetailPage, so
        // these downloads go through the detail page without auto download.
        adInfo.setDownloadUrl(url);
        downloadApp(adInfo, openDetailPage, false);
    }

    public void pauseDownload(String uuid) {
        // Pauses by uuid; the notification changes when the download manager later calls
        // onDownloadPause.
        AdCacheFileDownloadManager.getInstance(context).pauseDownload(uuid);
    }

    /**
     * 下载失败后的重试（DownloadRetryScheduler），不再更新下载时的网络类型
     */
    public void downloadAdResource(String url, AdInfo2 adInfo) {
        // Each retry adds one to the count held on the same AdInfo2 before the request is made.
        adInfo.incrementRetryTimes();
        AdCacheFileDownloadManager.getInstance(context).requestDownloadWithOptions(url, adInfo, false, true);
    }

    /**
     * 本SDK下载的应用：通知栏显示进度（每个下载一个通知），下载开始、完成、失败交给广告源上报，下载完成后安装
     */
    private final Map<String, DownloadNotification> notifications = new ConcurrentHashMap<>();

    /**
     * Creates a notification on first use of a uuid and reuses it for every later callback of that
     * download.
     */
    private DownloadNotification getNotification(String uuid) {
        DownloadNotification notification = notifications.get(uuid);
        if (notification == null) {
            notification = new DownloadNotification(context, uuid);
            notifications.put(uuid, notification);
        }
        return notification;
    }

    /**
     * Start and progress callbacks carry the AdInfo2, while complete, failed and pause carry only
     * the uuid, so those look the ad up in AdInfoCache.
     */
    private final DownloadCallback appDownloadCallback = new DownloadCallback() {
        @Override
        public void onDownloadPending(AdInfo2 adInfo) {
        }

        @Override
        public void onDownloadStart(AdInfo2 adInfo) {
            // The same resume call serves a first start and a restart after pause, followed by
            // event 110.
            getNotification(adInfo.getUuid()).resume(adInfo);
            onAdEvent(110, adInfo);
        }

        @Override
        public void onDownloadProgress(AdInfo2 adInfo, int progress) {
            getNotification(adInfo.getUuid()).updateProgress(adInfo, progress);
        }

        @Override
        public void onDownloadComplete(String uuid, String fileName) {
            getNotification(uuid).complete();
            // If the uuid is no longer in AdInfoCache, the notification still completes but no
            // event is reported and the APK is not installed.
            AdInfo2 adInfo = AdInfoCache.getInstance().adInfos.get(uuid);
            if (adInfo != null) {
                onAdEvent(112, adInfo);
                // onAdEvent only posts the report, so installApk is called without waiting for
                // event 112 to be delivered.
                ApkValidator.getInstance().installApk(adInfo, new File(fileName));
            }
        }

        @Override
        public void onDownloadFailed(String uuid, Throwable throwable) {
            // A failure updates the notification first; event 113 needs the ad to still be in
            // AdInfoCache.
            getNotification(uuid).fail();
            AdInfo2 adInfo = AdInfoCache.getInstance().adInfos.get(uuid);
            if (adInfo != null) {
                onAdEvent(113, adInfo);
            }
        }

        @Override
        public void onDownloadPause(String uuid) {
            getNotification(uuid).pause();
        }

        @Override
        public void onInstalling(AdInfo2 adInfo) {
        }

        @Override
        public void onInstalled(AdInfo2 adInfo) {
        }

        @Override
        public void onInstallFailed(AdInfo2 adInfo) {
        }

        @Override
        public void onAppActive(AdInfo2 adInfo) {
        }
    };

    // ------------------------------------------------------------------ request

    /**
     * 请求一个广告位的广告，结果经 responser 交给宿主监听
     *
     * @return 本次请求的 request id
     */
    public String requestAd(Activity activity, int requestNum, String posId, final AdResponser responser,
                            AdRequestPolicy strategy) {
        // Wraps the AdResponser in a LoadCallback; the request id comes back at once, before any
        // result.
        return loadAds(activity, requestNum, posId, strategy, new LoadCallback() {
            @Override
            public void onResult(AdLoadResult result) {
                responser.onResponse(result);
            }
        });
    }

    /**
     * 请求一个广告位的广告，结果交给 callback（宿主请求经 AdResponser，保底广告缓存直接收下广告）
     */
    public String loadAds(Activity activity, int requestNum, String posId, AdRequestPolicy strategy,
                          LoadCallback callback) {
        // 该广告位的配置到期时重新拉取
        ReaperUpdateConfigHandler.updateConfigOnSelfThread(posId);
        // A fresh random UUID per call identifies this request in reports, in every built
        // AdRequest and in TimeoutAdCacheManager.
        String requestId = UUID.randomUUID().toString();
        AdRequestTask task = new AdRequestTask(activity, requestNum, posId, requestId,
                callback, strategy);
        // start runs on the caller's thread up to the first source requests, so a failed pre-check
        // calls the callback before loadAds even returns the id.
        task.start();
        return requestId;
    }

    /**
     * 一次广告位请求的结果
     */
    public interface LoadCallback {
        void onResult(AdLoadResult result);
    }

    /**
     * 新用户保护：激活天数小于广告位的 new_protect_day 时不请求
     */
    private boolean isNewUserProtected(AdPosition pos) {
        // An empty, non-numeric or non-positive new_protect_day disables protection. Example: "3"
        // with 1 activation day blocks the request (1 < 3); with 3 days it is allowed.
        if (ignoreNewProtect || TextUtils.isEmpty(pos.newProtectDay)) {
            return false;
        }
        int protectDays;
        try {
            protectDays = Integer.parseInt(pos.newProtectDay);
        } catch (NumberFormatException e) {
            return false;
        }
        return protectDays > 0 && ActivationStore.getActivationDays(context) < protectDays;
    }

    /**
     * 一次广告位请求：按策略依次（或按并行组同时）请求广告源，直到拿到广告、全部失败或超时
     */
    public class AdRequestTask implements AdResponseListener, Runnable {
        public final Activity activity;
        public final int requestNum;
        public final String posId;
        public final String requestId;
        public final LoadCallback callback;
        public final AdRequestPolicy strategy;
        /**
         * Starts as a no-fill error and gathers a sub-error for each source that fails; it is the
         * error reported when nothing fills.
         */
        public final AdError2 mainError = AdError2.createNoFillError();
        public AdPolicy policy;
        public AdPosition position;
        /**
         * Stays 0 when cm_to is missing or not positive, and is copied into each AdRequest.
         */
        public long deadline;
        /**
         * Read and written under the task's monitor; once finish sets it, every later result or
         * timeout is dropped.
         */
        public boolean finished;
        /** 已发出、尚未返回结果的广告源请求 */
        public final Map<AdRequest, AdPosConfig> pending = new HashMap<>();

        public AdRequestTask(Activity activity, int requestNum, String posId, String requestId,
                             LoadCallback callback, AdRequestPolicy strategy) {
            this.activity = activity;
            this.requestNum = requestNum;
            this.posId = posId;
            this.requestId = requestId;
            this.callback = callback;
            this.strategy = strategy;
        }

        public void start() {
            reportRequest(null);
            // Pre-checks run in this order and the first one that hits ends the task through fail:
            // empty pos id, no strategy, unknown position or no sources, new-user protection,
            // display frequency, then no usable policy.
            if (TextUtils.isEmpty(posId)) {
                fail(AdError2.ERR_POS_ID_EMPTY);
                return;
            }
            if (strategy == null) {
                fail(AdError2.ERR_POLICY_NOT_SET);
                return;
            }
            position = ReaperConfigCache.getInstance().getAdvPos(posId);
            if (position == null || position.getAdSenses() == null || position.getAdSenses().isEmpty()) {
                fail(new AdError2(AdError2.CODE_AD_POS_INVALID, "no ad source for pos: " + posId,
                        AdError2.SUGGEST_AD_POS_CHECK));
                return;
            }
            if (isNewUserProtected(position)) {
                fail(new AdError2(AdError2.CODE_DEVICE_UNREGISTERED, "new user protect, pos: " + posId,
                        AdError2.SUGGEST_DEVICE_TRIAL));
                return;
            }
            // A non-null string means the position is over its display frequency, and that string
            // becomes the error message.
            String freqLimit = DisplayFrequencyController.checkDisplayFrequency(position);
            if (freqLimit != null) {
                fail(new AdError2(AdError2.CODE_AD_FREQ_LIMIT, freqLimit, AdError2.SUGGEST_FREQ_CONTROL));
                return;
            }
            // 新用户广告位：与本次请求同广告类型、在 new_user_pos_ids 中下发的广告位，去掉已请求过的广告源后加入请求
            String newUserAdvType = NewUserAdvUtils.getNewUserAdvType(context, strategy);
            // A new-user position is used only if its config exists and isNewUser() holds;
            // otherwise null is passed and the policy is built from the position's own sources.
            AdPosition newUserPos = newUserAdvType == null ? null
                    : ReaperConfigCache.getInstance().getAdvPos(newUserAdvType);
            if (newUserPos != null && newUserPos.isNewUser()) {
                ReaperConfigCache.getInstance().cacheNewUserAdvPos(newUserPos);
            } else {
                newUserPos = null;
            }
            policy = AdRequestPolicyManager.createAdRequestPolicy(context, position,
                    position.getAdSenses(), newUserPos);
            if (policy == null || !policy.hasNext()) {
                fail(new AdError2(AdError2.CODE_AD_POS_INVALID, "no request policy for pos: " + posId,
                        AdError2.SUGGEST_AD_POS_CHECK));
                return;
            }
            // The request is recorded for frequency and registered with TimeoutAdCacheManager only
            // after the policy has an entry, so a failed pre-check records neither.
            DisplayFrequencyController.recordRequestInfo(context, position);
            TimeoutAdCacheManager.getInstance().initRequest(requestId);
            // Example: cm_to "3000" sets deadline to now + 3000 ms and posts this task's run()
            // after 3000 ms; an empty or invalid cm_to parses to 0, so no timeout is set and the
            // request waits for its sources.
            long totalTimeout = parseLong(position.cmTo);
            if (totalTimeout > 0) {
                deadline = System.currentTimeMillis() + totalTimeout;
                mainHandler.postDelayed(this, totalTimeout);
            }
            requestNext();
        }

        /**
         * 整个请求超时：用已返回（含超时返回）的广告结束，没有则失败
         */
        @Override
        public void run() {
            // If a result already ended the task the timeout does nothing; finish removes the
            // posted callback, and this check covers a run that has already started.
            synchronized (this) {
                if (finished) {
                    return;
                }
            }
            LogUtil.logInfoIfDebug(TAG, "request timeout, requestId: " + requestId);
            // Takes ads stored under this request id, limited by requestNum, so answers that
            // arrived in time are still used.
            List<AdInfo2> ads = TimeoutAdCacheManager.getInstance()
                    .getUsableAdsWithWinNotification(context, requestId, requestNum);
            if (!ads.isEmpty()) {
                succeed(ads);
            } else {
                // Only the message is replaced; the sub-errors gathered so far stay on mainError.
                mainError.errMsg = "request ad timeout, pos: " + posId;
                failOrGuarantee();
            }
        }

        /**
         * 取下一个可请求的广告源（并行组同时请求组内所有广告源）
         */
        private void requestNext() {
            // Loops until at least one source of the next entry was started, the policy runs out,
            // or the task has finished; entries whose sources all fail their checks are skipped
            // within the same call.
            while (true) {
                AdPosConfig adSense;
                synchronized (this) {
                    if (finished) {
                        return;
                    }
                    if (!policy.hasNext()) {
                        // With no entries left, the task finishes only when nothing is pending;
                        // otherwise the last onAdResponse comes back here and finishes it.
                        if (pending.isEmpty()) {
                            // finishWith treats anything but a non-empty list as failure and goes
                            // on to failOrGuarantee.
                            Object result = policy.processHoldAd(context, mainError);
                            finishWith(result);
                        }
                        return;
                    }
                    // next() is taken under the lock so requestNext calls from different threads
                    // never take the same entry.
                    adSense = policy.next();
                }
                // A null entry is skipped and the loop asks the policy for the next one.
                if (adSense == null) {
                    continue;
                }
                List<AdPosConfig> group = new ArrayList<>();
                // A ReaperAdSenseCollection is a parallel group: each member is requested in this
                // pass without waiting for the others.
                if (adSense instanceof ReaperAdSenseCollection) {
                    group.addAll(((ReaperAdSenseCollection) adSense).getAdSenses());
                } else {
                    group.add(adSense);
                }
                int started = 0;
                for (AdPosConfig sense : group) {
                    if (requestSource(sense)) {
                        started++;
                    }
                }
                // If no member started, because all were frequency-limited or had no wrapper,
                // their errors are already in mainError and the loop moves on.
                if (started > 0) {
                    return;
                }
            }
        }

        /**
         * 向一个广告源发请求；广告源受频次限制或没有SDK封装类时记为失败并返回 false
         */
        private boolean requestSource(AdPosConfig sense) {
            String limit = AdsPosDisplayFrequencyController.checkAdsDisplayFrequency(sense);
            if (limit != null) {
                mainError.addSubInfo(new AdError2(AdError2.CODE_UNION_FREQ_LIMIT, limit,
                        AdError2.SUGGEST_UNION_FREQ));
                return false;
            }
            // getWrapper may create and initialize the wrapper on first use, holding the manager's
            // lock meanwhile.
            ISDKWrapper wrapper = getWrapper(sense.adsName, sense.appId, sense.appKey);
            if (wrapper == null) {
                mainError.addSubInfo(new AdError2(AdError2.CODE_REQUEST_FAILED,
                        "no sdk for ad source: " + sense.adsName));
                return false;
            }
            AdRequest adRequest = buildAdRequest(sense);
            // The request is added to pending before loadAd2, so a wrapper that answers
            // synchronously inside loadAd2 still finds it in onAdResponse.
            synchronized (this) {
                pending.put(adRequest, sense);
            }
            if (sense.getNewUserPos() != null) {
                // Sources taken from a new-user position are recorded under that position's id, so
                // they can be left out of later new-user requests.
                NewUserAdvUtils.addRequestedAdSource(context, sense.getNewUserPos().posId, sense.adsName);
            }
            LogUtil.logInfoIfDebug(TAG, "request ad source: " + sense.adsName + ", requestId: " + requestId);
            wrapper.loadAd2(activity, adRequest, this);
            return true;
        }

        private AdRequest buildAdRequest(AdPosConfig sense) {
            // Position-level values come from position and source-level ones from sense. Ad count
            // is requestNum when positive, else max_adv_num with a floor of 1: requestNum 0 with
            // "" gives 1, with "5" gives 5; requestNum 2 gives 2.
            AdRequest.AdConfigBuilder builder = new AdRequest.AdConfigBuilder()
                    .setAdRequestId(requestId)
                    .setAdPosId(posId)
                    .setAdLocalAppId(sense.appId)
                    .setAdLocalPositionId(sense.adsPosId)
                    .setAdName(sense.adsName)
                    .setAdType(position.advType)
                    .setAdsAdvType(sense.advType)
                    .setAdsenseUniId(sense.uniId)
                    .setPriority(sense.priority)
                    .setExpireTime(parseLong(sense.expireTime))
                    .setMute("1".equals(position.isMute))
                    .setAdCount(requestNum > 0 ? requestNum : Math.max(1, (int) parseLong(sense.maxAdvNum)))
                    .setBasePrice(sense.getBiddingPrice())
                    .setAdRequestPolicy(strategy)
                    .setCmTo(position.cmTo)
                    .setAdTo(position.adTo)
                    .setPolicyId(position.policyId)
                    .setSkipBtnPos(position.skipBtnPos)
                    .setSkipBtnSize(position.skipBtnSize)
                    .setShowOpenCd(position.showOpenCd)
                    .setIconPos(position.iconPos)
                    .setIconSize(position.iconSize)
                    .setIconStyle(position.iconStyle)
                    .setOst(position.ost)
                    .setAdSense(sense);
            if (activity != null) {
                builder.setRequestActivity(activity.getClass().getName());
            }
            AdRequest adRequest = builder.build();
            // The deadline is set after build and is 0 when the position has no total timeout.
            adRequest.setRequestDeadLine(deadline);
            return adRequest;
        }

        /**
         * SDK封装类返回一个广告源的结果
         */
        @Override
        public void onAdResponse(Activity activity, AdResult adResult) {
            // pending is keyed by the AdRequest handed to loadAd2, so the result must carry that
            // same request (or an equal one) to be counted.
            AdRequest adRequest = adResult.getAdRequest();
            AdPosConfig sense;
            synchronized (this) {
                sense = pending.remove(adRequest);
                // Removal happens before the check, so a finished task still empties pending;
                // late, unknown and repeated answers are dropped.
                if (finished || sense == null) {
                    return;
                }
            }
            Object result;
            // Only a success with a non-empty list counts as ads, and each such ad gets a response
            // report; any other outcome becomes an AdError2 whose message is prefixed with the
            // source name.
            if (adResult.isSucceed() && adResult.getAdInfoList() != null
                    && !adResult.getAdInfoList().isEmpty()) {
                result = adResult.getAdInfoList();
                for (AdInfo2 ad : adResult.getAdInfoList()) {
                    AdResponseInfoParam responseInfo = new AdResponseInfoParam();
                    responseInfo.adInfo = ad;
                    responseInfo.setSuccess();
                    Tracker.getInstance().reportAdResponseInfo(context, responseInfo);
                }
            } else {
                AdError2 error = new AdError2(adResult.getErrCode(),
                        sense.adsName + ": " + adResult.getErrMsg());
                result = error;
            }
            // processResult may return null while a parallel group waits for other members, or it
            // may return mainError, FALLBACK_AD_ERR, another error or a list of ads.
            result = sense.processResult(requestId, context, policy, mainError, result);
            if (result == null) {
                // 并行组还在等其它广告源的结果
                return;
            }
            // An individual source error is added to mainError once; mainError itself and
            // FALLBACK_AD_ERR are never added as sub-errors.
            if (result instanceof AdError2 && result != mainError) {
                if (result != AdError2.FALLBACK_AD_ERR) {
                    mainError.addSubInfo((AdError2) result);
                }
            }
            // Every result goes through processHoldAd; a non-empty list finishes the task,
            // anything else moves to the next entry, which fails once nothing is pending.
            result = policy.processHoldAd(context, result);
            if (result instanceof List && !((List) result).isEmpty()) {
                finishWith(result);
            } else {
                requestNext();
            }
        }

        private void finishWith(Object result) {
            if (result instanceof List && !((List) result).isEmpty()) {
                List<AdInfo2> ads = (List<AdInfo2>) result;
                // Example: requestNum 2 with 5 ads keeps the first 2; requestNum 0 keeps all 5.
                // The sublist is copied, so the callback gets its own list.
                int count = requestNum > 0 ? Math.min(requestNum, ads.size()) : ads.size();
                succeed(new ArrayList<>(ads.subList(0, count)));
            } else {
                failOrGuarantee();
            }
        }

        /**
         * 所有广告源都失败时，非保底、非黑名单广告位用保底广告位缓存的广告
         */
        private void failOrGuarantee() {
            HoldAdCacheManager holdAdCacheManager = HoldAdCacheManager.getInstance();
            // Hold ads are used only for a position that is neither a hold position nor
            // blacklisted, and only when the hold cache has ads.
            if (!holdAdCacheManager.isHoldPosId(posId) && !holdAdCacheManager.isBlackPosId(posId)
                    && holdAdCacheManager.hasCachedAds()) {
                List<AdInfo2> ads = holdAdCacheManager.pullAds(requestNum, strategy);
                // checkAndCacheAds runs right after the pull, whether or not the pull returned
                // ads.
                holdAdCacheManager.checkAndCacheAds();
                if (!ads.isEmpty()) {
                    succeed(ads);
                    return;
                }
            }
            fail(mainError);
        }

        /** Ends the request once: the first result wins, and the timeout and the pending request are cleared. */
        private boolean finish() {
            synchronized (this) {
                if (finished) {
                    return false;
                }
                finished = true;
            }
            mainHandler.removeCallbacks(this);
            TimeoutAdCacheManager.getInstance().clearRequest(requestId);
            return true;
        }

        private void succeed(List<AdInfo2> ads) {
            // A false result means another path already answered, so these ads are discarded
            // without fill reports.
            if (!finish()) {
                return;
            }
            for (AdInfo2 ad : ads) {
                // 已缓存的广告（保底广告）缓存时已上报过填充 (ReaperAdCacheUtils.cacheAdList)
                if (ad.isCached()) {
                    continue;
                }
                FailedReport fillReport = new FailedReport();
                fillReport.adInfo = ad;
                // One fill report per ad, each with adNum 1, skipping ads that came from the
                // cache.
                fillReport.adNum = 1;
                fillReport.setSuccess();
                Tracker.getInstance().reportAdRequest(context, fillReport);
            }
            AdLoadResult loadResult = new AdLoadResult(requestId, strategy);
            loadResult.onSuccess(ads);
            callback.onResult(loadResult);
        }

        private void fail(AdError2 error) {
            if (!finish()) {
                return;
            }
            LogUtil.logInfoIfDebug(TAG, "request failed, requestId: " + requestId + ", " + error.getErrMsg());
            reportRequest(error);
            AdLoadResult loadResult = new AdLoadResult(requestId, strategy);
            loadResult.onFailure(error);
            // The callback runs on the thread that called fail: the caller's during start, the
            // main thread on timeout, or the thread that delivered onAdResponse.
            callback.onResult(loadResult);
        }

        /**
         * 上报本次请求（ad_request_info）：开始时一次，失败时再带错误码和原因（即宿主 onFailed 收到的信息）
         */
        private void reportRequest(AdError2 error) {
            AdRequestReport report = new AdRequestReport();
            report.setPosId(posId);
            report.setRequestId(requestId);
            if (error != null) {
                report.setFailed(error.getErrCode(), error.toString());
            }
            Tracker.getInstance().reportAdRequestInfo(context, report);
        }
    }

    /**
     * Null, empty or non-numeric text gives 0, which callers here treat as no timeout, no expiry
     * or no count.
     */
    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Receives the outcome of a web URL request made for one ad.
     */
    public static class OpenUrlCallback implements AdCallback {
        public final AdCacheManager cacheManager;
        public final AdInfo2 adData;

        public OpenUrlCallback(AdCacheManager cacheManager, AdInfo2 adData2) {
            this.cacheManager = cacheManager;
            this.adData = adData2;
        }

        @Override
        public void onSuccess(String url) {
            // An empty URL ends the click without opening anything.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Only http and https URLs open in the in-app web activity; any other scheme goes to
            // ActionResolver.
            if (url.startsWith("https:") || url.startsWith("http:")) {
                try {
                    Intent intent = new Intent(AdCacheManager.getContext(this.cacheManager), ReaperWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    final String str = url;
                    final AdInfo2 adData2 = adData;
                    // This listener reaches the web activity as a binder, so its callbacks arrive through
                    // binder calls rather than direct calls.
                    IWebViewDownloadListener.Stub listener = new IWebViewDownloadListener.Stub() {
                        @Override
                        public String getUrl() throws RemoteException {
                            return str;
                        }

                        @Override
                        public void requestDownload(String url) throws RemoteException {
                            // Downloads requested from the page are started for the same ad.
                            OpenUrlCallback.this.cacheManager.startDownload(url, adData2, Boolean.valueOf(true));
                        }

                        @Override
                        public void onWebViewClosed() throws RemoteException {
                            ReaperViewManager.getInstance().closeView();
                        }

                        @Override
                        public void openSuccess(boolean isSuccess) throws RemoteException {
                            adData2.setOpenWebviewSuccess(isSuccess);
                            // The open result is stored on the ad before event 5 is reported, so
                            // the wrapper receives the ad with it already set.
                            OpenUrlCallback.this.cacheManager.onAdEvent(5, adData2);
                        }
                    };
                    BundleCompat.putBinder(bundle, "binder_listener", listener);
                    intent.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                    intent.addFlags(268468224);
                    AdCacheManager.getContext(this.cacheManager).startActivity(intent);
                    // openView is called only after startActivity returns without throwing;
                    // onWebViewClosed pairs it with closeView.
                    ReaperViewManager.getInstance().openView();
                } catch (Exception e) {
                    // If building or starting the web activity throws, the URL is passed to
                    // ActionResolver as a non-http URL would be.
                    ActionResolver.startAction(AdCacheManager.getContext(this.cacheManager), url);
                    e.printStackTrace();
                }
                return;
            }
            ActionResolver.startAction(AdCacheManager.getContext(this.cacheManager), url);
        }

        @Override
        public void onFailure(String reason) {
            LogUtil.logError("AdCacheManager", "fail when request web url, reason: " + reason);
        }
    }

    /**
     * Runs SDK startup. The setup steps run here, and the cache, switch and cleanup work is handed to
     * a thread pool.
     */
    public static class InitTask extends TaskScheduler.TaskRunnable {
        public final AdCacheManager cacheManager;

        public InitTask(AdCacheManager cacheManager) {
            super();
            this.cacheManager = cacheManager;
        }

        @Override
        public Object runTask() {
            Boolean result = Boolean.valueOf(true);
            // Debug mode is only forced for this package name. When reaperDebugLog is set, the system
            // property decides, defaulting to true.
            if (TextUtils.equals(AdCacheManager.getContext(this.cacheManager).getPackageName(), "com.reaper.demo")) {
                if (LogUtil.debugLogFlag) {
                    Device.debugMode = Device.getBooleanProperty("debug.reaper.debug.mode", true);
                } else {
                    Device.debugMode = true;
                }
            }
            // Privacy settings are loaded before any of the initializers below receive the context.
            PrivacyRightsControl.getInstance().loadAndUpdate(AdCacheManager.getContext(this.cacheManager));
            // 设备标识SDK在统计上报之前启动：OAID、LDID 由它提供（Device、激活上报的 ldid）
            LDSdk.init(AdCacheManager.getContext(this.cacheManager), new LDConfig().setAppkey(AdCacheManager.getAppKey(this.cacheManager)));
            // Tracker gets the same app id, key and channel as this manager, after LDSdk and
            // before the steps below that report.
            Tracker.getInstance().init(AdCacheManager.getContext(this.cacheManager), AdCacheManager.getAppId(this.cacheManager), AdCacheManager.getAppKey(this.cacheManager), AdCacheManager.getChannel(this.cacheManager));
            // Both first-activation values are read through SpUtil into static fields of
            // ExtendParamGetter.
            ExtendParamGetter.firstActHour = SpUtil.getString(AdCacheManager.getContext(this.cacheManager), "first_act_hour");
            ExtendParamGetter.firstActDay = SpUtil.getString(AdCacheManager.getContext(this.cacheManager), "first_act_day");
            // The cache manager is registered for cache events before the initializers start.
            this.cacheManager.registerCacheEvents();
            // HoldAdCacheManager.init runs after registerCacheEvents has already given it this
            // manager.
            HoldAdCacheManager.getInstance().init(AdCacheManager.getContext(this.cacheManager));
            // 全局配置更新：到期时从配置服务器拉取广告位配置
            ReaperUpdateConfigHandler.init(AdCacheManager.getContext(this.cacheManager), AdCacheManager.getAppId(this.cacheManager), AdCacheManager.getAppKey(this.cacheManager));
            // The update is started with null here, whereas loadAds passes the requested pos id.
            ReaperUpdateConfigHandler.updateConfigOnSelfThread(null);

            // This runs asynchronously, so runTask returns before caches, switches or cleaners are
            // ready.
            ThreadPools.getCachedThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Order inside the runnable: position configs and frequencies, then source
                    // SDKs and personal settings, then switches, app config, cleanup and the init
                    // check.
                    AdCacheManager.loadLocalCache(cacheManager);
                    // The result is only logged and does not stop the steps that follow.
                    boolean init = AdCacheManager.initCache(cacheManager, AdCacheManager.getContext(cacheManager));
                    LogUtil.logInfoIfDebug("AdCacheManager", "InitCacheRunnable do something init " + init);

                    // 读回保存的调试开关 (RuntimeContentProvider 设置)
                    SwitchCache.getInstance().setContext(AdCacheManager.getContext(cacheManager));
                    SwitchCache.getInstance().loadAllSwitch();

                    AppConfigManager.getInstance().loadAndUpdate(AdCacheManager.getContext(cacheManager));
                    // Video and APK cleanup run on each init, on this pool thread rather than the
                    // caller's.
                    NativeVideoDownloadManager.getInstance().clearAllVideos(AdCacheManager.getContext(cacheManager));
                    DownloadDirManager.getInstance(AdCacheManager.getContext(cacheManager)).startClearApkFiles();
                    // 运行时信息开关打开时做接入自检，结果写入 RuntimeContentProvider
                    RuntimeInfoManager.getInstance().refreshPropertySwitch(AdCacheManager.getContext(cacheManager));
                    ReaperInitChecker.getInstance(AdCacheManager.getContext(cacheManager)).start();
                }
            });
            // Always true, whatever happened in the background work.
            return result;
        }

        @Override
        public void onFinish() {
        }
    }
}
