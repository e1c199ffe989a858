/*
 * Holds JSON fields in insertion order in a fastjson object backed by a LinkedHashMap, and turns
 * any serialization failure into a logged empty string.
 */
package com.norrinix.common;

import com.norrinix.LogUtil;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

public class ReaperJSONObject extends JSONObject {

    public static final String TAG = "ReaperJSONObject";

    public ReaperJSONObject()  {
        super(new LinkedHashMap());
    }

    @Override
    public Object put(String key, Object value) {
        // Null values are stored as empty strings so the key still appears in the serialized
        // output.
        if(value == null) {
            value = "";
        }
        Object object = super.put(key, value);
        return object;
    }

    @Override
    public String toString() {
        String ret = "";
        try {
            ret = super.toString();
        }catch (Throwable th) {
            LogUtil.logError(TAG, th.getMessage());
            th.printStackTrace();
        }
        return ret;
    }
}
