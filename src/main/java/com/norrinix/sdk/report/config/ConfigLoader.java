/*
 * Fetches the statistics config with a GET that carries the app key, checks that the body parses
 * as JSON, and commits it as StatConfig along with the fetch time. ReportUrls reads that pref for
 * protocols, flags, permissions and sampling. A non-200 status or a parse error throws to the
 * caller and nothing is stored. The old config stays, and since StatConfigTime is not updated, the
 * next call fetches again.
 */
package com.norrinix.sdk.report.config;

import android.content.Context;

import com.norrinix.sdk.report.common.LogUtils;
import com.norrinix.sdk.report.common.PrefsWriter;
import com.norrinix.sdk.report.common.ReportUrls;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 从服务端取统计配置（通道、配置位、权限、采样），最多每 INTERVAL 毫秒一次，存为 StatConfig。
 */
public class ConfigLoader {
    /**
     * One hour in milliseconds, 3,600,000.
     */
    public static final long INTERVAL = 60 * 60 * 1000L;

    public static void load(Context context) throws Exception {
        long last = PrefsWriter.get(context, "StatConfigTime", 0L);
        // Example: a fetch 20 minutes ago gives 1,200,000, which is under 3,600,000, so the call
        // returns. A stored time of 0 or no stored time always fetches.
        if (last > 0 && System.currentTimeMillis() - last < INTERVAL) {
            return;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            // With no appKey set the query is "?k=", because getAppKey returns "".
            connection = LogUtils.request(ReportUrls.URL_CONFIG + "?k=" + LogUtils.getAppKey(context), "GET", null, "UTF-8");
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("config http " + connection.getResponseCode());
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // Parsing and then serializing again rejects a non-JSON body before anything is
            // written, and stores a compact form.
            String config = new JSONObject(out.toString("UTF-8")).toString();
            PrefsWriter.put(context, "StatConfig", config);
            PrefsWriter.put(context, "StatConfigTime", System.currentTimeMillis());
        } finally {
            LogUtils.closeStream(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
