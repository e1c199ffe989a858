package com.norrinix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Stand-in for the stats SDK's upload server (sdk.report), on localhost only. Point the SDK at it with the
 * Android system property debug.reaper.report.host = url(). It serves the stats config set with setConfig
 * (GET /config) and accepts and records form POSTs: /upload and /retain (p, k, content = URL-safe Base64 of
 * JSON; the decoded JSON is recorded) and /active (k, c, t, r, rt; r must be the CRC32 of c). A malformed
 * request gets 400 and is not recorded. Values are taken as sent (the SDK does not URL-encode them).
 */
public class StatServer {
    public static final class Upload {
        public final String path;
        public final Map<String, String> params;
        public final String json;

        Upload(String path, Map<String, String> params, String json) {
            this.path = path;
            this.params = params;
            this.json = json;
        }
    }

    private final HttpServer server;
    private final List<Upload> uploads = new ArrayList<>();
    private volatile String config = "{}";

    public StatServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    String path = exchange.getRequestURI().getPath();
                    if (path.equals("/config")) {
                        reply(exchange, 200, config);
                        return;
                    }
                    Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                    String json = null;
                    boolean ok;
                    if (path.equals("/upload") || path.equals("/retain")) {
                        ok = params.containsKey("p") && params.containsKey("content");
                        if (ok) {
                            json = new String(Base64.getUrlDecoder().decode(params.get("content")), "UTF-8");
                        }
                    } else if (path.equals("/active")) {
                        ok = params.containsKey("k") && params.containsKey("c") && params.containsKey("r");
                        if (ok) {
                            CRC32 crc = new CRC32();
                            crc.update(params.get("c").getBytes("UTF-8"));
                            ok = String.valueOf(crc.getValue()).equals(params.get("r"));
                        }
                    } else {
                        reply(exchange, 404, "");
                        return;
                    }
                    if (ok) {
                        synchronized (uploads) {
                            uploads.add(new Upload(path, params, json));
                        }
                    }
                    reply(exchange, ok ? 200 : 400, ok ? "ok" : "bad request");
                } catch (Exception e) {
                    try {
                        reply(exchange, 400, String.valueOf(e));
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void setConfig(String json) {
        config = json;
    }

    /** The recorded requests to path (e.g. "/upload"), oldest first. */
    public List<Upload> uploads(String path) {
        List<Upload> list = new ArrayList<>();
        synchronized (uploads) {
            for (Upload upload : uploads) {
                if (upload.path.equals(path)) {
                    list.add(upload);
                }
            }
        }
        return list;
    }

    public void clear() {
        synchronized (uploads) {
            uploads.clear();
        }
    }

    private static Map<String, String> parse(String body) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws Exception {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
