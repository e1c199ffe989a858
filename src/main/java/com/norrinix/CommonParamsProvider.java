/*
 * Builds the device and SDK fields once, on the first getInstance call, and hands out copies for
 * each event; the context passed on later calls is ignored because the map is already filled.
 */
package com.norrinix;

import android.content.Context;

import com.norrinix.common.Device;
import com.norrinix.reaper.BumpVersion;

import java.util.HashMap;

/**
 * 事件上报的公共参数（设备和 SDK 信息）
 */
public class CommonParamsProvider {

    private static CommonParamsProvider instance;

    private final HashMap<String, String> commonParams = new HashMap<>();

    private CommonParamsProvider(Context context) {
        commonParams.put("sdk_version", BumpVersion.value());
        commonParams.put("channel", Device.getChannel());
        commonParams.put("brand", Device.getBrand());
        commonParams.put("d_model", Device.getModel());
        commonParams.put("os_version", Device.getOsVersion());
        commonParams.put("pkg", context.getPackageName());
    }

    public static synchronized CommonParamsProvider getInstance(Context context) {
        if (instance == null) {
            instance = new CommonParamsProvider(context);
        }
        return instance;
    }

    /**
     * 每次返回新的 map，调用方可以往里加事件参数
     */
    public HashMap<String, String> getCommonParamsMap() {
        // Copying keeps callers' additions out of the shared map, so one event's fields never leak
        // into the next.
        return new HashMap<>(commonParams);
    }

    public String getCommonParams() {
        return commonParams.toString();
    }
}
