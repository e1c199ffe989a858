/*
 * Requests ads from a remote endpoint and turns the reply into AdInfo2 objects with click links,
 * media and per-event tracking URLs. buildRequestJson gathers app, user, device, network and one
 * ad-space description; buildRequestBody AES-encrypts it with the Md5Util key chosen by keyId, and
 * the AdRequestCall built in createRequestCall posts it. parseResponse decrypts the reply, reports
 * each fill_info entry to Tracker and hands each "ads" entry to parseAdInfo, which stores the
 * tracking URL lists as extra values keyed by the KEY_* constants. Later, getAdResponse maps an
 * SDK event code to one of those lists, fills its macros and fires every URL, while bidAd and
 * loadAdInfo resolve the click link through buildClickUrl. init2 must run before any request,
 * because it sets the static TEST_MODE flag and the user agent and app fields that the request
 * headers and body read.
 */
package com.norrinix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.norrinix.common.Device;
import com.norrinix.common.SplashAdSize;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.SplashNormalPolicy;
import com.norrinix.reaper.BumpVersion;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.norrinix.wrapper.AdOkHttpClient;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HuayiAdapter extends RequestApiWrapper {

    //API版本号
    public static final String API_VERSION = "23.06.13";
    /**
     * Tag for every log line written here; it carries the same value as API_VERSION, so change
     * both together.
     */
    public static final String LOG_TAG = "QKHuaYiSDKWrapper_23.06.13";

    public static final String SCHEME_HTTP = "http";
    public static final String SDK_TYPE = "reaper";
    /**
     * Sent as sdk_version_code in the request body. It is a fixed string, unlike sdk_version,
     * which comes from BumpVersion at request time.
     */
    public static final String SDK_VERSION_CODE = "47";
    /**
     * The query pair ver=1 is added to every ad request URL by buildRequestUrl, next to the appId
     * parameter.
     */
    public static final String PARAM_VER = "ver";
    public static final String VER_VALUE = "1";
    public static final String PARAM_APP_ID = "appId";

    public static final String ZERO_STR = "0";
    public static final String ONE_STR = "1";
    public static final String TWO_STR = "2";
    public static final String THREE_STR = "3";
    public static final String SEVEN_STR = "7";
    public static final String EIGHT_STR = "8";
    public static final String NINE_STR = "9";

    //测试环境
    public static boolean TEST_MODE = false;

    /**
     * Mutable static hosts: buildRequestUrl picks TEST_HOST when TEST_MODE is true and PROD_HOST
     * otherwise. Neither is used when the debug URL property holds a parseable URL.
     */
    public static String PROD_HOST = "prod.adhost.example";
    public static String TEST_HOST = "staging.adhost.example";

    /**
     * Both path segments are appended in this order after the chosen host, or after the path of a
     * debug URL when one is set.
     */
    public static final String PATH_API = "api";
    public static final String PATH_PULL_ADS = "sdkPullAds.do";

    /**
     * Declared type of the posted body, even though the bytes sent are the encrypted form of the
     * JSON text.
     */
    public static final String MIME_JSON = "application/json";

    public static final String KEY_AD_SCAN_URL = "huayi_ad_scan_url";//跳转浏览器的url，要不请求之后的url
    public static final String KEY_AD_DOWN_URL = "huayi_ad_down_url";//下载类广告的下载地址

    /**
     * Each KEY_*_URLS entry holds a List<String> built in parseAdInfo from the creative's
     * event_track array. reportEvent reads it back with an unchecked cast, so the value stored
     * under these keys must stay a List of String.
     */
    public static final String KEY_SHOW_URLS = "huayi_show_urls";//曝光上报链接
    public static final String KEY_CLICK_URLS = "huayi_click_urls";//点击上报链接
    public static final String KEY_START_DOWNLOAD_URLS = "huayi_start_download_urls";//开始下载上报
    public static final String KEY_DOWNLOADED_URLS = "huayi_downloaded_urls";//下载完成上报
    public static final String KEY_START_INSTALLED_URLS = "huayi_start_installed_urls";//开始安装
    public static final String KEY_INSTALLED_URLS = "huayi_installed_urls";//安装完成
    public static final String KEY_USER_SKIP_URLS = "huayi_user_skip_urls";//跳过按钮点击上报和视频不点击直接跳过上报
    public static final String KEY_OPEN_URLS = "huayi_open_urls";//拉起成功上报
    public static final String KEY_OPEN_DEEPLINK_URLS = "huayi_open_deeplink_urls";//deeplink拉起成功上报
    public static final String KEY_ACTIVE_URLS = "huayi_active_urls";//激活成功上报
    public static final String KEY_OPEN_WEBVIEW_URLS = "huayi_open_webview_urls";//落地页打开上报
    public static final String KEY_VIDEO_LOAD_URLS = "huayi_video_load_urls";//视频加载成功上报
    public static final String KEY_VIDEO_START_URLS = "huayi_video_start_urls";//视频开始播放上报
    public static final String KEY_VIDEO_MIDDLE_URLS = "huayi_video_middle_urls";//视频播放中点上报
    public static final String KEY_VIDEO_COMPLETE_URLS = "huayi_video_complete_urls";//视频播放完成上报
    public static final String KEY_VIDEO_PAUSE_URLS = "huayi_video_pause_urls";//视频暂停上报
    public static final String KEY_VIDEO_RESUME_URLS = "huayi_video_resume_urls";//视频恢复上报
    public static final String KEY_CLOSE_URLS = "huayi_close_urls";//用户点击关闭上报
    public static final String KEY_VIDEO_ERROR_URLS = "huayi_video_error_urls";//视频播放错误上报
    public static final String KEY_VIDEO_REWARD_URLS = "huayi_video_reward_urls";//视频播放奖励上报
    public static final String KEY_BIDDING_WIN_URLS = "huayi_bidding_win_urls";//竞胜上报
    public static final String KEY_BIDDING_LOSS_URLS = "huayi_bidding_loss_urls";//竞败上报

    /**
     * Filled from the clickid field of the detail response in requestAdDetailUrl.
     * replaceAppEventMacros substitutes it for __CLICK_ID__, and leaves the macro in place while
     * it is absent.
     */
    public static final String KEY_APP_DOWNLOAD_ID = "huayi_app_download_id";//安装action的id

    /**
     * Holds the interaction_object url_type as an Integer. A value of 2 makes parseAdInfo append a
     * click-id parameter to the URL. For download ads, buildClickUrl calls requestAdDetailUrl when
     * this value is 1 or 2.
     */
    public static final String KEY_URL_TYPE = "url_type";//链接类型标记
    public static final String KEY_INTRO_URL = "intro_url";//类似于介绍页的htmlurl

    /**
     * Holds down_type as an Integer. For download ads, a value of 1 also triggers the detail
     * request in buildClickUrl, whatever url_type holds.
     */
    public static final String KEY_DOWN_TYPE = "down_type";//0应用市场直接下载 1应用市场先加载html页面

    /**
     * Requested ad size, stored per ad in parseAdInfo. buildClickUrl replaces both __REQ_WIDTH__
     * and __WIDTH__ with the width, and both __REQ_HEIGHT__ and __HEIGHT__ with the height.
     */
    public static final String KEY_REQUEST_WIDTH = "huayi_request_width";
    public static final String KEY_REQUEST_HEIGHT = "huayi_request_height";
    /**
     * Last measured size of the clicked view. It is cached so that a later macro pass made without
     * a "view" value can still fill %%WIDTH%% and %%HEIGHT%% instead of falling back to 0.
     */
    public static final String KEY_CLICK_WIDTH = "huayi_click_width";
    public static final String KEY_CLICK_HEIGHT = "huayi_click_height";

    // 互动类型
    public static final int ACTION_TYPE_BROWSER = 1; // 使用浏览器打开
    /**
     * Set when download_object has a non-empty url; this overrides the browser type set earlier
     * for the interaction_object. Tracking expansion and buildClickUrl both branch on this value.
     */
    public static final int ACTION_TYPE_DOWNLOAD = 2; // 直接下载
    /**
     * Assigned when interaction_type is "9" (the mini program case). It replaces any browser or
     * download type set before it in parseAdInfo.
     */
    public static final int ACTION_TYPE_DEEPLINK = 3; // deeplink打开
    public static final int ACTION_TYPE_OTHER = 4; // 未知

    /**
     * Placeholder in a generic tracker URL (event_type "0"). parseAdInfo replaces it with each
     * event code to derive one URL per event from that single template.
     */
    public static final String EVENT_TYPE_MACRO = "__EVENTTYPE__";
    public static final String EVENT_CODE_0 = "0";// 通用上报链接，替换__EVENTTYPE__宏
    public static final String EVENT_CODE_1 = "1";// 展示
    public static final String EVENT_CODE_2 = "2";// 点击
    public static final String EVENT_CODE_3 = "3";// 开始下载
    public static final String EVENT_CODE_4 = "4";// 下载完成
    public static final String EVENT_CODE_5 = "5";// 安装完成
    public static final String EVENT_CODE_6 = "6";// 激活上报
    public static final String EVENT_CODE_7 = "7";// 使用浏览器
    public static final String EVENT_CODE_8 = "8";// 开始安装
    public static final String EVENT_CODE_9 = "9";// deeplink跳转成功
    public static final String EVENT_CODE_10 = "10";// 拉起成功上报
    public static final String EVENT_CODE_11 = "11";// 用户点击了跳过/关闭上报和视频不点击直接跳过上报
    public static final String EVENT_CODE_12 = "12";// 落地页打开上报
    public static final String EVENT_CODE_13 = "13";// 视频加载成功
    public static final String EVENT_CODE_14 = "14";// 视频开始播放
    public static final String EVENT_CODE_15 = "15";// 视频播放中点
    public static final String EVENT_CODE_16 = "16";// 视频播放完成
    public static final String EVENT_CODE_17 = "17";// 视频暂停
    public static final String EVENT_CODE_18 = "18";// 视频恢复
    public static final String EVENT_CODE_19 = "19";// 用户点击了关闭上报
    public static final String EVENT_CODE_20 = "20";// 视频播放错误上报
    public static final String EVENT_CODE_21 = "21";// 视频播放奖励上报
    public static final String EVENT_CODE_22 = "22";// 竞胜上报
    public static final String EVENT_CODE_23 = "23";// 竞败上报

    /**
     * Only AD_STYLE_1 is matched, as a case label in mapAdTypeToInfoType and
     * mapAdTypeToActionType. The other styles in these two switches are bare integer literals.
     */
    public static final int AD_STYLE_1 = 1; // 1：非视频图片内嵌式 2：非视频图片全屏式 3：视频
    public static final int AD_STYLE_2 = 2;
    public static final int AD_STYLE_3 = 3;
    public static final int AD_STYLE_DEFAULT = 1;

    /**
     * The plat value of a tracker picks the macro routine applied to its URL in parseAdInfo:
     * replaceDeviceMacros for ADMASTER and replaceTermMacros for MIAOZHEN. Any other plat leaves
     * the URL untouched.
     */
    public static final String PLAT_ADMASTER = "ADMASTER";
    public static final String PLAT_MIAOZHEN = "MIAOZHEN";

    // 互动类型
    public static final int INTERACTION_TYPE_1 = 1; // 使用浏览器打开
    public static final int INTERACTION_TYPE_2 = 2; // 直接下载
    public static final int INTERACTION_TYPE_3 = 3; // deeplink跳转浏览器
    public static final int INTERACTION_TYPE_NONE = 0;// 无互动类型

    /**
     * getCarrierId returns these same numbers, written as literals, so changing a constant here
     * does not change what it returns.
     */
    public static final int CARRIER_CODE_CMCC = 70120;//中国移动
    public static final int CARRIER_CODE_CUCC = 70121;
    public static final int CARRIER_CODE_CTCC = 70123;

    /**
     * App identity fields filled by loadAppInfo during init2. They stay null if the package lookup
     * fails, and buildAppJson then sends nulls.
     */
    public String appName;
    public String versionName;
    public String versionCode;
    public String packageName;


    /**
     * Set by loadAppInfo and reused as the User-Agent header on ad, tracking and detail requests,
     * and as ua and browser_ua in the body. Its value is only present after init2 has run.
     */
    public String userAgent;
    /**
     * Kept only so loadAppInfo can load the application label with it.
     */
    public PackageManager packageManager;

    /**
     * Shared client taken from AdOkHttpClient. It runs the tracking requests and the click-detail
     * requests.
     */
    public OkHttpClient okHttpClient;

    /**
     * The HTTP client is taken here, but all device and app fields wait for init2.
     */
    public HuayiAdapter(Context context) {
        super(context);
        okHttpClient = AdOkHttpClient.INSTANCE.getOkHttpClient();
    }

    /**
     * Reads versionName, the integer versionCode as a string, the label, the package name and the
     * WebView user agent. When getPackageInfo throws NameNotFoundException, the method returns
     * early and every field, userAgent included, stays null.
     */
    private void loadAppInfo() {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // This early return also skips the userAgent assignment at the end of the method.
        if (pi == null)
            return;

        // versionName may itself be null for a package that declares none. versionCode is the int
        // form turned into a string, for example 47 becomes "47".
        versionName = pi.versionName;
        versionCode = String.valueOf(pi.versionCode);
        packageManager = appContext.getPackageManager();
        try {
            // loadLabel returns a CharSequence. If it is not a String, the cast throws and the
            // empty catch leaves appName null without stopping initialisation.
            appName = (String) appContext.getApplicationInfo().loadLabel(packageManager);
        } catch (Exception e) {
        }
        packageName = appContext.getPackageName();
        // Computed once here. buildDeviceJson calls Device.getUserAgent again for webv_ua rather
        // than reading this field.
        userAgent = Device.getUserAgent(appContext);
    }


    /**
     * Intentionally empty override: nothing here reacts to the limit-personal-ads setting.
     */
    @Override
    public void updateLimitPersonalAds() {

    }


    /**
     * Returned as the SDK version and also sent as api_version in the request body.
     */
    @Override
    public String getSdkVersion() {
        return API_VERSION;
    }

    @Override
    public String getSdkName() {
        return "huayi";
    }

    /**
     * Order matters: the test flag is read first so the next buildRequestUrl picks the right host.
     * loadAppInfo fills the fields used by headers and body, and the collector is initialised
     * before buildAdspacesJson asks it for installed apps. The params map is not read here.
     */
    @Override
    public void init2(Map<String, Object> params) {
        // getSdkName returns "huayi", so the property read is debug.reaper.huayi.test, defaulting
        // to false.
        TEST_MODE = Device.getBooleanProperty("debug.reaper." + this.getSdkName() + ".test", false);
        LogUtil.logInfoIfDebug(LOG_TAG, "init " + "TEST_MODE: " + TEST_MODE);
        loadAppInfo();
        // Must happen before the first buildAdspacesJson call, which reads installed_apps from
        // this same singleton.
        InstalledAppsCollector.getInstance().init(appContext);
    }

    /**
     * Each call wraps one AdRequest in an anonymous AdRequestCall. That call supplies the POST
     * request, decrypts and parses success bodies through parseResponse, retries only on HTTP 400,
     * and turns other failures into no-ad or error results.
     */
    @Override
    public RequestApiWrapper.AdRequestCall createRequestCall(AdRequest adRequest) {
        return new RequestApiWrapper.AdRequestCall(appContext, adRequest) {
            @Override
            public Request buildRequest() {
                // The URL and body are both built at this point. buildRequestBody returns null
                // after recording an encrypt-failed result when encryption yields nothing. The
                // Content-Encrypt header marks the body as AES ciphertext.
                return new Request.Builder()
                        .addHeader("content-type", "application/json")
                        .addHeader("Content-Encrypt", "AES")
                        .addHeader("User-Agent", userAgent)
                        .url(buildRequestUrl(adRequest))
                        .post(buildRequestBody(adRequest))
                        .build();
            }

            @Override
            public AdResult parseResponse(AdRequest request, Response response) throws IOException {
                // Delegates to the outer parseResponse, which decrypts the body before parsing,
                // unlike handleFailedResponse below.
                return HuayiAdapter.this.parseResponse(request, response);
            }

            @Override
            public boolean shouldRetry(Response response) {
                // Only a 400 status is retried; every other failing status goes straight to
                // handleFailedResponse.
                return response.code() == 400;
            }

            @Override
            public AdResult handleFailedResponse(AdRequest request, Response response) {
                // Failure bodies are parsed as plain JSON, not decrypted, and decoded with the
                // platform default charset. The error_code and error_msg fields feed
                // buildNoAdResult. For an empty body, parseObject returns null and the next call
                // throws, so the RuntimeException branch yields the empty-body result.
                AdResult.Builder builder = request.toAdRequestWrapper();
                try {
                    byte[] resBody = response.body().bytes();
                    String body = new String(resBody);
                    LogUtil.logInfoIfDebug(LOG_TAG, "resBody:" + body);
                    // A body that is not valid JSON throws a RuntimeException from fastjson, which
                    // lands in the second catch.
                    JSONObject response2 = JSON.parseObject(body);
                    int error_code = response2.getIntValue("error_code");
                    String error_msg = response2.getString("error_msg");
                    // getIntValue gives 0 when error_code is missing, so a body like
                    // {"error_msg":"x"} is reported as code 0 with msg x.
                    return buildNoAdResult(builder, getPosId(request), error_code, error_msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    return HuayiAdapter.this.buildExceptionResponse(request, e);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return HuayiAdapter.this.buildEmptyBodyResponse(builder);
                }
            }
        };
    }


    /**
     * Builds a failed result of type AD_LOAD_SUCCESS_NO_AD. The message joins a fixed label for
     * known codes with the position id, the code and the server message. It is used both for
     * failing HTTP responses and for decrypted replies that contain no usable ad.
     */
    public AdResult buildNoAdResult(AdResult.Builder builder, String posid,int error_code, String error_msg) {
        LogUtil.logError(LOG_TAG, "onLoadSuccessNoAd : code: " + error_code + " , msg : " + error_msg);
        String errMsg = "";
        // Codes outside the listed set leave the label empty. For example, code 9 with posid "p1"
        // and msg "m" gives ", posId: p1, code: 9, msg: m".
        switch (error_code) {
            case 1:
                errMsg = "Protocol error";
                break;
            case 2:
                errMsg = "APPLICATION_ERROR";
                break;
            case 3:
                errMsg = "NO_RESULT";
                break;
            case 4:
                errMsg = "BLACKLIST_ERROR";
                break;
            case 5:
                errMsg = "SPACE_UNEXIST";
                break;
            case 6:
                errMsg = "SPACE_UNMATCH";
                break;
            case 7:
                errMsg = "SPACE_STATUS";
                break;
            case 8:
                errMsg = "SPACE_FLOWDAYLIMIT";
                break;
            case 80:
                errMsg = "MEDIAID_UNEXIST";
                break;
            case 81:
                errMsg = "Key error";
                break;
            case 82:
                errMsg = "Decryption failure";
                break;
            default:
                break;
        }
        // Worked case: code 3, posid "p1", msg "none" gives "NO_RESULT, posId: p1, code: 3, msg:
        // none". A null error_msg is formatted as the text null.
        String error_msg_result = String.format("%s, posId: %s, code: %s, msg: %s", errMsg, posid, String.valueOf(error_code), error_msg);
        // The error code is also set separately as its decimal string, so callers can read it
        // without parsing the message.
        return builder.setSucceed(false)
                .setErrType("AD_LOAD_SUCCESS_NO_AD")
                .setErrCode(String.valueOf(error_code))
                .setErrMsg(error_msg_result).build();
    }

    /**
     * Reads the mini program id and path that parseAdInfo stores only when interaction_type is
     * "9". The path has already been URL-decoded there when decoding succeeded.
     */
    @Override
    public void handleLaunchMiniProgram(AdInfo2 ai) {
        String mpId = (String) ai.getExtraValue("huayi_mp_id");
        String mpPath = (String) ai.getExtraValue("huayi_mp_path");
        LogUtil.logInfoIfDebug(LOG_TAG, "handleLaunchMiniProgram " + ai);
        LogUtil.logInfoIfDebug(LOG_TAG, "handleLaunchMiniProgram mpId: " + mpId + ", mpPath: "
                + mpPath);
        // Both values are passed on as stored. For ads without the mini program extras they are
        // null.
        WXUtils.launchMiniProgram(appContext, mpId, mpPath);
    }

    /**
     * Bidding is reported as unsupported, although parseAdInfo still records a bidding price and
     * win/loss tracking URLs.
     */
    @Override
    public boolean isBiddingSupported() {
        return false;
    }


    /**
     * Resolves the final click link, stores it as the button URL and hands it to the callback.
     * buildClickUrl may issue a blocking detail request, and it returns an empty string when no
     * link was stored.
     */
    @Override
    public void bidAd(AdInfo2 ai, AdCallback callback) throws Exception {
        String url = buildClickUrl(ai);
        ai.setBtnUrl(url);
        callback.onSuccess(url);
    }


    /**
     * Always false; readiness is not tracked by this adapter.
     */
    @Override
    public boolean isAdReady() {
        return false;
    }

    /**
     * Same steps as bidAd: the resolved click link replaces the button URL set during parsing and
     * is passed to onSuccess.
     */
    @Override
    public void loadAdInfo(AdInfo2 ai, AdCallback callback) throws Exception {
        String url = buildClickUrl(ai);
        ai.setBtnUrl(url);
        callback.onSuccess(url);
    }

    /**
     * Logs the event name and returns reportEvent's result, which is null when the ad has no
     * tracking URLs for that event.
     */
    @Override
    public EventResponse getAdResponse(int event, AdInfo2 ai) {
        LogUtil.logInfoIfDebug(LOG_TAG, "adEvent " + AdEventNames.getAdEventDesc(event) + " adInfo " + ai);
        return reportEvent(event, ai);
    }

    /**
     * One entry of the device_id array in the request. It pairs an id string with a type code and
     * a hash code, and toJson writes the three fields under snake_case keys.
     */
    public static class DeviceIdInfo2 {
        /**
         * 哈希算法类型 0无哈希 1MD5 2 SHA1
         */
        public static final int HASH_TYPE_NONE = 0;
        /**
         * device_id设备类型 0OAID 1 ANDROIDID，2 MAC，3 IMEI，4 AAID，5 IDFA，6 IDFV，7 CAID，8 IMEI2， 9ICCID1，10 ICCID2
         */
        public static final int DEVICE_ID_TYPE_OAID = 0;
        /**
         * Type codes follow the numbering in the javadoc above. buildDeviceIds chooses which code
         * each collected identifier is sent under.
         */
        public static final int DEVICE_ID_TYPE_ANDROIDID = 1;
        public static final int DEVICE_ID_TYPE_MAC = 2;
        public static final int DEVICE_ID_TYPE_IMEI = 3;
        public static final int DEVICE_ID_TYPE_AAID = 4;
        public static final int DEVICE_ID_TYPE_IDFA = 5;
        public static final int DEVICE_ID_TYPE_IDFV = 6;
        public static final int DEVICE_ID_TYPE_CAID = 7;
        public static final int DEVICE_ID_TYPE_IMEI2 = 8;
        public static final int DEVICE_ID_TYPE_ICCID1 = 9;
        public static final int DEVICE_ID_TYPE_ICCID2 = 10;
        /**
         * 哈希算法类型 0无哈希 1MD5 2 SHA1
         */
        public static final int HASH_TYPE_MD5 = 1;
        /**
         * HASH_TYPE_OTHER extends the javadoc's list with a third value. buildDeviceIds sends
         * every entry as HASH_TYPE_NONE.
         */
        public static final int HASH_TYPE_SHA1 = 2;
        public static final int HASH_TYPE_OTHER = 3;
        /**
         * 设备id
         */
        public String deviceId;
        /**
         * 设备id类型
         */
        public int deviceIdType;
        /**
         * 哈希算法类型 0无哈希 1MD5 2 SHA1
         */
        public int hashType;

        /**
         * Each field is read in its own try block, so one bad field leaves the others set. Missing
         * integer keys read as 0 through getIntValue, which is OAID for the type and no hash for
         * the hash code.
         */
        public void fromJson(JSONObject json) {
            try {
                this.deviceId = json.getString("device_id");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.deviceIdType = json.getIntValue("device_id_type");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.hashType = json.getIntValue("hash_type");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Always returns an object, even if a put fails. A null deviceId is written as an empty
         * string so the key is never missing.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                // The empty-string fallback keeps the device_id key present with a string value.
                jsonObject.put("device_id", deviceId == null ? "" : deviceId);
                jsonObject.put("device_id_type", deviceIdType);
                jsonObject.put("hash_type", hashType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    // request
    private HttpUrl buildRequestUrl(AdRequest config) {
        // 系统属性 debug.reaper.huayi.url 设置时，请求发往该地址（本机调试服务器）
        HttpUrl debugUrl = HttpUrl.parse(Device.getSystemProperty("debug.reaper." + getSdkName() + ".url", ""));
        // HttpUrl.parse returns null for the empty default or an invalid value, and the http
        // scheme with the TEST_MODE host is then used. A valid debug URL keeps its own scheme,
        // host and path, and the api and sdkPullAds.do segments plus the ver and appId query pairs
        // are appended after it.
        HttpUrl httpUrl = (debugUrl != null ? debugUrl.newBuilder() : new HttpUrl.Builder()
                .scheme(SCHEME_HTTP)
                .host(TEST_MODE ? TEST_HOST : PROD_HOST))
                .addPathSegment(PATH_API)
                .addPathSegment(PATH_PULL_ADS)
                .addQueryParameter(PARAM_VER, VER_VALUE)
                .addQueryParameter(PARAM_APP_ID, getAppId(config))
                .build();
        // The logged URL includes the app id query parameter.
        LogUtil.logInfoIfDebug(LOG_TAG, "url = " + httpUrl.toString());
        return httpUrl;
    }

    /**
     * Starts from the request's local app id. The debug video-test property can replace it with a
     * fixed test id, and a non-empty debug.reaper.hy.appid then replaces either, so that property
     * wins when both are set. The same value goes into the URL query and app.app_id.
     */
    private String getAppId(AdRequest config) {

        String appId = config.getAdLocalAppId();
        if (LogUtil.debugEnabled) {
            if (TextUtils.equals("true", Device.getSystemProperty("debug.reaper.video.test", ""))) {
                appId = "TEST_APP_ID";
            }
        }

        // This check is separate from the one above. With both debug flags set and both properties
        // present, the hy.appid value is the one returned.
        if (LogUtil.debugLogFlag) {
            String appId2 = Device.getSystemProperty("debug.reaper.hy.appid", "");
            if (!TextUtils.isEmpty(appId2)) {
                appId = appId2;
            }
        }
        return appId;
    }

    /**
     * Mirrors getAppId for the position id, with the same override order. The result is sent as
     * adspace_id and quoted in no-ad error messages.
     */
    private String getPosId(AdRequest config) {

        String posId = config.getAdLocalPositionId();
        if (LogUtil.debugEnabled) {
            if (TextUtils.equals("true", Device.getSystemProperty("debug.reaper.video.test", ""))) {
                posId = "TEST_POS_ID";
            }
        }

        // A non-empty debug.reaper.hy.posid overrides both the configured id and the fixed test
        // id.
        if (LogUtil.debugLogFlag) {
            String posId2 = Device.getSystemProperty("debug.reaper.hy.posid", "");
            if (!TextUtils.isEmpty(posId2)) {
                posId = posId2;
            }
        }
        return posId;
    }


    /**
     * Serialises the request JSON, encrypts it with the key pair chosen by Md5Util.keyId, and
     * wraps the ciphertext bytes (platform default charset) as the body. When encryption returns
     * null, an encrypt-failed result is recorded on the request wrapper and null is returned to
     * buildRequest.
     */
    private RequestBody buildRequestBody(AdRequest adRequest) {
        JSONObject params = buildRequestJson(adRequest);
        String encpydata = null;
        if (params != null) {

            LogUtil.logInfoIfDebug(LOG_TAG, "spliceRequestAdBody , params = " + params.toString());

            // The same keyId selects both the primary and the secondary key. parseResponse
            // decrypts with the identical pair, so the two must stay in step.
            encpydata = Md5Util.aesEncryptUrl(params.toString(), Md5Util.keyId, Md5Util.keyMapPrimary.get(Md5Util.keyId), Md5Util.keyMapSecondary.get(Md5Util.keyId));

            LogUtil.logInfoIfDebug(LOG_TAG, "spliceRequestAdBody , encpydata = " + encpydata);

        }

        // This also catches a null params object, because encpydata then stays null.
        if (encpydata == null) {
            setEncryptFailedResult(adRequest.toAdRequestWrapper());
            return null;
        }

        // The ciphertext string's bytes are sent, not the plain JSON.
        return RequestBody.create(MediaType.parse(MIME_JSON), encpydata.getBytes());
    }

    /**
     * Assembles the top-level request object. Building the device section also writes a top-level
     * "bid" field as a side effect of buildDeviceIds, so the parent object has to be passed down.
     */
    private JSONObject buildRequestJson(AdRequest config) {
        JSONObject responseBodyJson = new JSONObject();
        // The key order in the object does not matter to the build; each section is built by its
        // own helper.
        responseBodyJson.put("sdk_type", SDK_TYPE);
        responseBodyJson.put("api_version", API_VERSION);
        responseBodyJson.put("ua", userAgent);
        responseBodyJson.put("browser_ua", userAgent);
        responseBodyJson.put("sdk_version_code", SDK_VERSION_CODE);
        responseBodyJson.put("sdk_version", BumpVersion.value());
        responseBodyJson.put("app", buildAppJson( config));
        responseBodyJson.put("user", buildUserJson());
        // buildDeviceJson receives the parent object so buildDeviceIds can add "bid" to it while
        // building the id array.
        responseBodyJson.put("device", buildDeviceJson(responseBodyJson));
        responseBodyJson.put("network", buildNetworkJson());
        responseBodyJson.put("adspaces", buildAdspacesJson( config));
        // The flag is always false here, even in test mode.
        responseBodyJson.put("is_debug", false);

        return responseBodyJson;
    }

    /**
     * Carries a single user_id taken from the UserIdCreator singleton for this context.
     */
    private JSONObject buildUserJson() {
        JSONObject result = new JSONObject();
        result.put("user_id", UserIdCreator.getInstance(appContext).getUserId());
        return result;
    }

    /**
     * app_id uses the same getAppId value as the URL query, so both carry the same debug
     * overrides. Channel, category and keywords are always empty strings.
     */
    private JSONObject buildAppJson(AdRequest config) {
        JSONObject result = new JSONObject();
        result.put("app_id", getAppId(config));
        result.put("app_name", appName);
        result.put("package_name", packageName);
        // app_version carries the numeric version code string, not versionName.
        result.put("app_version", versionCode);
        result.put("channel_id", "");
        result.put("category", "");
        result.put("app_keywords", "");
        return result;
    }

    /**
     * Describes the device from Device and DimenUtils helpers. The identifier array comes from
     * buildDeviceIds, and os_type and device_type are the fixed value 2.
     */
    private JSONObject buildDeviceJson(JSONObject responseBodyJson) {
        JSONObject result = new JSONObject();
        result.put("device_id", buildDeviceIds(responseBodyJson));
        // Fixed code, not read from the device.
        result.put("os_type", 2);
        result.put("os_version", Device.getOsVersion());
        result.put("os_api_level", Device.getOsApiLevel());
        result.put("brand", Device.getBrand());
        result.put("model", Device.getModel());
        result.put("channel", Device.getChannel());
        result.put("device_type", 2);
        result.put("language", Device.getLanguage());
        result.put("screen_width", DimenUtils.getScreenWidthPx(appContext));
        result.put("screen_height", DimenUtils.getScreenHeightPx(appContext));
        // The density float is truncated by the int cast, so 2.75 is sent as 2 and 0.75 as 0.
        result.put("screen_density", (int) DimenUtils.getDensity(appContext));
        // 2 when Device reports landscape, otherwise 1.
        result.put("screen_orientation", Device.isLandscape(appContext) ? 2 : 1);
        result.put("jailbreaked", false);
        result.put("webv_ua", Device.getUserAgent(appContext));
        result.put("oaid ", Device.getOaid());
        result.put("mem_total", Device.getMemTotal());
        result.put("disk_total", Device.getDiskTotal());
        result.put("update_mark", Device.getUpdateMark());
        result.put("boot_mark", Device.getBootMark());
        return result;
    }

    /**
     * Adds one DeviceIdInfo2 for each identifier that is present, in a fixed order, and appends
     * each id to a running string. That string plus System.nanoTime() is MD5-hashed into the
     * top-level "bid", so the bid changes on every request even when the ids do not. With no
     * identifiers available and the android id branches skipped, bid is just the MD5 of the
     * nanoTime digits.
     */
    private JSONArray buildDeviceIds(JSONObject responseBodyJson) {
        JSONArray result = new JSONArray();
        String bid = "";
        String imei = Device.getImei(appContext);
        if (!TextUtils.isEmpty(imei)) {
            DeviceIdInfo2 deviceIdInfo = new DeviceIdInfo2();
            deviceIdInfo.deviceId = imei;
            deviceIdInfo.deviceIdType = DeviceIdInfo2.DEVICE_ID_TYPE_IMEI;
            deviceIdInfo.hashType = DeviceIdInfo2.HASH_TYPE_NONE;
            // Every branch below appends its id to bid in the same way before adding the entry.
            bid = bid + deviceIdInfo.deviceId;
            result.add(deviceIdInfo.toJson());
        }

        String imsi = Device.getImsi(appContext);
        if (!TextUtils.isEmpty(imsi)) {
            DeviceIdInfo2 deviceIdInfo = new DeviceIdInfo2();
            deviceIdInfo.deviceId = imsi;
            // The IMSI value is sent under the IMEI2 type code.
            deviceIdInfo.deviceIdType = DeviceIdInfo2.DEVICE_ID_TYPE_IMEI2;
            deviceIdInfo.hashType = DeviceIdInfo2.HASH_TYPE_NONE;
            bid = bid + deviceIdInfo.deviceId;
            result.add(deviceIdInfo.toJson());
        }

        String aaid = Device.getAaid(appContext);
        if (!TextUtils.isEmpty(aaid)) {
            DeviceIdInfo2 deviceIdInfo = new DeviceIdInfo2();
            deviceIdInfo.deviceId = aaid;
            deviceIdInfo.deviceIdType = DeviceIdInfo2.DEVICE_ID_TYPE_AAID;
            deviceIdInfo.hashType = DeviceIdInfo2.HASH_TYPE_NONE;
            bid = bid + deviceIdInfo.deviceId;
            result.add(deviceIdInfo.toJson());
        }

        // The android id is sent twice: once as a lower-case MD5 hex string typed ANDROIDID, and
        // again in the next block typed ICCID1. Both are marked HASH_TYPE_NONE.
        String androidId = Device.getAndroidId(appContext);
        LogUtil.logInfoIfDebug(LOG_TAG, "androidId = " + androidId);
        if (!TextUtils.isEmpty(androidId)) {
            // MD5 hex of the raw android id; a null digest skips the entry entirely.
            String androidIdMd5 = Md5Util.md5HexOfString(androidId);
            if (androidIdMd5 != null) {
                androidIdMd5 = androidIdMd5.toLowerCase();
                DeviceIdInfo2 deviceIdInfo = new DeviceIdInfo2();
                deviceIdInfo.deviceId = androidIdMd5;
                deviceIdInfo.deviceIdType = DeviceIdInfo2.DEVICE_ID_TYPE_ANDROIDID;
                deviceIdInfo.hashType = DeviceIdInfo2.HASH_TYPE_NONE;
                bid = bid + deviceIdInfo.deviceId;
                result.add(deviceIdInfo.toJson());
            }
        }
        // Second entry built from the same android id digest, this time under the ICCID1 type
        // code.
        if (!TextUtils.isEmpty(androidId)) {
            DeviceIdInfo2 deviceIdInfo = new DeviceIdInfo2();
            String androidIdMd5 = Md5Util.md5HexOfString(androidId);
            if (androidIdMd5 != null) {
                androidIdMd5 = androidIdMd5.toLowerCase();
                DeviceIdInfo2 digestInfo = new DeviceIdInfo2();
                digestInfo.deviceId = androidIdMd5;
                digestInfo.deviceIdType = DeviceIdInfo2.DEVICE_ID_TYPE_ICCID1;
                digestInfo.hashType = DeviceIdInfo2.HASH_TYPE_NONE;
                bid = bid + deviceIdInfo.deviceId;
                result.add(digestInfo.toJson());

            }
        }

        // OAID is sent under the ICCID2 type code. buildDeviceJson also sends it separately in its
        // own field.
        String oaid = Device.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            DeviceIdInfo2 deviceIdInfo = new DeviceIdInfo2();
            deviceIdInfo.deviceId = oaid;
            deviceIdInfo.deviceIdType = DeviceIdInfo2.DEVICE_ID_TYPE_ICCID2;
            deviceIdInfo.hashType = DeviceIdInfo2.HASH_TYPE_NONE;
            bid = bid + deviceIdInfo.deviceId;
            result.add(deviceIdInfo.toJson());
        }
        // Written into the parent request object, not into the array returned.
        responseBodyJson.put("bid", Md5Util.md5HexOfString(bid + System.nanoTime()));
        return result;
    }

    /**
     * Reports the IP, a mapped network type, an abroad flag read from a system property, and a
     * carrier code plus the raw IMSI.
     */
    private JSONObject buildNetworkJson() {
        JSONObject result = new JSONObject();
        result.put("ip", Device.getIpAddress(appContext));
        result.put("network_type", getNetworkType());

        // A non-numeric property value makes parseInt throw, and is_abroad is then sent as 0.
        String value = Device.getSystemProperty("persist.qiku.operators.isabroad", "0");
        try {
            int isFromAbroad = Integer.parseInt(value);
            result.put("is_abroad", isFromAbroad);
        } catch (Exception e) {
            result.put("is_abroad", 0);
        }
        // The raw IMSI doubles as real_carrier_id. Without one, carrier_id is 0 and
        // real_carrier_id is the empty string.
        String carrierId = Device.getImsi(appContext);
        if (!TextUtils.isEmpty(carrierId)) {
            int carrierId2 = getCarrierId(carrierId);
            result.put("carrier_id", carrierId2);
            // The IMSI string is sent unchanged next to the numeric code derived from its prefix.
            result.put("real_carrier_id", carrierId);
        } else {
            result.put("carrier_id", 0);
            result.put("real_carrier_id", "");
        }
        return result;
    }

    /**
     * 根据IMSI前缀获取运营商编码，未知时为0
     */
    public static int getCarrierId(String imsi) {
        // Prefix match on the IMSI. For example "4600112345" starts with 46001 and gives 70123.
        // Null or an unmatched prefix gives 0. The first match wins, and each literal equals one
        // of the CARRIER_CODE constants.
        int carrierId = 0;
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")) {
                carrierId = 70120;
            } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {
                carrierId = 70123;
            } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
                carrierId = 70121;
            }
        }
        return carrierId;
    }

    /**
     * Maps Device.NetworkType to request codes: wifi 1, 2G 2, 3G 3, 4G 4. Any other enum value
     * falls to the default branch and is sent as 0.
     */
    private int getNetworkType() {
        Device.NetworkType networkType = Device.getNetworkType(appContext);
        // 0 is the value reported for any enum constant without a case below.
        int result = 0;
        switch (networkType) {
            case NETWORK_WIFI:
                result = 1;
                break;
            case NETWORK_2G:
                result = 2;
                break;
            case NETWORK_3G:
                result = 3;
                break;
            case NETWORK_4G:
                result = 4;
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Builds a one-element adspaces array for this request's position. The size is the screen or
     * splash size for adspace_type 2 and the requested ad size otherwise. Interaction types 2, 3
     * and 7 are always offered, and 9 is added when a mini program launch is possible.
     */
    private JSONArray buildAdspacesJson(AdRequest config) {
        JSONArray result = new JSONArray();
        JSONObject contentBody = new JSONObject();
        contentBody.put("adspace_id", getPosId(config));
        contentBody.put("base_price", config.getBasePrice());
        // getAdspaceType returns -1 for unknown ad kinds, and that -1 is sent as is.
        int adType = getAdspaceType(config);
        contentBody.put("adspace_type", adType);
        contentBody.put("allowed_html", false);
        // Type 2 is the openapp_adv kind. Its size defaults to the full screen in pixels.
        if (adType == 2) {
            int splashWith = DimenUtils.getScreenWidthPx(appContext);
            int splashHeight = DimenUtils.getScreenHeightPx(appContext);
            AdRequestPolicy adRequestPolicy = config.getAdRequestPolicy();
            if (adRequestPolicy instanceof SplashNormalPolicy) {
                SplashNormalPolicy normalPolicy = (SplashNormalPolicy) adRequestPolicy;
                int viewWidth = normalPolicy.getViewWidth();
                int viewHeight = normalPolicy.getViewHeight();
                // Only the height is checked. A SplashNormalPolicy with viewHeight 0 keeps the
                // full-screen size, while a positive height asks SplashAdSize for the best
                // matching size for that view.
                if (viewHeight > 0) {
                    SplashAdSize splashAdSize = SplashAdSize.getOptimalSplashAdSize(appContext, viewWidth, viewHeight);
                    splashWith = splashAdSize.getWidth();
                    splashHeight = splashAdSize.getHeight();
                }
            }

            contentBody.put("width", splashWith);
            contentBody.put("height", splashHeight);
        } else {
            // Non-splash kinds send the width and height set on the request.
            contentBody.put("width", config.getAdWidth());
            contentBody.put("height", config.getAdHeight());
        }
        contentBody.put("impression_num", 1);
        contentBody.put("open_type", 0);
        // Offered interaction codes. 9 is added only when WXUtils reports mini programs available
        // and, with debug logging on, the debug.reaper.support.mp property is true, which it is by
        // default.
        ArrayList<Integer> interaction = new ArrayList<>();
        interaction.add(2);
        interaction.add(3);
        interaction.add(7);
        // Outside debug logging, mp_available stays true, so availability alone decides whether 9
        // is offered.
        if (WXUtils.isMiniProgramAvailable(appContext)) {
            boolean mp_available = true;
            if (LogUtil.debugLogFlag) {
                mp_available = Device.getBooleanProperty("debug.reaper.support.mp", true);
            }
            if (mp_available) {
                interaction.add(9);
            }
        }
        contentBody.put("interaction_type", interaction);
        contentBody.put("asset", buildAssetTypes());
        contentBody.put("adspace_position", 0);
        contentBody.put("keywords", "");
        contentBody.put("page_id", "");
        contentBody.put("session_data", "");
        contentBody.put("impression_time", 8);
        // Installed apps come from the collector that init2 initialised.
        contentBody.put("installed_apps", InstalledAppsCollector.getInstance().getInstalledApps(appContext));

        result.add(contentBody);

        return result;
    }

    /**
     * 获取广告位类型
     *
     * @return 广告位类型，未知时为-1
     */
    private int getAdspaceType(AdRequest config) {
        // Maps the ad kind string to a code: banner_adv 1, openapp_adv 2, insert_adv 3,
        // original_adv 4. equals is called on the literal, so a null kind returns -1 without
        // throwing.
        String advType = config.getAdsAdvType();
        if ("banner_adv".equals(advType)) {
            return 1;
        } else if ("openapp_adv".equals(advType)) {
            return 2;
        } else if ("insert_adv".equals(advType)) {
            return 3;
        } else if ("original_adv".equals(advType)) {
            return 4;
        }
        return -1;
    }

    /**
     * The same four asset codes, 1 to 4, are requested for every ad space.
     */
    private ArrayList<Integer> buildAssetTypes() {
        ArrayList<Integer> result = new ArrayList<>();
        result.add(1);
        result.add(2);
        result.add(3);
        result.add(4);
        return result;
    }


    /**
     * Turns the adm style into the content type set on the ad. Style 1 gives 2; 11, 13, 14, 15,
     * 16, 21 and 31 give 3; 12 gives 5; anything else gives -1. parseAdInfo later overwrites the
     * result with 4 when the ad carries a video.
     */
    private int mapAdTypeToInfoType(int i) {
        LogUtil.logInfoIfDebug(LOG_TAG, "getAdInfoType. adType:" + i);
        switch (i) {
            case AD_STYLE_1:
                return 2;
            // 21 and 31 share the result of the 11 to 16 group; they are kept as separate labels.
            case 21:
            case 31:
                return 3;
            case 11:
            case 13:
            case 14:
            case 15:
            case 16:
                return 3;
            case 12:
                return 5;
            default:
                return -1;
        }
    }


    /**
     * Result is passed to setPictureTextLayout. Style 1 gives 5, 11 gives 6, 12 and 21 give 7, and
     * 13 to 16 give 1 to 4 in order. Every other style, 31 included, gives -1.
     */
    private int mapAdTypeToActionType(int i) {
        switch (i) {
            case AD_STYLE_1:
                return 5;
            case 11:
                return 6;
            case 12:
                return 7;
            case 13:
                return 1;
            case 14:
                return 2;
            case 15:
                return 3;
            case 16:
                return 4;
            case 21:
                return 7;
            default:
                return -1;
        }
    }

    /**
     * Reads the body, AES-decrypts it with the same key pair used for the request and parses the
     * JSON. It reports fill_info entries, then collects ads. Decrypt failure and a null JSON parse
     * each return a dedicated failure result. When no ad survives parsing, the server's error_code
     * and error_msg become a no-ad result.
     */
    private AdResult parseResponse(AdRequest adRequest, Response response) throws IOException {
        AdResult.Builder builder = adRequest.toAdRequestWrapper();
        // The body is read once as bytes and decoded with the platform default charset before
        // decryption.
        byte[] resBody = response.body().bytes();
        String body = new String(resBody);
        LogUtil.logInfoIfDebug(LOG_TAG, "resBody:" + body);
        // The decrypt helper returns null on failure, and that null leads to the decode-failed
        // result below.
        String resBodyResult = Md5Util.aesDecryptUrl(body, Md5Util.keyId, Md5Util.keyMapPrimary.get(Md5Util.keyId), Md5Util.keyMapSecondary.get(Md5Util.keyId));
        if (resBodyResult == null) {
            return buildDecodeFailedResponse(builder);
        }
        LogUtil.logInfoIfDebug(LOG_TAG, "resBody after decode:" + resBodyResult);

        // parseObject returns null for empty text, which gives the empty-body result.
        JSONObject jobCoreResponse = JSON.parseObject(resBodyResult);
        if (jobCoreResponse == null) {
            return buildEmptyBodyResponse(builder);
        }
        // Each fill_info entry is reported to Tracker with a fresh AdInfo2 carrying the DSP
        // source, app id and space id, marked success only when fill is 1. These objects are used
        // only for the report and never become ads in the result.
        JSONArray fill_info = jobCoreResponse.getJSONArray("fill_info");
        LogUtil.logInfoIfDebug(LOG_TAG, "convertResponse fillInfos: " + fill_info);
        if (fill_info != null && !fill_info.isEmpty()) {
            for (int i = 0; i < fill_info.size(); i++) {
                JSONObject jsonObj = (JSONObject) fill_info.get(i);
                JSONObject fillInfo = jsonObj;
                String adSpaceId = fillInfo.getString("adSpaceId");
                int dspId = fillInfo.getIntValue("dspId");
                String dspAppId = fillInfo.getString("dspAppId");
                String dspSpaceId = fillInfo.getString("dspSpaceId");
                int fill = fillInfo.getIntValue("fill");
                // A fresh AdInfo2 per entry keeps one entry's DSP extras from leaking into
                // another's report.
                AdInfo2 adInfo2Builder = adRequest.toAdRequestBuilder();
                adInfo2Builder.putExtraValue("huayi_ad_src", String.valueOf(dspId));
                adInfo2Builder.putExtraValue("huayi_dsp_app_id", dspAppId);
                adInfo2Builder.putExtraValue("huayi_dsp_space_id", dspSpaceId);
                ReportResultEvent reportResultEvent = new ReportResultEvent();
                reportResultEvent.adInfo = adInfo2Builder;
                if (fill == 1) {
                    reportResultEvent.setSuccess();
                } else {
                    reportResultEvent.setFailed("fill failed");
                }
                // One report is sent per fill_info entry, whether or not the ads array below
                // yields anything.
                Tracker.getInstance().reportFillInfo(appContext, reportResultEvent);
            }
        }

        // Null entries are skipped. parseAdInfo returns null for entries without a creative or
        // without any usable action, and those are dropped silently.
        JSONArray ads = jobCoreResponse.getJSONArray("ads");
        if (ads != null && !ads.isEmpty()) {
            for (int i = 0; i < ads.size(); i++) {
                JSONObject adMeta = (JSONObject) ads.get(i);
                if (adMeta == null) {
                    continue;
                }
                // The entry fetched again here is the same object already null-checked above.
                AdInfo2 adInfo2 = parseAdInfo(adRequest, (JSONObject) ads.get(i));
                if (adInfo2 != null) {
                    LogUtil.logInfoIfDebug(LOG_TAG, "adInfo = " + adInfo2.toString());
                    builder.addAdInfo(adInfo2);
                }
            }
        }
        // Reached when ads is missing, empty or fully dropped. A missing error_code reads as 0.
        if (builder.isAdInfoListEmpty()) {
            int error_code = jobCoreResponse.getIntValue("error_code");
            String error_msg = jobCoreResponse.getString("error_msg");
            return buildNoAdResult(builder, getPosId(adRequest), error_code, error_msg);
        }

        // Success is set only when at least one ad was added.
        builder.setSucceed(true);
        return builder.build();
    }

    /**
     * Builds one AdInfo2 from the first element of the ad's creative array and ignores any further
     * elements. It returns null when there is no creative, or when the ad has no browser URL, no
     * download URL and no resolvable deeplink and is not a mini program ad. Order matters: the
     * action type and content type set early are read later by the tracker expansion.
     */
    private AdInfo2 parseAdInfo(AdRequest adRequest, JSONObject adObject) {
        if (adObject == null) {
            return null;
        }
        // The requested size is stored first so buildClickUrl can fill the size macros later.
        AdInfo2 adInfo2Builder = adRequest.toAdRequestBuilder();
        adInfo2Builder.putExtraValue(KEY_REQUEST_WIDTH,adRequest.getAdWidth());
        adInfo2Builder.putExtraValue(KEY_REQUEST_HEIGHT,adRequest.getAdHeight());

        // An absent or empty creative array makes the method return null at the end.
        JSONArray creative = adObject.getJSONArray("creative");
        if (creative != null && creative.size() != 0) {
            // Only the first creative is used.
            JSONObject creativeObject = creative.getJSONObject(0);
            String adSrc = creativeObject.getString("adSrc");
            int price = creativeObject.getIntValue("price");
            String dspAppId = creativeObject.getString("dspAppId");
            String dspSpaceId = creativeObject.getString("dspSpaceId");
            int admType = creativeObject.getIntValue("adm_type");
            // With debug logging on, debug.reaper.hy.price replaces the price; the parsed price is
            // its default.
            if (LogUtil.debugLogFlag) {
                int price2 = Device.getIntProperty("debug.reaper.hy.price", price);
                price = price2;
            }
            // Zero or a negative price leaves the bidding price unset.
            if (price > 0) {
                adInfo2Builder.setBiddingPrice(price);
            }
            adInfo2Builder.putExtraValue("huayi_ad_src", adSrc);
            adInfo2Builder.putExtraValue("huayi_dsp_app_id", dspAppId);
            adInfo2Builder.putExtraValue("huayi_dsp_space_id", dspSpaceId);
            // Kept as a string; it is compared below with "9" for mini programs and with "3" for
            // the download tracking expansion.
            String interaction_type = creativeObject.getString("interaction_type");
            boolean mp_test = false;
            if (LogUtil.debugLogFlag) {
                mp_test = Device.getBooleanProperty("debug.reaper.mp.test", false);
            }
            // The debug mini program test forces the mini program path, including placeholder id
            // and path values further down.
            if (mp_test) {
                interaction_type = NINE_STR;
            }
            LogUtil.logInfoIfDebug(LOG_TAG, "parseAdInfo " + "adSrc: " + adSrc + ", dspAppId: " + dspAppId + ", dspSpaceId: " + dspSpaceId + ", price: " + price + ", admType: " + admType + ", interaction_type: " + interaction_type);

            // When present, the ad starts as a browser action. A url_type of 2 gets a click-id
            // parameter appended, and a non-empty url becomes both the scan URL and the button
            // URL. A non-empty deeplink is stored and flagged.
            JSONObject creative_interaction_object = creativeObject.getJSONObject("interaction_object");
            String btnUrl = null;
            if (creative_interaction_object != null) {
                adInfo2Builder.setActionType(ACTION_TYPE_BROWSER);
                String url = creative_interaction_object.getString("url");
                // getIntValue gives 0 when url_type is absent, and 0 triggers neither the click-id
                // append nor the detail request.
                int url_type = creative_interaction_object.getIntValue("url_type");
                adInfo2Builder.putExtraValue(KEY_URL_TYPE, url_type);
                String intro_url = creative_interaction_object.getString("intro_url");
                adInfo2Builder.putExtraValue(KEY_INTRO_URL, intro_url);
                LogUtil.logInfoIfDebug(LOG_TAG, "parseAdInfo " + "url_type = " + url_type + " , " + "intro_url = " + intro_url);
                // The click-id parameter is added only for url_type 2 and a non-empty url.
                if (!TextUtils.isEmpty(url)) {
                    if (url_type == 2) {
                        url = UrlMacroUtils.appendClickIdParam(url);
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    adInfo2Builder.putExtraValue(KEY_AD_SCAN_URL, url);
                    adInfo2Builder.setBtnUrl(url);
                    btnUrl = url;
                }
                // The deeplink is stored even when a browser URL exists. The validity check at the
                // end of this branch only matters when neither a browser nor a download URL was
                // found.
                String deeplink = creative_interaction_object.getString("deeplink");
                if (!TextUtils.isEmpty(deeplink)) {
                    adInfo2Builder.setDeepLinkUrl(deeplink);
                    adInfo2Builder.setDeepLink(true);
                }
            }
            String downloadUrl = null;
            // A non-empty download url switches the action to download and replaces the button URL
            // set from interaction_object, so download wins over browser. The silent flags,
            // down_type and app metadata are recorded with it.
            JSONObject download_object = creativeObject.getJSONObject("download_object");
            if (download_object != null) {
                String url = download_object.getString("url");
                if (!TextUtils.isEmpty(url)) {
                    downloadUrl = url;
                    // Runs after the browser branch, so for an ad with both objects the download
                    // type is the one kept.
                    adInfo2Builder.setActionType(ACTION_TYPE_DOWNLOAD);
                    adInfo2Builder.putExtraValue(KEY_AD_DOWN_URL, url);
                    adInfo2Builder.setDownloadUrl(url);
                    // Overwrites any browser URL set as button URL above.
                    adInfo2Builder.setBtnUrl(url);
                    adInfo2Builder.setSilentO(download_object.getBooleanValue("open_silence"));
                    adInfo2Builder.putExtraValue(KEY_DOWN_TYPE,download_object.getIntValue("down_type"));
                    adInfo2Builder.setSilentI(download_object.getBooleanValue("install_silence"));
                    String pkg = download_object.getString("package_name");
                    // Silent config is applied only once a package name is known.
                    if (!TextUtils.isEmpty(pkg)) {
                        adInfo2Builder.setAppPackageName(pkg);
                        adInfo2Builder.applySilentConfig(appContext);
                    }
                    // App size comes from an int field, so a missing value reads as 0 and is
                    // stored as 0L.
                    int size = download_object.getIntValue("size");
                    String appname = download_object.getString("app_name");
                    String appversion = download_object.getString("app_version");
                    String author = download_object.getString("author");
                    String permission_url = download_object.getString("permission_url");
                    String function_desc_url = download_object.getString("function_desc_url");
                    JSONArray permissions = download_object.getJSONArray("app_permissions");
                    String privacy_url = download_object.getString("privacy_url");

                    LogUtil.logInfoIfDebug(LOG_TAG, "parseAdInfo " + "app_name: " + appname + ", size: " + size + ", app_version: " + appversion + ", author: " + author + ", permission_url: " + permission_url + ", app_permissions: " + permissions + ", privacy_url: " + privacy_url
                            + ", functionDescUrl: " + function_desc_url);
                    adInfo2Builder.setAppSize((long) size);
                    if (!TextUtils.isEmpty(author)) {
                        adInfo2Builder.setPublisher(author);
                    }
                    if (!TextUtils.isEmpty(appversion)) {
                        adInfo2Builder.setAppVersionName(appversion);
                    }
                    if (!TextUtils.isEmpty(appname)) {
                        adInfo2Builder.setAppName(appname);
                        adInfo2Builder.setBrandName(appname);
                    }
                    if (!TextUtils.isEmpty(privacy_url)) {
                        adInfo2Builder.setAppPrivacyUrl(privacy_url);
                    }
                    if (!TextUtils.isEmpty(permission_url)) {
                        adInfo2Builder.setAppPermissionsUrl(permission_url);
                    }
                    if (!TextUtils.isEmpty(function_desc_url)) {
                        adInfo2Builder.setAppFunctionDescUrl(function_desc_url);
                    }
                    // Each permission element is cast to JSONObject, and its name and desc pair is
                    // collected. The list is stored as a JSON string.
                    if (permissions != null) {
                        ReaperPermissionList info = new ReaperPermissionList();
                        for (int i = 0; i < permissions.size(); i++) {
                            JSONObject p = (JSONObject) permissions.get(i);
                            ReaperPermissionList.ReaperPermissionImpl entry = new ReaperPermissionList.ReaperPermissionImpl(p.getString("name"), p.getString("desc"));
                            info.addPermission(entry);
                        }
                        adInfo2Builder.setAppPermissions(info.toJsonString());
                    }
                }
            }
            // Interaction type "9" makes this a mini program ad. Its action type overrides
            // download or browser, and it bypasses the check below that drops ads with no usable
            // action. The path is URL-decoded as UTF-8; when decoding throws, for example on a
            // null path, the raw value is stored instead.
            if (TextUtils.equals(interaction_type, NINE_STR)) {
                adInfo2Builder.setActionType(ACTION_TYPE_DEEPLINK);

                String mp_id = creativeObject.getString("mp_id");
                String mp_path = creativeObject.getString("mp_path");
                // In the debug test, fixed placeholder values replace whatever the creative sent.
                if (mp_test) {
                    mp_id = "gh_placeholder";
                    mp_path = "pages%2Findex%2Findex%3Fid%3Dplaceholder";
                }
                // The undecoded path is the fallback when decoding fails.
                String path_result = mp_path;
                try {
                    path_result = URLDecoder.decode(mp_path, "UTF-8");
                } catch (Throwable t) {
                    LogUtil.logInfoIfDebug(LOG_TAG, "parseAdInfo " + "exception: " + t.getMessage());
                }
                adInfo2Builder.putExtraValue("huayi_mp_id", mp_id);
                adInfo2Builder.putExtraValue("huayi_mp_path", path_result);
                LogUtil.logInfoIfDebug(LOG_TAG, "parseAdInfo " + " mp_id: " + mp_id + ", mp_path: " + mp_path);
                LogUtil.logInfoIfDebug(LOG_TAG, "parseAdInfo " + " mp_id: " + mp_id + ", decodePath: " + path_result);
            } else if (TextUtils.isEmpty(btnUrl) && TextUtils.isEmpty(downloadUrl) && (TextUtils.isEmpty(adInfo2Builder.getDeepLinkUrl()) || !ActionResolver.canResolveAction(appContext, adInfo2Builder.getDeepLinkUrl()))) {
                LogUtil.logError(LOG_TAG, "parseAdInfo " + "only deepLinkUrl,but not resolveAction");
                return null;
            }

            // An adm_type of 4 marks a reward video and skips the style mapping, so content type
            // and layout stay unset unless a video overrides the content type below.
            JSONObject adm = creativeObject.getJSONObject("adm");
            if (adm != null) {
                // Reward videos take this branch, so their content type comes only from the vid
                // block below.
                if (admType == 4) {
                    adInfo2Builder.setRewardVideo(true);
                } else {
                    int admStyle = adm.getIntValue("style");
                    adInfo2Builder.setContentType(mapAdTypeToInfoType(admStyle));
                    adInfo2Builder.setPictureTextLayout(mapAdTypeToActionType(admStyle));
                }

                // Reads the title text, description, source label and button text. Empty strings
                // are skipped for all but the title.
                JSONObject nativ = adm.getJSONObject("nativ");
                if (nativ != null) {
                    JSONObject title = nativ.getJSONObject("title");
                    if (title != null) {
                        String text = title.getString("text");
                        adInfo2Builder.setTitle(text);
                    }

                    String desc = nativ.getString("desc");
                    if (!TextUtils.isEmpty(desc)) {
                        adInfo2Builder.setDesc(desc);
                    }

                    String source = nativ.getString("source");
                    if (!TextUtils.isEmpty(source)) {
                        adInfo2Builder.setAdSourceText(source);
                    }

                    String buttonTxt = nativ.getString("buttonTxt");
                    if (!TextUtils.isEmpty(buttonTxt)) {
                        adInfo2Builder.setBtnText(buttonTxt);
                    }

                    // Each image object with a non-empty url becomes an ImageInfo. A width or
                    // height of 0 or less falls back to the requested ad size. Type 1 is a large
                    // image and also sets the image size, so the last one wins; type 2 is the app
                    // icon; type 3 is the ad mark. Other types are still added, without a type
                    // set.
                    JSONArray iconList = nativ.getJSONArray("imgList");
                    if (iconList != null && iconList.size() > 0) {
                        List<String> list = new ArrayList<>();
                        Iterator<?> iterator = iconList.iterator();
                        while (iterator.hasNext()) {
                            Object objectNew = iterator.next();
                            if (objectNew instanceof JSONObject) {
                                JSONObject iconObj = (JSONObject) objectNew;
                                String iconUrl = iconObj.getString("url");
                                if (!TextUtils.isEmpty(iconUrl)) {
                                    int iWidth = iconObj.getIntValue("width");
                                    // For example, an image with width 0 on a 640 by 320 request
                                    // is recorded as 640 wide.
                                    if (iWidth <= 0) {
                                        iWidth = adRequest.getAdWidth();
                                    }
                                    int iHeight = iconObj.getIntValue("height");
                                    if (iHeight <= 0) {
                                        iHeight = adRequest.getAdHeight();
                                    }
                                    int iType = iconObj.getIntValue("type");
                                    String iMd5 = iconObj.getString("md5");
                                    AdInfo2.ImageInfo imageInfo = new AdInfo2.ImageInfo(iconUrl, iWidth, iHeight);
                                    if (!TextUtils.isEmpty(iMd5)) {
                                        imageInfo.setMd5(iMd5);
                                    }
                                    // Only type 1 images go into the large-image list used below.
                                    switch (iType) {
                                        case 1:// 1：大图
                                            list.add(iconUrl);
                                            adInfo2Builder.setImgSize(iWidth, iHeight);
                                            imageInfo.setType(0);
                                            break;
                                        case 2:// 2：小图（应用icon）
                                            adInfo2Builder.setAppIconUrl(iconUrl);
                                            imageInfo.setType(1);
                                            break;
                                        case 3:// 3：广告标识
                                            adInfo2Builder.setBtnIconUrl(iconUrl);
                                            imageInfo.setType(2);
                                            break;
                                    }


                                    // Every accepted image is added here, whatever its type.
                                    adInfo2Builder.addImage(imageInfo);
                                }
                            }

                        }

                        // Exactly one large image uses the single-URL setter. Zero or several use
                        // the list setter, so an imgList holding only icons stores an empty list.
                        if (list.size() == 1) {
                            adInfo2Builder.setImgUrl(list.get(0));
                        } else {
                            adInfo2Builder.setImgUrls(list);

                        }
                    }
                    // 视频信息
                    JSONObject vid = nativ.getJSONObject("vid");
                    // A video forces content type 4, replacing the value from the style mapping.
                    // It must be set before event_track is read, because type 4 decides whether
                    // video tracking URLs are generated. The video cover replaces the image URL,
                    // and the video size replaces the image size.
                    if (vid != null) {
                        adInfo2Builder.setContentType(4);
                        String vUrl = vid.getString("url");
                        int vWidth = vid.getIntValue("width");
                        int vHeight = vid.getIntValue("height");
                        String imgSrc = vid.getString("imgSrc");
                        int duration = vid.getIntValue("duration");

                        LogUtil.logInfoIfDebug(LOG_TAG, "parseAdInfo " + "vidUrl: " + vUrl + ", width: " + vWidth + ", height: " + vHeight + ", imgSrc: " + imgSrc + ", duration: " + duration);

                        adInfo2Builder.setVideoUrl(vUrl);
                        // imgSrc replaces any image URL chosen from imgList above.
                        adInfo2Builder.setImgUrl(imgSrc);
                        adInfo2Builder.setImgWidth(vWidth);
                        adInfo2Builder.setImgHeight(vHeight);
                        adInfo2Builder.setVideoDuration(duration);
                    }
                }
            }
            // Sorts the trackers into 22 lists by event_type. Each list is stored under its
            // KEY_*_URLS extra, even when empty, for reportEvent to pick up. Nothing is stored
            // when event_track is missing or empty, and reportEvent then ignores every event for
            // this ad.
            JSONArray event_track = creativeObject.getJSONArray("event_track");
            if (event_track != null && event_track.size() > 0) {
                List<String> showUrls = new ArrayList<>();
                List<String> clickUrls = new ArrayList<>();
                List<String> startDownloadUrls = new ArrayList<>();
                List<String> downloadedUrls = new ArrayList<>();
                List<String> startInstalledUrls = new ArrayList<>();
                List<String> installedUrls = new ArrayList<>();
                List<String> activeUrls = new ArrayList<>();
                List<String> openUrls = new ArrayList<>();
                List<String> openDeepLinkUrls = new ArrayList<>();
                List<String> userSkipUrls = new ArrayList<>();
                List<String> openWebViewUrls = new ArrayList<>();
                List<String> videoLoadUrls = new ArrayList<>();
                List<String> videoStartUrls = new ArrayList<>();
                List<String> videoMiddleUrls = new ArrayList<>();
                List<String> videoCompleteUrls = new ArrayList<>();
                List<String> videoErrorUrls = new ArrayList<>();
                List<String> videoResumeUrls = new ArrayList<>();
                List<String> videoPauseUrls = new ArrayList<>();
                List<String> videoRewardUrls = new ArrayList<>();
                List<String> videoCloseUrls = new ArrayList<>();
                List<String> videoWinUrls = new ArrayList<>();
                List<String> videoLossUrls = new ArrayList<>();
                // Non-object elements are skipped.
                Iterator<?> iterator = event_track.iterator();
                while (iterator.hasNext()) {
                    Object objectTraker = iterator.next();
                    if (objectTraker instanceof JSONObject) {
                        JSONObject eventTraker = (JSONObject) objectTraker;
                        String trakerType = eventTraker.getString("event_type");
                        int urlType = eventTraker.getIntValue("url_type");
                        String urlTraker = eventTraker.getString("notify_url");
                        // Platform macros and, for url_type 2, touch parameters are applied before
                        // the event-type expansion, so every URL derived below carries them.
                        String plat = eventTraker.getString("plat");
                        if (PLAT_ADMASTER.equals(plat)) {
                            urlTraker = UrlMacroUtils.replaceDeviceMacros(appContext, urlTraker);
                        } else if (PLAT_MIAOZHEN.equals(plat)) {
                            urlTraker = UrlMacroUtils.replaceTermMacros(appContext, urlTraker);
                        }
                        // Only url_type 2 gets the touch parameters appended.
                        if (urlType == 2) {
                            urlTraker = UrlMacroUtils.appendTouchParams(urlTraker);
                        }

                        // A generic tracker yields one URL per event by replacing __EVENTTYPE__.
                        // For example, with a download action a template ending e=__EVENTTYPE__
                        // puts e=2 in the click list and e=3 in the start-download list. Null or
                        // empty templates are skipped.
                        if (EVENT_CODE_0.equals(trakerType)) {
                            if (!TextUtils.isEmpty(urlTraker)) {
                                showUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_1));
                                clickUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_2));

                                // Download events 3, 4, 5, 6, 8, 9 and 10 are derived only for
                                // download actions or when interaction_type is "3".
                                if (adInfo2Builder.getActionType() == ACTION_TYPE_DOWNLOAD || THREE_STR.equals(interaction_type)) {
                                    startDownloadUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_3));
                                    downloadedUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_4));
                                    installedUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_5));
                                    activeUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_6));
                                    startInstalledUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_8));
                                    openDeepLinkUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_9));
                                    openUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_10));
                                }
                                // Video events 13 to 18 and 20 are derived only when content type
                                // is 4, which the vid block above sets.
                                if (adInfo2Builder.getContentType() == 4) {
                                    videoLoadUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_13));
                                    videoStartUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_14));
                                    videoMiddleUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_15));
                                    videoCompleteUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_16));
                                    videoPauseUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_17));
                                    videoResumeUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_18));
                                    videoErrorUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_20));
                                }

                                // The reward URL is derived only when adm_type 4 marked the ad as
                                // a reward video.
                                if (adInfo2Builder.isRewardVideo()) {
                                    videoRewardUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_21));
                                }
                                // Close, skip, landing page, win and loss URLs are derived for
                                // every ad with a generic tracker.
                                videoCloseUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_19));
                                userSkipUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_11));
                                openWebViewUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_12));
                                videoWinUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_22));
                                videoLossUrls.add(urlTraker.replace(EVENT_TYPE_MACRO, EVENT_CODE_23));
                            }
                        } else if (EVENT_CODE_1.equals(trakerType)) {
                            showUrls.add(urlTraker);
                        } else if (EVENT_CODE_2.equals(trakerType)) {
                            clickUrls.add(urlTraker);
                        } else if (EVENT_CODE_3.equals(trakerType)) {
                            startDownloadUrls.add(urlTraker);
                        } else if (EVENT_CODE_4.equals(trakerType)) {
                            downloadedUrls.add(urlTraker);
                        } else if (EVENT_CODE_5.equals(trakerType)) {
                            installedUrls.add(urlTraker);
                        } else if (EVENT_CODE_6.equals(trakerType)) {
                            activeUrls.add(urlTraker);
                        } else if (EVENT_CODE_8.equals(trakerType)) {
                            startInstalledUrls.add(urlTraker);
                        } else if (EVENT_CODE_9.equals(trakerType)) {
                            openDeepLinkUrls.add(urlTraker);
                        } else if (EVENT_CODE_10.equals(trakerType)) {
                            openUrls.add(urlTraker);
                        } else if (EVENT_CODE_12.equals(trakerType)) {
                            openWebViewUrls.add(urlTraker);
                        } else if (EVENT_CODE_13.equals(trakerType)) {
                            videoLoadUrls.add(urlTraker);
                        } else if (EVENT_CODE_14.equals(trakerType)) {
                            videoStartUrls.add(urlTraker);
                        } else if (EVENT_CODE_15.equals(trakerType)) {
                            videoMiddleUrls.add(urlTraker);
                        } else if (EVENT_CODE_16.equals(trakerType)) {
                            videoCompleteUrls.add(urlTraker);
                        } else if (EVENT_CODE_17.equals(trakerType)) {
                            videoPauseUrls.add(urlTraker);
                        } else if (EVENT_CODE_18.equals(trakerType)) {
                            videoResumeUrls.add(urlTraker);
                        } else if (EVENT_CODE_20.equals(trakerType)) {
                            videoErrorUrls.add(urlTraker);
                        } else if (EVENT_CODE_21.equals(trakerType)) {
                            videoRewardUrls.add(urlTraker);
                        } else if (EVENT_CODE_19.equals(trakerType)) {
                            videoCloseUrls.add(urlTraker);
                        } else if (EVENT_CODE_22.equals(trakerType)) {
                            videoWinUrls.add(urlTraker);
                        } else if (EVENT_CODE_23.equals(trakerType)) {
                            videoLossUrls.add(urlTraker);
                        }
                    }
                }

                // All 22 lists are stored, including empty ones. reportEvent treats an empty list
                // the same as an absent one.
                adInfo2Builder.putExtraValue(KEY_SHOW_URLS, showUrls);
                adInfo2Builder.putExtraValue(KEY_CLICK_URLS, clickUrls);
                adInfo2Builder.putExtraValue(KEY_START_DOWNLOAD_URLS, startDownloadUrls);
                adInfo2Builder.putExtraValue(KEY_DOWNLOADED_URLS, downloadedUrls);
                adInfo2Builder.putExtraValue(KEY_START_INSTALLED_URLS, startInstalledUrls);
                adInfo2Builder.putExtraValue(KEY_INSTALLED_URLS, installedUrls);
                adInfo2Builder.putExtraValue(KEY_OPEN_URLS, openUrls);
                adInfo2Builder.putExtraValue(KEY_OPEN_DEEPLINK_URLS, openDeepLinkUrls);
                adInfo2Builder.putExtraValue(KEY_USER_SKIP_URLS, userSkipUrls);
                adInfo2Builder.putExtraValue(KEY_ACTIVE_URLS, activeUrls);
                adInfo2Builder.putExtraValue(KEY_OPEN_WEBVIEW_URLS, openWebViewUrls);
                adInfo2Builder.putExtraValue(KEY_VIDEO_LOAD_URLS, videoLoadUrls);
                adInfo2Builder.putExtraValue(KEY_VIDEO_START_URLS, videoStartUrls);
                adInfo2Builder.putExtraValue(KEY_VIDEO_MIDDLE_URLS, videoMiddleUrls);
                adInfo2Builder.putExtraValue(KEY_VIDEO_COMPLETE_URLS, videoCompleteUrls);
                adInfo2Builder.putExtraValue(KEY_VIDEO_PAUSE_URLS, videoPauseUrls);
                adInfo2Builder.putExtraValue(KEY_VIDEO_RESUME_URLS, videoResumeUrls);
                adInfo2Builder.putExtraValue(KEY_CLOSE_URLS, videoCloseUrls);
                adInfo2Builder.putExtraValue(KEY_VIDEO_ERROR_URLS, videoErrorUrls);
                adInfo2Builder.putExtraValue(KEY_VIDEO_REWARD_URLS, videoRewardUrls);
                adInfo2Builder.putExtraValue(KEY_BIDDING_WIN_URLS, videoWinUrls);
                adInfo2Builder.putExtraValue(KEY_BIDDING_LOSS_URLS, videoLossUrls);
            }
            // The ad is returned even without tracking lists.
            return adInfo2Builder;
        }
        // Reached only when the creative array is missing or empty.
        return null;
    }


    // -------------------------------event report-------------------------------


    private EventResponse reportEvent(int adEvent,
                                      AdInfo2 adInfo) {
        // Picks the stored URL list for the SDK event code and applies any event-specific macros.
        // It returns null when there is nothing to send. Otherwise it applies the public macros
        // and fires every URL. Codes with no case, and ads without the matching list, are only
        // logged.
        List<String> urls = null;
        // One timestamp is shared by the click macros and the public macros, so all URLs for one
        // event carry the same time.
        long currentTimeMillis = System.currentTimeMillis();
        // Event codes map as follows. 0 show, 1 click, 2 close, 5 landing page, 6 skip, 7 win, 8
        // loss. 21 to 25 are video start, pause, resume, middle and complete; 28 load, 29 error,
        // 30 reward. 110, 112, 115 and 116 are start download, downloaded, start install and
        // installed; 118 active, 119 open, 120 deeplink open.
        switch (adEvent) {
            case 0:
                urls = (List<String>) adInfo.getExtraValue(KEY_SHOW_URLS);
                break;
            case 1:
                // Click URLs get the touch coordinates, view size and event window before the
                // public macros.
                urls = replaceClickMacros(adInfo,
                        (List<String>) adInfo.getExtraValue(KEY_CLICK_URLS), currentTimeMillis);
                break;
            case 2:
                urls = (List<String>) adInfo.getExtraValue(KEY_CLOSE_URLS);
                break;
            case 110:
                // 110, 112 and 116 fill __ACTION_ID__ and __CLICK_ID__. 115, start install, is
                // sent without those macros.
                urls = replaceAppEventMacros(adInfo, adEvent, (List<String>) adInfo.getExtraValue(KEY_START_DOWNLOAD_URLS));
                break;
            case 112:
                urls = replaceAppEventMacros(adInfo, adEvent, (List<String>) adInfo.getExtraValue(KEY_DOWNLOADED_URLS));
                break;
            case 115:
                urls = (List<String>) adInfo.getExtraValue(KEY_START_INSTALLED_URLS);
                break;
            case 116:
                urls = replaceAppEventMacros(adInfo, adEvent, (List<String>) adInfo.getExtraValue(KEY_INSTALLED_URLS));
                break;
            case 5:
                // The landing-page result code reflects isOpenWebviewSuccess. The active, open and
                // deeplink events below always pass true, which gives result code 0.
                urls = replaceOpenSuccessMacros(adInfo, (List<String>) adInfo.getExtraValue(KEY_OPEN_WEBVIEW_URLS), adInfo.isOpenWebviewSuccess());
                break;
            case 6:
                urls = (List<String>) adInfo.getExtraValue(KEY_USER_SKIP_URLS);
                break;
            case 7:
                urls = (List<String>) adInfo.getExtraValue(KEY_BIDDING_WIN_URLS);
                break;
            case 8:
                urls = (List<String>) adInfo.getExtraValue(KEY_BIDDING_LOSS_URLS);
                break;
            case 21:
                urls = (List<String>) adInfo.getExtraValue(KEY_VIDEO_START_URLS);
                break;
            case 22:
                urls = (List<String>) adInfo.getExtraValue(KEY_VIDEO_PAUSE_URLS);
                break;
            case 23:
                urls = (List<String>) adInfo.getExtraValue(KEY_VIDEO_RESUME_URLS);
                break;
            case 24:
                urls = (List<String>) adInfo.getExtraValue(KEY_VIDEO_MIDDLE_URLS);
                break;
            case 25:
                urls = (List<String>) adInfo.getExtraValue(KEY_VIDEO_COMPLETE_URLS);
                break;
            case 28:
                urls = (List<String>) adInfo.getExtraValue(KEY_VIDEO_LOAD_URLS);
                break;
            case 29:
                urls = (List<String>) adInfo.getExtraValue(KEY_VIDEO_ERROR_URLS);
                break;
            case 30:
                urls = (List<String>) adInfo.getExtraValue(KEY_VIDEO_REWARD_URLS);
                break;
            case 118:
                urls = replaceOpenSuccessMacros(adInfo, (List<String>) adInfo.getExtraValue(KEY_ACTIVE_URLS), true);
                break;
            case 119:
                urls = replaceOpenSuccessMacros(adInfo, (List<String>) adInfo.getExtraValue(KEY_OPEN_URLS), true);
                break;
            case 120:
                urls = replaceOpenSuccessMacros(adInfo, (List<String>) adInfo.getExtraValue(KEY_OPEN_DEEPLINK_URLS), true);
                break;
            default:
                break;
        }
        // A null list here means the extra was missing or an event-specific helper got null input.
        if (urls == null || urls.size() == 0) {
            LogUtil.logInfoIfDebug(LOG_TAG, "ignore event type " + AdEventNames.getAdEventDesc(adEvent));
            return null;
        }

        // Public macros are applied last, on top of any event-specific replacements.
        urls = replacePublicMacros(adInfo, urls, currentTimeMillis);
        EventResponse result = reportTrackUrls(urls, adEvent);
        LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + adInfo.getUuid() + " report event " + AdEventNames.getAdEventDesc(adEvent) + " report succeed " + result);
        return result;
    }

    /**
     * Sends each non-empty URL in order on the calling thread, retrying a URL once when its first
     * attempt did not connect. It returns a tree with one child per non-empty URL. For example,
     * three URLs with the second empty give two children, and a first URL that fails twice costs
     * two requests.
     */
    private EventResponse reportTrackUrls(List<String> urls, int adEvent) {
        if (urls == null) {
            return null;
        }

        EventResponse.Builder builder = new EventResponse.Builder();
        // The size is read once; the list is not changed during the loop.
        for (int i = 0, len = urls.size(); i < len; i++) {
            String url = urls.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // sendTrackRequest returns a result on failure instead of throwing an IOException, so
            // the retry check can read it.
            EventResponse requestResult = sendTrackRequest(url, adEvent);
            // Only one retry is made, and the second result is kept whether or not it succeeded.
            if (!requestResult.hasConnectInTree()) {
                requestResult = sendTrackRequest(url, adEvent);
            }
            builder.addChild(requestResult);
        }
        return builder.build();
    }

    /**
     * Sends a GET to one tracking URL with the user agent and the device IP in X-Forwarded-For.
     * The result starts as not connected and becomes connected only on success. For one specific
     * host, success means a JSON ret of 0 in the body; for all others it means an HTTP 2xx status.
     * An IOException gives code -1 with message "no net".
     */
    private EventResponse sendTrackRequest(String url, int adEvent) {
        EventResponse.Builder resultBuilder = new EventResponse.Builder(url);
        // Not connected is the default, so every early failure path leaves the flag false for the
        // retry check.
        resultBuilder.setConnect(false);
        // The URL comes from the tracking lists after macro replacement. Request.Builder.url
        // throws IllegalArgumentException for text that is not an http or https URL.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", userAgent)
                .addHeader("X-Forwarded-For", Device.getIpAddress(appContext))
                .build();
        Response response = null;
        try {
            response = okHttpClient.newCall(request)
                    .execute();
            // For this host a 200 status is not enough; the body's ret value decides, and its ret
            // and msg are recorded in both cases.
            if (TextUtils.equals(request.url().host(), "t.gdt.qq.com")) {
                JSONObject mResponse = JSON.parseObject(response.body().string());
                int code = mResponse.getIntValue("ret");
                String msg = mResponse.getString("msg");
                resultBuilder.setCode(String.valueOf(code)).setMsg(msg);
                if (code == 0) {
                    resultBuilder.setConnect(true);
                    LogUtil.logInfoIfDebug(LOG_TAG, "Event report requestTrackUrl succeed adEvent is "
                            + AdEventNames.getAdEventDesc(adEvent) + ", trackUrl: " + url);
                } else {
                    resultBuilder.setMsg(msg).setCode(
                            String.valueOf(code));
                    LogUtil.logInfoIfDebug(LOG_TAG,
                            "Event report requestTrackUrl failed adEvent is "
                                    + AdEventNames.getAdEventDesc(adEvent));
                }
            } else {
                // Other hosts count any 2xx status as success; otherwise the status message and
                // code are recorded.
                if (response.isSuccessful()) {
                    LogUtil.logInfoIfDebug(LOG_TAG,
                            "Event report requestTrackUrl succeed adEvent is "
                                    + AdEventNames.getAdEventDesc(adEvent) + ", trackUrl: " + url);
                    resultBuilder.setConnect(true);

                } else {
                    LogUtil.logInfoIfDebug(LOG_TAG,
                            "Event report requestTrackUrl failed adEvent is "
                                    + AdEventNames.getAdEventDesc(adEvent));
                    String msg = response.message();
                    resultBuilder.setMsg(msg).setCode(String.valueOf(response.code()));
                }
            }
        } catch (IOException e) {
            // The exception text is kept as the result body for diagnosis.
            LogUtil.logError(LOG_TAG, "report event failed " + e.toString());
            resultBuilder.setCode("-1").setMsg("no net").setBody(e.toString());
            e.printStackTrace();
        } finally {
            // The response is closed on every path, including after its body was read above.
            IoUtils.closeQuietly(response);
        }
        return resultBuilder.build();
    }


    /**
     * Starts from the download URL for download actions and the scan URL otherwise, and returns ""
     * when that is empty. It fills the request-size, touch, view-size and time macros. For
     * download ads with url_type 1 or 2, or down_type 1, it replaces the link with whatever
     * requestAdDetailUrl returns, which may also be "".
     */
    private String buildClickUrl(AdInfo2 adInfo2) {
        String clickLink;
        // The action type set in parseAdInfo decides which stored link is used.
        if (adInfo2.getActionType() == ACTION_TYPE_DOWNLOAD) {
            clickLink = (String) adInfo2.getExtraValue(KEY_AD_DOWN_URL);
        } else {
            clickLink = (String) adInfo2.getExtraValue(KEY_AD_SCAN_URL);
        }
        // An empty string, not null, is what bidAd and loadAdInfo then pass to the callback.
        if (TextUtils.isEmpty(clickLink)) {
            LogUtil.logError(LOG_TAG, "[requestUrlInner] click_link is null");
            return "";
        }
        LogUtil.logInfoIfDebug(LOG_TAG, "requestUrlInner original " + "click_link:" + clickLink);
        // The stored request size is turned into text with String.valueOf, so a missing extra
        // would be written as null.
        String result = clickLink.replace("__REQ_WIDTH__", String.valueOf(adInfo2.getExtraValue(KEY_REQUEST_WIDTH)))
                .replace("__REQ_HEIGHT__", String.valueOf(adInfo2.getExtraValue(KEY_REQUEST_HEIGHT)))
                .replace("__WIDTH__", String.valueOf(adInfo2.getExtraValue(KEY_REQUEST_WIDTH)))
                .replace("__HEIGHT__", String.valueOf(adInfo2.getExtraValue(KEY_REQUEST_HEIGHT)));
        // -999 marks a coordinate with no recorded touch value; it is replaced below only when the
        // ad holds that key.
        int downX = -999;
        int downY = -999;
        int upX = -999;
        int upY = -999;
        int width = 0;
        int height = 0;
        // When a view is attached, its current size is used and cached under the click-size keys.
        // Without a view, the cached size is used, or 0 when nothing was cached.
        View view =  (View) adInfo2.getValue("view");
        if(view!=null) {
            width = view.getWidth();
            height = view.getHeight();
            adInfo2.putExtraValue(KEY_CLICK_WIDTH,width);
            adInfo2.putExtraValue(KEY_CLICK_HEIGHT,height);
        }else {
            Object originWidth = adInfo2.getExtraValue(KEY_CLICK_WIDTH);
            if(originWidth!=null) {
                width = (Integer) originWidth;
            }
            Object originHeight = adInfo2.getExtraValue(KEY_CLICK_HEIGHT);
            if(originHeight!=null) {
                height = (Integer) originHeight;
            }
        }
        long currentTimeMillis = System.currentTimeMillis();
        // nextInt(120) gives 0 to 119, so the offset is 40 to 159 ms. For example, with now at
        // 1000000 and an offset of 75, the start is 999925 and the end is 1000000.
        int offsetTime = new Random().nextInt(120) + 40;
        long startTime = currentTimeMillis - offsetTime;
        long endTime = currentTimeMillis;
        LogUtil.logInfoIfDebug( "onAdClicked " + "width: " + width + " height: " + height + " startTime: " + startTime + " intervalTime: " + offsetTime + " endTime: " + currentTimeMillis);
        // The touch values are cast to Integer, so they must have been stored as Integer.
        if (adInfo2.hasKey("downX")) {
            downX = (Integer) adInfo2.getValue("downX");
        }
        if (adInfo2.hasKey("downY")) {
            downY = (Integer) adInfo2.getValue("downY");
        }
        if (adInfo2.hasKey("upX")) {
            upX = (Integer) adInfo2.getValue("upX");
        }
        if (adInfo2.hasKey("upY")) {
            upY = (Integer) adInfo2.getValue("upY");
        }
        // Both the %%NAME%% and __NAME__ spellings of the coordinates are filled, and
        // %%EVENT_TIME%% gets the same millisecond as the end time.
        result = result.replace("%%DOWNX%%", String.valueOf(downX)).replace("%%DOWNY%%", String.valueOf(downY))
                .replace("%%UPX%%", String.valueOf(upX)).replace("%%UPY%%", String.valueOf(upY))
                .replace("__DOWN_X__", String.valueOf(downX))
                .replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX))
                .replace("__UP_Y__", String.valueOf(upY))
                .replace("%%WIDTH%%", String.valueOf(width)).replace("%%HEIGHT%%", String.valueOf(height))
                .replace("%%EVENT_TIME_START%%", String.valueOf(startTime)).replace("%%EVENT_TIME_END%%", String.valueOf(endTime))
                .replace("%%EVENT_TIME%%", String.valueOf(currentTimeMillis))
        ;

        LogUtil.logInfoIfDebug(LOG_TAG, "requestUrlInner " + result);

        // Defaults of 0 apply when the extras are absent or are not Integers, and 0 never triggers
        // the detail request.
        int url_type = 0;
        int down_type = 0;
        Object url_typeObject = adInfo2.getExtraValue(KEY_URL_TYPE);
        if (url_typeObject instanceof Integer) {
            url_type = (int) url_typeObject;
        }
        Object down_typeObject = adInfo2.getExtraValue(KEY_DOWN_TYPE);
        if (down_typeObject instanceof Integer) {
            down_type = (int) down_typeObject;
        }
        LogUtil.logInfoIfDebug(LOG_TAG, "requestUrlInner " + "url_type = " + url_typeObject + " , " + "downType = " + down_type);
        // For example, a download ad with url_type 0 and down_type 1 still goes through the detail
        // request.
        if (adInfo2.getActionType() == ACTION_TYPE_DOWNLOAD
                && (url_type == 1 || url_type == 2 || down_type == 1)) {
            result = requestAdDetailUrl(result, adInfo2);
        }
        return result;
    }

    /**
     * Makes a blocking GET to the macro-filled click link and returns the resolved URL, or "" when
     * nothing could be resolved. For a 200 download reply, a body longer than 10000 bytes is not
     * read, and the final request URL after redirects is returned. A smaller body is read as JSON,
     * and data.dstlink and data.clickid are stored on the ad.
     */
    private String requestAdDetailUrl(String clickLink, AdInfo2 adInfo) {
        LogUtil.logInfoIfDebug(LOG_TAG, "requestAdDetailUrl " + clickLink);
        Response response = null;
        // The client follows redirects by its own settings, which is why the final URL is read
        // from response.request().
        Request request = new Request.Builder().url(clickLink).build();
        String url_result = "";
        try {
            // This runs on the caller's thread, so bidAd and loadAdInfo block until it finishes.
            response = okHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                boolean isRedirect = response.isRedirect();
                String requestUrl = response.request().url().toString();
                LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + "requestAdDetailUrl " + "response success "
                        + "code " + response.code() + ", " + "isRedirect:" + isRedirect);
                LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + "requestAdDetailUrl " + "requestUrl: " + requestUrl);
                int code = response.code();
                ResponseBody body = response.body();
                // buildClickUrl calls this only for download actions, so the download case is the
                // one it normally reaches.
                switch (adInfo.getActionType()) {
                    case ACTION_TYPE_BROWSER:
                        if (code == 302) {
                            LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + "get action type is browser and code is 302");
                            url_result = body.string();
                            LogUtil.logInfoIfDebug(LOG_TAG, "browser url " + url_result);
                        }
                        break;
                    case ACTION_TYPE_DOWNLOAD:
                        // Only a 200 status is parsed. Any other 2xx status leaves the result
                        // empty.
                        if (code == 200) {
                            LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + "get action type is download and code is 200");
                            long contentLength = body.contentLength();
                            LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + "requestAdDetailUrl. contentLength: " + contentLength);
                            long MAX_CONTENT_LENGTH = 10000;
                            // contentLength is -1 when the length is unknown, and such bodies are
                            // read and parsed.
                            if (contentLength > MAX_CONTENT_LENGTH) {
                                // 内容过大时直接使用最终请求地址
                                url_result = requestUrl;
                                break;
                            }
                            String result = body.string();
                            // An empty body returns "" at once; the finally block still closes the
                            // response.
                            if (TextUtils.isEmpty(result)) {
                                LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + "requestAdDetailUrl. result is empty.");
                                return url_result;
                            }
                            // A null parse result, or a missing data object, leaves the result
                            // empty.
                            JSONObject appResponse = JSON.parseObject(result);
                            if (appResponse == null) {
                                LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + "requestAdDetailUrl. appResponse is null.");
                                break;
                            }
                            appResponse.getIntValue("ret");
                            JSONObject appResData = appResponse.getJSONObject("data");
                            if (appResData == null) {
                                break;
                            }
                            // dstlink is both returned and set as the ad's download URL; a missing
                            // dstlink returns null.
                            url_result = appResData.getString("dstlink");
                            if (!TextUtils.isEmpty(url_result)) {
                                adInfo.setDownloadUrl(url_result);
                            }
                            // The click id saved here later fills __CLICK_ID__ in the download and
                            // install tracking URLs.
                            String clickId = appResData.getString("clickid");
                            if (!TextUtils.isEmpty(clickId)) {
                                adInfo.putExtraValue(KEY_APP_DOWNLOAD_ID, clickId);
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else if (response != null) {
                LogUtil.logError(LOG_TAG, "requestAdDetailUrl fail response get code "
                        + response.code() + " msg " + response.message());
            }
        } catch (IOException e) {
            LogUtil.logError(LOG_TAG, "requestAdDetailUrl error. exception: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Closed on every path, including the early return for an empty body.
            IoUtils.closeQuietly(response);
        }
        LogUtil.logInfoIfDebug(LOG_TAG, "adInfo " + "requestAdDetailUrl. url_result: " + url_result);
        // "" when the request failed, returned a non-success status, or no rule above set a value.
        return url_result;
    }

    /**
     * Replaces __TIMESTAMP__ and %%EVENT_TIME%% with the same millisecond, and __OS__ with "0".
     * __INSTALL_PKGNAME__ is filled only when the ad has a package name and is otherwise left in
     * the URL. The caller has already ruled out a null or empty list.
     */
    private List<String> replacePublicMacros(AdInfo2 adInfo, List<String> originalUrls, long currentTimeMillis) {
        LogUtil.logInfoIfDebug("replaceHuaYiPublicMacro currentTimeMillis: " + currentTimeMillis);
        List<String> result = new ArrayList<>();
        Iterator<?> iterator = originalUrls.iterator();
        while (iterator.hasNext()) {
            Object objectNew = iterator.next();
            String originalUrl = (String) objectNew;
            LogUtil.logInfoIfDebug("replaceHuaYiPublicMacro originalUrl: " + originalUrl);
            // Using one timestamp for both spellings keeps the two time macros equal within a URL.
            String url = originalUrl.replace("__TIMESTAMP__", String.valueOf(currentTimeMillis))
                    .replace("%%EVENT_TIME%%",String.valueOf(currentTimeMillis))
                    .replace("__OS__", ZERO_STR);
            // Without a package name the macro text stays in the URL unchanged.
            String pkg = adInfo.getAppPackageName();
            if (!TextUtils.isEmpty(pkg)) {
                url = url.replace("__INSTALL_PKGNAME__", pkg);
            }
            LogUtil.logInfoIfDebug("replaceHuaYiPublicMacro url: " + url);
            result.add(url);
        }
        return result;
    }

    /**
     * Fills __RESULTCODE__ with 0 when isOpenSuccess is true and 1 otherwise. A null list passes
     * through as null, which reportEvent treats as nothing to send.
     */
    private List<String> replaceOpenSuccessMacros(AdInfo2 adInfo, List<String> originalUrls, boolean isOpenSuccess) {
        if (originalUrls == null) {
            return null;
        }
        LogUtil.logInfoIfDebug("replaceHuaYiOpenSuccessUrls isOpenSuccess: " + isOpenSuccess);
        List<String> result = new ArrayList<>();
        Iterator<?> iterator = originalUrls.iterator();
        while (iterator.hasNext()) {
            Object objectNew = iterator.next();
            String originalUrl = (String) objectNew;
            LogUtil.logInfoIfDebug("replaceHuaYiOpenSuccessUrls originalUrl: " + originalUrl);
            // Every URL in the list gets the same code.
            String url = originalUrl.replace("__RESULTCODE__", isOpenSuccess ? "0" : "1");
            LogUtil.logInfoIfDebug("replaceHuaYiOpenSuccessUrls url: " + url);
            result.add(url);
        }
        return result;
    }

    /**
     * Fills __ACTION_ID__ from the event: 110 gives 5, 112 gives 7, 116 gives 6, and any other
     * event gives -1. __CLICK_ID__ is filled only when requestAdDetailUrl stored a click id;
     * otherwise the macro is left in the URL. A null list returns null.
     */
    private List<String> replaceAppEventMacros(AdInfo2 adInfo, int adEvent, List<String> originalUrls) {
        if (originalUrls == null) {
            return null;
        }
        // Present only after a detail request that returned a non-empty clickid.
        String clickId = (String) adInfo.getExtraValue(KEY_APP_DOWNLOAD_ID);
        int actionId = -1;
        // For example, the installed event 116 turns action_id=__ACTION_ID__ into action_id=6.
        switch (adEvent) {
            case 110:
                actionId = 5;
                break;
            case 112:
                actionId = 7;
                break;
            case 116:
                actionId = 6;
                break;
            default:
                break;
        }
        LogUtil.logInfoIfDebug("replaceHuaYiAppEventUrls clickId: " + clickId
                + ", actionId: " + actionId);
        List<String> result = new ArrayList<>();
        Iterator<?> iterator = originalUrls.iterator();
        while (iterator.hasNext()) {
            Object objectNew = iterator.next();
            String originalUrl = (String) objectNew;
            LogUtil.logInfoIfDebug(LOG_TAG, "replaceHuaYiAppEventUrls original url:" + originalUrl);
            String url = originalUrl.replace("__ACTION_ID__", String.valueOf(actionId));
            // Without a stored click id the URL keeps the literal macro.
            if (!TextUtils.isEmpty(clickId)) {
                url = url.replace("__CLICK_ID__", clickId);
            }
            LogUtil.logInfoIfDebug(LOG_TAG, "replaceHuaYiAppEventUrls url:" + url);
            result.add(url);
        }
        return result;
    }


    /**
     * Applies the same touch, view-size and event-window macros as buildClickUrl, using the
     * caller's timestamp as the end time. It leaves %%EVENT_TIME%% for replacePublicMacros, which
     * uses the same timestamp. Its random offset is drawn separately, so the start time here can
     * differ from the one in the resolved click link.
     */
    private List<String> replaceClickMacros(AdInfo2 adInfo, List<String> urls, long currentTimeMillis) {
        if (urls == null) {
            return null;
        }
        // Coordinates default to -999 and sizes to 0 when nothing was recorded.
        int downX = -999;
        int downY = -999;
        int upX = -999;
        int upY = -999;
        int width = 0;
        int height = 0;
        if (adInfo.hasKey("downX")) {
            downX = (Integer) adInfo.getValue("downX");
        }
        if (adInfo.hasKey("downY")) {
            downY = (Integer) adInfo.getValue("downY");
        }
        if (adInfo.hasKey("upX")) {
            upX = (Integer) adInfo.getValue("upX");
        }
        if (adInfo.hasKey("upY")) {
            upY = (Integer) adInfo.getValue("upY");
        }
        // A present view refreshes the cached click size used by later calls; otherwise the size
        // cached by an earlier call is used, or 0.
        View view = (View) adInfo.getValue("view");
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            adInfo.putExtraValue(KEY_CLICK_WIDTH, width);
            adInfo.putExtraValue(KEY_CLICK_HEIGHT, height);
        } else {
            Object originWidth = adInfo.getExtraValue(KEY_CLICK_WIDTH);
            if (originWidth != null) {
                width = (Integer) originWidth;
            }
            Object originHeight = adInfo.getExtraValue(KEY_CLICK_HEIGHT);
            if (originHeight != null) {
                height = (Integer) originHeight;
            }
        }

        // The same 40 to 159 ms window as in buildClickUrl, drawn anew on every call.
        int offsetTime = new Random().nextInt(120) + 40;
        long startTime = currentTimeMillis - offsetTime;
        long endTime = currentTimeMillis;

        LogUtil.logInfoIfDebug("replaceHuaYiClickUrls "
                + "width: " + width + " height: " + height
                + " startTime: " + startTime + " intervalTime: " + offsetTime + " endTime: " + currentTimeMillis);

        List<String> result = new ArrayList<>();
        Iterator<?> iterator = urls.iterator();
        while (iterator.hasNext()) {
            Object objectNew = iterator.next();
            String originalUrl = (String) objectNew;
            LogUtil.logInfoIfDebug(LOG_TAG, "replaceHuaYiClickUrls original url:" + originalUrl);
            // Both spellings of each coordinate are replaced, so templates may use either form.
            String url = originalUrl.replace("%%DOWNX%%", String.valueOf(downX)).replace("%%DOWNY%%", String.valueOf(downY))
                    .replace("%%UPX%%", String.valueOf(upX)).replace("%%UPY%%", String.valueOf(upY))
                    .replace("__DOWN_X__", String.valueOf(downX))
                    .replace("__DOWN_Y__", String.valueOf(downY))
                    .replace("__UP_X__", String.valueOf(upX))
                    .replace("__UP_Y__", String.valueOf(upY))
                    .replace("%%WIDTH%%", String.valueOf(width)).replace("%%HEIGHT%%", String.valueOf(height))
                    .replace("%%EVENT_TIME_START%%", String.valueOf(startTime)).replace("%%EVENT_TIME_END%%", String.valueOf(endTime))
            ;
            LogUtil.logInfoIfDebug(LOG_TAG, "replaceHuaYiClickUrls replaced url:" + url);
            result.add(url);
        }
        return result;
    }

}
