/*
 * Wraps one shared OkHttp client for the SDK's network calls: RC4-encrypted protobuf POSTs for
 * reports and install reports, and plain GETs for tracking URLs. getInstance and getClient lazily
 * create the single instance and client under synchronization. reset drops the client so the next
 * request builds a fresh one with the current logging setting. Server addresses come from
 * getBaseUrl, which prefers a system property over the address fixed at class initialization, and
 * every request is enqueued asynchronously with its result going only to the caller's Callback.
 */
package com.norrinix.bullseye.http;

import android.text.TextUtils;

import com.norrinix.bullseye.common.Strings;
import com.norrinix.bullseye.d.DebugLog;
import com.norrinix.bullseye.d.DeviceUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * HttpClient封装
 * 用于向服务器发送 POST/GET 请求
 */
public class BullseyeHttpClient {

    /**
     * Chosen once, when this class is first initialized, from DeviceUtils.testEnabled; changing
     * that flag afterwards does not change this value.
     */
    public static final String baseUrl = DeviceUtils.testEnabled
            ? "http://test.server.example" : "http://appdist.server.example";

    /**
     * 系统属性 debug.bullseye.server.url 设置时，请求发往该地址（本机调试服务器），否则使用 baseUrl
     */
    public static String getBaseUrl() {
        // A non-empty property value wins; a missing or empty value falls back to baseUrl.
        String url = DeviceUtils.getSystemProperty("debug.bullseye.server.url");
        return TextUtils.isEmpty(url) ? baseUrl : url;
    }

    public static BullseyeHttpClient instance;

    /**
     * Static, so every caller shares one client; it is built on the first getClient call and
     * cleared by reset.
     */
    public static OkHttpClient client;

    public static synchronized BullseyeHttpClient getInstance() {
        if (instance == null) {
            instance = new BullseyeHttpClient();
        }
        return instance;
    }

