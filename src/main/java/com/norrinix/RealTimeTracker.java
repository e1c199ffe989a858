/*
 * Sends analytics events to a reporting server as encrypted JSON over HTTP. init caches device
 * identifiers in static fields, and setTrackMode and setDebugHost choose whether and where to
 * send. reportEvent queues the work on AsyncTrackHandler, which builds the request and tries it up
 * to three times. The body pairs a device_info object with the event's JSON from AdReportBase, and
 * the URL carries the app id, a key, a version and the current time as query parameters. Nothing
 * is sent while trackMode is TRACK_MODE_OFF, its starting value.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.norrinix.common.ReaperJSONObject;
import com.norrinix.reaper.BumpVersion;
import com.alibaba.fastjson.JSONObject;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.norrinix.wrapper.AdOkHttpClient;

public class RealTimeTracker {
    public static final String BRAND_KEY = "brand";
    public static final String CHANNEL_KEY = "channel";
    public static final String DEVICE_MODEL_KEY = "d_model";
    /**
     * Read once when the class loads; in release mode it decides which configured host receives
     * reports.
     */
    public static final boolean DEBUG_REPORT_TEST = Device.getBooleanProperty("debug.reaper.report.test", false);
    public static final String HTTPS_SCHEME = "https";
    public static final String HTTP_SCHEME = "http";
    public static final String JSON_CONTENT_TYPE = "application/json;charset=utf-8";
    public static final String LOG_TAG = "RealTimeTracker";
    public static final String MAC_KEY = "mac";
    public static final int MAX_REPORT_TIMES = 3;
    public static final String EXTRA_INFO_KEY = "";
    public static final String RELEASE_HOST = "";
    public static final String TEST_HOST = "";
    public static final String PATH_ROOT = "";
    public static final String PATH_MODULE = "";
    public static final String PATH_VERSION = "";
    public static final String INFO_VERSION_KEY = "";
    public static final String DEVICE_ID_KEY = "";
    public static final String HASHED_ID_KEY = "";
    public static final String REPORT_PATH = "report";
    public static final String SOLUTION_KEY = "solution";
    public static final int TRACK_MODE_DEBUG = 1;
    public static final int TRACK_MODE_OFF = 2;
    public static final int TRACK_MODE_RELEASE = 0;
    public static final String UUID_KEY = "uuid";
    /**
     * Created eagerly, so getInstance never returns null, but init must run before reporting
     * because buildRequest and buildDeviceInfo use appContext.
     */
    public static RealTimeTracker instance = new RealTimeTracker();
    public String appId;
    public String appKey;
    public Context appContext;
    public String debugHost;
    public OkHttpClient httpClient = AdOkHttpClient.INSTANCE.getOkHttpClient();
    public int trackMode = TRACK_MODE_OFF;
    /**
     * Stays "empty" unless init finds a device id whose MD5 hex string is non-empty.
     */
    public static String hashedDeviceId = "empty";
    public static String macAddress;
    public static String brand;
    public static String solution;
    public static String deviceModel;
    public static String channel;

    public static RealTimeTracker getInstance() {
        return instance;
    }

    private boolean executeRequest(String eventId, Request request) {
        Response response = null;
        boolean success = false;
        try {
            // Blocking call; any exception, including a network failure, is caught below and
            // counts as a failed attempt.
            response = this.httpClient.newCall(request).execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    LogUtil.logInfoIfDebug(LOG_TAG, "reportEvent successful. eventId: " + eventId);
                    success = true;
                } else {
                    LogUtil.logInfoIfDebug(LOG_TAG, "reportEvent failed. eventId: " + eventId + ", after execute. Response : " + response);
                    // The error body is read only for the log line that follows.
                    String bodyString = response.body().string();
                    LogUtil.logInfoIfDebug(LOG_TAG, "reportEvent failed. eventId: " + eventId + ", after execute. bodyString : " + bodyString);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // Closing in finally releases the response whether the call succeeded, failed or
            // threw.
            IoUtils.closeQuietly(response);
        }
        return success;
    }

    /**
     * Static bridge used by the anonymous Runnable in reportEvent.
     */
    public static boolean executeRequestOn(RealTimeTracker realTimeTracker, String eventId, Request request) {
        return realTimeTracker.executeRequest(eventId, request);
    }

    public void setTrackMode(int trackMode) {
        LogUtil.logInfoIfDebug(LOG_TAG, "setTrackRealTime trackRealTime: " + trackMode);
        // Values other than the three TRACK_MODE constants are ignored and the previous mode
        // stays.
        if (trackMode == TRACK_MODE_RELEASE || trackMode == TRACK_MODE_DEBUG || trackMode == TRACK_MODE_OFF) {
            this.trackMode = trackMode;
        }
    }

    public void setDebugHost(String debugHost) {
        LogUtil.logInfoIfDebug(LOG_TAG, "setDebugTrackRealTimeHost debugHost: " + debugHost);
        this.debugHost = debugHost;
    }

    public void init(Context context, String appKey, String appId) {
        // The application context is kept so the tracker does not hold an Activity alive.
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.appId = appId;
        LogUtil.logInfoIfDebug(LOG_TAG, "init. appId: " + this.appId);
        String deviceId = Device.getDeviceId(context);
        String hashed;
        if (deviceId != null && !TextUtils.isEmpty(hashed = Md5Util.md5HexOfString(deviceId))) {
            hashedDeviceId = hashed.toLowerCase();
        }
        macAddress = Device.getMacAddress(context);
        brand = Device.getBrand();
        solution = Device.getSolution();
        deviceModel = Device.getModel();
        channel = Device.getChannel();
    }

    public void reportEvent(String eventId, AdReportBase adReportBase) {
        int mode = this.trackMode;
        if (mode == TRACK_MODE_RELEASE || mode == TRACK_MODE_DEBUG) {
            AsyncTrackHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The same Request is resent on each attempt, so the timestamp in its URL is
                    // fixed when it is built.
                    Request buildRequest = RealTimeTracker.this.buildRequest(eventId, adReportBase);
                    // Example: if every attempt fails, reportTimes goes 1, 2, 3, and the check
                    // before a fourth attempt returns. At most MAX_REPORT_TIMES requests go out,
                    // and the first success ends the loop.
                    if (buildRequest != null) {
                        // retry up to three times until a report succeeds
                        int reportTimes = 0;
                        do {
                            if (reportTimes >= MAX_REPORT_TIMES) {
                                return;
                            }
                            reportTimes++;
                            LogUtil.logInfoIfDebug(RealTimeTracker.LOG_TAG, "report event  eventId: " + eventId + ", report times: " + reportTimes);
                        } while (!RealTimeTracker.executeRequestOn(RealTimeTracker.this, eventId, buildRequest));
                        return;
                    }
                    LogUtil.logInfoIfDebug(RealTimeTracker.LOG_TAG, "report request is null eventId: " + eventId);
                }
            });
            return;
        }
        // Reached only when trackMode is TRACK_MODE_OFF.
        LogUtil.logInfoIfDebug(LOG_TAG, "report track switch is close eventId: " + eventId);
    }

    public Request buildRequest(String eventId, AdReportBase adReportBase) {
        Request request = null;
        try {
            // Any failure while assembling headers, URL or body is printed and yields null, which
            // reportEvent logs and skips.
            request = new Request.Builder().addHeader("content-type", JSON_CONTENT_TYPE).addHeader("User-Agent", Device.getUserAgent(this.appContext)).url(buildRequestUrl()).post(buildRequestBody(eventId, adReportBase)).build();
            return request;
        } catch (Throwable th) {
            th.printStackTrace();
            return request;
        }
    }

    private HttpUrl buildRequestUrl() {
        // The timestamp parameter is read when the URL is built, so separate reportEvent calls
        // carry different values.
        HttpUrl.Builder addQueryParameter = new HttpUrl.Builder().scheme(HTTPS_SCHEME).addPathSegments("").addPathSegments("").addPathSegments("").addPathSegments(REPORT_PATH).addQueryParameter("", BumpVersion.value()).addQueryParameter("", this.appId).addQueryParameter("", KeyConfigHelper.getKey()).addQueryParameter("", String.valueOf(System.currentTimeMillis()));
        // Any mode other than release sends to debugHost.
        if (this.trackMode == TRACK_MODE_RELEASE) {
            addQueryParameter.host(DEBUG_REPORT_TEST ? "" : "");
        } else {
            String str = this.debugHost;
            HttpUrl parse = HttpUrl.parse(str);
            // A debugHost that parses as a full URL supplies the host, scheme and port. A bare
            // host name fails to parse and is used as the host as it stands, over plain http.
            if (parse != null) {
                str = parse.host();
                addQueryParameter.scheme(parse.scheme());
                addQueryParameter.port(parse.port());
            } else {
                addQueryParameter.scheme(HTTP_SCHEME);
            }
            LogUtil.logInfoIfDebug(LOG_TAG, "spliceRequestAdUrl host: " + str + ", debugHost: " + this.debugHost);
            addQueryParameter.host(str);
        }
        HttpUrl build = addQueryParameter.build();
        LogUtil.logInfoIfDebug(LOG_TAG, "spliceRequestAdUrl url:" + build.toString());
        return build;
    }

    private RequestBody buildRequestBody(String eventId, AdReportBase adReportBase) {
        ReaperJSONObject reaperJSONObject = new ReaperJSONObject();
        reaperJSONObject.put("device_info", buildDeviceInfo());
        reaperJSONObject.put("req_info", adReportBase.eventJson(eventId));
        String jSONString = reaperJSONObject.toString();
        LogUtil.logInfoIfDebug(LOG_TAG, "spliceRequestBody. eventId: " + eventId + ", body: " + jSONString);
        // The serialized JSON is encrypted before sending, with a cipher obtained for
        // KeyConfigHelper's value joined to appKey; only the debug log above shows the plaintext.
        // getBytes uses the platform default charset.
        return RequestBody.create(MediaType.parse(JSON_CONTENT_TYPE), CipherFactory.getCipher(KeyConfigHelper.getValue() + this.appKey).encrypt(jSONString.getBytes()));
    }

    private JSONObject buildDeviceInfo() {
        ReaperJSONObject reaperJSONObject = new ReaperJSONObject();
        reaperJSONObject.put("", "1");
        reaperJSONObject.put("uuid", UserIdCreator.getInstance(this.appContext).getUserId());
        String v = Device.getPresetDeviceId();
        // Identifier fallback: the preset device id, else Device's device id, else the generated
        // user id from UserIdCreator.
        if (TextUtils.isEmpty(v) && TextUtils.isEmpty(v = Device.getDeviceId(this.appContext))) {
            v = UserIdCreator.getInstance(this.appContext).getUserId();
        }
        reaperJSONObject.put("", v);
        reaperJSONObject.put("", hashedDeviceId);
        // A null MAC address, like a null extra value below, is sent as an empty string rather
        // than left out.
        reaperJSONObject.put(MAC_KEY, macAddress == null ? "" : macAddress);
        reaperJSONObject.put("brand", brand);
        reaperJSONObject.put(SOLUTION_KEY, solution);
        reaperJSONObject.put(DEVICE_MODEL_KEY, deviceModel);
        reaperJSONObject.put(CHANNEL_KEY, channel);
        String q = Device.getExtraDeviceValue(this.appContext);
        if (q == null) {
            q = "";
        }
        reaperJSONObject.put("", q);
        // Extension parameters are merged into the same object after the fixed fields.
        ExtendParamGetter.putExtParamsWithFirstAct(reaperJSONObject);
        return reaperJSONObject;
    }
}
