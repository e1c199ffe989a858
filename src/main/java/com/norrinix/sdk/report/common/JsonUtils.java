/*
 * Wraps JSONObject access so that a null object gives a no-op or the default, and a JSONException
 * is logged instead of thrown. SDK code can therefore build event and header JSON without try
 * blocks.
 */
package com.norrinix.sdk.report.common;

import org.json.JSONObject;

/**
 * 不抛异常的 JSONObject 读写。
 */
public class JsonUtils {

    public static void put(JSONObject object, String key, Object value) {
        if (object == null) {
            return;
        }
        try {
            // JSONObject.put throws for a null key or a non-finite number such as NaN. That case
            // is logged and the key is skipped.
            object.put(key, value);
        } catch (Throwable e) {
            LogUtils.error("JsonUtils", "put " + key, e);
        }
    }

    public static void putOpt(JSONObject object, String key, Object value) {
        if (object == null) {
            return;
        }
        try {
            // putOpt does nothing when the key or the value is null.
            object.putOpt(key, value);
        } catch (Throwable e) {
            LogUtils.error("JsonUtils", "putOpt " + key, e);
        }
    }

    /**
     * 写入子对象 child 的 key，子对象不存在时新建。
     */
    public static void putInChild(JSONObject object, String child, String key, Object value) {
        // Unlike put, this requires a non-null object. A non-object value under child is replaced
        // by a new empty object.
        JSONObject childObject = object.optJSONObject(child);
        if (childObject == null) {
            childObject = new JSONObject();
            put(object, child, childObject);
        }
        put(childObject, key, value);
    }

    public static String optString(JSONObject object, String key, String def) {
        // optString turns a JSON null into the text "null" rather than def.
        return object == null ? def : object.optString(key, def);
    }

    public static String getString(JSONObject object, String key, String def) {
        // Missing keys and JSON null both give def, so a null value never comes back as "null".
        if (object == null || !object.has(key) || object.isNull(key)) {
            return def;
        }
        return object.optString(key, def);
    }
}
