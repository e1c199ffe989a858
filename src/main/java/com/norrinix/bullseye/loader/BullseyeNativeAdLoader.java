/*
 * Loads native ads for one ad space. getBullseyeAd moves the work off the main thread, and
 * onGetBullseyeAd checks connectivity and turns thrown exceptions into failure callbacks.
 * doGetBullseyeAdWork builds a protobuf request describing the app, the space, device identifiers,
 * screen and network, then posts it through BullseyeHttpClient. The response callback parses the
 * protobuf reply, drops creatives whose app is already installed or has no package name, and trims
 * the rest to the space's required count. It reports the dropped installed packages and hands a
 * BullseyeNativeAd to the listener, or calls onAdLoadFailed with a negative code and a message.
 * Apart from its log tag the class keeps no state, so one instance can serve several requests.
 */
package com.norrinix.bullseye.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.norrinix.bullseye.BullseyeAd;
import com.norrinix.bullseye.common.Strings;
import com.norrinix.bullseye.ad.BullseyeNativeAd;
import com.norrinix.bullseye.annotation.KeepSource;
import com.norrinix.bullseye.report.AdReporter;
import com.norrinix.bullseye.http.BullseyeHttpClient;
import com.norrinix.bullseye.d.DeviceUtils;
import com.norrinix.bullseye.d.DebugLog;
import com.norrinix.bullseye.d.TaskExecutor;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.norrinix.bullseye.listener.BullseyeAdLoaderListener;
import com.norrinix.bullseye.proto.BullseyeClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@KeepSource
public class BullseyeNativeAdLoader {

    /**
     * Instance field used as the log tag for every Log and DebugLog call in this class.
     */
    public final String TAG = "Bullseye-NativeAd";

