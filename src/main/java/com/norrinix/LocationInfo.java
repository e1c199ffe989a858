/*
 * Holds the latest GPS reading in a lazily created singleton and hands each value out as a string,
 * with "0" for anything missing. setGpsInfo stamps the reading with the current time in seconds
 * and marks it as set. When no reading is stored and location use is not allowed, latitude and
 * longitude fall back to the custom location from ReaperCustomController.
 */
package com.norrinix;

import android.text.TextUtils;

import com.norrinix.loader.ReaperCustomController;
import com.norrinix.loader.ReaperLocation;

public class LocationInfo {
    public static final String DEFAULT_VALUE = "0";
    public String speed;
    public String accuracy;
    public String latitude;
    public String longitude;
    public long timestamp;
    public boolean isSet;

    /**
     * Public and mutable, so direct assignment skips the synchronized lazy creation in
     * getInstance.
     */
    public static LocationInfo INSTANCE;

    public static synchronized LocationInfo getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new LocationInfo();
        }
        return INSTANCE;
    }

    public void setGpsInfo(String speed, String accuracy, String latitude, String longitude) {
        this.speed = speed;
        this.accuracy = accuracy;
        this.latitude = latitude;
        this.longitude = longitude;
        // Integer division turns milliseconds into whole seconds and drops the remainder; 5999 ms
        // becomes 5.
        this.timestamp = System.currentTimeMillis() / 1000;
        isSet = true;
    }

    public String getSpeed() {
        return TextUtils.isEmpty(speed) ?
                DEFAULT_VALUE : speed;
    }

    public String getAccuracy() {
        return TextUtils.isEmpty(accuracy) ?
                DEFAULT_VALUE : accuracy;
    }

    /**
     * 获取纬度
     */
    public String getLatitude() {
        // A stored value is returned even when location use is disallowed; only a null or empty
        // one falls through.
        if(!TextUtils.isEmpty(latitude)) {
            return latitude;
        }

        // 不允许获取定位时使用自定义位置
        ReaperLocation reaperLocation = null;
        // Because && short-circuits, the custom location is fetched only when isCanUseLocation()
        // is false; if it is null as well, "0" is returned.
        if(!ReaperCustomController.isCanUseLocation()
                && (reaperLocation = ReaperCustomController.getReaperLocation()) != null) {
            return String.valueOf(reaperLocation.getLatitude());
        }

        return DEFAULT_VALUE;
    }

    /**
     * 经度
     */
    public String getLongitude() {
        // Follows the same order as getLatitude: stored value, then custom location, then "0".
        if(!TextUtils.isEmpty(longitude)) {
            return longitude;
        }

        // 不允许获取定位时使用自定义位置
        ReaperLocation reaperLocation = null;
        if(!ReaperCustomController.isCanUseLocation()
                && (reaperLocation = ReaperCustomController.getReaperLocation()) != null) {
            return String.valueOf(reaperLocation.getLongitude());
        }

        return DEFAULT_VALUE;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isLocationSet() {
        return isSet;
    }
}
