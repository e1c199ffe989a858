/*
 * Records ad reporting data for later reading. insert checks a runtime switch and then routes by
 * event key: request reports go through RuntimeInfoDao, while responses and all other events go
 * through a ContentResolver to the response and event URIs held in LogSwitch. deleteAllInfo clears
 * only those two URIs, so request records stored through the DAO are left in place. insert and
 * deleteAllInfo share the class lock, but callers that use the public helpers directly skip both
 * that lock and the switch.
 */
package com.norrinix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class QdasInfoImpl {

    public static final String TAG = "QdasInfoImpl";


    /**
     * 按事件类型记录广告信息
     */
    public synchronized static void insert(Context context, String eventKey, AdReportBase info) {
        // A status of 0 turns off all recording, and this check runs before any argument checks.
        if(LogSwitch.runtimeSwitchStatus == 0) {
            LogUtil.logInfoIfDebug(TAG, "Ignore insert qdas info.");
            return;
        }
        // A null context or info is dropped with no log entry.
        if (context == null || info == null) {
            return;
        }
        // Any event key other than these seven is ignored with no log entry.
        if(eventKey.equals("ad_response_info") ||
                eventKey.equals("ad_request_info") ||
                eventKey.equals("ad_display") ||
                eventKey.equals("ad_click") ||
                eventKey.equals("ad_action") ||
                eventKey.equals("ad_render") ||
                eventKey.equals("app_ad_display")) {
            // Request and response records have their own tables. Other events share the event
            // table, with a per-action extra JSON.
            if(eventKey.equals("ad_response_info")) {//ad_response_info单独处理
                // If info is not of the type that matches its key, nothing is stored.
                if(info instanceof AdResponseInfoParam) {
                    insertResponseInfo(context, (AdResponseInfoParam)info);
                }
            } else if(eventKey.equals("ad_request_info")) { //ad_request_info单独处理
                if (info instanceof AdRequestReport) {
                    // Request reports that fail isValid are not stored.
                    if (((AdRequestReport) info).isValid()) {
                        insertRequestInfo(context, (AdRequestReport) info);
                    }
                }
            } else {
                insertEventInfo(context, eventKey, info); //其它事件统一处理
            }
        }
    }

    /**
     * 记录广告请求信息到数据库
     */
    public static void insertRequestInfo(Context context, AdRequestReport info) {
        insertRequestInfoWithSource(context, info, null);
    }

    /**
     * 记录广告请求信息到数据库，adResultDetail为空时使用默认值
     */
    public static void insertRequestInfoWithSource(Context context, AdRequestReport info, String adResultDetail) {
        try {
            // The posId and requestId are copied as they are, so a null info ends in the catch
            // block below.
            AdResultInfo resultInfo = new AdResultInfo();
            resultInfo.setAdPosition(info.getPosId());
            resultInfo.setAdRequestId(info.getRequestId());
            // Stored as a string of epoch milliseconds, while the response and event rows store a
            // numeric time.
            resultInfo.setAdRequestTime(String.valueOf(System.currentTimeMillis()));
            // A null or empty detail falls back to a fixed marker string.
            resultInfo.setAdResultDetail(TextUtils.isEmpty(adResultDetail) ? "com.reaper.diagnosis" : adResultDetail);

            RuntimeInfoDao dao = new RuntimeInfoDao(context);
            dao.insert(resultInfo);
        } catch (Exception e) {
            // Failures here are only printed and are not sent through LogUtil, unlike the other
            // two insert paths.
            e.printStackTrace();
        }
    }

    /**
     * 记录广告响应信息到数据库
     */
    public static void insertResponseInfo(Context context, AdResponseInfoParam info) {
        try {
            // Any failure here, including a missing AdParam object, ends in the catch block and
            // nothing is inserted.
            JSONObject params = info.toReportJson().getJSONObject("AdParam");
            Uri uri = LogSwitch.responseInfoUri;
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();

            values.put("time", System.currentTimeMillis());
            // With fastjson, getString returns null for a missing key, so the column is written as
            // null and no exception is thrown.
            values.put("request_id", params.getString("ad_request_id"));
            values.put("uuid", params.getString("ad_uuid"));
            // The whole AdParam object is stored as JSON text, so readers can get fields that were
            // not copied into their own columns.
            values.put("ad", params.toString());

            resolver.insert(uri, values);

            LogUtil.logInfoIfDebug(TAG, "insert completed");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "RuntimeInfoImpl insert error:" + e.getMessage());
        }
    }

    /**
     * 记录广告事件信息到数据库
     * @param action 事件名称
     */
    public static void insertEventInfo(Context context, String action, AdReportBase info) {
        try {
            JSONObject params = info.toReportJson().getJSONObject("AdParam");
            Uri uri = LogSwitch.eventInfoUri;
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();

            values.put("time", System.currentTimeMillis());
            values.put("action", action);
            // Event rows have no request_id column, so uuid is the only field that links them to
            // response rows.
            values.put("uuid", params.getString("ad_uuid"));
            // For example, ad_action with an AdActionParam gives an extra of {"act_type":...}, and
            // ad_click gives {}.
            values.put("extra", buildEventExtra(action, info));

            resolver.insert(uri, values);

            LogUtil.logInfoIfDebug(TAG, "insert completed");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "RuntimeInfoImpl insert error:" + e.getMessage());
        }
    }

    /**
     * Returns "{}" for ad_click, for app_ad_display, and for info whose type does not match the
     * action.
     */
    public static String buildEventExtra(String action, AdReportBase info) {
        JSONObject extra = new JSONObject();
        if (action.equals("ad_display")) {
            if (info instanceof AdShowEvent) {
                extra.put("result", ((AdShowEvent) info).getResult());
                extra.put("reason", ((AdShowEvent) info).getReason());
                // Uses an empty string when no adInfo is attached.
                extra.put("display_activity", (null == info.adInfo) ? "" : info.adInfo.getDisplayActivity());
            }
        } else if (action.equals("ad_click")) {
        } else if (action.equals("ad_action")) {
            if (info instanceof AdActionParam) {
                extra.put("act_type", ((AdActionParam) info).getActType());
            }
        } else if (action.equals("ad_render")) {
            if (info instanceof FailureAdEvent) {
                extra.put("result", ((FailureAdEvent) info).getResult());
                extra.put("reason", ((FailureAdEvent) info).getReason());
                extra.put("code", ((FailureAdEvent) info).getFailCode());
            }
        } else if (action.equals("app_ad_display")) {
        }
        // An object with no keys serializes to "{}", which is why the cases with empty branches
        // still store valid JSON.
        return extra.toJSONString();
    }

    /**
     * 清除所有记录的响应信息和事件信息
     */
    public synchronized static void deleteAllInfo(Context context) {
        // This shares the class lock with insert, so a delete cannot run in the middle of a routed
        // insert.
        ContentResolver resolver = context.getContentResolver();
        Uri uri = LogSwitch.responseInfoUri;// response info
        // A null selection and null arguments apply no filter, so the provider is asked to remove
        // every row.
        resolver.delete(uri, null, null);
        uri = LogSwitch.eventInfoUri;// event info
        resolver.delete(uri, null, null);
    }
}
