/*
 * Returns the first successful response body parsed as JSON, trying base URLs in array order; the
 * enabled flag returns null before any network call, and tag only labels log lines.
 */
package com.norrinix;

import com.norrinix.wrapper.AdOkHttpClient;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ConfigClient 的接口客户端：以 GET 请求 url/path，参数放在 query 中，依次尝试各个地址，
 * 第一个返回 JSON 的地址的结果即为结果；关闭时或全部失败时返回 null。
 */
public class ApiClient {
    public String host;
    public String[] urls;
    public String tag = "ApiClient";
    public boolean enabled = true;

    public ApiClient(String host, String[] urls) {
        this.host = host;
        this.urls = urls;
    }

    /**
     * @param headers 额外的请求头，可为 null
     */
    public JSONObject request(String path, Map<String, String> params, Map<String, String> headers) {
        if (!enabled) {
            return null;
        }
        for (String url : urls) {
            // An unparsable base URL is skipped without a log line, so if every entry fails to
            // parse the result is null with nothing logged.
            HttpUrl base = HttpUrl.parse(url);
            if (base == null) {
                continue;
            }
            HttpUrl.Builder urlBuilder = base.newBuilder().addPathSegments(path);
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder request = new Request.Builder().url(urlBuilder.build());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    request.header(header.getKey(), header.getValue());
                }
            }
            // try-with-resources closes the response on every branch, including after the body has
            // been read.
            try (Response response = AdOkHttpClient.INSTANCE.getOkHttpClient().newCall(request.build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    // A successful reply whose body is not JSON throws, is caught and logged
                    // below, and the loop moves on to the next URL.
                    return new JSONObject(response.body().string());
                }
                LogUtil.logError(tag, "request " + path + " http code " + response.code());
            } catch (Exception e) {
                LogUtil.logError(tag, "request " + path + " error: " + e);
            }
        }
        return null;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
