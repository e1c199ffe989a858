package com.norrinix.bullseye.http;

import android.text.TextUtils;

import com.norrinix.bullseye.http.b;
import com.norrinix.bullseye.common.Strings;
import com.norrinix.bullseye.d.DebugLog;
import com.norrinix.bullseye.d.DeviceUtils;
import com.norrinix.bullseye.f.f;
import com.norrinix.bullseye.f.r;
import com.norrinix.bullseye.f.t;
import com.norrinix.bullseye.f.u;
import com.norrinix.bullseye.f.w;
import com.norrinix.bullseye.f.x;
import com.norrinix.bullseye.f.z;

import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * HttpClient封装
 * 用于向服务器发送 POST/GET 请求
 */
public class BullseyeHttpClient {

    public static final String baseUrl = DeviceUtils.testEnabled
            ? "http://test.server.example" : "http://appdist.server.example";

    public static BullseyeHttpClient instance;

    public static u client;

    public static synchronized BullseyeHttpClient getInstance() {
        if (instance == null) {
            instance = new BullseyeHttpClient();
        }
        return instance;
    }

    public synchronized u getClient() {
        if (client == null) {
            u.b bld = new u.b();
            TimeUnit unit = TimeUnit.SECONDS;
            bld.w = u.b.a("timeout", 10L, unit);
            bld.x = u.b.a("timeout", 10L, unit);
            bld.y = u.b.a("timeout", 10L, unit);
            bld.v = true;
            if (DebugLog.enabled) {
                b interceptor = new b(
                        new b.b_2() {
                            @Override
                            public void a(String message) {
                                DebugLog.logDebug("Bullseye-OkHttp", message);
                            }
                        }
                );
                // log full request and response bodies
                b.a level = b.a.BODY;
                if (level == null) {
                    throw new NullPointerException("level == null. Use Level.NONE instead.");
                }
                interceptor.b_3 = level;
                bld.e.add(interceptor);
            }
            client = new u(bld);
        }
        return client;
    }

    public synchronized void reset() {
        client = null;
    }

    public void postReport(String mid, String bid, String key
            , byte[] toEncrypt, f callback) {
        String url = baseUrl + "/appdist/e/v1/bullseye";
        r.a bld = r.c(url)
                .f();
        bld.a("mid", mid);
        bld.a("bid", bid);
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
            bld.a("o", "true");
            DebugLog.logError("Bullseye-OkHttp", "get bodyResult failed!");
            bodyResult = toEncrypt;
        } else {
            bld.a("o", "false");
        }
        z reqBody = z.a(t.a("application/x-protobuf"), bodyResult);
        x request = new x.a()
                .a(bld.a())
                .a("POST", reqBody)
                .a();
        w call = (w) getClient().a(request);
        call.a(callback);
    }

    public void postInstallReport(String mid, String bid, String key
            , byte[] toEncrypt, f callback) {
        String url = baseUrl + "/appdist/e/v1/bullseye_install";
        r.a bld = r.c(url)
                .f();
        bld.a("mid", mid);
        bld.a("bid", bid);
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
            bld.a("o", "true");
            DebugLog.logError("Bullseye-OkHttp", "get bodyResult failed!");
            bodyResult = toEncrypt;
        } else {
            bld.a("o", "false");
        }
        z reqBody = z.a(t.a("application/x-protobuf"), bodyResult);
        x request = new x.a()
                .a(bld.a())
                .a("POST", reqBody)
                .a();
        w call = (w) getClient().a(request);
        call.a(callback);
    }

    /**
     * 发送不带任何参数的GET请求
     */
    public void get(String url, f callback) {
        x.a bld = new x.a();

        if (url == null) throw new NullPointerException("url == null");

        // Silently replace websocket URLs with HTTP URLs.
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = Strings.builder("http:").append(url.substring(3)).toString();
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = Strings.builder("https:").append(url.substring(4)).toString();
        }
        r parsed = r.c(url);
        if (parsed == null) {
            throw new IllegalArgumentException(
                    Strings.concat("unexpected url: ", url));
        }
        x request = bld.a(parsed).a("GET", (z) null).a();
        w call = (w) getClient().a(request);
        call.a(callback);
    }
}