    /**
     * Entry point once the caller is off the main thread. It fails fast with -201 when there is no
     * network, so no request is built. Any exception thrown while the request is being built or
     * posted is reported as -200 with the exception message. Exceptions thrown later inside the
     * HTTP callback are handled there instead.
     */
    private void onGetBullseyeAd(final Context context, final BullseyeAdSpace spaceInfo,
                                 final BullseyeAdLoaderListener<BullseyeNativeAd> listener) {
        try {
            // The context passed in is already the application context when the call comes from
            // getBullseyeAd, so calling getApplicationContext again gives the same object.
            if (!DeviceUtils.isNetworkConnected(context.getApplicationContext())) {
                onGetBullseyeAdFailed(listener, -201,
                        "try request ad failed because of network unavailable!");
                return;
            }

            doGetBullseyeAdWork(context, spaceInfo, listener);
        } catch (Exception e) {
            onGetBullseyeAdFailed(listener, -200,
                    Strings.builder("try request ad failed: ").append(e.getMessage()).toString());
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the request in this order: media, space, device, then posts it. The listener is
     * called asynchronously from the Callback. The only synchronous failure path here is the
     * serialization check below.
     */
    private void doGetBullseyeAdWork(final Context context, final BullseyeAdSpace spaceInfo,
                                     final BullseyeAdLoaderListener<BullseyeNativeAd> listener) {
        BullseyeClient.Request.Builder builder = BullseyeClient.Request.newBuilder();

        BullseyeClient.Request.Media.Builder mediaBuilder = BullseyeClient.Request.Media.newBuilder();
        String packageName = context.getPackageName();
        // If the package lookup fails, versionCode 0 is passed on; a null versionName (also an app
        // without one) is left unset, since the protobuf setter rejects null.
        String versionName = null;
        int versionCode = 0;
        try {
            // Flag 0 asks only for basic package info. A lookup failure leaves versionName null
            // and versionCode 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaBuilder.setPackageName(packageName);
        if (versionName != null) {
            mediaBuilder.setVersionName(versionName);
        }
        mediaBuilder.setVersionCode(versionCode);
        builder.setMedia(mediaBuilder.build());

        BullseyeClient.Request.Space.Builder spaceBuilder = BullseyeClient.Request.Space.newBuilder();
        spaceBuilder.setSpaceId(spaceInfo.getSpaceId());
        builder.setSpace(spaceBuilder.build());

        // One DeviceId builder is reused for every identifier. This works because each block sets
        // both type and id before build() takes a snapshot. Any new field added to DeviceId must
        // also be set or cleared in every block, or it would carry over into the next entry.
        BullseyeClient.Request.Device.Builder deviceBuilder = BullseyeClient.Request.Device.newBuilder();
        BullseyeClient.Request.DeviceId.Builder deviceIdBuilder
                = BullseyeClient.Request.DeviceId.newBuilder();

        // A null result from BullseyeAd.getDeviceIds() makes every identifier below null, so no
        // DeviceId entries are added and the device is described only by the build, screen and
        // network fields.
        BullseyeDeviceIds deviceIds = BullseyeAd.getDeviceIds();

        // IMEI
        String deviceId = deviceIds == null ? null : deviceIds.getImei();
        // Entries are added in the order IMEI, OAID, IMSI, ANDROID_ID, MAC, SN, IMEI_MD5, and only
        // for non-empty values. That order is the order they appear in the repeated device id
        // field.
        if (!TextUtils.isEmpty(deviceId)) {
            deviceIdBuilder.setType(BullseyeClient.Request.DeviceIdType.IMEI);
            deviceIdBuilder.setId(deviceId);
            deviceBuilder.addDeviceId(deviceIdBuilder.build());
        }

        // OAID
        String oaid = deviceIds == null ? null : deviceIds.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            deviceIdBuilder.setType(BullseyeClient.Request.DeviceIdType.OAID);
            deviceIdBuilder.setId(oaid);
            deviceBuilder.addDeviceId(deviceIdBuilder.build());
        }

        // IMSI
        String imsi = deviceIds == null ? null : deviceIds.getImsi();
        if (!TextUtils.isEmpty(imsi)) {
            deviceIdBuilder.setType(BullseyeClient.Request.DeviceIdType.IMSI);
            deviceIdBuilder.setId(imsi);
            deviceBuilder.addDeviceId(deviceIdBuilder.build());
        }

        // AndroidId
        String androidId = deviceIds == null ? null : deviceIds.getAndroidId();
        if (!TextUtils.isEmpty(androidId)) {
            deviceIdBuilder.setType(BullseyeClient.Request.DeviceIdType.ANDROID_ID);
            deviceIdBuilder.setId(androidId);
            deviceBuilder.addDeviceId(deviceIdBuilder.build());
        }

        // MAC
        String mac = deviceIds == null ? null : deviceIds.getMac();
        if (!TextUtils.isEmpty(mac)) {
            deviceIdBuilder.setType(BullseyeClient.Request.DeviceIdType.MAC);
            deviceIdBuilder.setId(mac);
            deviceBuilder.addDeviceId(deviceIdBuilder.build());
        }

        // SN
        String sn = deviceIds == null ? null : deviceIds.getSn();
        if (!TextUtils.isEmpty(sn)) {
            deviceIdBuilder.setType(BullseyeClient.Request.DeviceIdType.SN);
            deviceIdBuilder.setId(sn);
            deviceBuilder.addDeviceId(deviceIdBuilder.build());
        }

        // IMEI_MD5
        String imeiMd5 = deviceIds == null ? null : deviceIds.getImeiMd5();
        if (!TextUtils.isEmpty(imeiMd5)) {
            deviceIdBuilder.setType(BullseyeClient.Request.DeviceIdType.IMEI_MD5);
            deviceIdBuilder.setId(imeiMd5);
            deviceBuilder.addDeviceId(deviceIdBuilder.build());
        }

        deviceBuilder.setOs("android");
        deviceBuilder.setOsVersion(Build.VERSION.RELEASE);
        deviceBuilder.setModel(Build.MODEL);
        deviceBuilder.setBrand(Build.BRAND);
        deviceBuilder.setSolution(Build.MANUFACTURER);
        deviceBuilder.setDeviceType(BullseyeClient.Request.DeviceType.PHONE);
        deviceBuilder.setApiLevel(Build.VERSION.SDK_INT);

        // UA
        String ua = System.getProperty("http.agent");
        if (TextUtils.isEmpty(ua)) {
            deviceBuilder.setUa("Android");
        } else {
            deviceBuilder.setUa(ua);
        }

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen size is reported in raw pixels from the default display. It is omitted entirely
        // when the window service is unavailable.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
            deviceBuilder.setScreenWidth(metrics.widthPixels);
            deviceBuilder.setScreenHeight(metrics.heightPixels);
        }

        // Maps the configuration orientation to 1 for portrait, 2 for landscape and 0 for anything
        // else, such as ORIENTATION_UNDEFINED.
        final int ori = context.getResources().getConfiguration().orientation;
        // Portrait
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            deviceBuilder.setScreenOrientation(1);
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) { // Landscape
            deviceBuilder.setScreenOrientation(2);
        } else { // Other
            deviceBuilder.setScreenOrientation(0);
        }

        // "NULL" survives only when the device reports no connection here. The switch further down
        // maps it to NET_UNKNOWN, the same as "UNKNOWN".
        String netTypeStr = "NULL";
        try {
            if (DeviceUtils.isNetworkConnected(context)) {
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isWifi = false;
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Wi-Fi is detected only when the active network is connected and has
                    // TYPE_WIFI. Any other connected network falls through to the telephony
                    // network type.
                    if ((activeNetworkInfo != null && activeNetworkInfo.isConnected()) &&
                            activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        isWifi = true;
                    }
                }
                if (isWifi) {
                    netTypeStr = "WIFI";
                } else {
                    // Any exception in this block, including a null TelephonyManager, is caught
                    // below and becomes "UNKNOWN". For example, an LTE connection yields "4G" here
                    // and Net_4G after the mapping switch.
                    TelephonyManager telMnge = (TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE);
                    int netType = telMnge.getNetworkType();
                    // 20 is the NR (5G) network type
                    if (netType == 20) {
                        netTypeStr = "5G";
                    } else {
                        switch (netType) {
                            case TelephonyManager.NETWORK_TYPE_EDGE:
                            case TelephonyManager.NETWORK_TYPE_IDEN:
                            case TelephonyManager.NETWORK_TYPE_GPRS:
                            case TelephonyManager.NETWORK_TYPE_CDMA:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                                netTypeStr = "2G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                                netTypeStr = "3G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                netTypeStr = "4G";
                                break;
                            case TelephonyManager.NETWORK_TYPE_UNKNOWN: // Unknown
                            default:
                                netTypeStr = "UNKNOWN";
                        }
                    }
                }
            }
        } catch (Exception e) {
            netTypeStr = "UNKNOWN";
        }

