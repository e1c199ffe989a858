// Stand-in for the Huayi ad API (HuayiAdapter, the "huayi" source), on localhost only.
// Point the adapter at it with the Android system property debug.reaper.huayi.url = url().
// POST /api/sdkPullAds.do?ver=1&appId= carries the request JSON encrypted as HuayiAdapter encrypts it
// (Md5Util.aesEncryptUrl with Md5Util's key fields). It answers, encrypted the same way, as many ads as the
// adspace's impression_num asks, each built from the adspace id, with a fill_info entry per adspace. Each ad is
// of the creative kind set for its adspace with setKind: a landing page (the default), "download" (download_object
// with the app's name, version, author and size, no package name), "video" (nativ.vid) or "mini_program"
// (interaction_type 9 with mp_id and a URL-encoded mp_path, and the landing page for a click that WeChat can't
// take). Apps and videos download from <download host>/apk/<ad>.apk and /video/<ad>.mp4, the host set with
// setDownloadHost (a FileServer), else this server (404).
// An empty adspace id or an unreadable request gets HTTP 400 with a plain {"error_code","error_msg"}.
// GET /track (the ads' event_track URLs, event=show or click) is recorded; GET /img/... answers a plain PNG.
package com.norrinix.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.Md5Util;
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public final class HuayiServer {
    private final HttpServer server;
    private final Map<String, String> kinds = new ConcurrentHashMap<>();
    private String downloadHost;
    public final List<JSONObject> requests = new ArrayList<>();
    public final List<Map<String, String>> trackCalls = new ArrayList<>();

    public HuayiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/sdkPullAds.do", this::handleAds);
        server.createContext("/track", this::handleTrack);
        server.createContext("/img/", this::handleImage);
        server.start();
    }

    public void setKind(String adspaceId, String kind) {
        kinds.put(adspaceId, kind);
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

    private void handleAds(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String plain = Md5Util.aesDecryptUrl(body, Md5Util.keyId, Md5Util.keyMapPrimary.get(Md5Util.keyId),
                Md5Util.keyMapSecondary.get(Md5Util.keyId));
        JSONObject request = plain == null ? null : JSON.parseObject(plain);
        JSONArray adspaces = request == null ? null : request.getJSONArray("adspaces");
        if (adspaces == null || adspaces.isEmpty()) {
            error(exchange, 1, "Protocol error");
            return;
        }
        synchronized (this) {
            requests.add(request);
        }
        JSONArray ads = new JSONArray();
        JSONArray fillInfo = new JSONArray();
        for (int i = 0; i < adspaces.size(); i++) {
            JSONObject adspace = adspaces.getJSONObject(i);
            String spaceId = adspace.getString("adspace_id");
            if (spaceId == null || spaceId.isEmpty()) {
                error(exchange, 5, "SPACE_UNEXIST");
                return;
            }
            JSONObject fill = new JSONObject();
            fill.put("adSpaceId", spaceId);
            fill.put("dspId", 1);
            fill.put("dspAppId", request.getJSONObject("app").getString("app_id"));
            fill.put("dspSpaceId", spaceId);
            fill.put("fill", 1);
            fillInfo.add(fill);
            for (int n = 0; n < Math.max(1, adspace.getIntValue("impression_num")); n++) {
                ads.add(buildAd(spaceId + "_" + n, adspace));
            }
        }
        JSONObject answer = new JSONObject();
        answer.put("ads", ads);
        answer.put("fill_info", fillInfo);
        String encrypted = Md5Util.aesEncryptUrl(answer.toJSONString(), Md5Util.keyId,
                Md5Util.keyMapPrimary.get(Md5Util.keyId), Md5Util.keyMapSecondary.get(Md5Util.keyId));
        reply(exchange, 200, encrypted.getBytes(StandardCharsets.UTF_8));
    }

    private JSONObject buildAd(String adId, JSONObject adspace) {
        JSONObject title = new JSONObject();
        title.put("text", "Ad " + adId);
        JSONObject image = new JSONObject();
        image.put("url", url() + "/img/" + adId + ".png");
        image.put("width", adspace.getIntValue("width"));
        image.put("height", adspace.getIntValue("height"));
        image.put("type", 1);
        JSONArray images = new JSONArray();
        images.add(image);
        JSONObject nativ = new JSONObject();
        nativ.put("title", title);
        nativ.put("desc", "Description of " + adId);
        nativ.put("buttonTxt", "Open");
        nativ.put("imgList", images);
        JSONObject adm = new JSONObject();
        adm.put("style", 1);
        adm.put("nativ", nativ);
        JSONObject link = new JSONObject();
        link.put("url", url() + "/landing/" + adId);
        link.put("url_type", 1);
        JSONArray tracks = new JSONArray();
        tracks.add(track("1", adId, "show"));
        tracks.add(track("2", adId, "click"));
        JSONObject creative = new JSONObject();
        creative.put("adSrc", "1");
        creative.put("dspAppId", adId);
        creative.put("dspSpaceId", adspace.getString("adspace_id"));
        creative.put("interaction_type", "1");
        creative.put("interaction_object", link);
        String host = downloadHost != null ? downloadHost : url();
        String kind = kinds.get(adspace.getString("adspace_id"));
        if ("download".equals(kind)) {
            JSONObject download = new JSONObject();
            download.put("url", host + "/apk/" + adId + ".apk");
            download.put("app_name", "App " + adId);
            download.put("app_version", "1.0");
            download.put("author", "Publisher of " + adId);
            download.put("size", 1024);
            creative.put("interaction_type", "3");
            creative.put("download_object", download);
        } else if ("video".equals(kind)) {
            JSONObject vid = new JSONObject();
            vid.put("url", host + "/video/" + adId + ".mp4");
            vid.put("width", adspace.getIntValue("width"));
            vid.put("height", adspace.getIntValue("height"));
            vid.put("imgSrc", image.getString("url"));
            vid.put("duration", 15);
            nativ.put("vid", vid);
        } else if ("mini_program".equals(kind)) {
            creative.put("interaction_type", "9");
            creative.put("mp_id", "gh_" + adId);
            creative.put("mp_path", "pages%2Fad%3Fid%3D" + adId);
        }
        creative.put("adm", adm);
        creative.put("event_track", tracks);
        JSONArray creatives = new JSONArray();
        creatives.add(creative);
        JSONObject ad = new JSONObject();
        ad.put("creative", creatives);
        return ad;
    }

    private JSONObject track(String eventType, String adId, String event) {
        JSONObject track = new JSONObject();
        track.put("event_type", eventType);
        track.put("url_type", 1);
        track.put("notify_url", url() + "/track?event=" + event + "&ad=" + adId + "&ts=__TIMESTAMP__");
        return track;
    }

    private void handleTrack(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        synchronized (this) {
            trackCalls.add(query);
        }
        reply(exchange, 200, new byte[0]);
    }

    private void handleImage(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, Color.GREEN.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        reply(exchange, 200, png.toByteArray());
    }

    private static void error(HttpExchange exchange, int code, String message) throws IOException {
        JSONObject json = new JSONObject();
        json.put("error_code", code);
        json.put("error_msg", message);
        reply(exchange, 400, json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
