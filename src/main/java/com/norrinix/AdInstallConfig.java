/*
 * Holds the install settings for one ad: a package name plus silent-install and silent-open flags
 * read from JSON, and the position and adsense ids that callers set separately. It writes the same
 * five fields out as a ReaperJSONObject or as Android ContentValues under identical keys.
 */
package com.norrinix;

import android.content.ContentValues;

import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSONObject;

public class AdInstallConfig {

    public static final String KEY_PKG_NAME = "pkg_name";
    public static final String KEY_SILENT_INSTALL = "silent_install";
    public static final String KEY_SILENT_OPEN = "silent_open";

    public String pkgName;
    public String silentInstall;
    public String silentOpen;
    public String posId;
    public String adsenseUniId;

    /**
     * Reads only the three KEY_ fields; posId and adsenseUniId stay null until their setters run,
     * and any key absent from the JSON leaves its field null.
     */
    public static AdInstallConfig fromJson(JSONObject json) {
        AdInstallConfig config = new AdInstallConfig();
        config.pkgName = json.getString(KEY_PKG_NAME);
        config.silentInstall = json.getString(KEY_SILENT_INSTALL);
        config.silentOpen = json.getString(KEY_SILENT_OPEN);
        return config;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public void setAdsenseUniId(String adsenseUniId) {
        this.adsenseUniId = adsenseUniId;
    }

    public String getAdsenseUniId() {
        return adsenseUniId;
    }

    public ReaperJSONObject toReaperJson() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put("pos_id", posId);
        json.put("adsense_uni_id", adsenseUniId);
        json.put(KEY_PKG_NAME, pkgName);
        json.put(KEY_SILENT_INSTALL, silentInstall);
        json.put(KEY_SILENT_OPEN, silentOpen);
        return json;
    }

    @Override
    public String toString() {
        return toReaperJson().toJSONString();
    }

    /**
     * Uses the same five keys as toReaperJson, so a field added to one form needs adding to the
     * other to keep them aligned.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("pos_id", posId);
        contentValues.put("adsense_uni_id", adsenseUniId);
        contentValues.put(KEY_PKG_NAME, pkgName);
        contentValues.put(KEY_SILENT_INSTALL, silentInstall);
        contentValues.put(KEY_SILENT_OPEN, silentOpen);
        return contentValues;
    }
}
