/*
 * Tests the device-identifier SDK against a local cloud-config server, whose URL is injected
 * through a system property before each test. restart clears the SDK's static service and
 * OaidProvider's device info, so the next init starts over while files on disk remain.
 * initWithPolicy publishes a JSON policy for the app key and polls until the SDK reports the cloud
 * config as ready. getOaid turns the callback-based OAID lookup into a blocking call bounded at 10
 * seconds. The tests check where the OAID comes from across two starts, and how each identifier
 * behaves under its policy value.
 */
package com.norrinix.ld.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norrinix.ld.sdk.internals.OaidProvider;
import com.norrinix.stubs.LdCloudConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LDSdkTest {
    private Application app;
    /**
     * Serves the policy JSON for an app key; stopped after each test.
     */
    private LdCloudConfigServer server;
    /** The SDK holds waiting callbacks weakly, so the caller keeps its own. */
    private DeviceIdCallback callback;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LdCloudConfigServer();
        // The override has to be in place before any init in the test so the SDK reads this
        // server's address.
        ShadowSystemProperties.override("debug.reaper.ld.config.url", server.url());
        restart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Drops the SDK's in-memory state, as a new process would; the cache file stays. */
    private void restart() {
        LDSdk.service = null;
        OaidProvider.deviceInfo = null;
    }

    /** Inits the SDK against the local cloud-config server and waits until its policy is stored. */
    private void initWithPolicy(String policy) throws InterruptedException {
        // The policy is registered under "appkey", the same key passed in LDConfig below.
        server.setPolicy("appkey", policy);
        LDSdk.init(app, new LDConfig().setAppkey("appkey"));
        // Polls at most 100 times at 100 ms, about 10 seconds, before the assert fails.
        for (int i = 0; i < 100 && !LDSdk.isCloudConfigReady(); i++) {
            Thread.sleep(100);
        }
        assertTrue(LDSdk.isCloudConfigReady());
    }

    private DeviceIdInfo getOaid() throws InterruptedException {
        // A one-element array lets the lambda store its result, since captured locals must be
        // effectively final.
        final DeviceIdInfo[] result = new DeviceIdInfo[1];
        final CountDownLatch done = new CountDownLatch(1);
        callback = info -> {
            result[0] = info;
            done.countDown();
        };
        LDSdk.getOAID(callback);
        // await returns false on timeout, so a callback that never fires fails the test instead of
        // hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void oaidComesFromMsaAndFromTheCacheWhenMsaFails() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        initWithPolicy("{\"oaid\":1}");
        String oaid = getOaid().getOAID();
        assertNotNull(oaid);

        // next start: policy 1 asks MSA again, which now offers nothing, so the cached OAID answers
        restart();
        // With the Android ID removed, the second start's lookup has nothing new to return.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        // No wait for readiness this time; the policy published in the first start is still on the
        // server.
        LDSdk.init(app, new LDConfig().setAppkey("appkey"));
        assertEquals(oaid, getOaid().getOAID());
    }

    @Test
    public void identifiersFollowTheCloudPolicy() throws Exception {
        // The package must both request READ_PHONE_STATE in its package info and be granted it at
        // runtime; Robolectric tracks these separately.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
        info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Its shadow supplies the device IDs returned in mode 3.
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Each key gets one of the three modes that the steps below check: aid 1, sn 2, im 3.
        initWithPolicy("{\"aid\":1,\"sn\":2,\"im\":3}");

        // 1: read from the API on every call
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        assertEquals("android-id-1", LDSdk.getAndroidId());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-2");
        assertEquals("android-id-2", LDSdk.getAndroidId());
        // an all-zero Android ID does not replace a real cached one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0000000000000000");
        assertEquals("android-id-2", LDSdk.getAndroidId());
        // 2: disabled
        assertNull(LDSdk.getSerial());
        // 3: the cached value first
        shadowOf(tm).setDeviceId("imei-1");
        assertEquals("imei-1", LDSdk.getDeviceId());
        shadowOf(tm).setDeviceId("imei-2");
        // imei-2 is ignored because mode 3 answers from the value stored on the first call.
        assertEquals("imei-1", LDSdk.getDeviceId());
    }
}
