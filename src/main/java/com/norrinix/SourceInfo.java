/*
 * Holds an ad source's name, app id and app key, reading and writing them under the three KEY_
 * constants and comparing instances by all three fields. fromJson reads from a fastjson JSONObject
 * and toJson writes a new ReaperJSONObject, both with the same keys.
 */
package com.norrinix;

import android.os.Build;

import com.norrinix.common.ReaperJSONObject;
import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

public class SourceInfo {

    public static final String KEY_AD_SOURCE_NAME = "AdSourceName";
    public static final String KEY_ADS_APP_ID = "AdsAppId";
    public static final String KEY_ADS_APP_KEY = "AdsAppKey";

    public String mAdSourceName;
    public String mAdsAppId;
    public String mAdsAppKey;

    public SourceInfo(String adSourceName, String adsAppId, String adsAppKey) {
        this.mAdSourceName = adSourceName;
        this.mAdsAppId = adsAppId;
        this.mAdsAppKey = adsAppKey;
    }

    public static SourceInfo fromJson(JSONObject adSourceInfoJson) {
        // getString returns null for an absent key, so a missing field becomes null instead of
        // failing.
        String adSourceName = adSourceInfoJson.getString(KEY_AD_SOURCE_NAME);
        String adsAppId = adSourceInfoJson.getString(KEY_ADS_APP_ID);
        String adsAppKey = adSourceInfoJson.getString(KEY_ADS_APP_KEY);
        return new SourceInfo(adSourceName, adsAppId, adsAppKey);
    }

    public ReaperJSONObject toJson() {
        ReaperJSONObject json = new ReaperJSONObject();
        json.put(KEY_AD_SOURCE_NAME, mAdSourceName);
        json.put(KEY_ADS_APP_ID, mAdsAppId);
        json.put(KEY_ADS_APP_KEY, mAdsAppKey);
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared rather than using instanceof, so a subclass instance never
        // equals a SourceInfo.
        if (o == null || SourceInfo.class != o.getClass()) return false;
        SourceInfo that = (SourceInfo) o;
        // A source without an app key (ads_app_key left out, as for most networks) has a null key.
        return Objects.equals(mAdSourceName, that.mAdSourceName) &&
                Objects.equals(mAdsAppId, that.mAdsAppId) &&
                Objects.equals(mAdsAppKey, that.mAdsAppKey);
    }

    @Override
    public int hashCode() {
        // From KITKAT on, the hash combines the same three fields that equals compares; below it
        // every instance hashes to 0, which still agrees with equals but puts all instances in one
        // hash bucket.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(mAdSourceName, mAdsAppId, mAdsAppKey);
        } else {
            return 0;
        }
    }

    @Override
    public String toString() {
        return "SourceInfo{" +
                "mAdSourceName='" + mAdSourceName + '\'' +
                ", mAdsAppId='" + mAdsAppId + '\'' +
                ", mAdsAppKey='" + mAdsAppKey + '\'' +
                '}';
    }
}
