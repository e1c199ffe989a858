/*
 * Wraps the WX open SDK to launch mini programs: it reads the app id from stored preferences,
 * creates one IWXAPI for that id and reuses it, and checks the installed client's support level
 * before sending a launch request. The API object and the app id live in static fields shared by
 * all callers. When debug logging is on, system properties can override the app id and the
 * signature-check flag.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXUtils {

    public static final String TAG = "WXUtils";

    /**
     * Cleared after a creation failure; once false, getWxApi never tries again and keeps returning
     * whatever sWxApi already holds.
     */
    public static boolean sEnabled = true;

    public static IWXAPI sWxApi;

    public static String sAppId;

    public static IWXAPI getWxApi(Context context) {
        String appId = getAppId(context);
        // The API is created only once; later calls return the cached object even if the app id
        // has changed. With an empty app id nothing is created, and the result may be null.
        if (!TextUtils.isEmpty(appId) && null == sWxApi) {
            try {
                if (sEnabled) {
                    sWxApi = WXAPIFactory.createWXAPI(context, appId,
                            isSignatureCheckEnabled(context));
                }
            } catch (Throwable e) {
                sEnabled = false;
                LogUtil.logError(TAG, "createWXAPI exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
        LogUtil.logInfoIfDebug(TAG, "createWXAPI appId: [" + appId + "]" + ", mWxAPI: " + sWxApi);
        return sWxApi;
    }

    public static boolean isSignatureCheckEnabled(Context context) {
        boolean checkSignature = true;
        if (LogUtil.debugLogFlag) {
            // Only with debug logging on can this property turn signature checking off; otherwise
            // the result is always true.
            checkSignature = Device.getBooleanProperty("debug.reaper.check.signature", true);
        }
        LogUtil.logInfoIfDebug(TAG, "isCheckSignature checkSignature: [" + checkSignature + "]");
        return checkSignature;
    }

    public static String getAppId(Context context) {
        // The stored id is read only while sAppId is empty; with debug logging on, the debug
        // property then overrides it on every call.
        if (TextUtils.isEmpty(sAppId)) {
            sAppId = SpUtil.getString(context, "wx_app_id");
        }
        if (LogUtil.debugLogFlag) {
            sAppId = Device.getSystemProperty("debug.reaper.wx.appid", sAppId);
        }
        LogUtil.logInfoIfDebug(TAG, "getWxAppId mWxAppId: [" + sAppId + "]");
        return sAppId;
    }

    public static void launchMiniProgram(Context context, String userName, String path) {
        // available is true only when getWxApi returned a non-null API, and that object stays
        // cached, so api below is the same instance.
        boolean available = isMiniProgramAvailable(context);
        LogUtil.logInfoIfDebug(TAG, "startSmallApp miniProgramAvailable: " + available + ", userName: " + userName + ", path: " + path);
        if (available) {
            IWXAPI api = getWxApi(context);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            req.path = path;
            api.sendReq(req);
        }
    }

    public static boolean isMiniProgramAvailable(Context context) {
        IWXAPI api = getWxApi(context);
        if (null != api) {
            // Both conditions must hold: the client is installed and its support level is at least
            // the threshold compared below.
            boolean appInstalled = api.isWXAppInstalled();
            int appSupportAPI = api.getWXAppSupportAPI();
            LogUtil.logInfoIfDebug(TAG, "isWXSmallAppAvailable isWXAppInstalled: " + appInstalled
                    + ", wxAppSupportAPI: " + appSupportAPI
                    + ", MINIPROGRAM_SUPPORTED_SDK_INT: " + 620756993
                    + ", SDK_VERSION_NAME: " + "android 6.8.0");
            // 620756993 为支持小程序的最低 SDK 版本
            if (appInstalled && appSupportAPI >= 620756993) {
                return true;
            }
        }
        return false;
    }

}
