/*
 * Sends ad fill and show events as JSON POSTs to a report server. reportFill and reportShow call
 * reportEvent. When the effect-report setting is on, reportEvent hands a Runnable to
 * AsyncTrackHandler. That Runnable builds the request once through buildRequest, which takes its
 * URL from buildUrl and its body from buildRequestBody with fillAppInfo, getNetworkType and
 * buildCustomValues. It then sends the request with execute up to MAX_RETRY_TIMES times. One
 * instance is shared through getInstance, and the device MAC address is kept in a static field set
 * by the constructor.
 */
package com.norrinix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.loader.EffectConfigSettings;
import com.norrinix.loader.ExtendParamSetter;
import com.alibaba.fastjson.JSONArray;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.norrinix.wrapper.AdOkHttpClient;

public class EffectReporter {
    public static final String TAG = "EffectReporter";

    public Context context;
    /**
     * Static, but written by every constructor call, so it holds the MAC read by the most recently
     * constructed instance. buildRequestBody reads it for mac_address.
     */
    public static String macAddress;
    public static EffectReporter instance;
    /**
     * Taken from AdOkHttpClient.INSTANCE rather than built here; every request from this reporter
     * goes through it.
     */
    public OkHttpClient client;

    public static final String CONTENT_TYPE = "application/json;charset=utf-8";
    public static final String HTTP_SCHEME = "http";
    public static final String HTTPS_SCHEME = "https";
    public static final String REPORT_HOST = "report.vendor.example";
    public static final String TEST_REPORT_HOST = "testreport.vendor.example";
    public static final String APP_PATH = "app";
    public static final String REPORT_PATH = "report";
    /**
     * Upper bound on send attempts per event, counting the first attempt.
     */
    public static final int MAX_RETRY_TIMES = 3;

    public static final int REPORT_TYPE_FILL = 1;
    public static final int REPORT_TYPE_SHOW = 2;

    /**
     * Reads the MAC address again on every construction. getInstance is the path that constructs
     * only once.
     */
    public EffectReporter(Context context) {
        this.context = context;
        client = AdOkHttpClient.INSTANCE.getOkHttpClient();
        macAddress = Device.getMacAddress(context);
    }

    /**
     * Creates the shared instance lazily. The Context passed on the first call is the one kept,
     * and later arguments are ignored. synchronized keeps two threads from constructing separate
     * instances.
     */
    public static synchronized EffectReporter getInstance(Context context) {
        if (instance == null) {
            instance = new EffectReporter(context);
        }
        return instance;
    }

    public void reportFill(final AdInfo2 adInfo) {
        reportEvent(REPORT_TYPE_FILL, adInfo);
    }

    public void reportShow(final AdInfo2 adInfo) {
        reportEvent(REPORT_TYPE_SHOW, adInfo);
    }