    public synchronized OkHttpClient getClient() {
        // The timeouts and the logging choice are read only while the client is being built, so a
        // later change to DebugLog.enabled takes effect only after reset.
        if (client == null) {
            OkHttpClient.Builder bld = new OkHttpClient.Builder();
            TimeUnit unit = TimeUnit.SECONDS;
            // With 10-second connect, read and write limits, a stalled request ends in the
            // callback's onFailure instead of waiting indefinitely.
            bld.connectTimeout(10L, unit);
            bld.readTimeout(10L, unit);
            bld.writeTimeout(10L, unit);
            bld.retryOnConnectionFailure(true);
            // At BODY level the full request and response bodies are written through DebugLog,
            // including the report payloads.
            if (DebugLog.enabled) {
                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                        new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                DebugLog.logDebug("Bullseye-OkHttp", message);
                            }
                        }
                );
                // log full request and response bodies
                HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
                if (level == null) {
                    throw new NullPointerException("level == null. Use Level.NONE instead.");
                }
                interceptor.setLevel(level);
                bld.addInterceptor(interceptor);
            }
            client = bld.build();
        }
        return client;
    }

    public synchronized void reset() {
        // Only the client is dropped; the singleton remains, and calls already created keep using
        // the old client.
        client = null;
    }

    public void postReport(String mid, String bid, String key
            , byte[] toEncrypt, Callback callback) {
        // The payload travels in the body, while mid and bid are added as query parameters on the
        // report path.
        String url = getBaseUrl() + "/appdist/e/v1/bullseye";
        HttpUrl.Builder bld = HttpUrl.parse(url)
                .newBuilder();
        bld.addQueryParameter("mid", mid);
        bld.addQueryParameter("bid", bid);
        byte[] bodyResult = null;
        // Encryption is attempted only with a non-empty key, and in that case an empty payload is
        // rejected with IllegalArgumentException before any request is made.
        if (!TextUtils.isEmpty(key)) {
            byte[] keyBytes = key.getBytes();
            if (keyBytes == null || keyBytes.length == 0) {
                throw new IllegalArgumentException("key is empty!!!");
            }
            if (toEncrypt == null || toEncrypt.length == 0) {
                throw new IllegalArgumentException("toEncrypt bytes is empty!!!");
            }
            try {
                SecretKeySpec rc4Key = new SecretKeySpec(keyBytes, "RC4");
                Cipher cipher = Cipher.getInstance("RC4");
                cipher.init(Cipher.ENCRYPT_MODE, rc4Key);
                // RC4 is a stream cipher, so update returns ciphertext of the same length as the
                // input; any exception here leaves bodyResult null.
                bodyResult = cipher.update(toEncrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The o parameter records which form the body has: true when the raw payload is sent
        // because there was no key or encryption threw, and false when the body is ciphertext.
        if (bodyResult == null) {
            bld.addQueryParameter("o", "true");
            DebugLog.logError("Bullseye-OkHttp", "get bodyResult failed!");
            bodyResult = toEncrypt;
        } else {
            bld.addQueryParameter("o", "false");
        }
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/x-protobuf"), bodyResult);
        Request request = new Request.Builder()
                .url(bld.build())
                .method("POST", reqBody)
                .build();
        Call call = getClient().newCall(request);
        // Queued asynchronously; the success or failure is delivered only to the caller's
        // callback.
        call.enqueue(callback);
    }

    public void postInstallReport(String mid, String bid, String key
            , byte[] toEncrypt, Callback callback) {
        // Same flow as postReport, differing only in the path it posts to.
        String url = getBaseUrl() + "/appdist/e/v1/bullseye_install";
        HttpUrl.Builder bld = HttpUrl.parse(url)
                .newBuilder();
        bld.addQueryParameter("mid", mid);
        bld.addQueryParameter("bid", bid);
        byte[] bodyResult = null;
        if (!TextUtils.isEmpty(key)) {
            byte[] keyBytes = key.getBytes();
            if (keyBytes == null || keyBytes.length == 0) {
                throw new IllegalArgumentException("key is empty!!!");
            }
            if (toEncrypt == null || toEncrypt.length == 0) {
                throw new IllegalArgumentException("toEncrypt bytes is empty!!!");
            }
            try {
                SecretKeySpec rc4Key = new SecretKeySpec(keyBytes, "RC4");
                Cipher cipher = Cipher.getInstance("RC4");
                cipher.init(Cipher.ENCRYPT_MODE, rc4Key);
                bodyResult = cipher.update(toEncrypt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bodyResult == null) {
            bld.addQueryParameter("o", "true");
            DebugLog.logError("Bullseye-OkHttp", "get bodyResult failed!");
            bodyResult = toEncrypt;
        } else {
            bld.addQueryParameter("o", "false");
        }
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/x-protobuf"), bodyResult);
        Request request = new Request.Builder()
                .url(bld.build())
                .method("POST", reqBody)
                .build();
        Call call = getClient().newCall(request);
        call.enqueue(callback);
    }

    /**
     * 发送不带任何参数的GET请求
     */
    public void get(String url, Callback callback) {
        Request.Builder bld = new Request.Builder();

        // Checked before regionMatches, which would otherwise fail on null.
        if (url == null) throw new NullPointerException("url == null");

        // Silently replace websocket URLs with HTTP URLs.
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = Strings.builder("http:").append(url.substring(3)).toString();
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = Strings.builder("https:").append(url.substring(4)).toString();
        }
        HttpUrl parsed = HttpUrl.parse(url);
        // parse returns null for a string that is not a valid http or https URL. The resulting
        // IllegalArgumentException reaches the caller; in BullseyeNativeAd it is caught and ends
        // that event's report walk.
        if (parsed == null) {
            throw new IllegalArgumentException(
                    Strings.concat("unexpected url: ", url));
        }
        // GET is built with a null body, because OkHttp rejects a request body on GET.
        Request request = bld.url(parsed).method("GET", (RequestBody) null).build();
        Call call = getClient().newCall(request);
        call.enqueue(callback);
    }
}
