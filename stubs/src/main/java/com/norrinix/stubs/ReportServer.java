// Stand-in for the SDK's report servers, on localhost only: the real-time report (RealTimeTracker)
// and the effect report (EffectReporter). It records each report it receives and answers 200.
// POST /report (any query): the body encrypted with CipherFactory.getCipher(KeyConfigHelper.getValue()
// + appKey) of {"device_info":{...},"req_info":{"key":<event>,...}}; it decrypts and keeps the JSON.
// POST /app/report: the effect report, plain JSON; it keeps the JSON.
// A body that does not read gets 400 and is not kept. Point the SDK at it with the config keys
// track_realtime=1 and track_realtime_url=url(), and the system property debug.reaper.effect.report.url=url().
package com.norrinix.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.CipherFactory;
import com.norrinix.KeyConfigHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReportServer {
    private final HttpServer server;
    private final String appKey;
    /** Real-time reports as received, decrypted: {"device_info":..., "req_info":...}. */
    public final List<JSONObject> realTimeReports = new CopyOnWriteArrayList<>();
    /** Effect reports as received. */
    public final List<JSONObject> effectReports = new CopyOnWriteArrayList<>();

    /** Reads the real-time reports of the app whose key is appKey. */
    public ReportServer(String appKey) throws IOException {
        this.appKey = appKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/report", exchange -> handle(exchange, true));
        server.createContext("/app/report", exchange -> handle(exchange, false));
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The event keys of the real-time reports received so far, in order. */
    public List<String> realTimeEvents() {
        List<String> keys = new CopyOnWriteArrayList<>();
        for (JSONObject report : realTimeReports) {
            keys.add(report.getJSONObject("req_info").getString("key"));
        }
        return keys;
    }

    private void handle(HttpExchange exchange, boolean realTime) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        int code = 200;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new IllegalArgumentException("not a POST");
            }
            if (realTime) {
                body = CipherFactory.getCipher(KeyConfigHelper.getValue() + appKey).decrypt(body);
            }
            JSONObject report = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            if (report == null || (realTime && report.getJSONObject("req_info") == null)) {
                throw new IllegalArgumentException("no report");
            }
            (realTime ? realTimeReports : effectReports).add(report);
            System.out.println("ReportServer received " + (realTime
                    ? "real-time event " + report.getJSONObject("req_info").getString("key")
                    : "effect report " + report.getJSONArray("array_kv")));
        } catch (RuntimeException e) {
            code = 400;
        }
        byte[] answer = (code == 200 ? "{\"result\":\"ok\"}" : "{\"result\":\"error\"}").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
