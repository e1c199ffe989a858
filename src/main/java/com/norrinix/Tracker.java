/*
 * Central event reporter. Each report method stamps the event with the app id, package name and
 * version stored by init, then sends it down up to three paths. recordEvent passes it to
 * QdasInfoImpl.insert and logs it. reportWithCommonParams merges it into the common parameters and
 * hands the result to EventDispatcher, but only if its type passes the whitelist. Some methods
 * also pass the event to RealTimeTracker, and ad display and ad request also feed EffectReporter.
 * The whitelist is a comma-separated string saved through SpUtil and cached in whiteTrackEvents;
 * if the list is null or empty, every event passes.
 */
package com.norrinix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.norrinix.sdk.report.QHStatAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Tracker {

    public static final String TAG = "Tracker";

    /**
     * Created eagerly but public and non-final; getInstance returns whatever the field holds at
     * the time.
     */
    public static Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    /**
     * Set by init and copied into every event through setAppInfo; before init runs they are null
     * and zero.
     */
    public String appId;
    public String packageName;
    public int appVersionCode;
    public String appVersionName;

    /**
     * Null or empty means no filtering. init fills it from preferences and saveWhiteTrackEvents
     * replaces it.
     */
    public List<String> whiteTrackEvents;

    /**
     * Matching is exact and case-sensitive. With the list ["ad_click", "ad_display"], "ad_click"
     * passes and "ad_request" is logged and dropped. Entries keep any spaces from the stored
     * string, so "ad_click, ad_display" yields " ad_display", which no event type equals.
     */
    private Boolean checkWhitelist(String eventType) {
        List<String> whiteTrackEvents = getWhiteTrackEvents();
        if (null == whiteTrackEvents || whiteTrackEvents.size() == 0) {
            return true;
        } else {
            if (whiteTrackEvents.contains(eventType)) {
                return true;
            } else {
                LogUtil.logInfoIfDebug(TAG, "eventType: " + eventType + " is not whilelist");
                return false;
            }
        }
    }

    private void dispatchEvent(Context context, String eventType, HashMap map) {
        EventDispatcher.dispatch(context, eventType, map);
    }

    /**
     * Drops the event silently on a null context, a whitelist miss, an empty common-parameter map
     * or a null event. The event's map is put over the map from getCommonParamsMap, so on a key
     * clash the event's value wins.
     */
    private void reportWithCommonParams(Context context, String eventType, AdReportBase adReportBase) {
        if (null == context) {
            return;
        }
        // 检查是否是白名单 events 中的 eventType
        if (!checkWhitelist(eventType)) {
            return;
        }
        HashMap commonParams = CommonParamsProvider.getInstance(context).getCommonParamsMap();
        if (commonParams.isEmpty() == false && adReportBase != null) {
            commonParams.putAll(adReportBase.toMap());

            dispatchEvent(context, eventType, commonParams);
        }
    }

    /**
     * 记录一次 event 事件
     */
    private void recordEvent(Context context, String eventType, AdReportBase reportBase) {
        // Runs before the whitelist check in every report method, so every event is inserted and
        // logged; only the EventDispatcher path is filtered.
        QdasInfoImpl.insert(context, eventType, reportBase);
        LogUtil.logInfoIfDebug(TAG,"tracker event: " + eventType + ", param: " + reportBase
                + ", common param: " + CommonParamsProvider.getInstance(context).getCommonParams());
    }

    /**
     * 保存白名单 events
     */
    public void saveWhiteTrackEvents(Context context, String configs) {
        // A null or empty string changes nothing: the stored whitelist and the cached list both
        // stay, so this method cannot clear the whitelist.
        if (!TextUtils.isEmpty(configs)) {
            LogUtil.logInfoIfDebug(TAG, "saveConfigs whiteTrackEvents: " + configs);
            SpUtil.putString(context, SpUtil.WHITE_TRACK_EVENTS, configs);
            // The write above is asynchronous, so the list is taken from configs, split as
            // loadWhiteTrackEvents splits the stored value.
            setWhiteTrackEvents(new ArrayList<>(Arrays.asList(configs.split(","))));
        }
    }

    /**
     * Returns null when nothing is stored, which checkWhitelist treats as allow-all. String.split
     * keeps inner empty pieces but drops trailing ones, so "a,,b," gives ["a", "", "b"].
     */
    public List<String> loadWhiteTrackEvents(Context context) {
        String whiteTrackEventsString = SpUtil.getString(context, SpUtil.WHITE_TRACK_EVENTS);
        if (!TextUtils.isEmpty(whiteTrackEventsString)) {
            try {
                String[] eventTypes = whiteTrackEventsString.split(",");
                if (null != eventTypes) {
                    List<String> eventTypesList = new ArrayList<>();
                    for (int index = 0; index < eventTypes.length; index++) {
                        eventTypesList.add(eventTypes[index]);
                    }
                    LogUtil.logInfoIfDebug(TAG, "getConfigs whiteTrackEventsList: " + eventTypesList.toString());
                    return eventTypesList;
                }
            } catch (Throwable throwable) {
                LogUtil.logError(TAG, throwable.toString());
            }
        }
        return null;
    }

    public void setWhiteTrackEvents(List<String> whiteTrackEvents) {
        this.whiteTrackEvents = whiteTrackEvents;
    }

    public List<String> getWhiteTrackEvents() {
        return whiteTrackEvents;
    }

    /**
     * Stores the app identity used by every report, creates the CommonParamsProvider instance and
     * initializes EventDispatcher. It then reloads the whitelist from preferences and replaces the
     * list in memory, with null if nothing is stored. A null context throws at getPackageName.
     */
    public void init(Context context, String appId, int appVersionCode,
                     String appVersionName) {
        this.appId = appId;
        this.packageName = context.getPackageName();
        this.appVersionCode = appVersionCode;
        this.appVersionName = appVersionName;
        // 初始化公共参数
        CommonParamsProvider.getInstance(context);
        // 初始化事件派发管理类
        EventDispatcher.init(context);
        // 同步 events 白名单
        setWhiteTrackEvents(loadWhiteTrackEvents(context));
    }

    /**
     * SDK 初始化时调用：应用版本取自包信息，并初始化实时上报
     */
    public void init(Context context, String appId, String appKey, String channel) {
        // Version code 0 and an empty version name remain if the package lookup throws; the error
        // is logged and init goes on.
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, throwable.toString());
        }
        LogUtil.logInfoIfDebug(TAG, "init appId: " + appId + ", channel: " + channel);
        // 统计上报 SDK 带 appKey 和渠道初始化，EventDispatcher 派发的事件由它上报
        QHStatAgent.init(context, appKey, channel);
        init(context, appId, versionCode, versionName);
        // RealTimeTracker is set up last, with appKey and appId, after the inner init has stored
        // the app fields and the statistics agent has been initialized.
        RealTimeTracker.getInstance().init(context, appKey, appId);
    }

    /**
     * 广告展示上报
     */
    public void reportAdDisplay(Context context, AdShowEvent builder) {
        // The fullest path. When shouldRecordAdInfo holds, the display-frequency counters are
        // updated before the dispatch, and EffectReporter.reportShow runs after the real-time
        // report. The flag is checked separately at each point. A null event throws
        // NullPointerException at setAppInfo, before anything is recorded.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_display", builder);
        if (builder.shouldRecordAdInfo()) {
            DisplayFrequencyController.recordDisplayInfo(context, builder.adInfo);
            AdsPosDisplayFrequencyController.recordAdsDisplay(context, builder.adInfo);
        }
        reportWithCommonParams(context, "ad_display", builder);
        RealTimeTracker.getInstance().reportEvent("ad_display", builder);
        if (builder.shouldRecordAdInfo()) {
            EffectReporter.getInstance(context).reportShow(builder.adInfo);
        }
    }

    /**
     * Unlike reportAdDisplay, this one only records and dispatches; there is no real-time report
     * and no frequency update.
     */
    public void reportAppAdDisplay(Context context, AdExposureEvent builder) {
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "app_ad_display", builder);
        reportWithCommonParams(context, "app_ad_display", builder);
    }

    /**
     * 广告展示上报
     */
    public void reportAdDisplayReport(Context context, AdReportParam builder) {
        // Records, dispatches and also sends the event to RealTimeTracker, whose call ignores the
        // whitelist.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_display_report", builder);
        reportWithCommonParams(context, "ad_display_report", builder);
        RealTimeTracker.getInstance().reportEvent("ad_display_report", builder);
    }

    /**
     * 广告点击上报
     */
    public void reportAdClick(Context context, ClickEvent builder) {
        // Same three paths as reportAdDisplayReport, under "ad_click"; a whitelist without that
        // entry blocks only the dispatch.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_click", builder);
        reportWithCommonParams(context, "ad_click", builder);
        RealTimeTracker.getInstance().reportEvent("ad_click", builder);
    }

    /**
     * 广告点击上报
     */
    public void reportAdClickReport(Context context, AdReportParam builder) {
        // Same three paths, under its own type "ad_click_report".
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_click_report", builder);
        reportWithCommonParams(context, "ad_click_report", builder);
        RealTimeTracker.getInstance().reportEvent("ad_click_report", builder);
    }

    /**
     * 广告行为上报
     */
    public void reportAdAction(Context context, AdActionParam builder) {
        // Same three paths under "ad_action"; a whitelist must list "ad_action" and
        // "ad_action_report" separately.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_action", builder);
        reportWithCommonParams(context, "ad_action", builder);
        RealTimeTracker.getInstance().reportEvent("ad_action", builder);
    }

    /**
     * 广告请求下载行为上报
     */
    public void reportAdRequestDownloadAction(Context context, ActionRecord builder) {
        // Only records and dispatches; this event gets no real-time copy.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_request_download_action", builder);
        reportWithCommonParams(context, "ad_request_download_action", builder);
    }

    /**
     * 广告行为上报
     */
    public void reportAdActionReport(Context context, AdReportParam builder) {
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_action_report", builder);
        reportWithCommonParams(context, "ad_action_report", builder);
        RealTimeTracker.getInstance().reportEvent("ad_action_report", builder);
    }

    /**
     * 广告素材下载结果上报
     */
    public void reportAdDownloadResource(Context context, AdDownloadResourceParam builder) {
        // Same three paths under "ad_download_resource".
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_download_resource", builder);
        reportWithCommonParams(context, "ad_download_resource", builder);
        RealTimeTracker.getInstance().reportEvent("ad_download_resource", builder);
    }

    /**
     * 广告请求上报
     */
    public void reportAdRequest(Context context, FailedReport builder) {
        // After the three usual paths, calls EffectReporter.reportFill when shouldRecordAdInfo
        // holds; a null adInfo is not checked here.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_request", builder);
        reportWithCommonParams(context, "ad_request", builder);
        RealTimeTracker.getInstance().reportEvent("ad_request", builder);
        if (builder.shouldRecordAdInfo()) {
            EffectReporter.getInstance(context).reportFill(builder.adInfo);
        }
    }

    /**
     * 广告请求 timeout 上报
     */
    public void reportAdRequestTimeout(Context context, FailedReport failedReport) {
        // Shares reportAdRequest's paths but sends no fill report.
        failedReport.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_request_timeout", failedReport);
        reportWithCommonParams(context, "ad_request_timeout", failedReport);
        RealTimeTracker.getInstance().reportEvent("ad_request_timeout", failedReport);
    }

    /**
     * 广告请求信息上报
     */
    public void reportAdRequestInfo(Context context, AdRequestReport builder) {
        // Same three paths under "ad_request_info".
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_request_info", builder);
        reportWithCommonParams(context, "ad_request_info", builder);
        RealTimeTracker.getInstance().reportEvent("ad_request_info", builder);

    }

    /**
     * 广告配置更新上报
     */
    public void reportAdUpdateConfig(Context context, ConfigReport builder) {
        // Same three paths under "ad_update_config".
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_update_config", builder);
        reportWithCommonParams(context, "ad_update_config", builder);
        RealTimeTracker.getInstance().reportEvent("ad_update_config", builder);

    }

    /**
     * 广告请求应用详情上报
     */
    public void reportAdRequestAppDetail(Context context, AdRequestAppDetailParam builder) {
        // Records and dispatches only, under "ad_request_app_detail".
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_request_app_detail", builder);
        reportWithCommonParams(context, "ad_request_app_detail", builder);
    }

    /**
     * 广告请求设备状态上报
     */
    public void reportAdRequestDeviceStatus(Context context, AdRequestDeviceStatusParam builder) {
        // Records and dispatches only.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_request_device_status", builder);
        reportWithCommonParams(context, "ad_request_device_status", builder);
    }

    /**
     * 广告请求 deeplink 上报
     */
    public void reportAdRequestDeeplink(Context context, AdRequestDeeplinkParam builder) {
        // Records and dispatches only; reportAdOpenDeeplink uses a separate type, so the two are
        // whitelisted separately.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_request_deeplink", builder);
        reportWithCommonParams(context, "ad_request_deeplink", builder);
    }

    /**
     * 打开 deeplink 上报
     */
    public void reportAdOpenDeeplink(Context context, AdOpenDeeplinkParam adOpenDeeplinkParam) {
        // Records and dispatches only, under "ad_open_deeplink".
        adOpenDeeplinkParam.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_open_deeplink", adOpenDeeplinkParam);
        reportWithCommonParams(context, "ad_open_deeplink", adOpenDeeplinkParam);
    }

    /**
     * 打开deeplink后，再上报该事件
     */
    public void reportAdOpenDeeplinkReport(Context context, AdOpenDeeplinkReportParam adOpenDeeplinkReportParam) {
        // Records and dispatches only, under its own type.
        adOpenDeeplinkReportParam.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_open_deeplink_report", adOpenDeeplinkReportParam);
        reportWithCommonParams(context, "ad_open_deeplink_report", adOpenDeeplinkReportParam);
    }

    /**
     * 广告请求联盟广告时上报
     */
    public void reportAdRequestUnion(Context context, AdRequestUnionParam builder) {
        // Records and dispatches only.
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_request_union", builder);
        reportWithCommonParams(context, "ad_request_union", builder);
    }

    /**
     * 初始化联盟sdk时上报
     */
    public void reportInitUnionSdk(Context context, AdFailureReport detailFailure) {
        // Records and dispatches only, under "init_union_sdk".
        detailFailure.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "init_union_sdk", detailFailure);
        reportWithCommonParams(context, "init_union_sdk", detailFailure);
    }

    /**
     * 上报页面 PV
     */
    public void reportPv(Context context, PvFlagEvent pvFlagEvent) {
        // The type string is "report_pv", which whitelist entries must use.
        pvFlagEvent.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "report_pv", pvFlagEvent);
        reportWithCommonParams(context, "report_pv", pvFlagEvent);
    }

    /**
     * 上报广告渲染
     */
    public void reportAdRender(Context context, FailureAdEvent builder) {
        // Records and dispatches only, under "ad_render".
        builder.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_render", builder);
        reportWithCommonParams(context, "ad_render", builder);
    }

    /**
     * 上报竞价结果
     */
    public void reportAdBidding(Context context, AdLossEvent adLossEvent) {
        // Records and dispatches only, under "ad_bidding".
        adLossEvent.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_bidding", adLossEvent);
        reportWithCommonParams(context, "ad_bidding", adLossEvent);
    }

    /**
     * 上报活跃时长
     */
    public void reportAppActiveTime(Context context, TimesInfo timesInfo) {
        // Records and dispatches only, under "app_active_time".
        timesInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "app_active_time", timesInfo);
        reportWithCommonParams(context, "app_active_time", timesInfo);
    }

    /**
     * 上报应用启动
     */
    public void reportAppStart(Context context, AppStartParam appLaunchInfo) {
        // Records and dispatches only, under "app_start".
        appLaunchInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "app_start", appLaunchInfo);
        reportWithCommonParams(context, "app_start", appLaunchInfo);
    }

    /**
     * 上报事件
     */
    public void reportEvent(Context context, LockerHomeReportEvent eventInfo) {
        // Uses the generic type "report_event" for every event passed here, so the whitelist
        // cannot tell these events apart.
        eventInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "report_event", eventInfo);
        reportWithCommonParams(context, "report_event", eventInfo);
    }

    /**
     * 上报扩展屏外拉广告次数
     */
    public void reportExtendOuterAdCount(Context context, ExtendOuterAdCountParam reportInfo) {
        // Records and dispatches only.
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "extend_outer_ad_count", reportInfo);
        reportWithCommonParams(context, "extend_outer_ad_count", reportInfo);
    }

    /**
     * 上报锁屏关广告信息
     */
    public void reportLockScreenAdClose(Context context, LockScreenAdCloseParam reportInfo) {
        // Records and dispatches only, under "lock_screen_ad_close".
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "lock_screen_ad_close", reportInfo);
        reportWithCommonParams(context, "lock_screen_ad_close", reportInfo);
    }

    /**
     * 上报锁屏失效信息
     */
    public void reportLockScreenAdExpire(Context context, ExpiredAdInfo reportInfo) {
        // Records and dispatches only, under "lock_screen_ad_expire".
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "lock_screen_ad_expire", reportInfo);
        reportWithCommonParams(context, "lock_screen_ad_expire", reportInfo);
    }

    /**
     * 上报锁屏条件信息
     */
    public void reportLockScreenAdCondition(Context context, AppSetCondition reportInfo) {
        // Records and dispatches only.
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "lock_screen_ad_condition", reportInfo);
        reportWithCommonParams(context, "lock_screen_ad_condition", reportInfo);
    }

    /**
     * 上报锁屏广告展示信息
     */
    public void reportLockScreenAdShow(Context context, LockScreenAdShowParam reportInfo) {
        // Records and dispatches only, under "lock_screen_ad_show".
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "lock_screen_ad_show", reportInfo);
        reportWithCommonParams(context, "lock_screen_ad_show", reportInfo);
    }

    /**
     * 上报外拉展示
     */
    public void reportExtendOuterDisplay(Context context, ExtendOuterDisplayParam reportInfo) {
        // Records and dispatches only, under "extend_outer_display".
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "extend_outer_display", reportInfo);
        reportWithCommonParams(context, "extend_outer_display", reportInfo);
    }

    /**
     * 上报外拉事件
     */
    public void reportExtendOuterPull(Context context, ExtendOuterPullParam reportInfo) {
        // Records and dispatches only.
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "extend_outer_pull", reportInfo);
        reportWithCommonParams(context, "extend_outer_pull", reportInfo);
    }

    /**
     * 上报外拉 br 事件
     */
    public void reportExtendOuterBr(Context context, ExtendOuterBrParam reportInfo) {
        // Records and dispatches only, under "extend_outer_br".
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "extend_outer_br", reportInfo);
        reportWithCommonParams(context, "extend_outer_br", reportInfo);
    }

    /**
     * Records and dispatches the display of the open-or-install dialog; clicks on it go through
     * reportClickOpenOrInstallAppDialog under a separate type.
     */
    public void reportShowOpenOrInstallAppDialog(Context context, ShowOpenOrInstallAppDialogParam reportInfo) {
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "show_open_or_install_app_dialog", reportInfo);
        reportWithCommonParams(context, "show_open_or_install_app_dialog", reportInfo);
    }

    /**
     * 点击是否立即打开或安装app弹窗事件
     */
    public void reportClickOpenOrInstallAppDialog(Context context, AdClickEvent reportInfo) {
        // Records and dispatches only.
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "click_open_or_install_app_dialog", reportInfo);
        reportWithCommonParams(context, "click_open_or_install_app_dialog", reportInfo);
    }

    /**
     * 上报广告响应信息
     */
    public void reportAdResponseInfo(Context context, AdResponseInfoParam reportInfo) {
        // Records, dispatches and sends a real-time copy under "ad_response_info".
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_response_info", reportInfo);
        reportWithCommonParams(context, "ad_response_info", reportInfo);
        RealTimeTracker.getInstance().reportEvent("ad_response_info", reportInfo);
    }

    /**
     * 上报不喜欢广告的事件
     */
    public void reportAdDislike(Context context, DislikeEvent2 reportInfo) {
        // Same three paths under "ad_dislike".
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "ad_dislike", reportInfo);
        reportWithCommonParams(context, "ad_dislike", reportInfo);
        RealTimeTracker.getInstance().reportEvent("ad_dislike", reportInfo);
    }

    /**
     * 填充信息上报
     */
    public void reportFillInfo(Context context, ReportResultEvent reportInfo) {
        // The event type "huayi_fill_info" differs from the method name; whitelist entries must
        // use that exact string.
        reportInfo.setAppInfo(appId, packageName, appVersionCode, appVersionName);
        recordEvent(context, "huayi_fill_info", reportInfo);
        reportWithCommonParams(context, "huayi_fill_info", reportInfo);
    }
}
