/*
 * Tests the bullseye ad path two ways: through the SDK's load manager and through the BullseyeAd
 * loader directly. Both run against a BullseyeServer created for each test with a media id, a key
 * and one native space holding three creatives. setUp points the bullseye client at the server
 * through a system property, and tearDown stops it. The load helper reads example/baxin.json,
 * swaps in the space id, caches the parsed positions and asks for a native ad of pos_native, then
 * polls the main looper until a listener event arrives. Reports of impressions, clicks and
 * installed apps reach the server asynchronously, so the tests poll its lists with short sleeps.
 */
package com.norrinix.bullseye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.ReaperConfigCache;
import com.norrinix.ReaperConfigHelper;
import com.norrinix.bullseye.ad.BullseyeNativeAd;
import com.norrinix.bullseye.listener.BullseyeAdLoaderListener;
import com.norrinix.bullseye.loader.BullseyeAdSpace;
import com.norrinix.bullseye.loader.BullseyeDeviceIds;
import com.norrinix.bullseye.proto.BullseyeClient;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.stubs.BullseyeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A native position whose source is "baxinnew_sdk" is loaded through the load manager: NewBaXinSDKWrapper asks
 * the bullseye client, which posts the RC4-encrypted protobuf request to the bullseye server (its stand-in here).
 * Instrumenting the bullseye package gives this class a sandbox of its own, as a process of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norrinix.bullseye")
public class BullseyeNativeAdTest {
    /**
     * A fresh server for each test; its requests, trackReports and installReports lists are what
     * the assertions read.
     */
    private BullseyeServer server;
    private final List<String> events = new ArrayList<>();
    private List<NativeAdCallBack> ads;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new BullseyeServer("media1", "rc4-secret");
        server.addSpace("space_native", 3);
        // The override is made before any client call, so every request in the test goes to this
        // server's url.
        ShadowSystemProperties.override("debug.bullseye.server.url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String spaceId) throws Exception {
        // Replacing the quoted space id in the shared config file lets one file serve both the
        // known space and the unknown-space case.
        String config = new String(Files.readAllBytes(Paths.get("example/baxin.json")), StandardCharsets.UTF_8)
                .replace("\"space_native\"", "\"" + spaceId + "\"");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
        // the position as the SDK parses a configuration (the host's push is not joined to the parser yet)
        ReaperConfigCache.getInstance().cacheAdvPosList(ReaperConfigHelper.parseResponseBody(activity, true, config));

        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity, new NativeAdListener() {
            public void onFailed(String requestId, String errMsg) {
                events.add("onFailed");
            }

            public void onAdLoadedNative(List<NativeAdCallBack> list) {
                ads = list;
                events.add("load");
            }
        });
        // The result comes back through the main looper from work that runs elsewhere, so the loop
        // alternates idling the looper with 50 ms sleeps. It stops as soon as any event is
        // recorded and gives up after 200 rounds, about 10 seconds.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void nativeAdsComeFromTheBullseyeServer() throws Exception {
        load("space_native");

        assertEquals("[load]", events.toString());
        assertEquals("space_native", server.requests.get(0).getSpace().getSpaceId());
        // the server answers three creatives, the position asks for one
        assertEquals(1, ads.size());
        assertEquals("App 1 of space_native", ads.get(0).getAdInfo().getTitle());

        // shown and clicked through the SDK's view, the core hands both events to NewBaXinSDKWrapper, which reports them
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        View adView = ads.get(0).showNativeAd(activity, container, new NativeViewBinder()
                .setLayoutId(R.layout.reaper_layout_banner_position_600x90)
                .setTitleTextView(R.id.title_600x90)
                .setMainImageView(R.id.main_image_600x90));
        shadowOf(Looper.getMainLooper()).idle();
        // The impression is reported after the view is shown and the click after performClick.
        // Waiting for one report and then two keeps them in that order in trackReports.
        waitForTrackReports(1);
        adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTrackReports(2);
        assertEquals("IMPRESSION", server.trackReports.get(0).get("type"));
        assertEquals("CLICK", server.trackReports.get(1).get("type"));
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 seconds, and returns quietly on timeout, so a
     * missing report shows up afterwards as a failing assertion or an index error.
     */
    private void waitForTrackReports(int count) throws InterruptedException {
        for (int i = 0; i < 100 && server.trackReports.size() < count; i++) {
            Thread.sleep(50);
        }
    }

    /** Creatives of apps already installed are dropped and reported; a shown creative reports its display. */
    @Test
    public void installedAppsAreFilteredAndReportsReachTheServer() throws Exception {
        // Installing the package of creative 0 makes it a creative the loader must drop, which
        // leaves two of the three.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.bullseye.space_native_0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // This test skips the load manager. BullseyeAd is set up with the same media id and key as
        // the server, and the device ids carry the oaid that the install report must repeat.
        BullseyeAd.init("media1", "rc4-secret");
        BullseyeAd.setDeviceIds(new BullseyeDeviceIds.Builder().setOaid("oaid-1").build());
        BullseyeAdSpace space = new BullseyeAdSpace();
        space.setSpaceId("space_native");
        final BullseyeNativeAd[] loaded = new BullseyeNativeAd[1];
        final CountDownLatch done = new CountDownLatch(1);
        BullseyeAd.getNativeAdLoader().getBullseyeAd(RuntimeEnvironment.getApplication(), space,
                new BullseyeAdLoaderListener<BullseyeNativeAd>() {
                    public void onAdLoadSuccess(BullseyeNativeAd ad) {
                        loaded[0] = ad;
                        done.countDown();
                    }

                    public void onAdLoadFailed(int errCode, String errMsg) {
                        done.countDown();
                    }
                });
        // The latch is released on success or on failure, so a timeout here means neither callback
        // ran within 10 seconds. loaded[0] stays null if the load failed.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        List<BullseyeClient.Response.Creative> creatives = loaded[0].getAdSpace().getCreativeList();
        assertEquals(2, creatives.size());
        assertEquals("com.example.bullseye.space_native_1", creatives.get(0).getAppInfo().getPackageName());
        // Showing the first remaining creative, the _1 app, must produce an impression with
        // creative 1. The install report for the dropped app arrives separately, so both lists are
        // polled together.
        loaded[0].onAdShow(creatives.get(0));
        for (int i = 0; i < 100 && (server.installReports.isEmpty() || server.trackReports.isEmpty()); i++) {
            Thread.sleep(50);
        }
        assertEquals(installed.packageName, server.installReports.get(0).getPackageName(0));
        assertEquals("oaid-1", server.installReports.get(0).getOaid());
        assertEquals("IMPRESSION", server.trackReports.get(0).get("type"));
        assertEquals("1", server.trackReports.get(0).get("creative"));
    }

    @Test
    public void unknownSpaceIdEndsInOnFailed() throws Exception {
        // The request still reaches the server with the unknown space id, and the load must end in
        // onFailed rather than in an empty load.
        load("no_such_space");

        assertEquals("[onFailed]", events.toString());
        assertEquals("no_such_space", server.requests.get(0).getSpace().getSpaceId());
    }
}
