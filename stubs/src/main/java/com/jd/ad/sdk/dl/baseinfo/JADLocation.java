package com.jd.ad.sdk.dl.baseinfo;

/**
 * Stand-in for the JD ad SDK's location value.
 */
public class JADLocation {
    public final double lat;
    public final double lng;
    public final int accuracy;

    public JADLocation(double lat, double lng, int accuracy) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
    }
}