        BullseyeClient.Request.NetType netType = BullseyeClient.Request.NetType.NET_UNKNOWN;
        // Turns the intermediate string into the protobuf NetType. A string without a case keeps
        // the NET_UNKNOWN default set on the line above.
        switch (netTypeStr) {
            case "NULL":
                // Null
                netType = BullseyeClient.Request.NetType.NET_UNKNOWN;
                break;
            case "2G":
                netType = BullseyeClient.Request.NetType.Net_2G;
                break;
            case "3G":
                netType = BullseyeClient.Request.NetType.Net_3G;
                break;
            case "4G":
                netType = BullseyeClient.Request.NetType.Net_4G;
                break;
            case "5G":
                netType = BullseyeClient.Request.NetType.Net_5G;
                break;
            case "WIFI":
                netType = BullseyeClient.Request.NetType.WIFI;
                break;
            case "UNKNOWN":
                // Unknown
                netType = BullseyeClient.Request.NetType.NET_UNKNOWN;
                break;
        }

        // wifi / mobile
        deviceBuilder.setNetType(netType);

        // The protobuf setter accepting a Builder builds it at this point, so identifier or field
        // changes made to deviceBuilder after this line would not be sent.
        builder.setDevice(deviceBuilder);

        // building...
        if (null == builder.build().toByteArray()) {
            listener.onAdLoadFailed(-200, "rc4 failed!");
            Log.e(TAG, "load ad failed: rc4 failed!!!");
            return;
        }

        BullseyeClient.Request request = builder.build();
        if (DebugLog.enabled) {
            DebugLog.logDebug(TAG, Strings.builder("try request: ")
                    .append(request.toString()).toString());
        }

