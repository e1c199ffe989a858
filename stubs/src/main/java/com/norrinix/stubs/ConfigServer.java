// Stand-in for the SDK's config server (ConfigFetcher), on localhost only.
// POST ?app_id=<id>&app_key=<key>[&pos_id=<id>] with the request JSON encrypted by
// CipherFactory.getCipher(KeyConfigHelper.getValue() + app_id); it decrypts and reads the request,
// and answers the configuration file it was given, encrypted with KeyConfigHelper.getValue().
// An unknown app id or an unreadable request gets {"result":"error","reason":...}.
// Point the SDK at it with the system property debug.reaper.config.url = url().
package com.norrinix.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.CipherFactory;
import com.norrinix.KeyConfigHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ConfigServer {
    private final HttpServer server;
    private final String appId;
    private final String configFile;

    /** Serves configFile (a config JSON as ReaperConfigHelper parses it) to the app appId. */
    public ConfigServer(String appId, String configFile) throws IOException {
        this.appId = appId;
        this.configFile = configFile;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/config";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String requestAppId = query.get("app_id");
        String answer;
        if (!appId.equals(requestAppId)) {
            answer = error("unknown app id: " + requestAppId);
        } else {
            byte[] body = exchange.getRequestBody().readAllBytes();
            JSONObject request = null;
            try {
                request = JSON.parseObject(new String(CipherFactory.getCipher(
                        KeyConfigHelper.getValue() + requestAppId).decrypt(body), StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                // not a request the fetcher encoded
            }
            if (request == null || !request.containsKey("pkg")) {
                answer = error("bad request body");
            } else {
                answer = new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8);
            }
        }
        byte[] bytes = CipherFactory.getCipher(KeyConfigHelper.getValue())
                .encrypt(answer.getBytes(StandardCharsets.UTF_8));
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String error(String reason) {
        JSONObject json = new JSONObject();
        json.put("result", "error");
        json.put("reason", reason);
        return json.toJSONString();
    }
}
