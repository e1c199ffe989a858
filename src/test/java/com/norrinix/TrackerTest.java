package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.norrinix.loader.EffectConfigSettings;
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
        EffectReporter.instance = null;
        EffectConfigSettings.setEnableEffectReport(false);
        // the stats SDK keeps this test's app and store, and its first upload pass is over
        ReportUrls.appContext = null;
        DataFileStore.instance = null;
        QHStatAgent.init(app);
        drainStats();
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
        config.put("pos_ids", new com.alibaba.fastjson.JSONArray());
        config.put("track_realtime", 1);
        config.put("track_realtime_url", server.url());
        if (whiteTrackEvents != null) {
            config.put("white_track_events", whiteTrackEvents);
        }
        ReaperConfigHelper.parseResponseBody(app, true, config.toJSONString());
    }

    private AdInfo2 ad() {
        AdInfo2 adInfo = new AdInfo2();
        adInfo.setAdPosId("pos1");
        adInfo.setAdName("gdt");
        adInfo.setAdSense(new AdPosConfig());
        adInfo.generateUuid();
        return adInfo;
    }

    /** Shown and clicked as the network wrappers report them. */
    private void showAndClick(AdInfo2 adInfo) {
        AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(app, showEvent);
        ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        Tracker.getInstance().reportAdClick(app, clickEvent);
    }

    /** Waits until the report thread has sent everything queued before. */
    private void drainReports() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTrackHandler.post(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    private void drainStats() throws Exception {
        EventReporter.getExecutor(app).submit(() -> { }).get();
    }

    /** The event ids the stats SDK has stored from Tracker's dispatch. */
    private List<String> dispatchedEvents() throws Exception {
        drainStats();
        List<String> ids = new ArrayList<>();
        File[] packs = DataFileStore.instance.dir.listFiles();
        for (File pack : packs == null ? new File[0] : packs) {
            JSONArray events = new org.json.JSONObject(new String(Files.readAllBytes(pack.toPath()),
                    StandardCharsets.UTF_8)).optJSONArray("event");
            for (int i = 0; events != null && i < events.length(); i++) {
                ids.add(events.getJSONObject(i).getString("id"));
            }
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void requestDisplayAndClickReachTrackerAndTheRealTimeServer() throws Exception {
        pushConfig(null);
        AdInfo2 adInfo = ad();
        DiscardAdReporter.trackDiscardAds(app, Collections.singletonList(adInfo));
        showAndClick(adInfo);
        drainReports();

        assertEquals("[ad_click, ad_display, ad_request]", dispatchedEvents().toString());
        assertEquals("[ad_request, ad_display, ad_click]", server.realTimeEvents().toString());
        JSONObject click = server.realTimeReports.get(2);
        assertEquals(adInfo.getUuid(), click.getJSONObject("req_info").getString("ad_uuid"));
        assertEquals("pos1", click.getJSONObject("req_info").getString("ad_posid"));
    }

    @Test
    public void effectReportIsSentOnlyWhenEnabled() throws Exception {
        pushConfig(null);
        showAndClick(ad());
        drainReports();
        assertTrue(server.effectReports.isEmpty());

        EffectConfigSettings.setEnableEffectReport(true);
        showAndClick(ad());
        drainReports();
        assertEquals(1, server.effectReports.size());
        String kv = server.effectReports.get(0).getJSONArray("array_kv").toJSONString();
        assertTrue(kv, kv.contains("adShow_pos1"));
    }

    @Test
    public void eventsOutsideTheWhitelistAreNotDispatched() throws Exception {
        pushConfig("ad_click");
        showAndClick(ad());
        drainReports();

        // the whitelist holds back the dispatch only; the real-time report still goes out
        assertEquals("[ad_click]", dispatchedEvents().toString());
        assertEquals("[ad_display, ad_click]", server.realTimeEvents().toString());
    }
}