        // The request id is the MD5 of the IMEI, or of the IMSI when the IMEI is empty, followed
        // by the package name and the current time in milliseconds. If both are absent, Java
        // string concatenation puts the text "null" at the front of the hashed input.
        final String requestId = DeviceUtils.md5((TextUtils.isEmpty(deviceId) ? imsi : deviceId)
                + packageName + System.currentTimeMillis()); // 请求唯一ID
        // Final copies of the identifiers so the anonymous Callback can pass them to the
        // redundant-install report.
        final String _deviceId = deviceId;
        final String _oaid = oaid;
        final String _androidId = androidId;
        // Sends the serialized request bytes together with the media id, the request id and the
        // key. The outcome arrives only through the Callback below.
        BullseyeHttpClient.getInstance().postReport(BullseyeAd.getMid(), requestId,
                BullseyeAd.getRc4Key(), request.toByteArray(), new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A transport-level failure, such as no connection or a timeout, is
                        // reported as -211 with the IOException message.
                        onGetBullseyeAdFailed(listener, -211,
                                Strings.builder("load ad failed: ").append(e.getMessage()).toString());
                        if (DebugLog.enabled) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        DebugLog.logDebug(TAG, "onResponse.");
                        try {
                            ResponseBody body = response.body();
                            // Only 2xx status codes with a body are parsed. Every other
                            // combination falls through to the -210 "without body" failure further
                            // down.
                            boolean resultOK = response.code() >= 200 && response.code() < 300;
                            if (resultOK && null != body) {
                                BullseyeClient.Response resp = BullseyeClient.Response.parseFrom(body.bytes());
                                if (DebugLog.enabled) {
                                    Log.e(TAG, resp.toString());
                                }
                                // A ret value of "0" is the only one treated as success. Any other
                                // value, or a parse that yields no data, ends in the -211 "wrong
                                // response" failure below the block.
                                if (null != resp && "0".equals(resp.getRet())) {
                                    BullseyeClient.Response.AdSpace adSpace = resp.getData();
                                    if (null == adSpace) {
                                        onGetBullseyeAdFailed(listener, -211,
                                                "BullseyeNativeAd response without data!!");
                                        return;
                                    }

                                    List<BullseyeClient.Response.Creative> creatives = adSpace.getCreativeList();
                                    // 起码给一条广告吧！
                                    if (null == creatives || creatives.size() == 0) {
                                        onGetBullseyeAdFailed(listener, -211,
                                                "BullseyeNativeAd response without creative!!");
                                        return;
                                    }

                                    // installedPkgs collects package names that are already
                                    // installed on the device, for the redundancy report. reConfig
                                    // records whether the creative list was changed and the ad
                                    // space needs rebuilding.
                                    final List<String> installedPkgs = new ArrayList<>();
                                    boolean reConfig = false;

                                    // 重复投放，过滤
                                    List<BullseyeClient.Response.Creative> filteredCreatives
                                            = new ArrayList<>(creatives);
                                    DebugLog.logFormatted(TAG, "do redundancy pkg work!");
                                    // Filters a copy of the creative list so the original list
                                    // stays intact. A creative is kept only when its package name
                                    // is non-empty and that app is not installed. Removed
                                    // creatives with an empty name are dropped without being added
                                    // to installedPkgs.
                                    for (Iterator<BullseyeClient.Response.Creative> iterator = filteredCreatives.iterator();
                                         iterator.hasNext(); ) {
                                        BullseyeClient.Response.Creative creative = iterator.next();
                                        BullseyeClient.Response.AppInfo appInfo = creative.getAppInfo();
                                        String pkgName = null == appInfo ? null : appInfo.getPackageName();
                                        DebugLog.logFormatted(TAG, "has installed? pkgName: %s", pkgName);
                                        // Creatives without a package name are removed as well
                                        if (!TextUtils.isEmpty(pkgName) && !hasInstalled(context, pkgName)) {
                                            continue;
                                        }
                                        reConfig = true;
                                        DebugLog.logFormatted(TAG, "remove redundancy ad! pkgName: %s", pkgName);
                                        if (!TextUtils.isEmpty(pkgName)) {
                                            installedPkgs.add(pkgName);
                                        }
                                        iterator.remove();
                                    }

                                    // 多投的广告，过滤
                                    int requireCount = spaceInfo.getRequireCount();
                                    DebugLog.logFormatted(TAG, "requireCount: %d, currentAdCount: %d",
                                            requireCount, filteredCreatives.size());
                                    while (requireCount > 0 && filteredCreatives.size() > requireCount) {
                                        DebugLog.logFormatted(TAG, "remove redundancy ad!");
                                        reConfig = true;
                                        filteredCreatives.remove(filteredCreatives.size() - 1);
                                    }

                                    // Rebuilds the ad space from the response data with only the
                                    // surviving creatives. When nothing was removed, the parsed
                                    // adSpace is passed on unchanged.
                                    if (reConfig) {
                                        BullseyeClient.Response.AdSpace.Builder spaceBuilder =
                                                resp.getData().toBuilder();
                                        spaceBuilder.clearCreative();
                                        spaceBuilder.addAllCreative(filteredCreatives);
                                        adSpace = spaceBuilder.build();
                                    }

                                    // 重复安装，重复投放上报
                                    if (null != installedPkgs && installedPkgs.size() > 0) {
                                        AdReporter.reportRedundant(BullseyeAd.getMid(), requestId,
                                                BullseyeAd.getRc4Key(), _deviceId, _oaid, _androidId, installedPkgs);
                                    }

                                    // When filtering removed every creative, the callback fails
                                    // with -213 instead of delivering an empty ad.
                                    if ((reConfig ? filteredCreatives.size() : creatives.size()) > 0) {
                                        BullseyeNativeAd nativeAd = new BullseyeNativeAd();
                                        nativeAd.setAdSpace(adSpace);
                                        listener.onAdLoadSuccess(nativeAd);
                                        return;
                                    }
                                    // 所有的广告都被过滤了！
                                    else {
                                        onGetBullseyeAdFailed(listener, -213,
                                                "response ad filtered.");
                                        return;
                                    }
                                }
                                onGetBullseyeAdFailed(listener, -211,
                                        "BullseyeNativeAd response with wrong response!!");
                                return;
                            }

                            // This close is reached only on the non-success paths that skip
                            // parsing. On the parsed path the body was already read fully through
                            // bytes().
                            if (null != body) {
                                body.close();
                            }
                            onGetBullseyeAdFailed(listener, -210,
                                    "BullseyeNativeAd response without body!!");
                        } catch (Exception e) {
                            // Parse errors, and exceptions thrown from the listener's success
                            // call, are reported here as -212.
                            onGetBullseyeAdFailed(listener, -212,
                                    Strings.builder("response ad failed: ").append(e.getMessage()).toString());
                            if (DebugLog.enabled) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Common failure path: notifies the listener first and then logs the message under TAG at
     * error level.
     */
    private void onGetBullseyeAdFailed(BullseyeAdLoaderListener<BullseyeNativeAd> listener, int errcode, String msg) {
        listener.onAdLoadFailed(errcode, msg);
        Log.e(TAG, "load ad failed: " + msg);
    }

    /**
     * PackageManager throws NameNotFoundException for a package that is not installed. That
     * exception, like any other, is swallowed and the method returns false.
     */
    private boolean hasInstalled(Context context, String pkgName) {
        boolean installed = false;

        try {
            installed = context.getPackageManager().getApplicationInfo(pkgName, 0) != null;
        } catch (Exception ignore) {
        }

        return installed;
    }

    /**
     * Public entry point. Only the application context is kept for the rest of the request. When
     * called on the main thread the work is queued on TaskExecutor with no delay; on any other
     * thread it runs in the caller's thread.
     */
    public void getBullseyeAd(final Context context, final BullseyeAdSpace spaceInfo,
                              final BullseyeAdLoaderListener<BullseyeNativeAd> listener) {
        final Context appContext = context.getApplicationContext();
        // Comparing the current Looper with the main Looper detects the UI thread. A thread
        // without a Looper has a null myLooper and runs the work directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskExecutor.enqueue(new TaskExecutor.NoCallbackTask<Object>() {

                @Override
                public Object doInBackground() {
                    onGetBullseyeAd(appContext, spaceInfo, listener);
                    return null;
                }
            }, 0L);
        } else {
            onGetBullseyeAd(appContext, spaceInfo, listener);
        }
    }
}
