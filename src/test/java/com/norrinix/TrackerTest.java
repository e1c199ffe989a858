/*
 * Checks where ad events end up once Tracker reports them: as event packs the stats SDK writes
 * through DataFileStore, as real-time reports sent to the URL named in a pushed config, and as
 * effect reports when EffectConfigSettings enables them. A local ReportServer, reached through
 * system properties and the config, records the real-time and effect reports. setUp resets the
 * effect reporter and the stats SDK's context and store, initialises the stats SDK and waits out
 * its first pass, and then initialises Tracker. Tests wait on AsyncTrackHandler and the
 * EventReporter executor before reading results; the last test shows that a white_track_events
 * whitelist limits only the stats dispatch.
 */
package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.loader.EffectConfigSettings;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.sdk.report.QHStatAgent;
import com.norrinix.sdk.report.common.ReportUrls;
import com.norrinix.sdk.report.store.DataFileStore;
import com.norrinix.sdk.report.upload.EventReporter;
import com.norrinix.stubs.ReportServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Tracker, RealTimeTracker and the stats SDK are per-process singletons: the instrumented stand-in
 * package gives this class a sandbox of its own, as a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norrinix.stubs")
public class TrackerTest {
    private Application app;
    private ReportServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ReportServer("appkey");
        ShadowSystemProperties.override("debug.reaper.effect.report.url", server.url());
        // Cleared so the next use builds a fresh reporter; effect reports start switched off, so
        // only tests that turn them on see any.
        EffectReporter.instance = null;
        EffectConfigSettings.setEnableEffectReport(false);
        // the stats SDK keeps this test's app and store, and its first upload pass is over
        ReportUrls.appContext = null;
        DataFileStore.instance = null;
        QHStatAgent.init(app);
        drainStats();
        // Initialised last, once the stats SDK is ready to take its dispatch.
        Tracker.getInstance().init(app, "appid", "appkey", "channel");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The config the SDK receives: real-time reports to the stand-in, and the given event whitelist. */
    private void pushConfig(String whiteTrackEvents) {
        JSONObject config = new JSONObject();
        config.put("result", "ok");
        config.put("next_time", "3600");
        config.put("time_stamp", String.valueOf(System.currentTimeMillis()));
        config.put("global_reset_day", "30");
        // pos_ids is empty, so this config adds no positions; only its tracking settings matter.
        config.put("pos_ids", new com.alibaba.fastjson.JSONArray());
        config.put("track_realtime", 1);
        config.put("track_realtime_url", server.url());
        if (whiteTrackEvents != null) {
            config.put("white_track_events", whiteTrackEvents);
        }
        // The tests report right after this call without waiting on any handler, so the settings
        // are expected to be in force once it returns.
        ReaperConfigHelper.parseResponseBody(app, true, config.toJSONString());
    }

    private AdInfo2 ad() {
        AdInfo2 adInfo = new AdInfo2();
        adInfo.setAdPosId("pos1");
        adInfo.setAdName("gdt");
        adInfo.setAdSense(new AdPosConfig());
        // A uuid is needed because the click's real-time report is matched to the ad through
        // ad_uuid.
        adInfo.generateUuid();
        return adInfo;
    }

    /** Shown and clicked as the network wrappers report them. */
    private void showAndClick(AdInfo2 adInfo) {
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        // Marked successful with one ad, which the tests then expect to see as ad_display.
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(app, showEvent);
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        Tracker.getInstance().reportAdClick(app, clickEvent);
    }

    /** Waits until the report thread has sent everything queued before. */
    private void drainReports() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // This task runs only after the reports queued ahead of it, so the latch opens once they
        // have been sent.
        AsyncTrackHandler.post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private void drainStats() throws Exception {
        // Waiting on an empty task's future means the tasks submitted to the stats executor before
        // it have run.
        EventReporter.getExecutor(app).submit(() -> { }).get();
    }

    /** The event ids the stats SDK has stored from Tracker's dispatch. */
    private List<String> dispatchedEvents() throws Exception {
        drainStats();
        List<String> ids = new ArrayList<>();
        // listFiles returns null when the directory is missing; that case counts as no packs.
        File[] packs = DataFileStore.instance.dir.listFiles();
        for (File pack : packs == null ? new File[0] : packs) {
            JSONArray events = new org.json.JSONObject(new String(Files.readAllBytes(pack.toPath()),
                    StandardCharsets.UTF_8)).optJSONArray("event");
            for (int i = 0; events != null && i < events.length(); i++) {
                ids.add(events.getJSONObject(i).getString("id"));
            }
        }
        // The order of pack files and of events within them is not relied on, so the ids are
        // sorted; the real-time list, by contrast, is compared in sending order.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void requestDisplayAndClickReachTrackerAndTheRealTimeServer() throws Exception {
        pushConfig(null);
        AdInfo2 adInfo = ad();
        // This call is what produces the ad_request event for the ad.
        DiscardAdReporter.trackDiscardAds(app, Collections.singletonList(adInfo));
        showAndClick(adInfo);
        drainReports();

        // Sorted ids put ad_click first, while the real-time events keep the order request,
        // display, click.
        assertEquals("[ad_click, ad_display, ad_request]", dispatchedEvents().toString());
        assertEquals("[ad_request, ad_display, ad_click]", server.realTimeEvents().toString());
        // Index 2 is the third real-time report, the click.
        JSONObject click = server.realTimeReports.get(2);
        assertEquals(adInfo.getUuid(), click.getJSONObject("req_info").getString("ad_uuid"));
        assertEquals("pos1", click.getJSONObject("req_info").getString("ad_posid"));
    }

