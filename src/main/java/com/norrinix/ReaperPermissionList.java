/*
 * Parses a JSON array string into permission entries with permission, title, desc and level, and
 * serialises the list back to a JSON array string under the same keys. parsePermissions builds
 * each entry through ReaperPermissionImpl.fromJson and passes it to addPermission, which drops
 * nulls. The list is public and getPermissions returns it directly, so callers share and can
 * change it.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.loader.ReaperPermission;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ReaperPermissionList {

    public static final String TAG = "ReaperPermissions";

    public List<ReaperPermission> permissions = new ArrayList<>();

    public static class ReaperPermissionImpl implements ReaperPermission {

        public static final String KEY_PERMISSION = "permission";
        public static final String KEY_TITLE = "title";
        public static final String KEY_DESC = "desc";
        public static final String KEY_LEVEL = "level";

        /**
         * These defaults apply only to fields a constructor leaves unset: empty strings and level
         * -1.
         */
        public String permission = "";
        public String title = "";
        public String desc = "";
        public int level = -1;

        public ReaperPermissionImpl(String title) {
            this.title = title;
        }

        public ReaperPermissionImpl(String title, String desc) {
            this.title = title;
            this.desc = desc;
        }

        public ReaperPermissionImpl(String title, String desc, String permission, int level) {
            this.title = title;
            this.desc = desc;
            this.permission = permission;
            this.level = level;
        }

        /**
         * A null object yields null, which addPermission skips. Missing title, desc or permission
         * keys become null instead of the empty-string defaults. A missing level becomes 0, from
         * getIntValue, rather than -1.
         */
        public static ReaperPermissionImpl fromJson(JSONObject jsonObject) {
            LogUtil.logInfoIfDebug(TAG, "generateReaperPermissions jsonObject: "
                    + (jsonObject == null ? null : jsonObject.toJSONString()));
            ReaperPermissionImpl permission = null;
            if (jsonObject != null) {
                permission = new ReaperPermissionImpl(jsonObject.getString(KEY_TITLE),
                        jsonObject.getString(KEY_DESC),
                        jsonObject.getString(KEY_PERMISSION),
                        jsonObject.getIntValue(KEY_LEVEL));
            }
            return permission;
        }

        /**
         * Gives exactly the same result as fromJson.
         */
        public static ReaperPermissionImpl parseJson(JSONObject jsonObject) {
            return fromJson(jsonObject);
        }

        @Override
        public String getPermission() {
            return permission;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getDesc() {
            return desc;
        }

        @Override
        public int getLevel() {
            return level;
        }

        @Override
        public JSONObject toJSONObject() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_PERMISSION, permission);
            jsonObject.put(KEY_TITLE, title);
            jsonObject.put(KEY_DESC, desc);
            jsonObject.put(KEY_LEVEL, level);
            return jsonObject;
        }

        @Override
        public String toString() {
            return toJSONObject().toJSONString();
        }
    }

    public static ReaperPermissionList parsePermissions(String jsonString) {
        LogUtil.logInfoIfDebug(TAG, "generateReaperPermissions jsonString: " + jsonString);
        ReaperPermissionList permissionList = new ReaperPermissionList();
        JSONArray jsonArray;
        // Only non-empty input is parsed, and a null or empty string gives an empty list.
        // Malformed JSON makes parseArray throw, and nothing here catches it.
        if (!TextUtils.isEmpty(jsonString) && (jsonArray = JSON.parseArray(jsonString)) != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                // An element that is JSON null becomes a null entry that addPermission discards,
                // so an array of one object and one null yields a single permission.
                permissionList.addPermission(ReaperPermissionImpl.parseJson(jsonArray.getJSONObject(i)));
            }
        }
        return permissionList;
    }

    public void addPermission(ReaperPermission permission) {
        if (permission != null) {
            permissions.add(permission);
        }
    }

    /**
     * An empty list gives "" rather than "[]"; parsePermissions turns either back into an empty
     * list.
     */
    public String toJsonString() {
        String jsonString = "";
        if (!permissions.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (ReaperPermission permission : permissions) {
                // Each entry's own toJSONObject decides its keys. For ReaperPermissionImpl these
                // match the keys fromJson reads, so parsing the output restores the same values.
                jsonArray.add(permission.toJSONObject());
            }
            jsonString = jsonArray.toJSONString();
        }
        LogUtil.logInfoIfDebug(TAG, "toJSONObjectString jsonString: " + jsonString);
        return jsonString;
    }

    public List<ReaperPermission> getPermissions() {
        return permissions;
    }
}
