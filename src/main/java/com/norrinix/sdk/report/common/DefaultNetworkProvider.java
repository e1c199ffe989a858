/*
 * Performs one blocking POST of already encoded content and reduces the outcome to null or an
 * error string. This matches the post(url, content) shape that HttpNetworkSender calls through
 * QHConfig.getNetworkProvider().
 */
package com.norrinix.sdk.report.common;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 统计数据的 HTTP 传输：POST 表单，HTTP 200 为成功。
 */
public class DefaultNetworkProvider {

    /**
     * @return null 表示成功，否则为失败信息
     */
    public String post(String url, String content) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            // request writes the body with 15000 ms timeouts. Any exception here or later becomes
            // the returned message, for example the toString of a timeout exception.
            connection = LogUtils.request(url, "POST", content, "UTF-8");
            int status = connection.getResponseCode();
            // A non-200 status returns text such as "http 500" without opening the response body.
            if (status != HttpURLConnection.HTTP_OK) {
                return "http " + status;
            }
            in = connection.getInputStream();
            return null;
        } catch (Throwable e) {
            return e.toString();
        } finally {
            LogUtils.closeStream(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
