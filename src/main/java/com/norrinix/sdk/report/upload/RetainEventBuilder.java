/*
 * Builds a form-style request body holding one header and one event for the given id, stamped with
 * the current time.
 */
package com.norrinix.sdk.report.upload;

import android.content.Context;

import com.norrinix.sdk.report.common.EventBuilder;
import com.norrinix.sdk.report.common.HeaderStore;
import com.norrinix.sdk.report.common.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 留存上报的请求体：带 header 的一条事件，格式同统计上报。
 */
public class RetainEventBuilder {

    public static String build(Context context, String eventId) throws Exception {
        String appKey = LogUtils.getAppKey(context);
        JSONObject data = new JSONObject();
        data.put("header", HeaderStore.createHeader(context, appKey));
        data.put("event", new JSONArray().put(
                EventBuilder.build(context, eventId, "", null, 1, null, null, System.currentTimeMillis())));
        // The JSON passes through LogUtils.encode before it joins the p, k and content fields, and
        // the app key appears both in k and in the header.
        return "p=asdk&k=" + appKey + "&content=" + LogUtils.encode(data.toString());
    }
}
