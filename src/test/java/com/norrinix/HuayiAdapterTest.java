/*
 * Loads native ads for a position whose source is huayi, answered by a local HuayiServer that the
 * system property debug.reaper.huayi.url points to, and follows the ad through show, click and
 * tracking. load() rewrites example/huayi.json with the slot id under test and a wx_app_id, pushes
 * it, and waits until the cache holds that slot. It then requests pos_native and idles the main
 * looper until the listener records an event. Because the listener appends callback names to
 * events, each test can assert their exact order. Further tests cover a mini-program ad opened
 * through the com.tencent.mm package, or through ReaperWebViewActivity when that package is
 * absent, as well as an error answer and ads that carry no event tracks.
 */
package com.norrinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.activities.ReaperWebViewActivity;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.ReaperInit;
import com.norrinix.loader.listener.ReaperViewListener;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.stubs.HuayiServer;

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
import java.util.ArrayList;
import java.util.List;

/**
 * A native position whose source is "huayi" is loaded through the load manager: HuayiAdapter posts its
 * encrypted JSON request to the Huayi API (its stand-in here) and turns the answer into ads; an error
 * answer ends in the host listener's onFailed. A clicked mini-program ad opens in WeChat when it is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class HuayiAdapterTest {
    private HuayiServer server;
    /**
     * Callback names in arrival order; tests compare its toString with the expected sequence.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by onAdLoadedNative; it stays null when loading fails.
     */
    private List<NativeAdCallBack> ads;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new HuayiServer();
        ShadowSystemProperties.override("debug.reaper.huayi.url", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(String slotId) throws Exception {
        // Swaps in the slot id, then inserts a wx_app_id field just after the first opening brace,
        // which makes it a field of the root object.
        String config = new String(Files.readAllBytes(Paths.get("example/huayi.json")), StandardCharsets.UTF_8)
                .replace("\"hy_native\"", "\"" + slotId + "\"")
                .replaceFirst("\\{", "{\"wx_app_id\": \"wx_demo\",");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
        ReaperAdSDK.updateReaperConfigData(activity, config);
        // the update is applied on the SDK's handler thread, after its start-up has read the stored config
        for (int i = 0; i < 200 && !slotId.equals(pushedSlotId()); i++) {
            Thread.sleep(50);
        }
        assertEquals(slotId, pushedSlotId());

        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity, new NativeAdListener() {
            public void onFailed(String requestId, String errMsg) {
                events.add("onFailed");
            }

            public void onAdLoadedNative(List<NativeAdCallBack> list) {
                ads = list;
                events.add("load");
            }

            public void onNativeAdShow(NativeAdCallBack callBack) {
                events.add("show");
            }

            public void onNativeAdClick(NativeAdCallBack callBack) {
                events.add("click");
            }
        });
        // The loop stops at the first callback, so show and click are still absent from events
        // when load() returns.
        for (int i = 0; i < 200 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String pushedSlotId() {
        AdPosition position = ReaperConfigCache.getInstance().getAdvPos("pos_native");
        // Slot id of the first ad source of pos_native, or null while the position is not cached.
        return position == null ? null : position.getAdSenses().get(0).adsPosId;
    }

    @Test
    public void nativeAdComesFromTheApiAndItsImpressionIsTracked() throws Exception {
        load("hy_native");

        assertEquals("[load]", events.toString());
        // The request body the server recorded must name the slot as adspace_id and carry the app
        // id from the config JSON.
        assertEquals("hy_native", server.requests.get(0).getJSONArray("adspaces").getJSONObject(0).getString("adspace_id"));
        assertEquals("huayi_app", server.requests.get(0).getJSONObject("app").getString("app_id"));
        assertEquals("Ad hy_native_0", ads.get(0).getAdInfo().getTitle());

        // Registered before the ad is shown, so that the web view opened by the later click
        // reports viewIn to it.
        ReaperInit.getReaperApi().setViewOutListener(new ReaperViewListener() {
            public void onViewOut() {
            }

            public void onViewIn() {
                events.add("viewIn");
            }
        });
        View adView = showAd();
        assertEquals("[load, show]", events.toString());
        // the core hands the shown and the clicked ad's events to the source's wrapper, which calls their tracking URLs
        waitForTrackCalls(1);
        // Tracking calls reach the server from another thread, hence the wait before they are
        // read.
        assertEquals("show", server.trackCalls.get(0).get("event"));
        assertEquals("hy_native_0", server.trackCalls.get(0).get("ad"));
        adView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForTrackCalls(2);
        assertEquals("[load, show, click]", events.toString());
        assertEquals("click", server.trackCalls.get(1).get("event"));
        // the click URL the adapter builds for a browse ad opens in the SDK's web view, which the host hears of
        for (int i = 0; i < 400 && !events.contains("viewIn"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("[load, show, click, viewIn]", events.toString());
    }

    private View showAd() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Binds only the title, description and main image of the 600x90 banner layout; the
        // returned view is the one clicked later.
        View adView = ads.get(0).showNativeAd(activity, container, new NativeViewBinder()
                .setLayoutId(R.layout.reaper_layout_banner_position_600x90)
                .setTitleTextView(R.id.title_600x90)
                .setDescTextView(R.id.desc_600x90)
                .setMainImageView(R.id.main_image_600x90));
        shadowOf(Looper.getMainLooper()).idle();
        return adView;
    }

    private Intent clickAndWaitForActivity(View adView) throws InterruptedException {
        adView.performClick();
        Intent started = null;
        // Activity starts are recorded by the shadow application, so the loop idles the looper and
        // polls for up to about ten seconds; it returns null if no activity was started.
        for (int i = 0; i < 200 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        return started;
    }

    @Test
    public void miniProgramAdOpensInWeChatAndWithoutItItsLandingPage() throws Exception {
        // Makes the server answer slot hy_mp with mini-program ads.
        server.setKind("hy_mp", "mini_program");
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm so that the adapter finds it installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        load("hy_mp");
        View adView = showAd();

        Intent launch = clickAndWaitForActivity(adView);
        assertEquals("com.tencent.mm", launch.getPackage());
        // The launch must carry the user name and path that belong to ad hy_mp_0.
        assertEquals("gh_hy_mp_0", launch.getStringExtra("userName"));
        assertEquals("pages/ad?id=hy_mp_0", launch.getStringExtra("path"));

        // Once the package is removed, the same click must fall back to the landing page in
        // ReaperWebViewActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.tencent.mm");
        Intent page = clickAndWaitForActivity(adView);
        assertEquals(ReaperWebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    private void waitForTrackCalls(int count) throws InterruptedException {
        // Gives up after about five seconds; the assertion that follows then reports the
        // shortfall.
        for (int i = 0; i < 100 && server.trackCalls.size() < count; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void errorAnswerEndsInOnFailed() throws Exception {
        // An empty slot id yields the error answer, which must surface as onFailed and no other
        // callback.
        load("");

        assertEquals("[onFailed]", events.toString());
    }

    /** A clicked or installed ad whose creative brought no event_track list reports nothing, instead of throwing. */
    @Test
    public void eventsOfAnAdWithoutEventTracksReportNothing() {
        HuayiAdapter adapter = new HuayiAdapter(RuntimeEnvironment.getApplication());

        // Both event codes are passed with an AdInfo2 that has nothing set; each must give null
        // instead of an exception.
        assertNull(adapter.getAdResponse(1, new AdInfo2()));
        assertNull(adapter.getAdResponse(116, new AdInfo2()));
    }
}
