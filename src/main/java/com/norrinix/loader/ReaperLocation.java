/*
 * Value object for a position supplied by the host app: latitude and longitude as given, plus the
 * fix time in milliseconds. All fields are final and set once. No range check is done, so any
 * double is stored unchanged. toString prints all three fields.
 */
package com.norrinix.loader;

/**
 * 宿主提供的位置（不允许SDK获取定位时使用），见 ReaperCustomController.setReaperLocation
 */
public class ReaperLocation {
    private final double latitude;
    private final double longitude;
    private final long locTime;

    /**
     * @param locTime 定位时间，毫秒
     */
    public ReaperLocation(double latitude, double longitude, long locTime) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locTime = locTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getLocTime() {
        return locTime;
    }

    @Override
    public String toString() {
        return "ReaperLocation{latitude=" + latitude + ", longitude=" + longitude + ", locTime=" + locTime + "}";
    }
}
