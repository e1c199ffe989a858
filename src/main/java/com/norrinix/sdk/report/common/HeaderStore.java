/*
 * Builds the header that DataFileStore puts on each new batch pack. updateHeader overwrites the
 * same keys in place, so it can also refresh an existing header. cs comes from the CallSource pref
 * that recordCallSource writes. It therefore reflects the latest recorded call at the moment the
 * header is built, not the event that caused the build.
 */
package com.norrinix.sdk.report.common;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * 每包上报数据的 header：应用、设备与调用来源信息。
 */
public class HeaderStore {

    public static JSONObject createHeader(Context context, String appKey) {
        JSONObject header = new JSONObject();
        updateHeader(context, appKey, header);
        return header;
    }

    public static void updateHeader(Context context, String appKey, JSONObject header) {
        JsonUtils.put(header, "k", appKey);
        JsonUtils.put(header, "pkg", context.getPackageName());
        // Version name and channel fall back to "" when lookup fails or no channel is set.
        JsonUtils.put(header, "vn", LogUtils.getVersionName(context));
        JsonUtils.put(header, "ch", LogUtils.getChannel(context));
        JsonUtils.put(header, "sdkv", ReportUrls.getSdkVersion());
        JsonUtils.put(header, "os", "android");
        JsonUtils.put(header, "osv", LogUtils.getOsVersion());
        JsonUtils.put(header, "brand", Build.BRAND);
        JsonUtils.put(header, "model", Build.MODEL);
        // m2 is an md5 of the Android ID or LDID, or "" when neither applies, as LogUtils.getM2
        // decides.
        JsonUtils.put(header, "m2", LogUtils.getM2(context));
        JsonUtils.put(header, "cs", PrefsWriter.get(context, "CallSource", "0"));
    }

    /**
     * 记下最近一次事件是否经 Service 或 QHStatAgent.onEvent 调用（header 的 cs）。
     */
    public static void recordCallSource(Context context, boolean calledViaObjectApi) {
        // Committed synchronously, so a header built right after this sees the new value.
        PrefsWriter.put(context, "CallSource", calledViaObjectApi ? "1" : "0");
    }
}
