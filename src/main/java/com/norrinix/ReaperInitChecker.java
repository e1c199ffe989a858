package com.norrinix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alimm.tanx.core.SdkConstant;
import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.AppActivity;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.norrinix.common.Device;
import com.norrinix.provider.ReaperFileProvider;
import com.norrinix.reaper.BumpVersion;
import com.heytap.msp.mobad.api.MobAdManager;
import com.huawei.hms.ads.HwAds;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.miui.zeus.mimo.sdk.BuildConfig;
import com.qq.e.comm.managers.status.SDKStatus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The fields are public and mutable, and nothing but getInstance is synchronized. One run of the
 * checks shares the version strings, the entry list, the id counter and the ABI set.
 */
public class ReaperInitChecker {
    public static final String LOG_TAG = "ReaperSDK-InitChecker";

    /**
     * For the singleton this is the context passed on the first getInstance call; contexts passed
     * on later calls are ignored.
     */
    public Context context;

    public PackageManager packageManager;

    /**
     * Created lazily by the first getInstance call and then reused by every later call.
     */
    public static ReaperInitChecker instance;

    /**
     * Set by recordInitTime and recorded as the first entry of runChecks, so it stays null if
     * start is called before recordInitTime.
     */
    public String startInitLog = null;

    /**
     * For gdtVersion and csjVersion, null means the SDK has not been probed yet and an empty
     * string means it was probed and not found. isGdtSupported and isCsjSupported rely on this to
     * probe only once.
     */
    public String gdtVersion = null;
    public String csjVersion = null;
    public String baiduVersion = null;
    public String ksVersion = null;
    public String ksContentVersion = null;
    public String otherSdkVersion = null;
    public String groMoreVersion = null;

    /**
     * These fields, and the other version fields above, are written on every call of their
     * is...Supported probe. A failed probe leaves the previous value in place.
     */
    public String jdVersion = null;
    public String tanxVersion = null;
    public String hwVersion = null;
    public String oppoVersion = null;
    public String mimoVersion = null;
    public String vivoVersion = null;

    // 权限类型
    public static final int PERMISSION_REQUIRED = 1; // 必须
    public static final int PERMISSION_STRONG_RECOMMEND = 2; // 强烈建议
    public static final int PERMISSION_RECOMMEND = 3; // 建议

    // 组件计数器
    public int componentCounter = 1;

    // 运行时信息对应的组件集合
    public List<BaseComponent> components;

    // 运行时信息的组ID
    public String logGroupId = "1001";

    // APK中lib目录下的ABI目录名
    public Set<String> nativeLibFileNames = new HashSet<>();


    public ReaperInitChecker(Context context) {
        // Fails fast on a null context. The PackageManager is fetched once here and reused by
        // every check.
        Preconditions.checkNotNull(context, "context不能为null");
        this.context = context;
        packageManager = context.getPackageManager();
        components = new ArrayList<BaseComponent>();
    }