    /** The req_info of each real-time report of the event. */
    private List<JSONObject> realTime(String event) {
        List<JSONObject> reports = new ArrayList<>();
        for (JSONObject report : server.realTimeReports) {
            if (event.equals(report.getJSONObject("req_info").getString("key"))) {
                reports.add(report.getJSONObject("req_info"));
            }
        }
        return reports;
    }

    @Test
    public void aLoadReportsItsRequestAndFillAndAFailedLoadItsReason() throws Exception {
        // example/config.json: CSJ stand-in at each position; pos_stream's slot id is made empty
        EffectConfigSettings.setEnableEffectReport(true);
        ReaperAdSDK.init(app, "appid", "appkey");
        JSONObject config = JSON.parseObject(new String(Files.readAllBytes(Paths.get("example/config.json")),
                StandardCharsets.UTF_8).replace("\"887000009\"", "\"\""));
        config.put("track_realtime", 1);
        config.put("track_realtime_url", server.url());
        ReaperAdSDK.updateReaperConfigData(app, config.toJSONString());
        CountDownLatch pushed = new CountDownLatch(1);
        // Waits until the tasks queued on AsyncHandler ahead of this one, including the config
        // push, have run.
        AsyncHandler.post(pushed::countDown);
        assertTrue(pushed.await(10, TimeUnit.SECONDS));
        final List<String> results = new ArrayList<>();
        for (final String posId : new String[]{"pos_native", "pos_stream"}) {
            ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace(posId), new NativeAdListener() {
                public void onAdLoadedNative(List<NativeAdCallBack> list) {
                    results.add(posId + " loaded");
                }

                public void onFailed(String requestId, String errMsg) {
                    results.add(posId + " failed");
                }
            });
        }
        // Idles the main looper until both positions have answered, for up to about five seconds.
        for (int i = 0; i < 100 && results.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        drainReports();

        Collections.sort(results);
        assertEquals("[pos_native loaded, pos_stream failed]", results.toString());
        List<String> requests = new ArrayList<>();
        for (JSONObject request : realTime("ad_request_info")) {
            requests.add(request.getString("pos_id") + " " + request.getString("result"));
        }
        Collections.sort(requests);
        // Each request is reported once with an empty result, and pos_stream once more with
        // failed: three entries in all.
        assertEquals("[pos_native , pos_stream , pos_stream failed]", requests.toString());
        JSONObject failed = realTime("ad_request_info").stream()
                .filter(r -> "failed".equals(r.getString("result"))).findFirst().get();
        assertTrue(failed.getString("reason"), failed.getString("reason").contains("code id is empty"));
        JSONObject fill = realTime("ad_request").get(0);
        assertEquals("pos_native", fill.getString("ad_posid"));
        // The fill's ad_request and its ad_response_info share one ad_uuid, which ties the two
        // reports to the same ad.
        assertEquals(fill.getString("ad_uuid"), realTime("ad_response_info").get(0).getString("ad_uuid"));
        String kv = server.effectReports.get(0).getJSONArray("array_kv").toJSONString();
        // Effect reports are on in this test, so the fill of pos_native appears as an adFill_ key.
        assertTrue(kv, kv.contains("adFill_pos_native"));
    }

    @Test
    public void effectReportIsSentOnlyWhenEnabled() throws Exception {
        pushConfig(null);
        showAndClick(ad());
        drainReports();
        // Effect reporting is still off from setUp, so the first show and click send no effect
        // report.
        assertTrue(server.effectReports.isEmpty());

        EffectConfigSettings.setEnableEffectReport(true);
        showAndClick(ad());
        drainReports();
        // After enabling, exactly one effect report arrives, keyed adShow_ followed by the
        // position id.
        assertEquals(1, server.effectReports.size());
        String kv = server.effectReports.get(0).getJSONArray("array_kv").toJSONString();
        assertTrue(kv, kv.contains("adShow_pos1"));
    }

    @Test
    public void eventsOutsideTheWhitelistAreNotDispatched() throws Exception {
        // Only ad_click is on the whitelist.
        pushConfig("ad_click");
        showAndClick(ad());
        drainReports();

        // the whitelist holds back the dispatch only; the real-time report still goes out
        assertEquals("[ad_click]", dispatchedEvents().toString());
        assertEquals("[ad_display, ad_click]", server.realTimeEvents().toString());
    }
}
