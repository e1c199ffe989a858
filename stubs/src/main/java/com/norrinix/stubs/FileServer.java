// Stand-in for the download hosts of app and video ads, on localhost only: serves the files it is given
// (put(path, bytes)) at url() + path, honours a "Range: bytes=N-" request with 206 and the rest of the file,
// answers 404 for any other path, and records each request's path and Range header (requests).
// setChunkDelayMs makes it send in 4 KB chunks with that pause between them, as a slow network would.
package com.norrinix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FileServer {
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private volatile long chunkDelayMs;
    public final List<String> requests = new ArrayList<>();

    public FileServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public void put(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public void setChunkDelayMs(long delayMs) {
        chunkDelayMs = delayMs;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        synchronized (requests) {
            requests.add(range == null ? path : path + " " + range);
        }
        byte[] file = files.get(path);
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Math.min(file.length, Integer.parseInt(range.substring(6, range.length() - 1)));
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(range != null ? 206 : 200, file.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at < file.length; at += 4096) {
                out.write(file, at, Math.min(4096, file.length - at));
                out.flush();
                if (chunkDelayMs > 0) {
                    Thread.sleep(chunkDelayMs);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (IOException e) {
            // the client stopped reading (a paused download)
        }
    }
}