    /**
     * reportType is expected to be REPORT_TYPE_FILL or REPORT_TYPE_SHOW, since buildCustomValues
     * names custom keys only for those two. When the effect-report setting is off, nothing is
     * queued at all.
     */
    public void reportEvent(final int reportType, final AdInfo2 adInfo) {
        if (!EffectConfigSettings.isEnableEffectReport()) {
            LogUtil.logInfoIfDebug(TAG, "report. Disable effect report. ignore");
            return;
        }

        AsyncTrackHandler.post(new Runnable() {
            @Override
            public void run() {
                // The request is built once and the same Request is resent on each retry, so
                // device fields in the body are not re-read between attempts. A null request means
                // building threw, and nothing is sent.
                Request request = buildRequest(reportType, adInfo);
                if (request != null) {
                    int reportTime = 0;
                    // Trace: reportTime starts at 0 and is incremented before each attempt, so
                    // attempts are numbered 1, 2, 3. After attempt 3 fails, reportTime < 3 is
                    // false and the loop ends. A successful attempt breaks out early, so at most
                    // three POSTs are made.
                    do {
                        LogUtil.logInfoIfDebug(TAG, "report event "
                                + " reportType: " + reportType
                                + ", report times: " + (++reportTime));

                        if (execute(request)) {
                            break;
                        }
                    } while (reportTime < MAX_RETRY_TIMES);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "report request is null ");
                }
            }
        });
    }

    /**
     * Sends synchronously on the calling thread and returns true only for a 2xx response
     * (isSuccessful). A non-2xx answer is logged with its body and returns false. Any Throwable,
     * whether from the call or from reading the body, is printed and also yields false, so the
     * caller retries.
     */
    private boolean execute(Request request) {
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    LogUtil.logInfoIfDebug(TAG, "reportEvent successful.");
                    return true;
                } else {
                    LogUtil.logInfoIfDebug(TAG, "reportEvent failed. after execute. Response : "
                            + response);

                    String bodyString = response.body().string();
                    LogUtil.logInfoIfDebug(TAG, "reportEvent failed. after execute. bodyString : "
                            + bodyString);
                    return false;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including after the return statements above, so the response is
            // closed whether or not its body was read.
            IoUtils.closeQuietly(response);
        }
        return false;
    }

    /**
     * Returns null instead of throwing when building the URL, a header or the body fails.
     * reportEvent treats null as nothing to send.
     */
    public Request buildRequest(int reportType, AdInfo2 adInfo) {
        Request request = null;
        try {
            request = new Request.Builder()
                    .addHeader("content-type", CONTENT_TYPE)
                    .addHeader("User-Agent", Device.getUserAgent(context))
                    .url(buildUrl())
                    .post(buildRequestBody(reportType, adInfo))
                    .build();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return request;
    }

    private HttpUrl buildUrl() {
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder()
                .scheme(HTTPS_SCHEME);
        // The test host is used only when LogUtil.debugEnabled and debug.reaper.effect.report are both true,
        // else REPORT_HOST; debug.reaper.effect.report.url, when set, overrides both.
        boolean isTestModel = LogUtil.debugEnabled
                && Device.getBooleanProperty("debug.reaper.effect.report", false);
        // debug.reaper.effect.report.url points the report at another server (scheme, host, port)
        HttpUrl reportUrl = HttpUrl.parse(Device.getSystemProperty("debug.reaper.effect.report.url", ""));
        // HttpUrl.parse returns null for the empty default and for any string it cannot parse, so
        // only a well-formed override URL takes this branch. Its port is either the explicit one
        // or the scheme default.
        if (reportUrl != null) {
            urlBuilder.scheme(reportUrl.scheme()).host(reportUrl.host()).port(reportUrl.port());
        } else if (isTestModel) {
            urlBuilder.host(TEST_REPORT_HOST);
        } else {
            urlBuilder.host(REPORT_HOST);
        }
        // Appends two segments, so the default result has host REPORT_HOST and path /app/report.
        // Any path in an override URL is not copied.
        urlBuilder.addPathSegments(APP_PATH).addPathSegments(REPORT_PATH);
        HttpUrl url = urlBuilder.build();
        LogUtil.logInfoIfDebug(TAG, "spliceRequestAdUrl url:" + url.toString());
        return url;
    }

    /**
     * Builds one flat JSON object holding device, OS, screen, app and network fields, plus the
     * array_kv list from buildCustomValues. Numeric values are converted to strings before being
     * put. The serialized string is logged and then sent as the POST body with CONTENT_TYPE.
     */
    private RequestBody buildRequestBody(int reportType, AdInfo2 adInfo) {
        ReaperJSONObject body = new ReaperJSONObject();
        body.put("imei", Device.getImei(context));
        body.put("oaid", Device.getOaid());
        body.put("mac_address", macAddress);
        body.put("serial_no", Device.getSerialNumber());
        body.put("android_id", Device.getAndroidId(context));
        body.put("model", Device.getModel());
        body.put("brand", Device.getBrand());
        body.put("solution", Device.getSolution());
        body.put("os_version_code", String.valueOf(Build.VERSION.SDK_INT));
        body.put("os_version", Build.VERSION.RELEASE);
        body.put("screen_width", String.valueOf(DimenUtils.getScreenWidthPx(context)));
        body.put("screen_height", String.valueOf(DimenUtils.getScreenHeightPx(context)));
        fillAppInfo(body);
        // The code comes from getNetworkType: 1 for Wi-Fi, 2 to 5 for 2G to 5G, 0 otherwise.
        body.put("net_type", String.valueOf(getNetworkType()));
        body.put("cpuid", Device.getCpuId());
        body.put("ua", Device.getUserAgent(context));
        body.put("array_kv", buildCustomValues(reportType, adInfo));
        body.put("ch", ExtendParamSetter.getExt1());

        String s = body.toString();
        LogUtil.logInfoIfDebug(TAG, "spliceRequestBody. "
                + " body: " + s);
        return RequestBody.create(MediaType.parse(CONTENT_TYPE), s.getBytes());
    }

    /**
     * Always returns two entries that share the same cv_v, the ad's report value. The first is
     * keyed by the primary key and the second by the secondary key. Example: for REPORT_TYPE_SHOW
     * with primary key P, the first entry's cv_k is adShow_P. For any other reportType, neither
     * entry gets a cv_k.
     */
    private JSONArray buildCustomValues(final int reportType, final AdInfo2 adInfo) {
        JSONArray array = new JSONArray();
        ReaperJSONObject cvJSON = new ReaperJSONObject();
        if (reportType == REPORT_TYPE_FILL) {
            cvJSON.put("cv_k", "adFill_" + adInfo.getPrimaryKey());
        } else if (reportType == REPORT_TYPE_SHOW) {
            cvJSON.put("cv_k", "adShow_" + adInfo.getPrimaryKey());
        }
        cvJSON.put("cv_v", String.valueOf(adInfo.getReportValue()));
        array.add(cvJSON);
        ReaperJSONObject cvJSON2 = new ReaperJSONObject();
        if (reportType == REPORT_TYPE_FILL) {
            cvJSON2.put("cv_k", "adFill_" + adInfo.getSecondaryKey());
        } else if (reportType == REPORT_TYPE_SHOW) {
            cvJSON2.put("cv_k", "adShow_" + adInfo.getSecondaryKey());
        }
        cvJSON2.put("cv_v", String.valueOf(adInfo.getReportValue()));
        array.add(cvJSON2);
        return array;
    }

    /**
     * app_package_name and app_name are always written. app_version and app_version_code are
     * written only when the PackageInfo lookup succeeded, so a NameNotFoundException drops just
     * those two fields.
     */
    private void fillAppInfo(ReaperJSONObject body) {
        PackageManager pm = context.getPackageManager();
        String pkgName = null;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        pkgName = context.getPackageName();
        body.put("app_package_name", pkgName);
        body.put("app_name", AppInfoUtils.getAppName(context));
        if (packageInfo != null) {
            body.put("app_version", packageInfo.versionName);
            body.put("app_version_code", String.valueOf(packageInfo.versionCode));
        }
    }

    /**
     * 网络类型
     */
    private int getNetworkType() {
        // Maps the Device network enum to the integer sent as net_type. Any enum value not listed
        // here gives 0.
        Device.NetworkType networkType = Device.getNetworkType(context);
        if (networkType.equals(Device.NetworkType.NETWORK_WIFI)){
            return 1;
        }else if(networkType.equals(Device.NetworkType.NETWORK_2G)){
            return 2;
        }else if(networkType.equals(Device.NetworkType.NETWORK_3G)){
            return 3;
        }else if(networkType.equals(Device.NetworkType.NETWORK_4G)){
            return 4;
        }else if(networkType.equals(Device.NetworkType.NETWORK_5G)){
            return 5;
        }
        return 0;
    }
}