    /**
     * Synchronized, so two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized ReaperInitChecker getInstance(Context context) {
        if (instance == null) {
            instance = new ReaperInitChecker(context);
        }
        return instance;
    }

    /**
     * 开始检测
     */
    public void start() {
        try {
            // A Throwable stops the remaining checks but does not reach the caller. Entries
            // recorded before the failure remain in components. The delayed hand-over is posted
            // only at the end of runChecks, so after a failure those entries are not handed over.
            runChecks();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 开屏Activity 检测硬件加速
     */
    public void checkHardwareAcceleration(final Activity activity,
                                          final View containerView) {
        // The check is posted to AsyncHandler rather than run on the calling thread. Its whole
        // body sits inside a catch-all, so a failure is printed only when debug logging is on.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result is true if any of three sources reports acceleration: the window
                    // flags, the FLAG_HARDWARE_ACCELERATED flag of the activity's manifest entry,
                    // or the container view.
                    boolean supportHardwareAcceleration = false;

                    if (activity != null) {
                        final Window window = activity.getWindow();
                        if (window != null
                                && (window.getAttributes().flags
                                & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0) {
                            supportHardwareAcceleration = true;
                            LogUtil.logInfoIfDebug(LOG_TAG, "window(self) true");
                        }
                        try {
                            // The activity looks up its own component, so NameNotFoundException is
                            // not expected here. If it is thrown, only an error is logged and the
                            // window result stands.
                            ActivityInfo ai = activity.getPackageManager().getActivityInfo(
                                    activity.getComponentName(), 0);
                            if ((ai.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                                supportHardwareAcceleration = true;
                                LogUtil.logInfoIfDebug(LOG_TAG, "ActivityInfo(self) true");
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            LogUtil.logError(LOG_TAG, "getActivityInfo(self) should not fail");
                        }
                    }

                    if (containerView != null) {
                        // Because of the short-circuit, containerView.isHardwareAccelerated is
                        // called only when neither the window nor the manifest flag already
                        // reported acceleration.
                        supportHardwareAcceleration = supportHardwareAcceleration || containerView.isHardwareAccelerated();
                    }

                    LogUtil.logInfoIfDebug(LOG_TAG, "containerView support:" + supportHardwareAcceleration);
                    String desc;
                    if (supportHardwareAcceleration) {
                        desc = "开屏Activity支持硬件加速";
                        LogUtil.logError(LOG_TAG, "Support HardwareAcceleration.");
                    } else {
                        desc = "开屏Activity不支持硬件加速";
                        LogUtil.logError(LOG_TAG, "Do not support HardwareAcceleration.");
                    }
                    // insert is false, so this entry is kept out of components and is not part of
                    // the delayed batch. The counter still advances. The entry's id is then
                    // replaced with logGroupId, and the entry is inserted into RuntimeInfoManager
                    // at once.
                    BaseComponent baseComponent = addLogEntryFor(ReaperInitChecker.this,
                            null, "e", desc, false);
                    if (baseComponent == null) {
                        // addLogEntry returns null when the runtime switch is 0; in that case
                        // nothing is inserted.
                        return;
                    }
                    baseComponent.setId(getLogGroupId(ReaperInitChecker.this));
                    RuntimeInfoManager.getInstance().insert(getContext(ReaperInitChecker.this), baseComponent);
                } catch (Throwable e) {
                    if (LogUtil.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 记录开始初始化的线程和时间
     */
    public void recordInitTime() {
        String time = DateUtils.formatDateTime(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        // The init is counted as main-thread init only when the current thread's Looper is the
        // main Looper. A worker thread without a Looper counts as non-main.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sb.append("主线程初始化.");
        } else {
            sb.append("非主线程初始化.");
        }
        sb.append(" 时间: ").append(time);

        String announcement = sb.toString();
        LogUtil.logInfoIfDebug(LOG_TAG, "startInit. " + announcement);
        // Only stored here; runChecks records it as its first entry.
        this.startInitLog = announcement;
    }

    /**
     * 获取Context
     */
    public static Context getContext(ReaperInitChecker reaperInitChecker) {
        // These static accessors let the anonymous Runnables in this class reach instance state
        // through ReaperInitChecker.this.
        return reaperInitChecker.context;
    }

    /**
     * 获取基础组件数据
     */
    public static List getComponents(ReaperInitChecker reaperInitChecker) {
        return reaperInitChecker.components;
    }

    /**
     * 添加基础组件数据
     */
    public static BaseComponent addLogEntryFor(ReaperInitChecker checker,
                                               BaseComponent baseComponent, String level, String detail, boolean insert) {
        // This is the only path that lets a caller choose insert. With false, the entry is
        // returned without being added to components.
        return checker.addLogEntry(baseComponent, level, detail, insert);
    }

    /**
     * 获取日志组ID
     */
    public static String getLogGroupId(ReaperInitChecker checker) {
        return checker.logGroupId;
    }

    private void runChecks() {
        addLog("i", startInitLog);
        // A channel flag equal to "out" labels the version as external; any other value, null
        // included, labels it internal.
        addLog("i", (TextUtils.equals(BumpVersion.getDefaultChannelFlag(), "out") ? "对外" : "对内") + "SDK版本号：" + BumpVersion.value());

        if (ReaperFileProvider.isAndroidX()) {
            LogUtil.logError(LOG_TAG, "Is AndroidX Library");
            addLog("i", "项目已迁移AndroidX库");
        } else {
            LogUtil.logError(LOG_TAG, "Is Support Library");
            addLog("i", "项目依赖Support库");
        }

        LogUtil.logError(LOG_TAG, "Android Version: " + Build.VERSION.SDK_INT + ", Name: " + Build.VERSION.RELEASE);
        addLog("i", "设备安卓版本号：" + Build.VERSION.SDK_INT + "， 版本名称：" + Build.VERSION.RELEASE);

        // All device facts go into a single entry, one "label： value" pair per line, with the
        // screen size shown as width * height.
        StringBuffer sb = new StringBuffer();
        sb.append("M1： ").append(Device.getM1(context)).append("\n").
                append("M2： ").append(Device.getM2(context)).append("\n").
                append("OAID： ").append(Device.getOaid()).append("\n").
                append("设备类型： ").append(Device.getDeviceType(context)).append("\n").
                append("手机品牌： ").append(Device.getBrand()).append("\n").
                append("硬件制造商： ").append(Device.getManufacturer()).append("\n").
                append("手机型号： ").append(Device.getModel()).append("\n").
                append("屏幕分辨率： ").append(DimenUtils.getScreenWidthPx(context)).append(" * ").
                append(DimenUtils.getScreenHeightPx(context)).append("\n").
                append("屏幕密度： ").append(DimenUtils.getDensity(context));
        LogUtil.logInfoIfDebug(LOG_TAG, sb.toString());
        addLog("i", sb.toString());

        // 检测ABI及so库路径
        checkNativeLibraryDir();

        // 检测是否接入广点通SDK
        if (isGdtSupported()) {
            LogUtil.logError(LOG_TAG, "Support GDT SDK. version: " + gdtVersion);
            // The returned entry becomes the parent of the FileProvider findings. When the runtime
            // switch is 0 it is null, and those findings become top-level entries.
            BaseComponent baseComponent = addLog("e", "项目已集成广点通广告SDK，SDK版本号：" + gdtVersion);
            checkGdtFileProvider(baseComponent);
        } else {
            LogUtil.logError(LOG_TAG, "Not support GDT SDK");
            addLog("e", "项目未集成广点通广告SDK");
        }

        // 检测是否需要接入穿山甲SDK，如果需要，是否正确的接入了穿山甲SDK的相关库
        if (isCsjSupported()) {
            LogUtil.logError(LOG_TAG, "Support CSJ SDK. version: " + csjVersion);
            BaseComponent csjFileComponent = addLog("e", "项目已集成穿山甲广告SDK，SDK版本号：" + csjVersion);
            // The expected authority is the package name plus a suffix. For example, the package
            // com.example.app gives com.example.app.TTFileProvider.
            checkFileProvider(csjFileComponent, "com.bytedance.sdk.openadsdk.TTFileProvider",
                    context.getPackageName() + ".TTFileProvider");
            checkFileProvider(csjFileComponent, "com.bytedance.sdk.openadsdk.multipro.TTMultiProvider",
                    context.getPackageName() + ".TTMultiProvider");

            checkCsjSoFile(csjFileComponent);
        } else {
            LogUtil.logError(LOG_TAG, "Not support CSJ SDK");
            addLog("e", "项目未集成穿山甲广告SDK");
        }

        // 检测是否接入百度SDK
        if (isBaiduSupported()) {
            LogUtil.logError(LOG_TAG, "Support BaiDu SDK.");
            BaseComponent baseComponent = addLog("e", "项目已集成百度广告SDK，SDK版本号：" + baiduVersion);
            checkRequiredActivities(baseComponent, AppActivity.class);
            checkFileProvider(baseComponent, "com.baidu.mobads.sdk.api.BdFileProvider",
                    context.getPackageName() + ".bd.provider");
        } else {
            LogUtil.logError(LOG_TAG, "Not support BaiDu SDK");
            addLog("e", "项目未集成百度广告SDK");
        }

        // 检测是否接入快手SDK
        if (isKsSupported()) {
            LogUtil.logError(LOG_TAG, "Support KS SDK.");
            String ksLog = "项目已集成快手广告SDK，广告SDK版本号：" + ksVersion;
            // A non-empty content SDK version switches to the combined message; otherwise only the
            // ad SDK version is reported.
            if (!TextUtils.isEmpty(ksContentVersion)) {
                ksLog = "项目已集成快手广告+内容 SDK，广告SDK版本号：" + ksVersion + ", 内容SDK版本号：" + ksContentVersion;
            }
            addLog("e", ksLog);
        } else {
            LogUtil.logError(LOG_TAG, "Not support KS SDK");
            addLog("e", "项目未集成快手广告SDK");
        }

        // 检测是否接入京东SDK
        if (isJdSupported()) {
            LogUtil.logError(LOG_TAG, "Support JD SDK.");
            addLog("e", "项目已集成京东广告SDK，SDK版本号：" + jdVersion);
        } else {
            LogUtil.logError(LOG_TAG, "Not support JD SDK");
            addLog("e", "项目未集成京东广告SDK");
        }

        // 检测是否接入tanx SDK
        if (isTanxSupported()) {
            LogUtil.logError(LOG_TAG, "Support Tanx SDK.");
            addLog("e", "项目已集成Tanx广告SDK，SDK版本号：" + tanxVersion);
        } else {
            LogUtil.logError(LOG_TAG, "Not support Tanx SDK");
            addLog("e", "项目未集成Tanx广告SDK");
        }

        // 检测是否接入huawei SDK
        if (isHwSupported()) {
            LogUtil.logError(LOG_TAG, "Support HW SDK.");
            addLog("e", "项目已集成华为广告SDK，SDK版本号：" + hwVersion);
        } else {
            LogUtil.logError(LOG_TAG, "Not support HW SDK");
            addLog("e", "项目未集成华为广告SDK");
        }

        // 检测是否接入OPPO SDK
        if (isOppoSupported()) {
            LogUtil.logError(LOG_TAG, "Support OPPO SDK.");
            addLog("e", "项目已集成OPPO广告SDK，SDK版本号：" + oppoVersion);
        } else {
            LogUtil.logError(LOG_TAG, "Not support OPPO SDK");
            addLog("e", "项目未集成OPPO广告SDK");
        }

        // 检测是否接入MI SDK
        if (isMimoSupported()) {
            LogUtil.logError(LOG_TAG, "Support MIMO SDK.");
            BaseComponent baseComponent = addLog("e", "项目已集成MIMO广告SDK，SDK版本号：" + mimoVersion);
            checkFileProvider(baseComponent, "com.miui.zeus.mimo.sdk.FileProvider",
                    context.getPackageName() + ".fileprovider");
        } else {
            LogUtil.logError(LOG_TAG, "Not support MIMO SDK");
            addLog("e", "项目未集成米盟广告SDK");
        }

        // 检测是否接入VIVO SDK
        if (isVivoSupported()) {
            LogUtil.logError(LOG_TAG, "Support VIVO SDK.");
            addLog("e", "项目已集成VIVO广告SDK，SDK版本号：" + vivoVersion);
        } else {
            LogUtil.logError(LOG_TAG, "Not support VIVO SDK");
            addLog("e", "项目未集成VIVO广告SDK");
        }

        // 检测是否需要接入GroMore SDK
        if (isGroMoreSupported()) {
            LogUtil.logError(LOG_TAG, "Support GroMore SDK.");
            BaseComponent groMoreBaseComponent = addLog("e", "项目已集成GroMore SDK，SDK版本号：" + groMoreVersion);
            try {
                // The adapter's version is read from a static VERSION_NAME field through
                // reflection. get ignores its argument for a static field.
                Class<?> csjAdapterClass = RefInvoker.forName("com.bytedance.msdk.adapter.pangle.BuildConfig");
                String csjAdapterVersion = (String) csjAdapterClass.getField("VERSION_NAME").get(csjAdapterClass);
                addLogUnder(groMoreBaseComponent, "e", "已集成穿山甲Adapter，版本号：" + csjAdapterVersion);
            } catch (ClassNotFoundException e) {
                addLogUnder(groMoreBaseComponent, "e", "未集成穿山甲Adapter");
            } catch (Exception e) {
                addLogUnder(groMoreBaseComponent, "e", "已集成穿山甲Adapter，版本号未知");
                e.printStackTrace();
            }
        } else {
            LogUtil.logError(LOG_TAG, "Not support GroMore SDK");
            addLog("e", "项目未集成GroMore SDK");
        }

        // 检测混淆规则是否生效
        checkObfuscation();

        // 检测是否集成微信SDK
        checkWechatSdk();

        // 检测是否声明了对应的权限
        checkPermissions();

        // 延迟2秒后保存运行时信息
        AsyncHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2000 ms after the checks and passes components as it stands at that moment
                // to RuntimeInfoManager.
                RuntimeInfoManager.getInstance().insert(getContext(ReaperInitChecker.this),
                        getComponents(ReaperInitChecker.this));
            }
        }, 2000);
    }

    /**
     * 检测穿山甲so库是否正确集成
     */
    private void checkCsjSoFile(BaseComponent baseBaseComponent) {
        List<String> checkSupportAbis = getSupportedAbis();
        // getSupportedAbis returns a non-null list, so in practice only an empty list ends this
        // check early.
        if (checkSupportAbis == null || checkSupportAbis.size() == 0) {
            LogUtil.logError(LOG_TAG, "checkCSJSoFile abi get null");
            return;
        }

        LogUtil.logError(LOG_TAG, "checkCSJSoFile Support Abi: " + checkSupportAbis.toString());

        // 仅支持mips/mips64时只检测libtobEmbedEncrypt.so
        if ((checkSupportAbis.contains("mips") || checkSupportAbis.contains("mips64"))
                && checkSupportAbis.size() <= 2) {
            checkSoFiles(baseBaseComponent, new String[] {"libtobEmbedEncrypt.so"});
        } else {
            checkSoFiles(baseBaseComponent, getCsjSoFileNames());
        }
    }

    /**
     * 获取穿山甲必须加入的so库名
     */
    private String[] getCsjSoFileNames() {
        String[] soFileNames = {"libavmdl_lite.so", "libbuffer_pg.so", "libEncryptor.so",
                "libfile_lock_pg.so", "libPglmetasec_ml.so", "libtobEmbedEncrypt.so",
                "libttmplayer_lite.so"};
        if (compareVersion("4.1.0.5", csjVersion) <= 0) {
            soFileNames = new String[]{"libpangleflipped.so"};
        } else if (compareVersion("4.0.0.2", csjVersion) <= 0) {
            soFileNames = new String[]{"libavmdl_lite.so", "libbuffer_pg.so", "libEncryptor.so",
                    "libfile_lock_pg.so", "libPglmetasec_ml.so", "libtobEmbedEncrypt.so",
                    "libttmplayer_lite.so"};
        } else if (compareVersion("3.9.0.0", csjVersion) <= 0) {
            soFileNames = new String[]{"libavmdl.so", "libbuffer_pg.so", "libEncryptor.so",
                    "libfile_lock_pg.so", "libPglmetasec_ml.so", "libtobEmbedEncrypt.so",
                    "libttmplayer_lite.so"};
        } else if (compareVersion("3.6.1.4", csjVersion) <= 0) {
            soFileNames = new String[]{"libbuffer_pg.so", "libEncryptor.so", "libfile_lock_pg.so",
                    "libmetasec_ml.so", "libtobEmbedEncrypt.so"};
        } else if (compareVersion("3.4.5.0", csjVersion) <= 0) {
            soFileNames = new String[]{"libbuffer_pg.so", "libEncryptor.so", "libfile_lock_pg.so",
                    "libnms.so", "libtobEmbedEncrypt.so"};
        } else if (compareVersion("3.2.0.6", csjVersion) <= 0) {
            soFileNames = new String[]{"libbuffer_pg.so", "libfile_lock_pg.so", "libnms.so",
                    "libtobEmbedEncrypt.so"};
        }

        return soFileNames;
    }

    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c;
            try {
                // Numeric parts are compared as numbers, so "10" is greater than "9", and
                // surrounding spaces are trimmed.
                c = Long.compare(Long.parseLong(p.trim()), Long.parseLong(q.trim()));
            } catch (NumberFormatException e) {
                // If either part is not a number, the raw strings are compared lexicographically.
                // For example, "5" against "5-beta" gives a negative result because "5" is a
                // prefix.
                c = p.compareTo(q);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 获取设备支持的ABI
     */
    private List<String> getSupportedAbis() {
        String[] deviceAbis;
        // From API 21 the ordered Build.SUPPORTED_ABIS is used. Earlier devices get a two-element
        // array made from CPU_ABI and CPU_ABI2.
        if (Build.VERSION.SDK_INT >= 21) {
            deviceAbis = Build.SUPPORTED_ABIS;
        } else {
            deviceAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
        }

        List<String> supportedAbis = new ArrayList<String>();
        if (deviceAbis != null && deviceAbis.length > 0) {
            supportedAbis.addAll(Arrays.asList(deviceAbis));
        }
        // A new list is returned each time, and it is never null; it is empty when the device
        // array is null or empty.
        return supportedAbis;
    }

    /**
     * 检测ABI及so库路径
     */
    private void checkNativeLibraryDir() {
        List<String> checkSupportAbis = getSupportedAbis();
        if (checkSupportAbis == null || checkSupportAbis.size() == 0) {
            LogUtil.logError(LOG_TAG, "checkNativeLibraryDir abi get null");
            return;
        }

        LogUtil.logError(LOG_TAG, "Support Abi: " + checkSupportAbis.toString());
        // This entry is the parent of the APK path, the native library directory and the ABIs
        // found in the APK.
        BaseComponent baseComponent = addLog("i", "设备支持的ABI：" + checkSupportAbis.toString());
        try {
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // getPackageResourcePath gives the path of the base APK, so only that one file is
            // scanned for lib entries.
            String apkPath = context.getApplicationContext().getPackageResourcePath();
            LogUtil.logError(LOG_TAG, "Apk Path: " + apkPath);
            addLogUnder(baseComponent, "i", "APK路径：" + apkPath);

            LogUtil.logError(LOG_TAG, "Native Library Dir: " + applicationInfo.nativeLibraryDir);
            addLogUnder(baseComponent, "i", "so库路径：" + applicationInfo.nativeLibraryDir);

            // 遍历APK中lib目录下的文件，得到当前APK所支持的ABI
            scanApkNativeLibs(baseComponent, new File(apkPath));
        } catch (Throwable th) {
            // Any failure here is only logged. No entry records it, and the APK scan is skipped.
            LogUtil.logError(LOG_TAG, "Check native library dir error. exception: " + th.getMessage());
        }
    }

    /**
     * 扫描APK所支持的ABI
     */
    private void scanApkNativeLibs(BaseComponent baseComponent, File apkFile) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkFile);

            for (Enumeration enumeration = zipFile.entries(); enumeration.hasMoreElements(); ) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                String name = zipEntry.getName();
                // The prefix test also admits top-level names such as "libfoo/x";
                // collectLibFileName drops those because their parent chain never reaches "lib".
                if (name.startsWith("lib")) {
                    File file = new File(name);
                    collectLibFileName(file);
                }
            }

            String logStr = "APK支持的ABI：" + nativeLibFileNames.toString();
            LogUtil.logError(LOG_TAG, logStr);
            addLogUnder(baseComponent, "i", logStr);
            // Cleared after logging, so a second scan on the shared instance does not report ABIs
            // found by the first one.
            nativeLibFileNames.clear();
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "readZipFile error. exception: " + e.getMessage());
        } finally {
            // 确保关闭stream
            if (zipFile != null) {
                // The ZipFile is closed even when the scan fails, and an IOException from close is
                // ignored.
                try {
                    zipFile.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 收集APK中lib目录下的ABI名
     */
    private void collectLibFileName(File file) {
        // 形如 lib/<abi>/libxxx.so
        String parentPath = file.getParent();
        // An empty parent means the path has reached a top-level name other than "lib", so nothing
        // is collected.
        if (TextUtils.isEmpty(parentPath)) {
            return;
        }

        // 所支持的abi肯定在lib目录下
        if (TextUtils.equals("lib", parentPath)) {
            // Walks up until the parent is "lib". For example, "lib/arm64-v8a/libx.so" recurses to
            // "lib/arm64-v8a", whose parent is "lib", so "arm64-v8a" is added. A file directly
            // under lib, such as "lib/x.so", would add "x.so".
            nativeLibFileNames.add(file.getName());
        } else {
            // 递归向上收集
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                collectLibFileName(parentFile);
            }
        }
    }

    /**
     * 检测微信SDK
     */
    private void checkWechatSdk() {
        try {
            // The version is read by reflection from a static field. Any Throwable, whether a
            // missing class or a missing field, is reported as not integrated at level "e".
            Class<?> cls = Class.forName("com.tencent.mm.opensdk.constants.Build");
            String wechatSdkVersion = (String) cls.getField("SDK_VERSION_NAME").get(cls);
            LogUtil.logError(LOG_TAG, "微信OpenSDK version: " + wechatSdkVersion);
            addLog("i", "微信OpenSDK版本号: " + wechatSdkVersion);
        } catch (Throwable th) {
            LogUtil.logError(LOG_TAG, "未集成微信OpenSDK。");
            addLog("e", "未集成微信OpenSDK。");
        }
    }

    /**
     * 检测混淆规则是否生效
     */
    private void checkObfuscation() {
        // BumpVersion的类名被改变说明混淆规则未生效
        if (!TextUtils.equals("com.norrinix.reaper.BumpVersion", BumpVersion.class.getName())) {
            // If BumpVersion no longer has its literal name at runtime, the class was renamed
            // during the build, and this is reported as an error.
            StringBuilder sb = new StringBuilder();
            sb.append("代码混淆规则没有生效，SDK代码混淆后会引起未知错误，请根据接入文档加入相关混淆规则，")
                    .append("并确保生效！");
            LogUtil.logError(LOG_TAG, sb.toString());
            addLog("e", sb.toString());
        } else {
            LogUtil.logInfoIfDebug("ReaperSDK-InitChecker", "SDK代码没有混淆");
            addLog("i", "SDK代码没有混淆");
        }
    }

    /**
     * 检测所有需要配置的Activity
     */
    private void checkRequiredActivities(BaseComponent baseComponent, Class<?>... activities) {
        // Each class is resolved through an explicit Intent. resolveActivity returns null when the
        // activity is not declared in the manifest. A failure on one class is logged, and the loop
        // moves on to the next.
        for (Class<?> activity : activities) {
            try {
                Intent intent = new Intent();
                intent.setClass(context, activity);
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);

                if (resolveInfo == null) {
                    LogUtil.logError(LOG_TAG, String.format("Activity[%s] is required in AndroidManifest.xml",
                            activity.getName()));
                    addLogUnder(baseComponent, "e", String.format("Activity %s必须在AndroidManifest.xml中定义，否则会影响广告转化"
                            , activity.getName()));
                }
            } catch (Throwable t) {
                LogUtil.logError("Exception while checking required activities", t.getMessage());
            }
        }
    }

    /**
     * 检测所有需要配置的Service
     */
    private void checkRequiredServices(Class<?>... services) {
        // Unlike checkRequiredActivities, this writes only to LogUtil and records no entry, so its
        // findings never reach components.
        for (Class<?> service : services) {
            try {
                Intent intent = new Intent();
                intent.setClass(context, service);
                intent.resolveActivity(packageManager);
                ResolveInfo resolveInfo = packageManager.resolveService(intent, PackageManager.MATCH_DEFAULT_ONLY);

                if (resolveInfo == null) {
                    LogUtil.logError(LOG_TAG, String.format("Service[%s] is required in AndroidManifest.xml",
                            service.getName()));
                }
            } catch (Throwable e) {
                LogUtil.logError(LOG_TAG, "Exception while checking required services. " + e.getMessage());
            }
        }
    }

    /**
     * 检测权限是否申请
     */
    private void checkPermissions() {
        // Parent entry for every permission result below, which appear as its children in the
        // order checked.
        BaseComponent baseComponent = addLog("i", "权限检查：");

        // 必须权限
        checkPermission(baseComponent, Manifest.permission.INTERNET, PERMISSION_REQUIRED);

        // 强烈建议权限
        checkPermission(baseComponent, Manifest.permission.READ_PHONE_STATE, PERMISSION_STRONG_RECOMMEND);
        checkPermission(baseComponent, Manifest.permission.ACCESS_COARSE_LOCATION, PERMISSION_STRONG_RECOMMEND);

        // 其它建议权限
        checkPermission(baseComponent, Manifest.permission.ACCESS_FINE_LOCATION, PERMISSION_RECOMMEND);
        checkPermission(baseComponent, Manifest.permission.WRITE_EXTERNAL_STORAGE, PERMISSION_RECOMMEND);
        checkPermission(baseComponent, Manifest.permission.ACCESS_NETWORK_STATE, PERMISSION_RECOMMEND);
        checkPermission(baseComponent, Manifest.permission.ACCESS_WIFI_STATE, PERMISSION_RECOMMEND);
        checkPermission(baseComponent, Manifest.permission.REQUEST_INSTALL_PACKAGES, PERMISSION_RECOMMEND);


        // 穿山甲相关权限
        if (isCsjSupported()) {
            checkPermission(baseComponent, Manifest.permission.GET_TASKS, PERMISSION_RECOMMEND);
            checkPermission(baseComponent, Manifest.permission.WAKE_LOCK, PERMISSION_RECOMMEND);
        }
    }

    /**
     * 细化检测权限
     */
    private void checkPermission(BaseComponent baseComponent, String permission, int level) {
        String permissionLevelLog;
        // Only 1 and 2 have their own labels; any other level value, not just 3, is labelled as
        // recommended.
        if (level == PERMISSION_REQUIRED) {
            permissionLevelLog = "必须";
        } else if (level == PERMISSION_STRONG_RECOMMEND) {
            permissionLevelLog = "强烈建议";
        } else {
            permissionLevelLog = "建议";
        }

        try {
            // Reports the runtime grant state, not just a manifest declaration. On API 23 and
            // above, a declared dangerous permission that the user has not granted counts as not
            // granted.
            int permissionCheck = context.checkCallingOrSelfPermission(permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                String desc = String.format("未授权权限%s，权限级别：" + permissionLevelLog, permission);
                // Missing required and strongly recommended permissions are recorded at level "e";
                // a missing recommended permission is recorded at "i".
                if (level == PERMISSION_REQUIRED || level == PERMISSION_STRONG_RECOMMEND) {
                    LogUtil.logError(LOG_TAG, desc);
                    // 必须和强烈建议权限打印错误日志
                    addLogUnder(baseComponent, "e", desc);
                } else {
                    LogUtil.logInfoIfDebug(LOG_TAG, desc);
                    addLogUnder(baseComponent, "i", desc);
                }
            } else {
                String desc = String.format("已获得%s权限授权，权限级别：" + permissionLevelLog, permission);
                LogUtil.logInfoIfDebug(LOG_TAG, desc);
                addLogUnder(baseComponent, "i", desc);
            }
        } catch (Throwable t) {
            LogUtil.logError(LOG_TAG, "Check required Permissions error. " + t.getMessage());
        }
    }

    private void checkFileProvider(BaseComponent baseComponent, String providerClazStr,
                                   String authorities) {
        Class<?> providerClaz = null;
        try {
            // A Throwable from the class lookup is logged and leaves providerClaz null, which
            // leads to the early return below.
            providerClaz = RefInvoker.forName(providerClazStr);
        } catch (Throwable th) {
            LogUtil.logError(LOG_TAG, "checkFileProvider exception. providerClazStr: "
                    + providerClazStr + ", message: " + th.getMessage());
        }

        if (providerClaz == null) {
            // If the SDK's provider class is absent, an info entry is recorded and the manifest is
            // not checked.
            addLogUnder(baseComponent, "i", String.format("SDK内FileProvider %s已不存在，无需检查",
                    providerClazStr));
            return;
        }

        boolean found = false;
        // Any provider that owns the authority counts as found. Its class name is not compared
        // with providerClazStr.
        ProviderInfo providerInfo = packageManager
                .resolveContentProvider(authorities,
                        PackageManager.GET_META_DATA);
        if (providerInfo != null) {
            found = true;
        }

        if (!found) {
            try {
                LogUtil.logError(LOG_TAG, String.format("FileProvider %s is required in AndroidManifest.xml",
                        providerClaz.getName()));
                addLogUnder(baseComponent, "e", String.format("FileProvider %s必须在AndroidManifest.xml中定义，否则会影响广告转化",
                        providerClaz.getName()));
            } catch (Throwable e) {
                LogUtil.logError(LOG_TAG, "Check required FileProvider error. " + e.getMessage());
            }
        }
    }

    /**
     * 检测广点通SDK对应的FileProvider配置
     */
    private void checkGdtFileProvider(BaseComponent baseComponent) {
        // The expected authority is the package name plus ".gdt.fileprovider".
        checkGdtFileProviderPaths("com.qq.e.comm.GDTFileProvider",
                context.getPackageName() + ".gdt.fileprovider", baseComponent);
    }

    private void checkGdtFileProviderPaths(String providerClassName, String authorities, BaseComponent baseComponent) {
        // There are three outcomes. Either no provider owns the authority, or the provider lacks
        // the paths meta-data, or the paths XML lacks one of the two required names.
        ProviderInfo info = packageManager.resolveContentProvider(authorities, PackageManager.GET_META_DATA);
        if (info != null) {
            // 显式声明FileProvider
            XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(),
                    "android.support.FILE_PROVIDER_PATHS");
            if (parser != null) {
                try {
                    List<String> anCount = new ArrayList<>();
                    int type;
                    // Collects the name attribute of every start tag at any depth. Tags without a
                    // name, such as the root element, are skipped.
                    while ((type = parser.next()) != XmlResourceParser.END_DOCUMENT) {
                        if (type == XmlResourceParser.START_TAG) {
                            String tag = parser.getName();
                            String name = parser.getAttributeValue(null, "name");
                            String path = parser.getAttributeValue(null, "path");
                            if (!TextUtils.isEmpty(name)) {
                                anCount.add(name);
                                LogUtil.logInfoIfDebug(LOG_TAG, "checkFileProvider. tag: " + tag
                                        + ", name: " + name + ", path: " + path);
                            }
                        }
                    }

                    StringBuilder desc = new StringBuilder();
                    // 集成广点通时必须配置两个下载路径
                    boolean supportsGdt = isGdtSupported();
                    if (supportsGdt) {
                        // Both names must be present. If either one is missing, the full XML
                        // snippet for both paths is recorded as one error entry.
                        if (!anCount.contains("gdt_sdk_download_path1") ||
                                !anCount.contains("gdt_sdk_download_path2")) {
                            desc.append("    AndroidManifest.xml中" + providerClassName + "配置异常:\n");
                            desc.append("    必须在android:resource对应的xml中添加下面路径，否则会影响下载类广告转化，" +
                                    "从而影响收益！\n");
                            desc.append("    " + "<!-- 这个下载路径也不可以修改，必须为GDTDOWNLOAD -->\n");
                            desc.append("    <external-cache-path name=\"gdt_sdk_download_path1\" " +
                                    "path=\"com_qq_e_download\" />\n");
                            desc.append("    <cache-path name=\"gdt_sdk_download_path2\" " +
                                    "path=\"com_qq_e_download\" />");
                        }
                    }

                    if (desc.length() > 0) {
                        // 打印错误日志
                        LogUtil.logError(LOG_TAG, desc.toString());
                        addLogUnder(baseComponent, "e", desc.toString());
                    }
                } catch (IOException e) {
                    // A parse error is only printed, and no entry is recorded.
                    e.printStackTrace();
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } finally {
                    // Closed in finally, so the parser is released on both success and parse
                    // errors.
                    parser.close();
                }
            } else {
                StringBuilder desc = new StringBuilder();
                desc.append("    AndroidManifest.xml中FileProvider配置异常：");
                desc.append(providerClassName + " Missing android.support.FILE_PROVIDER_PATHS meta-data");

                // 打印错误日志
                LogUtil.logError(LOG_TAG, desc.toString());
                addLogUnder(baseComponent, "e", desc.toString());
            }
        } else {
            StringBuilder desc = new StringBuilder();
            desc.append("    AndroidManifest.xml中FileProvider配置异常：android:authorities，请参考接入文档\n    ");
            desc.append(providerClassName + "对应的android:authorities必须为" + authorities + "，否则会影响下载类转化，降低收入。");
            LogUtil.logError(LOG_TAG, desc.toString());
            addLogUnder(baseComponent, "e", desc.toString());
        }
    }

    /**
     * 检测so库是否正确集成
     */
    private void checkSoFiles(BaseComponent baseBaseComponent, String[] soFiles) {
        // A null or empty name list records nothing.
        if (soFiles == null || soFiles.length == 0) {
            return;
        }

        try {
            PackageInfo packageInfo =
                    packageManager.getPackageInfo(context.getPackageName(), 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;

            String nativeLibraryDir = applicationInfo.nativeLibraryDir;
            LogUtil.logError(LOG_TAG, "checkSoFile Library Dir: " + nativeLibraryDir);
            StringBuilder debugStr = new StringBuilder();
            // Only the files directly inside nativeLibraryDir are listed, and names are matched
            // exactly and case-sensitively.
            File libDir = new File(nativeLibraryDir);
            if (!libDir.exists()) {
                // A missing directory or an empty listing records one error entry and ends the
                // check without testing each name.
                debugStr.append("    so库所在的文件夹不存在，请检查apk是否正常打包,如果未打包会导致应用运行异常。");
                LogUtil.logError(LOG_TAG, debugStr.toString());
                addLogUnder(baseBaseComponent, "e", debugStr.toString());
                return;
            }

            File[] allFiles = libDir.listFiles();
            if (allFiles == null || allFiles.length == 0) {
                debugStr.append("    so文件不存在，请检查apk是否正常打包,如果未打包会导致应用运行异常。");
                LogUtil.logError(LOG_TAG, debugStr.toString());
                addLogUnder(baseBaseComponent, "e", debugStr.toString());
                return;
            }

            // Each required name is compared with every listed file. Missing names accumulate, one
            // per line, into a single error entry.
            for (String soFile : soFiles) {
                boolean exist = false;
                for (File localSoFile : allFiles) {
                    if (localSoFile.getName().equals(soFile)) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    debugStr.append("    " + soFile).append(" 库未被打包到apk文件中。\n");
                }
            }

            String debugInfo = debugStr.toString();
            if (debugInfo != null) {
                // An empty buffer means every required library was found, so nothing is recorded.
                if (debugInfo.length() == 0) {
                    return;
                }
                LogUtil.logError(LOG_TAG, debugInfo);
                addLogUnder(baseBaseComponent, "e", debugInfo);
            }
        } catch (Throwable e) {
            LogUtil.logError(LOG_TAG, "checkSoFile error. exception: "
                    + e.getMessage());
            if (LogUtil.debugEnabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否集成了广点通SDK
     */
    private boolean isGdtSupported() {
        // Probes only while gdtVersion is null. loadGdtVersion sets it to "" first, so a failed
        // probe is not retried.
        if (gdtVersion == null) {
            loadGdtVersion();
        }
        return !TextUtils.isEmpty(gdtVersion);
    }

    private boolean isCsjSupported() {
        if (csjVersion == null) {
            loadCsjVersion();
        }

        return !TextUtils.isEmpty(csjVersion);
    }

    private boolean isBaiduSupported() {
        try {
            // Calling a static method of the SDK is the probe. Any Throwable, such as
            // NoClassDefFoundError when the SDK is absent, means not supported. The version is
            // overwritten on each call.
            baiduVersion = AdSettings.getSDKVersion();
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    private boolean isKsSupported() {
        try {
            // 1: 广告SDK，2: 内容SDK
            ksVersion = KsAdSDK.getSDKVersion(1);
            // If the ad SDK call succeeds but this call throws, ksVersion keeps its new value, yet
            // the method returns false.
            ksContentVersion = KsAdSDK.getSDKVersion(2);
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    private boolean isJdSupported() {
        try {
            jdVersion = JADYunSdk.getSDKVersion();
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    private boolean isTanxSupported() {
        try {
            tanxVersion = SdkConstant.getSdkVersion();
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    private boolean isHwSupported() {
        try {
            hwVersion = HwAds.getSDKVersion();
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    private boolean isOppoSupported() {
        try {
            oppoVersion = MobAdManager.getInstance().getSdkVerName();
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    private boolean isMimoSupported() {
        try {
            // The VERSION_NAME field is read with a null receiver, which works for a static field.
            mimoVersion = (String) RefInvoker.getFieldFromClass(null, BuildConfig.class, "VERSION_NAME");
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    private boolean isVivoSupported() {
        try {
            vivoVersion = (String) RefInvoker.getFieldFromClass(null, com.vivo.mobad.BuildConfig.class, "VERSION_NAME");
        } catch (Throwable t) {
            return false;
        }
        return true;
    }

    private boolean isGroMoreSupported() {
        try {
            groMoreVersion = GMMediationAdSdk.getSdkVersion();
        } catch (Throwable th) {
            return false;
        }
        return true;
    }

    private String loadGdtVersion() {
        // Set before the call so that a failure leaves "", which marks the probe as done. If the
        // SDK returns null, gdtVersion becomes null, and the next isGdtSupported call probes
        // again.
        gdtVersion = "";
        try {
            gdtVersion = SDKStatus.getIntegrationSDKVersion();
        } catch (Throwable th) {
        }
        return gdtVersion;
    }

    private String loadCsjVersion() {
        // Uses the same pattern as loadGdtVersion: "" marks a failed probe, and a null return from
        // the SDK allows another probe later.
        csjVersion = "";
        try {
            csjVersion = TTAdSdk.getAdManager().getSDKVersion();
        } catch (Throwable th) {
        }
        return csjVersion;
    }

    private BaseComponent addLog(String level, String log) {
        // Records a top-level entry, one with no parent, and adds it to components.
        return addLogUnder(null, level, log);
    }

    private BaseComponent addLogUnder(BaseComponent baseComponent, String level, String log) {
        // With a null parent this behaves like addLog. Otherwise the new entry's parentId is set
        // to that parent's id.
        return addLogEntry(baseComponent, level, log, true);
    }

    private BaseComponent addLogEntry(BaseComponent baseComponent, String level,
                                      String log, boolean insert) {
        // With the runtime switch 0 nothing is recorded, the counter does not advance, and null is
        // returned. Callers then pass that null on as a parent, which makes their own entries
        // top-level.
        if (LogSwitch.runtimeSwitchStatus == 0) {
            return null;
        }
        BaseComponent component = new BaseComponent();
        // Ids are assigned in creation order, "1", "2" and so on. An id is used up even when
        // insert is false.
        component.setId(String.valueOf(componentCounter++));
        component.setTime(String.valueOf(System.currentTimeMillis()));
        component.setLevel(level);
        if (baseComponent != null) {
            component.setParentId(baseComponent.getId());
        }
        component.setDetail(log);
        LogUtil.logInfoIfDebug(LOG_TAG, "addBaseComponent: " + component.toString());

        // With insert false the entry is only returned, and the caller has to deliver it itself,
        // as checkHardwareAcceleration does.
        if (insert) {
            components.add(component);
        }
        return component;
    }
}
