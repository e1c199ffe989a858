package com.norrinix.bullseye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageInfo;

import com.norrinix.bullseye.ad.BullseyeNativeAd;
import com.norrinix.bullseye.listener.BullseyeAdLoaderListener;
import com.norrinix.bullseye.loader.BullseyeAdSpace;
import com.norrinix.bullseye.loader.BullseyeDeviceIds;
import com.norrinix.bullseye.proto.BullseyeClient;
import com.norrinix.stubs.BullseyeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Native ads of the "baxinnew_sdk" source: BullseyeNativeAdLoader posts the RC4-encrypted protobuf request to the
 * bullseye server (its stand-in here) and hands the parsed creatives on, as NewBaXinSDKWrapper calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class BullseyeNativeAdTest {
    private BullseyeServer server;

    @Before
    public void setUp() throws Exception {
        server = new BullseyeServer("media1", "rc4-secret");
        server.addSpace("space_native", 3);
        ShadowSystemProperties.override("debug.bullseye.server.url", server.url());
        BullseyeAd.init("media1", "rc4-secret");
        BullseyeAd.setDeviceIds(new BullseyeDeviceIds.Builder().setImei("860000000000001").setOaid("oaid-1").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs a load as the wrapper does and waits for the listener; returns the ad, or "code msg" on failure. */
    private Object load(String spaceId, int count) throws Exception {
        final Object[] result = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        BullseyeAdSpace space = new BullseyeAdSpace();
        space.setSpaceId(spaceId);
        space.setRequireCount(count);
        BullseyeAd.getNativeAdLoader().getBullseyeAd(RuntimeEnvironment.getApplication(), space,
                new BullseyeAdLoaderListener<BullseyeNativeAd>() {
                    @Override
                    public void onAdLoadSuccess(BullseyeNativeAd ad) {
                        result[0] = ad;
                        done.countDown();
                    }

                    @Override
                    public void onAdLoadFailed(int errCode, String errMsg) {
                        result[0] = errCode + " " + errMsg;
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    private void awaitReports(List<?> reports, int n) throws InterruptedException {
        for (int i = 0; i < 100 && reports.size() < n; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void loadsCreativesOfTheSpaceAndReportsTheDisplay() throws Exception {
        BullseyeNativeAd ad = (BullseyeNativeAd) load("space_native", 2);

        BullseyeClient.Request request = server.requests.get(0);
        assertEquals("space_native", request.getSpace().getSpaceId());
        assertEquals("860000000000001", request.getDevice().getDeviceId(0).getId());
        assertEquals(BullseyeClient.Request.DeviceIdType.OAID, request.getDevice().getDeviceId(1).getType());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), request.getMedia().getPackageName());
        // the server gives three creatives, the space asked for two
        List<BullseyeClient.Response.Creative> creatives = ad.getAdSpace().getCreativeList();
        assertEquals(2, creatives.size());
        assertEquals("com.example.bullseye.space_native_0", creatives.get(0).getAppInfo().getPackageName());

        ad.onAdShow(creatives.get(1));
        awaitReports(server.trackReports, 1);
        Map<String, String> report = server.trackReports.get(0);
        assertEquals("IMPRESSION", report.get("type"));
        assertEquals("1", report.get("creative"));
    }

    @Test
    public void dropsCreativesOfInstalledAppsAndReportsThem() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.bullseye.space_native_0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        BullseyeNativeAd ad = (BullseyeNativeAd) load("space_native", 0);

        List<BullseyeClient.Response.Creative> creatives = ad.getAdSpace().getCreativeList();
        assertEquals(2, creatives.size());
        assertEquals("com.example.bullseye.space_native_1", creatives.get(0).getAppInfo().getPackageName());
        awaitReports(server.installReports, 1);
        BullseyeClient.InstallRequest report = server.installReports.get(0);
        assertEquals(installed.packageName, report.getPackageName(0));
        assertEquals("oaid-1", report.getOaid());
    }

    @Test
    public void unknownSpaceIdFails() throws Exception {
        Object result = load("no_such_space", 1);
        assertEquals("-211 BullseyeNativeAd response with wrong response!!", result);
        assertNotNull(server.requests.get(0));
    }
}
