// Stand-in for the device-id SDK's cloud-config server (ld CloudConfigUpdater), on localhost only.
// GET ?k=<appkey>&d=<epoch hours> answers {"c":{"ld":<policy of that appkey>}}; an appkey without a
// policy gets {"c":{}}, a request without k or d gets 400. The system property
// debug.reaper.ld.config.url=<url()> points the updater here.
package com.norrinix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LdCloudConfigServer {
    private final HttpServer server;
    private final Map<String, String> policies = new ConcurrentHashMap<>();

    public LdCloudConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ld/config", this::handle);
        server.start();
    }

    /** Sets the "ld" object (JSON text: im/sn/aid/oaid, their _i intervals, cui) served for an appkey. */
    public void setPolicy(String appkey, String ldJson) {
        policies.put(appkey, ldJson);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/ld/config";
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
        int code = 200;
        String body;
        if (!"GET".equals(exchange.getRequestMethod()) || !query.containsKey("k") || !query.containsKey("d")) {
            code = 400;
            body = "bad request";
        } else {
            String policy = policies.get(query.get("k"));
            body = policy == null ? "{\"c\":{}}" : "{\"c\":{\"ld\":" + policy + "}}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
