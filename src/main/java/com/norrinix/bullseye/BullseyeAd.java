package com.norrinix.bullseye;

import android.text.TextUtils;

import com.norrinix.bullseye.annotation.KeepSource;
import com.norrinix.bullseye.d.DebugLog;
import com.norrinix.bullseye.d.DeviceUtils;
import com.norrinix.bullseye.http.BullseyeHttpClient;
import com.norrinix.bullseye.loader.BullseyeDeviceIds;
import com.norrinix.bullseye.loader.BullseyeNativeAdLoader;

/**
 * Bullseye SDK 接口类。
 * 媒体应用需要调用init接口初始化配置信息。
 */
@KeepSource
public class BullseyeAd {

    /**
     * 设置日志信息是否输出到logcat控制台
     *
     * @param enable true 输出日志到控制台，否则不输出
     */
    public static void setLogEnable(boolean enable) {
        DebugLog.setEnabled(enable);
    }

    /**
     * 设置Debug模式，如果为debug模式，将使用测试服务器
     *
     * @param enable true使用测试环境，否则使用线上环境
     */
    public static void setDebugEnable(boolean enable) {
        DeviceUtils.testEnabled = enable || DeviceUtils.isTestEnabled();
    }

    public static String sMid;
    public static String sRc4Key;

    /**
     * 初始化接口，需要在获取广告请求前设置
     * 媒体ID
     *
     * @param mid    the mid
     * @param rc4Key the rc 4 key
     */
    public static void init(String mid, String rc4Key) {
        sMid = mid;
        sRc4Key = rc4Key;
    }

    /**
     * 是否已经完成初始化
     * 如果初始化过返回true，否则返回false
     *
     * @return true if has initial otherwise false
     */
    public static boolean hasInit() {
        return !TextUtils.isEmpty(sMid) && !TextUtils.isEmpty(sRc4Key);
    }

    /**
     * 获取mid
     *
     * @return the mid
     */
    public static String getMid() {
        return sMid;
    }

    /**
     * 获取rc4Key
     *
     * @return the rc 4 key
     */
    public static String getRc4Key() {
        return sRc4Key;
    }

    public static BullseyeDeviceIds sDeviceIds;

    /**
     * 设置设备信息接口，用于获取设备信息
     *
     * @param deviceIds the device ids
     */
    public static void setDeviceIds(BullseyeDeviceIds deviceIds) {
        sDeviceIds = deviceIds;
    }

    /**
     * 获取设备信息接口
     *
     * @return the device ids
     */
    public static BullseyeDeviceIds getDeviceIds() {
        return sDeviceIds;
    }

    /**
     * 获取SDK版本名称
     *
     * @return the sdk version name
     */
    public static String getSdkVersionName() {
        return "1.03.0001";
    }

    /**
     * 获取SDK版本号
     *
     * @return the sdk version code
     */
    public static int getSdkVersionCode() {
        return 3;
    }

    public static void release() {
        BullseyeHttpClient.getInstance().reset();
    }

    /**
     * 获取Bullseye原生广告请求加载器
     *
     * @return the bullseye native ad loader
     */
    public static BullseyeNativeAdLoader getNativeAdLoader() {
        return new BullseyeNativeAdLoader();
    }
}
