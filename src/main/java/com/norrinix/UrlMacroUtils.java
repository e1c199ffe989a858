/*
 * Fills device placeholders in tracking URLs and adjusts some tracking URLs. Both replace methods
 * substitute OS, IP, hashed IMEI, Android ID and MAC values. replaceDeviceMacros also fills a raw
 * Android ID and the app label, while replaceTermMacros fills the device model and uses a
 * differently cased Android ID placeholder. The append methods add an already percent-encoded ext
 * parameter only to URLs with one tracker prefix, and rewriteRtParam switches rt=0 to rt=1 for one
 * stats host.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.norrinix.common.Device;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UrlMacroUtils {

    public static String replaceDeviceMacros(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // If any step throws, the error is logged and the URL is returned with only the
        // placeholders replaced so far.
        try {
            url = url.replace("__OS__", "0");
            url = url.replace("__IP__", Device.getIpAddress(context));
            String imei = Device.getImei(context);
            // An empty IMEI goes in unhashed, while the Android ID is always passed to the hash.
            if (!TextUtils.isEmpty(imei)) {
                imei = Md5Util.md5HexOfString(imei);
            }
            url = url.replace("__IMEI__", imei);
            String androidId = Device.getAndroidId(context);
            url = url.replace("__ANDROIDID1__", androidId);
            url = url.replace("__ANDROIDID__", Md5Util.md5HexOfString(androidId));

            String mac = Device.getMacAddress(context);
            // The MAC is uppercased and its colons removed before hashing, so both MAC
            // placeholders get the same hash. With no MAC, those placeholders stay in the URL.
            if(!TextUtils.isEmpty(mac)){
                mac = mac.toUpperCase();
                mac = mac.replace(":", "");
                url = url.replace("__MAC1__", Md5Util.md5HexOfString(mac));
                url = url.replace("__MAC__", Md5Util.md5HexOfString(mac));
            }

            String appname = (String) context
                    .getApplicationInfo()
                    .loadLabel(context.getPackageManager());
            url = url.replace("__APP__", URLEncoder.encode(appname));
        } catch (Exception e) {
            LogUtil.logError(e.getMessage());
        }
        return url;
    }

    public static String replaceTermMacros(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            url = url.replace("__OS__", "0");
            url = url.replace("__IP__", Device.getIpAddress(context));
            String imei = Device.getImei(context);
            if(!TextUtils.isEmpty(imei)){
                imei = Md5Util.md5HexOfString(imei);
            }
            url = url.replace("__IMEI__", imei);
            String androidId = Device.getAndroidId(context);
            url = url.replace("__AndroidID__", Md5Util.md5HexOfString(androidId));

            String mac = Device.getMacAddress(context);
            if(!TextUtils.isEmpty(mac)){
                mac = mac.toUpperCase();
                mac = mac.replace(":", "");
                url = url.replace("__MAC1__", Md5Util.md5HexOfString(mac));
                url = url.replace("__MAC__", Md5Util.md5HexOfString(mac));
            }

            String term = Device.getModel();
            url = url.replace("__TERM__", URLEncoder.encode(term));
        } catch (Exception e) {
            LogUtil.logError(e.getMessage());
        }
        return url;
    }

    public static String appendClickIdParam(String url) {
        // The parameter is joined with '&', so the URL is expected to already have a query string.
        if (url != null && url.startsWith("http://tracker.example")) {
            url += "&ext=%7B%22click_id%22%3A%22__CLICK_ID__%22%7D";
        }
        return url;
    }

    public static String appendTouchParams(String url) {
        if (url != null && url.startsWith("http://tracker.example")) {
            url += "&ext=%7B%22down_x%22%3A%22__DOWN_X__%22%2C"
                    + "%22down_y%22%3A%22__DOWN_Y__%22%2C"
                    + "%22up_x%22%3A%22__UP_X__%22%2C"
                    + "%22up_y%22%3A%22__UP_Y__%22%7D";
        }
        return url;
    }

    public static ArrayList<String> rewriteRtParam(List<String> origins) {
        if (origins == null) {
            return null;
        }
        ArrayList<String> urls = new ArrayList<>();
        for (String url : origins) {
            // Only an rt=0 between two ampersands changes, so "&rt=0&x=1" becomes "&rt=1&x=1"
            // while a trailing "&rt=0" is kept. Null entries are copied through.
            if (url != null && url.contains("stats.example")) {
                url = url.replace("&rt=0&", "&rt=1&");
            }
            urls.add(url);
        }
        return urls;
    }
}
