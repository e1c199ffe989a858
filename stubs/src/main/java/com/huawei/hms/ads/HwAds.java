package com.huawei.hms.ads;

import android.content.Context;

/**
 * Stand-in for the Huawei ad SDK's HwAds: init, the version that ReaperInitChecker and HWSDKWrapper
 * read, and the global request options.
 */
public class HwAds {
    private static RequestOptions requestOptions = new RequestOptions(0);

    public static void init(Context context) {
    }

    public static String getSDKVersion() {
        return "1.0.0";
    }

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }
}
