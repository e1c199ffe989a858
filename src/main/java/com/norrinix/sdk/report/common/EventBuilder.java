/*
 * Builds the JSON for one custom event, taking the timestamp from the caller rather than the
 * clock.
 */
package com.norrinix.sdk.report.common;

import android.content.Context;

import com.norrinix.sdk.report.AbTestTag;

import java.util.Map;

import org.json.JSONObject;

/**
 * 一条自定义事件的 JSON。
 */
public class EventBuilder {

    public static JSONObject build(Context context, String eventId, String label, Map<String, Object> attributes,
                                   int samplingFrequency, String eventGroup, AbTestTag abTestTag, long timestamp) {
        JSONObject event = new JSONObject();
        JsonUtils.put(event, "id", eventId);
        // putOpt drops a null label or group, so those keys are absent rather than JSON null; an
        // empty label is kept.
        JsonUtils.putOpt(event, "label", label);
        if (attributes != null) {
            JSONObject attrs = new JSONObject();
            for (Map.Entry<String, Object> entry : attributes.entrySet()) {
                // Attribute values are turned into strings, so 3 becomes "3". Entries with null
                // values are left out, so attrs is {} when every value is null.
                JsonUtils.putOpt(attrs, entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            JsonUtils.put(event, "attrs", attrs);
        }
        JsonUtils.put(event, "sf", samplingFrequency);
        JsonUtils.putOpt(event, "grp", eventGroup);
        // The ab key is written only when a tag object is passed and its tag is non-null.
        if (abTestTag != null) {
            JsonUtils.putOpt(event, "ab", abTestTag.tag);
        }
        JsonUtils.put(event, "ts", timestamp);
        return event;
    }
}
