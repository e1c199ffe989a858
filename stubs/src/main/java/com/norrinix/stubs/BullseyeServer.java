// Stand-in for the bullseye ad server (com.norrinix.bullseye, the "baxinnew_sdk" source), on localhost only.
// Point the client at it with the Android system property debug.bullseye.server.url = url().
// POST /appdist/e/v1/bullseye?mid=&bid=&o= carries a BullseyeClient.Request, RC4-encrypted with the media's
// rc4 key unless o=true. For a space added with addSpace it answers a Response (ret "0") whose AdSpace holds
// that many creatives built from the space id; an unknown space id or media id gets ret "1" and a message.
// POST /appdist/e/v1/bullseye_install (an InstallRequest, same encryption) is recorded and answered with an
// InstallResponse. GET /track (the creatives' report URL, type=IMPRESSION, CLICK, ...) is recorded.
// GET /img/... answers a small solid PNG for the creatives' pictures and icons. The creatives' apps download from
// <download host>/apk/<space>_<n>.apk, the host set with setDownloadHost (a FileServer), else this server (404).
package com.norrinix.stubs;

import com.norrinix.bullseye.proto.BullseyeClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class BullseyeServer {
    private final HttpServer server;
    private final String mid;
    private final String rc4Key;
    private final Map<String, Integer> spaces = new HashMap<>();
    private String downloadHost;
    public final List<BullseyeClient.Request> requests = new ArrayList<>();
    public final List<BullseyeClient.InstallRequest> installReports = new ArrayList<>();
    public final List<Map<String, String>> trackReports = new ArrayList<>();

    /** Serves the media mid, whose requests are encrypted with rc4Key. */
    public BullseyeServer(String mid, String rc4Key) throws IOException {
        this.mid = mid;
        this.rc4Key = rc4Key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/appdist/e/v1/bullseye", this::handleAd);
        server.createContext("/appdist/e/v1/bullseye_install", this::handleInstall);
        server.createContext("/track", this::handleTrack);
        server.createContext("/img/", this::handleImage);
        server.start();
    }

    /** A space the server fills with creativeCount creatives. */
    public synchronized void addSpace(String spaceId, int creativeCount) {
        spaces.put(spaceId, creativeCount);
    }

    public void setDownloadHost(String url) {
        downloadHost = url;
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handleAd(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        BullseyeClient.Response.Builder resp = BullseyeClient.Response.newBuilder()
                .setBid(String.valueOf(query.get("bid")));
        BullseyeClient.Request request = null;
        try {
            request = BullseyeClient.Request.parseFrom(decrypt(query, exchange.getRequestBody().readAllBytes()));
        } catch (Exception e) {
            resp.setRet("1").setMsg("bad request: " + e.getMessage());
        }
        if (request != null) {
            String spaceId = request.getSpace().getSpaceId();
            Integer count;
            synchronized (this) {
                requests.add(request);
                count = spaces.get(spaceId);
            }
            if (count == null) {
                resp.setRet("1").setMsg("unknown space id: " + spaceId);
            } else {
                resp.setRet("0").setMsg("ok").setData(adSpace(spaceId, count, query.get("bid")));
            }
        }
        reply(exchange, 200, resp.build().toByteArray());
    }

    private BullseyeClient.Response.AdSpace adSpace(String spaceId, int count, String bid) {
        BullseyeClient.Response.AdSpace.Builder space = BullseyeClient.Response.AdSpace.newBuilder()
                .setSpaceId(spaceId).setSpaceType("native").setSpaceTitle("space " + spaceId);
        String key = spaceId.replaceAll("[^A-Za-z0-9]", "_");
        for (int i = 0; i < count; i++) {
            String name = key + "_" + i;
            BullseyeClient.Response.Track track = BullseyeClient.Response.Track.newBuilder()
                    .setTrackType(BullseyeClient.Response.TrackType.COMMON)
                    .addTrackUrl(url() + "/track?bid=" + bid + "&space=" + key + "&creative=" + i
                            + "&type=__TYPE__&fail=__FAILD__")
                    .build();
            BullseyeClient.Response.AppInfo appInfo = BullseyeClient.Response.AppInfo.newBuilder()
                    .setPackageName("com.example.bullseye." + name)
                    .setAppName("App " + (i + 1) + " of " + spaceId)
                    .setShortDesc("Ad " + (i + 1) + " for space " + spaceId)
                    .setAuthor("Bullseye stand-in")
                    .setIconUrl(url() + "/img/icon_" + name + ".png")
                    .setDownloadUrl((downloadHost != null ? downloadHost : url()) + "/apk/" + name + ".apk")
                    .setVersionCode(1)
                    .setSize(1024)
                    .setExpireTime(600)
                    .addPermissions(BullseyeClient.Response.Permission.newBuilder()
                            .setTitle("Internet").setDesc("network access"))
                    .addTrack(track)
                    .build();
            space.addCreative(BullseyeClient.Response.Creative.newBuilder()
                    .setPic(url() + "/img/pic_" + name + ".png")
                    .setPicWidth(640)
                    .setPicHeight(320)
                    .setInteractionType(BullseyeClient.Response.InteractionType.DOWNLOAD)
                    .setAppInfo(appInfo));
        }
        return space.build();
    }

    private void handleInstall(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        BullseyeClient.InstallResponse.Builder resp = BullseyeClient.InstallResponse.newBuilder()
                .setBid(String.valueOf(query.get("bid")));
        try {
            BullseyeClient.InstallRequest report = BullseyeClient.InstallRequest.parseFrom(
                    decrypt(query, exchange.getRequestBody().readAllBytes()));
            synchronized (this) {
                installReports.add(report);
            }
            resp.setRet("0").setMsg("ok");
        } catch (Exception e) {
            resp.setRet("1").setMsg("bad request: " + e.getMessage());
        }
        reply(exchange, 200, resp.build().toByteArray());
    }

    private void handleTrack(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        synchronized (this) {
            trackReports.add(query);
        }
        reply(exchange, 200, new byte[0]);
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = exchange.getRequestURI().getPath().contains("icon") ? Color.ORANGE.getRGB() : Color.BLUE.getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        reply(exchange, 200, png.toByteArray());
    }

    /** The body as the client sent it: RC4 with the media's key, unless o=true says it is plain. */
    private byte[] decrypt(Map<String, String> query, byte[] body) throws Exception {
        if (!mid.equals(query.get("mid"))) {
            throw new IllegalArgumentException("unknown media id: " + query.get("mid"));
        }
        if ("true".equals(query.get("o"))) {
            return body;
        }
        Cipher cipher = Cipher.getInstance("RC4");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rc4Key.getBytes(), "RC4"));
        return cipher.doFinal(body);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void reply(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/x-protobuf");
        }
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
