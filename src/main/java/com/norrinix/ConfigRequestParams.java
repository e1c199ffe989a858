/*
 * Collects the config request fields into one map and serialises it to JSON for the request body;
 * create fills package, app version, SDK and device fields, then the extended parameters, and
 * toString returns the same JSON.
 */
package com.norrinix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.norrinix.reaper.BumpVersion;

import java.util.HashMap;
import java.util.Map;

/**
 * 配置请求参数：应用、SDK、设备信息以及扩展参数
 */
public class ConfigRequestParams {
    public final Map<String, Object> params = new HashMap<>();

    public static ConfigRequestParams create(Context context, String pkg) {
        ConfigRequestParams requestParams = new ConfigRequestParams();
        Map<String, Object> params = requestParams.params;
        params.put("pkg", pkg);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            params.put("app_version", info.versionName);
            // versionCode is stored as a number, not a string, so it serialises as a JSON integer.
            params.put("app_version_code", info.versionCode);
        } catch (Exception e) {
            LogUtil.logError("ConfigRequestParams", "get package info error: " + e.getMessage());
        }
        params.put("sdk_version", BumpVersion.value());
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("brand", Build.BRAND);
        ExtendParamGetter.putExtParamsWithFirstAct(params);
        return requestParams;
    }

    public String toJsonString() {
        return JSON.toJSONString(params);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
