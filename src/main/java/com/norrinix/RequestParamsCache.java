package com.norrinix;

import android.content.Context;

/**
 * 保存最近一次配置请求的明文参数
 */
public class RequestParamsCache {
    public static final String KEY_CONFIG_REQUEST_PARAMS = "config_request_params";

    public static void saveRequestParams(Context context, String params) {
        SpUtil.putString(context, KEY_CONFIG_REQUEST_PARAMS, params);
    }
}
