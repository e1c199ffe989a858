/*
 * Tests the stat agent against a local StatServer, which receives uploads, activation calls and
 * config requests, and against the cloud-config server used by the device-ID SDK. setUp points the
 * report URLs at the server and resets statics across the report packages. drain blocks until both
 * SDK executors have run their queues. sentEvents flattens the event IDs from every upload, in
 * order. The tests cover: upload levels, overlapping saves and sends, one-time activation,
 * starting the ID SDK before activation, server permissions and sampling, and the watchdog report
 * of a slow task.
 */
package com.norrinix.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.norrinix.common.Device;
import com.norrinix.ld.sdk.LDConfig;
import com.norrinix.ld.sdk.LDSdk;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.sdk.qhdeviceid.QHDevice;
import com.norrinix.sdk.report.common.ReportUrls;
import com.norrinix.sdk.report.network.NetworkReporter;
import com.norrinix.sdk.report.store.DataFileStore;
import com.norrinix.sdk.report.upload.AppActiveManager;
import com.norrinix.sdk.report.upload.EventReporter;
import com.norrinix.sdk.report.watcher.WatcherHandlerManager;
import com.norrinix.sdk.report.watcher.WatcherMonitor;
import com.norrinix.stubs.LdCloudConfigServer;
import com.norrinix.stubs.StatServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowSystemProperties;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class QHStatAgentTest {
    /** One server for the whole run: ReportUrls reads its host once, when the class loads. */
    private static StatServer server;
    private LdCloudConfigServer ldServer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Created on the first test only and kept static; clear() empties its recorded uploads for
        // each test.
        if (server == null) {
            server = new StatServer();
        }
        server.clear();
        // The default config is empty; tests that need permissions or sampling replace it before
        // calling init.
        server.setConfig("{}");
        ShadowSystemProperties.override(ReportUrls.KEY_HOST, server.url());
        // the SDK's init may have loaded ReportUrls before this server existed
        ReportUrls.HOST = server.url();
        // Every endpoint is rebuilt from HOST, and the paths match the ones sentEvents and the
        // asserts read back from the server.
        ReportUrls.UPLOAD_URL = ReportUrls.HOST + "/upload";
        ReportUrls.URL_ACTIVE = ReportUrls.HOST + "/active";
        ReportUrls.URL_RETAIN = ReportUrls.HOST + "/retain";
        ReportUrls.URL_CONFIG = ReportUrls.HOST + "/config";
        app = RuntimeEnvironment.getApplication();
        // Set before LDSdk.init, so the ID SDK starts with an Android ID available.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        // a new process: the SDKs' in-memory state goes, the app's files and prefs are new per test
        ldServer = new LdCloudConfigServer();
        ShadowSystemProperties.override("debug.reaper.ld.config.url", ldServer.url());
        // Clearing service makes the init that follows start the ID SDK over.
        LDSdk.service = null;
        LDSdk.init(app, new LDConfig().setAppkey("appkey"));
        QHStatAgent.inited = false;
        QHStatAgent.uploadFailed = false;
        ReportUrls.appContext = null;
        DataFileStore.instance = null;
        NetworkReporter.networks.clear();
        NetworkReporter.appContext = null;
        AppActiveManager.context = null;
        AppActiveManager.activeService = null;
        QHConfig.adverActiveMaxWaitTimes = 0;
    }

    @After
    public void tearDown() {
        ldServer.stop();
        // the device id NetworkReporter asked for belongs to this test's app
        if (QHDevice.observer != null) {
            QHDevice.observer.stopWatching();
        }
        QHDevice.manager = null;
    }

    /** Waits until both SDK threads have run everything queued so far (tasks may queue more). */
    private void drain() throws Exception {
        // Each empty task's get() returns only after every task queued ahead of it on that
        // executor has run. Three rounds over both executors cover tasks that queue further work
        // up to three hops.
        for (int i = 0; i < 3; i++) {
            EventReporter.getExecutor(app).submit(new Runnable() {
                public void run() {
                }
            }).get();
            AppActiveManager.getExecutor(app).submit(new Runnable() {
                public void run() {
                }
            }).get();
        }
    }

    private void init() throws Exception {
        // Draining after init lets activation and the config fetch finish before a test asserts on
        // them.
        QHStatAgent.init(app, "statkey", "channel1");
        drain();
    }

    /** The ids of all events the server received, in order. */
    private List<String> sentEvents() throws Exception {
        List<String> ids = new ArrayList<>();
        // Only "/upload" posts count; a body without an "event" array adds nothing, because
        // optJSONArray returns null.
        for (StatServer.Upload upload : server.uploads("/upload")) {
            JSONArray events = new JSONObject(upload.json).optJSONArray("event");
            for (int i = 0; events != null && i < events.length(); i++) {
                ids.add(events.getJSONObject(i).getString("id"));
            }
        }
        return ids;
    }

    @Test
    public void eventIsStoredThenSentOnceWithItsHeader() throws Exception {
        init();
        // An L5 event is only stored, so nothing reaches the server yet.
        QHStatAgent.onEvent(app, "later", "", 1, QHStatAgent.DataUploadLevel.L5, QHStatAgent.SamplingPlan.NONE);
        drain();
        assertTrue(sentEvents().isEmpty());

        // an L9 event sends the stored package, with the L5 event in it
        QHStatAgent.onEvent(app, "click", "label", 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
        drain();
        assertEquals(1, server.uploads("/upload").size());
        StatServer.Upload upload = server.uploads("/upload").get(0);
        // "asdk" marks the ordinary stat upload; the watchdog report in the last test carries
        // "msdk".
        assertEquals("asdk", upload.params.get("p"));
        JSONObject header = new JSONObject(upload.json).getJSONObject("header");
        assertEquals("statkey", header.getString("k"));
        assertFalse(header.getString("m2").isEmpty());
        assertEquals("[later, click]", sentEvents().toString());

        // what was sent is gone from the store: another pass sends nothing again
        QHStatAgent.upload(app, true);
        assertEquals(1, server.uploads("/upload").size());
    }

    @Test
    public void noEventIsLostWhenSavesAndSendsOverlap() throws Exception {
        init();
        final AtomicBoolean saving = new AtomicBoolean(true);
        // Sends in a loop on its own thread while the main thread saves 500 events, so saves and
        // uploads overlap.
        Thread sender = new Thread(() -> {
            while (saving.get()) {
                QHStatAgent.upload(app, true);
            }
        });
        sender.start();
        for (int i = 0; i < 500; i++) {
            QHStatAgent.onEvent(app, "e" + i, "", 1, QHStatAgent.DataUploadLevel.L5, QHStatAgent.SamplingPlan.NONE);
        }
        // The drain finishes every queued save before the sender stops; the final upload then
        // sends what is left. Exactly 500 IDs means no event was dropped or sent twice.
        drain();
        saving.set(false);
        sender.join();
        QHStatAgent.upload(app, true);
        assertEquals(500, sentEvents().size());
    }

    @Test
    public void activationIsUploadedOnce() throws Exception {
        init();
        // Init alone produces one activation, carrying the stat key as its "k" parameter.
        assertEquals(1, server.uploads("/active").size());
        assertEquals("statkey", server.uploads("/active").get(0).params.get("k"));

        // A second activation attempt after the first succeeded must not post again.
        AppActiveManager.autoActive();
        drain();
        assertEquals(1, server.uploads("/active").size());
    }

    @Test
    public void theSdkStartStartsTheDeviceIdSdkBeforeTheActivation() throws Exception {
        // Service is cleared so that ReaperAdSDK.init is what starts the ID SDK here.
        LDSdk.service = null;
        ReaperAdSDK.init(app, "demo", "statkey");
        drain();

        assertEquals(1, server.uploads("/active").size());
        assertFalse(LDSdk.getLDId().isEmpty());
        // The activation payload already holds the ldid, so the ID SDK was ready when the payload
        // was built.
        assertEquals(LDSdk.getLDId(), AppActiveManager.buildPayload(0).getString("ldid"));
        // the OAID the device-id SDK answers (the MSA stand-in's, from the Android ID)
        for (int i = 0; i < 100 && Device.getOaid().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse(Device.getOaid().isEmpty());
    }

    @Test
    public void customEventsNeedTheServerPermission() throws Exception {
        // With permissions 0, the custom event is dropped and only the "$"-prefixed system event
        // is sent.
        server.setConfig("{\"permissions\":0}");
        init();
        QHStatAgent.onEvent(app, "custom", "", 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
        QHStatAgent.onEvent(app, "$system", "", 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
        drain();
        assertEquals("[$system]", sentEvents().toString());
    }

    @Test
    public void sampledOutPlansAreNotStored() throws Exception {
        // Plan A is stored 0% of the time and plan B 100%; NONE skips sampling, which gives [b,
        // none].
        server.setConfig("{\"sampling\":{\"A\":0,\"B\":100}}");
        init();
        QHStatAgent.onEvent(app, "a", "", 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.A);
        QHStatAgent.onEvent(app, "b", "", 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.B);
        QHStatAgent.onEvent(app, "none", "", 1, QHStatAgent.DataUploadLevel.L9, QHStatAgent.SamplingPlan.NONE);
        drain();
        assertEquals("[b, none]", sentEvents().toString());
    }

    @Test
    public void aTaskRunningTooLongIsReported() throws Exception {
        // debug mode: the watcher ticks every 5 s and reports a task that has run more than 5 s
        QHConfig.debugMode = true;
        // Both are cleared so that init builds a new watcher and executor under debug mode.
        WatcherHandlerManager.instance = null;
        EventReporter.executor = null;
        try {
            init();
            final CountDownLatch started = new CountDownLatch(1);
            final CountDownLatch release = new CountDownLatch(1);
            // The task blocks until released, keeping the executor busy; started confirms it is
            // actually running.
            EventReporter.getExecutor(app).submit(new Runnable() {
                public void run() {
                    started.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException ignored) {
                    }
                }
            });
            assertTrue(started.await(5, TimeUnit.SECONDS));
            // the task has now run 6 s by the device clock; the next tick sees it
            ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
            // The watcher reports from its own thread; polls at most 100 times at 100 ms.
            for (int i = 0; i < 100 && server.uploads("/upload").isEmpty(); i++) {
                Thread.sleep(100);
            }
            // The task is released before the possibly failing asserts, so the executor thread is
            // not left blocked.
            release.countDown();
            StatServer.Upload upload = server.uploads("/upload").get(0);
            assertEquals("msdk", upload.params.get("p"));
            JSONObject report = new JSONObject(upload.json);
            // tickTime reflects the 6-second clock advance, above the 5000 ms debug limit reported
            // as maxTime.
            assertTrue(report.getLong("tickTime") > 5000);
            assertEquals(5000, report.getLong("maxTime"));
        } finally {
            ((WatcherMonitor.TimerTrigger) WatcherHandlerManager.monitor.trigger).future.cancel(true);
            QHConfig.debugMode = false;
            WatcherHandlerManager.instance = null;
            WatcherHandlerManager.maxTime = 30000;
            EventReporter.executor = null;
        }
    }
}
