/*
 * Tests RuntimeContentProvider through ContentResolver.call for its switches and
 * ContentResolver.query on the LogSwitch URIs, on which the SDK's self-check rows, each load's
 * request row and a row per returned ad are recorded. setUp acts as a new process by clearing the
 * self-check singleton and rereading the switch. initSdk runs the full init and waits until the
 * background pool goes quiet and the delayed self-check has run on the SDK handler thread.
 * loadNativeAds then pushes a config allowing two ads and makes one native load. The tests check
 * what is recorded with the switch on, that turning it off stops new rows at once, that nothing is
 * recorded by default, and that the log switch works live and after a restart.
 */
package com.norrinix.config.db.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.norrinix.AsyncHandler;
import com.norrinix.LogSwitch;
import com.norrinix.LogUtil;
import com.norrinix.ReaperInitChecker;
import com.norrinix.ReaperLoadManagerImpl;
import com.norrinix.ThreadPools;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.ReaperInit;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RuntimeContentProviderTest {
    /**
     * The provider's authority URI, the target of every call() below.
     */
    private static final Uri PROVIDER = Uri.parse("content://" + LogSwitch.AUTHORITY);
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // a new process: the self-check starts empty and the switch is read from the new database
        ReaperInitChecker.instance = null;
        LogSwitch.update(app);
    }

    /** The SDK's init as ReaperAdSDK.init joins it (ReaperInit -> ReaperApi -> ReaperCore -> AdCacheManager). */
    private void initSdk() throws InterruptedException {
        // Clearing the cached api makes ReaperInit build it again, so each test runs the whole
        // init.
        ReaperInit.sApi = null;
        ReaperInit.init(app).init(app, "demo", "demokey");
        // Cleared after init so getInstance in loadNativeAds binds a fresh load manager to the new
        // api.
        ReaperLoadManagerImpl.instance = null;
        // the self-check runs in the init's background task and stores its rows 2 s later on the SDK's handler thread
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPools.getCachedThreadPool();
        long deadline = System.currentTimeMillis() + 20000;
        // Counts consecutive 25 ms polls with no active or queued task and resets to 0 whenever
        // the pool is busy; 20 quiet polls, about 500 ms, end the wait, as does the 20 s deadline.
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(25);
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
        // Advances that looper's clock by 3 s, enough to run the rows the self-check posts with a
        // 2 s delay.
        shadowOf(AsyncHandler.getLooper3()).idleFor(Duration.ofSeconds(3));
    }

    /** One native load at pos_native of example/config.json (the CSJ stand-in), 2 ads; returns their uuids. */
    private List<String> loadNativeAds() throws Exception {
        // Matches the first max_adv_num of "1" that follows "887000002" and writes "2" in its
        // place, "$1" keeping the matched prefix, so that position can return two ads.
        ReaperAdSDK.updateReaperConfigData(app, new String(Files.readAllBytes(Paths.get("example/config.json")),
                StandardCharsets.UTF_8).replaceFirst("(\"887000002\",\\s*\"max_adv_num\": \")1", "$12"));
        CountDownLatch pushed = new CountDownLatch(1);
        // Waits until a task posted to AsyncHandler after the config update has run, so work the
        // update queued on that handler before it is finished before loading.
        AsyncHandler.post(pushed::countDown);
        assertTrue(pushed.await(10, TimeUnit.SECONDS));
        final List<String> uuids = new ArrayList<>();
        ReaperLoadManagerImpl.getInstance(app, ReaperInit.getReaperApi()).loadNativeAd(new ReaperAdSpace("pos_native"),
                new NativeAdListener() {
                    public void onAdLoadedNative(List<NativeAdCallBack> list) {
                        for (NativeAdCallBack ad : list) {
                            uuids.add(ad.getUUID());
                        }
                    }

                    public void onFailed(String requestId, String errMsg) {
                        // Throws on the callback's thread; the test then sees no uuids and fails
                        // on the size checks.
                        throw new AssertionError(errMsg);
                    }
                });
        // Up to 100 rounds of 50 ms for the ads, pumping the main looper so the callback can run.
        for (int i = 0; i < 100 && uuids.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Sorted to compare with the sorted uuids read back from the provider.
        Collections.sort(uuids);
        return uuids;
    }

    private List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<>();
        // try-with-resources closes the cursor; rows come back in the provider's order.
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null)) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    @Test
    public void withTheSwitchOnTheProviderAnswersTheSelfCheckAndTheAdResults() throws Exception {
        Bundle on = new Bundle();
        on.putInt("runtime_property_switch", 1);
        // The set call answers 1 in result, and the get call then returns the new value.
        assertEquals(1, resolver.call(PROVIDER, RuntimeContentProvider.METHOD_SET_RUNTIME_PROPERTY_SWITCH, null, on).getInt("result"));
        assertEquals(1, resolver.call(PROVIDER, RuntimeContentProvider.METHOD_GET_RUNTIME_PROPERTY_SWITCH, null, null)
                .getInt("runtime_property_switch"));

        initSdk();
        List<String> uuids = loadNativeAds();

        List<String> details = column(LogSwitch.BASE_COMPONENT_URI, "detail");
        // The first self-check row and one row per integrated ad SDK are matched as fixed strings.
        assertTrue(details.toString(), details.get(0).startsWith("主线程初始化."));
        assertTrue(details.contains("项目已集成穿山甲广告SDK，SDK版本号：1.0.0"));
        assertTrue(details.contains("项目已集成广点通广告SDK，SDK版本号：1.0.0"));
        assertTrue(details.contains("项目已集成快手广告SDK，广告SDK版本号：1.0.0"));
        // One load gives exactly one request row, holding its position.
        assertEquals(List.of("pos_native"), column(LogSwitch.RUNTIME_INFO_URI, "ad_p"));
        String requestId = column(LogSwitch.RUNTIME_INFO_URI, "ad_r_id").get(0);
        // Both per-ad rows carry the request id of that one load.
        assertEquals(List.of(requestId, requestId), column(LogSwitch.responseInfoUri, "request_id"));
        List<String> recorded = column(LogSwitch.responseInfoUri, "uuid");
        Collections.sort(recorded);
        assertEquals(2, uuids.size());
        assertEquals(uuids, recorded);

        // Clearing removes both the self-check rows and the request rows.
        resolver.call(PROVIDER, RuntimeContentProvider.METHOD_CLEAR_RUNTIME_INFO, null, null);
        assertTrue(column(LogSwitch.BASE_COMPONENT_URI, "detail").isEmpty());
        assertTrue(column(LogSwitch.RUNTIME_INFO_URI, "ad_p").isEmpty());
    }

    @Test
    public void switchingTheRecordingOffStopsItAtOnce() throws Exception {
        Bundle on = new Bundle();
        on.putInt("runtime_property_switch", 1);
        resolver.call(PROVIDER, RuntimeContentProvider.METHOD_SET_RUNTIME_PROPERTY_SWITCH, null, on);
        initSdk();
        loadNativeAds();
        Bundle off = new Bundle();
        off.putInt("runtime_property_switch", 0);
        resolver.call(PROVIDER, RuntimeContentProvider.METHOD_SET_RUNTIME_PROPERTY_SWITCH, null, off);

        // The second load still returns two ads, but the counts stay at the first load's one
        // request row and two ad rows.
        assertEquals(2, loadNativeAds().size());
        assertEquals(1, column(LogSwitch.RUNTIME_INFO_URI, "ad_p").size());
        assertEquals(2, column(LogSwitch.responseInfoUri, "uuid").size());
    }

    @Test
    public void withTheSwitchOffNothingIsRecorded() throws Exception {
        initSdk();
        loadNativeAds();

        // A switch that was never set reads 0.
        assertEquals(0, resolver.call(PROVIDER, RuntimeContentProvider.METHOD_GET_RUNTIME_PROPERTY_SWITCH, null, null)
                .getInt("runtime_property_switch"));
        assertTrue(column(LogSwitch.BASE_COMPONENT_URI, "detail").isEmpty());
        assertTrue(column(LogSwitch.RUNTIME_INFO_URI, "ad_p").isEmpty());
        assertTrue(column(LogSwitch.responseInfoUri, "uuid").isEmpty());
    }

    @Test
    public void theLogSwitchTurnsTheSdkLogOnAtOnceAndAfterARestart() throws Exception {
        // Turned off by hand so "before" is not logged.
        LogUtil.debugEnabled = false;
        LogUtil.logInfoIfDebug("RuntimeTest", "before");
        Bundle flag = new Bundle();
        flag.putInt("flag", 1);

        // Turning the flag on through the provider enables the log at once, so "after" is logged
        // without an init.
        assertEquals(1, resolver.call(PROVIDER, RuntimeContentProvider.METHOD_SET_REAPER_LOG_ENABLED, null, flag).getInt("result"));
        LogUtil.logInfoIfDebug("RuntimeTest", "after");
        // a new process: the log is off until the SDK's init reads the kept switch back
        LogUtil.debugEnabled = false;
        initSdk();
        LogUtil.logInfoIfDebug("RuntimeTest", "after restart");

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("[RuntimeTest] ==> after"));
        assertTrue(logged.contains("[RuntimeTest] ==> after restart"));
        assertFalse(logged.contains("[RuntimeTest] ==> before"));
        // The get call answers the kept flag as the string "true".
        assertEquals("true", resolver.call(PROVIDER, RuntimeContentProvider.METHOD_GET_REAPER_LOG_ENABLED, null, null)
                .getString("result"));
    }
}
