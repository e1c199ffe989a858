/*
 * Checks that ad position config reaches storage and comes back through a freshly built
 * ReaperConfigCache, whether it is pushed through ReaperAdSDK.updateReaperConfigData or fetched by
 * ReaperUpdateConfigHandler from a local ConfigServer. Each test starts from cleared singletons
 * and a handler initialised again, so no database helper, update store or fetch time from an
 * earlier test carries over. A push is awaited by queueing twice behind AsyncHandler, and a fetch
 * by posting to the update handler's own thread. The tests also pin down throttling by next_time,
 * and show that an error result, a new-user-only list or an unknown key set leaves stored
 * positions unchanged.
 */
package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.stubs.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Ad configuration reaches the SDK: pushed by the host or fetched from the config server, it ends up
 * as rows of reaper_adv_config.db that ReaperConfigCache serves for a position id.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigIntakeTest {
    /**
     * Used as the body ConfigServer serves and as the JSON the tests push; the path resolves
     * against the working directory of the test run.
     */
    private static final String CONFIG_FILE = "example/config.json";
    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Nulling these static instances makes the next getInstance build new ones for this test's
        // application, so a database or store opened by an earlier test is not reused.
        ReaperConfigDbHelper.instance = null;
        ReaperConfigDatabase.instance = null;
        AppUpdateConfigStore.instance = null;
        // Zero puts the last successful fetch far in the past, so the first updateConfigIfTimeout
        // in a test sees a fetch as due.
        ReaperUpdateConfigHandler.lastSuccessTime = 0;
        server = new ConfigServer("demo", CONFIG_FILE);
        // Routes config fetches to the local server through the system property that ConfigFetcher
        // reads.
        ShadowSystemProperties.override(ConfigFetcher.CONFIG_URL_PROPERTY, server.url());
        ReaperUpdateConfigHandler.init(app, "demo", "demokey");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** What a new process sees: the positions read back from the database into an empty cache. */
    private AdPosition reloaded(String posId) {
        // Dropping the cache instance discards the positions held in memory, so the lookup
        // succeeds only if their rows were written to the database.
        ReaperConfigCache.instance = null;
        ReaperConfigCache.getInstance().loadAllAdvPos(app);
        return ReaperConfigCache.getInstance().getAdvPos(posId);
    }

    /** Pushes as the host does and waits until the SDK's background handler has applied it. */
    private void push(String json) throws InterruptedException {
        ReaperAdSDK.updateReaperConfigData(app, json);
        // the update runs on AsyncHandler and queues its own writes there: wait behind both
        CountDownLatch applied = new CountDownLatch(1);
        // The inner post is queued only when the outer one runs, which is after the update task
        // and whatever it queued before finishing; the latch fires once those writes are done.
        AsyncHandler.post(() -> AsyncHandler.post(applied::countDown));
        assertTrue(applied.await(10, TimeUnit.SECONDS));
    }

    private static String read(String file) throws Exception {
        return new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
    }

    @Test
    public void pushedConfigIsStoredAndServed() throws Exception {
        push(read(CONFIG_FILE));

        AdPosition pos = reloaded("pos_native");
        assertNotNull(pos);
        assertEquals("original_adv", pos.advType);
        assertEquals(AdPosition.PROBABILITY_STRATEGY, pos.getAdvReqOrder());
        assertEquals(1, pos.getAdSenses().size());
        assertEquals("chuanshanjia", pos.getAdSenses().get(0).adsName);
        assertEquals("5000001", pos.getAdSenses().get(0).appId);
        assertEquals("887000002", pos.getAdSenses().get(0).adsPosId);
        // A pushed position is recorded in AppUpdateConfigStore; the fetch test expects the
        // opposite for a fetched one.
        assertTrue(AppUpdateConfigStore.getInstance(app).isAppUpdatePosid("pos_native"));
    }

    @Test
    public void fetchedConfigIsStoredAndServed() {
        // With lastSuccessTime at zero the fetch is due, so this call requests the config and
        // returns its outcome, which the reload then checks.
        ConfigResult result = ReaperUpdateConfigHandler.updateConfigIfTimeout("pos_splash");

        assertTrue(result.message, result.success);
        AdPosition pos = reloaded("pos_splash");
        assertNotNull(pos);
        assertEquals("openapp_adv", pos.advType);
        assertEquals("887000001", pos.getAdSenses().get(0).adsPosId);
        assertFalse(AppUpdateConfigStore.getInstance(app).isAppUpdatePosid("pos_splash"));
        // fetched once: the next request waits for next_time
        assertEquals("not timeout, shouldn't request again",
                ReaperUpdateConfigHandler.updateConfigIfTimeout("pos_splash").message);
    }

    /** Waits until the config update thread has run what is queued on it. */
    private static void updated() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ReaperUpdateConfigHandler.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void initFetchesTheConfigAndARequestFetchesAgainWhenDue() throws Exception {
        ReaperUpdateConfigHandler.context = null;
        ReaperAdSDK.init(app, "demo", "demokey");
        // Init queues its fetch on the update thread; updated() returns once that task has run, so
        // the position is then in the cache.
        updated();
        assertNotNull(ReaperConfigCache.getInstance().getAdvPos("pos_native"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownLatch loaded = new CountDownLatch(1);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onAdLoadedNative(List<NativeAdCallBack> ads) {
                loaded.countDown();
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
            }
        };
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity, listener);
        updated();
        // The load runs a timeout check, but the fetch made by init is still within next_time, so
        // the check returns without requesting.
        assertEquals("not timeout, shouldn't request again", ReaperUpdateConfigHandler.configResult.message);
        // The load result is delivered on the main looper, so it is idled repeatedly, for up to
        // 200 rounds of 50 ms, about ten seconds.
        for (int i = 0; i < 200 && loaded.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, loaded.getCount());

        // next_time (3600 s) has passed since the last fetch: the next request fetches again
        ReaperUpdateConfigHandler.lastSuccessTime -= 3600;
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity, listener);
        updated();
        assertEquals("ok", ReaperUpdateConfigHandler.configResult.message);
    }

    @Test
    public void refusedConfigChangesNothing() throws Exception {
        push(read(CONFIG_FILE));
        // A position absent from CONFIG_FILE; finding it after the steps below would show that one
        // of them was applied.
        String extraPos = "{\"pos_id\":\"pos_extra\",\"adv_type\":\"banner_adv\",\"adsenses\":[]}";

        // Three inputs that must be refused: an error result, a body with only new_user_pos_ids,
        // and a fetch made with a key set the server was not built for.
        push("{\"result\":\"error\",\"reason\":\"off\",\"pos_ids\":[" + extraPos + "]}");
        push("{\"result\":\"ok\",\"new_user_pos_ids\":[" + extraPos + "]}");
        ReaperUpdateConfigHandler.init(app, "unknown", "demokey");
        ConfigResult result = ReaperUpdateConfigHandler.fetchConfigFromServer("pos_extra");

        assertFalse(result.success);
        assertNull(reloaded("pos_extra"));
        // pos_native from the first push must survive every refused update.
        assertNotNull(reloaded("pos_native"));
    }
}
