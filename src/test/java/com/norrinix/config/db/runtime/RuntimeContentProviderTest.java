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

import com.norrinix.AdRequestReport;
import com.norrinix.AsyncHandler;
import com.norrinix.LogSwitch;
import com.norrinix.LogUtil;
import com.norrinix.ReaperInitChecker;
import com.norrinix.ThreadPools;
import com.norrinix.Tracker;
import com.norrinix.loader.ReaperInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

@RunWith(RobolectricTestRunner.class)
public class RuntimeContentProviderTest {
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

    /** The SDK's init (ReaperInit -> ReaperApi -> ReaperCore -> AdCacheManager), then one ad request result reported. */
    private void initSdkAndRequest() throws InterruptedException {
        ReaperInit.sApi = null;
        ReaperInit.init(app).init(app, "demo", "demokey");
        // the self-check runs in the init's background task and stores its rows 2 s later on the SDK's handler thread
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPools.getCachedThreadPool();
        long deadline = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 20 && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(25);
            quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
        }
        shadowOf(AsyncHandler.getLooper3()).idleFor(Duration.ofSeconds(3));

        AdRequestReport request = new AdRequestReport();
        request.setPosId("pos-1");
        request.setRequestId("req-1");
        Tracker.getInstance().reportAdRequestInfo(app, request);
    }

    private List<String> column(Uri uri, String column) {
        List<String> values = new ArrayList<>();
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
        assertEquals(1, resolver.call(PROVIDER, RuntimeContentProvider.METHOD_SET_RUNTIME_PROPERTY_SWITCH, null, on).getInt("result"));
        assertEquals(1, resolver.call(PROVIDER, RuntimeContentProvider.METHOD_GET_RUNTIME_PROPERTY_SWITCH, null, null)
                .getInt("runtime_property_switch"));

        initSdkAndRequest();

        List<String> details = column(LogSwitch.BASE_COMPONENT_URI, "detail");
        assertTrue(details.toString(), details.get(0).startsWith("主线程初始化."));
        assertTrue(details.contains("项目已集成穿山甲广告SDK，SDK版本号：1.0.0"));
        assertTrue(details.contains("项目已集成广点通广告SDK，SDK版本号：1.0.0"));
        assertTrue(details.contains("项目已集成快手广告SDK，广告SDK版本号：1.0.0"));
        assertEquals(List.of("pos-1"), column(LogSwitch.RUNTIME_INFO_URI, "ad_p"));
        assertEquals(List.of("req-1"), column(LogSwitch.RUNTIME_INFO_URI, "ad_r_id"));

        resolver.call(PROVIDER, RuntimeContentProvider.METHOD_CLEAR_RUNTIME_INFO, null, null);
        assertTrue(column(LogSwitch.BASE_COMPONENT_URI, "detail").isEmpty());
        assertTrue(column(LogSwitch.RUNTIME_INFO_URI, "ad_p").isEmpty());
    }

    @Test
    public void withTheSwitchOffNothingIsRecorded() throws Exception {
        initSdkAndRequest();

        assertEquals(0, resolver.call(PROVIDER, RuntimeContentProvider.METHOD_GET_RUNTIME_PROPERTY_SWITCH, null, null)
                .getInt("runtime_property_switch"));
        assertTrue(column(LogSwitch.BASE_COMPONENT_URI, "detail").isEmpty());
        assertTrue(column(LogSwitch.RUNTIME_INFO_URI, "ad_p").isEmpty());
    }

    @Test
    public void theLogSwitchTurnsTheSdkLogOnAtOnceAndAfterARestart() throws Exception {
        LogUtil.debugEnabled = false;
        LogUtil.logInfoIfDebug("RuntimeTest", "before");
        Bundle flag = new Bundle();
        flag.putInt("flag", 1);

        assertEquals(1, resolver.call(PROVIDER, RuntimeContentProvider.METHOD_SET_REAPER_LOG_ENABLED, null, flag).getInt("result"));
        LogUtil.logInfoIfDebug("RuntimeTest", "after");
        // a new process: the log is off until the SDK's init reads the kept switch back
        LogUtil.debugEnabled = false;
        initSdkAndRequest();
        LogUtil.logInfoIfDebug("RuntimeTest", "after restart");

        List<String> logged = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.add(item.msg);
        }
        assertTrue(logged.contains("[RuntimeTest] ==> after"));
        assertTrue(logged.contains("[RuntimeTest] ==> after restart"));
        assertFalse(logged.contains("[RuntimeTest] ==> before"));
        assertEquals("true", resolver.call(PROVIDER, RuntimeContentProvider.METHOD_GET_REAPER_LOG_ENABLED, null, null)
                .getString("result"));
    }
}
