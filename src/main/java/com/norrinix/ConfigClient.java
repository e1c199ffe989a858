/*
 * Builds an `ApiClient` for a fixed host and computes a device id and ROM string in the
 * constructor. `request` merges standard parameters with caller fields into a sorted map and sends
 * them to "api/list". `deviceId` and `romVersion` are static, so each construction overwrites the
 * values that every instance's `request` uses.
 */
package com.norrinix;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.norrinix.common.Device;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class ConfigClient {
    public ApiClient client;
    public static String deviceId;
    public static String romVersion;
    public String apiPath = "api/list";

    public ConfigClient() throws Exception {
        String hostUrl = "http://api.config.example";
        try {
            final URL URL = new URL(hostUrl);
            // A malformed URL falls back to a client with a null host but the same URL list.
            client = new ApiClient(URL.getHost(), new String[]{hostUrl});
            Log.i("AppConf", URL.getHost());
        } catch (MalformedURLException e) {
            client = new ApiClient(null, new String[]{hostUrl});
        }
        // Combines the device model and the incremental build id, for example "MODEL_123".
        romVersion = android.os.Build.MODEL + "_" + android.os.Build.VERSION.INCREMENTAL;
        deviceId = null;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            // Reads the "gsm.serial" system property through reflection, with "unknown" as the
            // default.
            deviceId = (String)SystemProperties.getMethod("get", String.class, String.class)
                    .invoke(SystemProperties, "gsm.serial", "unknown");
            // 9 digest bytes encode to exactly 12 URL-safe characters, so the id is 16 characters
            // long. A serial shorter than four characters makes `substring` throw, and the id
            // becomes "unknown".
            if (deviceId.equals("unknown")) {
                deviceId = Device.getSerialNumber();
                MessageDigest md = MessageDigest.getInstance("sha1");
                md.update(deviceId.getBytes("utf-8"));
                // hashed prefix followed by the first four characters of the raw id
                String digest = Base64.encodeToString(md.digest(), 0, 9,
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                deviceId = digest + deviceId.substring(0, 4);
            } else {
                // A real serial is capped at 15 characters.
                if (deviceId.length() > 15) {
                    deviceId = deviceId.substring(0, 15);
                }
            }
        } catch (Exception e) {
            // Any failure, including reflection errors, yields "unknown".
            deviceId = "unknown";
        }
    }

    public static boolean isAbroad(){
        String prop = Device.getSystemProperty("persist.qiku.operators.isabroad", "0");
        // True only when the property is exactly "1"; a missing property reads as "0".
        return TextUtils.equals("1",prop);
    }

    public JSONObject request(String app, String version, String api, String time, Map<String, String> fields) {
        // A TreeMap keeps keys sorted, so parameters are sent in key order.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("app", app);
        params.put("version", version);
        params.put("api", api);
        params.put("time", time);
        if (!params.containsKey("_wd")) {
            params.put("_wd", deviceId);
        }
        if (!params.containsKey("_v")) {
            params.put("_v","2.0.6");
        }
        params.put("_rom", romVersion); // caller can specified `_rom` to overwrite it.
        if (fields != null) {
            // Fields are applied last, so a caller can override any standard key, including `_wd`,
            // `_v` and `_rom`.
            params.putAll(fields);
        }
        return client.request(apiPath, params, null);
    }

    public void setTag(String newtag) {
       client.setTag(newtag);
    }

    public void setEnabled(boolean enabled) {
        client.setEnabled(enabled);
    }
}
