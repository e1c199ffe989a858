/*
 * Base class for per-network native ad tests. load swaps the example slot ID for the requested one
 * in the config text, initializes the SDK and pushes that config. It then waits until the config
 * cache holds the new slot ID for "pos_native". After that it requests a native ad and pumps the
 * main looper until the ad loads or fails. While load runs, RealTimeTracker.instance is replaced
 * with a recorder, and tearDown puts the original back.
 */
package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdPosition;
import com.norrinix.AdReportBase;
import com.norrinix.RealTimeTracker;
import com.norrinix.ReaperConfigCache;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * A native position of an example config whose one source is a network's wrapper, loaded through the load manager:
 * the native ad comes back, is shown and clicked, and both reach Tracker; an empty slot id ends in the host
 * listener's onFailed. Each network's test names its config, slot id and source.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ExampleNativeAdCase {
    /**
     * Host listener callbacks, in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Event names that reached RealTimeTracker.reportEvent.
     */
    private final List<String> tracked = new ArrayList<>();
    /**
     * Captured at construction, before any replacement, so tearDown can restore it.
     */
    private final RealTimeTracker realTimeTracker = RealTimeTracker.instance;
    private NativeAdCallBack loaded;
    private Activity activity;
    private final String configFile;
    private final String exampleSlotId;
    private final String adsName;

    protected ExampleNativeAdCase(String configFile, String exampleSlotId, String adsName) {
        this.configFile = configFile;
        this.exampleSlotId = exampleSlotId;
        this.adsName = adsName;
    }

    @After
    public void tearDown() {
        RealTimeTracker.instance = realTimeTracker;
    }

    private void load(String slotId) throws Exception {
        // what Tracker hands on to the real-time reporter, for every event it reports
        RealTimeTracker.instance = new RealTimeTracker() {
            @Override
            public void reportEvent(String event, AdReportBase report) {
                tracked.add(event);
            }
        };
        // The path is resolved against the working directory. Only the slot ID as a whole quoted
        // JSON string is replaced, so the empty case turns the quoted example ID into "".
        String config = new String(Files.readAllBytes(Paths.get(configFile)), StandardCharsets.UTF_8)
                .replace("\"" + exampleSlotId + "\"", "\"" + slotId + "\"");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
        ReaperAdSDK.updateReaperConfigData(activity, config);
        // the update is applied on the SDK's handler thread, after its start-up has read the stored config
        for (int i = 0; i < 200 && !slotId.equals(pushedSlotId()); i++) {
            Thread.sleep(50);
        }
        assertEquals(slotId, pushedSlotId());

        // onAdLoadedNative keeps only the first ad returned; each callback appends its name to
        // events.
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity, new NativeAdListener() {
            public void onAdLoadedNative(List<NativeAdCallBack> list) {
                loaded = list.get(0);
                events.add("load");
            }

            public void onNativeAdShow(NativeAdCallBack callBack) {
                events.add("show");
            }

            public void onNativeAdClick(NativeAdCallBack callBack) {
                events.add("click");
            }

            public void onFailed(String requestId, String errMsg) {
                events.add("onFailed");
            }
        });
        // Each round idles the main looper, since callbacks may be posted there, and stops at load
        // or onFailed, or after about 10 seconds.
        for (int i = 0; i < 200 && !events.contains("load") && !events.contains("onFailed"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String pushedSlotId() {
        AdPosition position = ReaperConfigCache.getInstance().getAdvPos("pos_native");
        // The slot ID of the position's first ad sense, or null while the position is not yet
        // cached.
        return position == null ? null : position.getAdSenses().get(0).adsPosId;
    }

    @Test
    public void nativeAdComesFromTheSourceAndIsShownAndClicked() throws Exception {
        load(exampleSlotId);

        // The message shows the events so far when no ad loaded.
        assertNotNull(events.toString(), loaded);
        assertEquals(adsName, loaded.getAdInfo().getAdName());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // The binder uses the IDs of the 600x90 banner layout.
        NativeViewBinder binder = new NativeViewBinder()
                .setLayoutId(R.layout.reaper_layout_banner_position_600x90)
                .setTitleTextView(R.id.title_600x90)
                .setDescTextView(R.id.desc_600x90)
                .setMainImageView(R.id.main_image_600x90);
        ViewGroup shown = (ViewGroup) loaded.showNativeAd(activity, container, binder);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the first child of the returned view stands for a user tap on the ad.
        shown.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[load, show, click]", events.toString());
        // Both display and click are expected to have reached the real-time reporter.
        assertTrue(tracked.toString(), tracked.contains("ad_display") && tracked.contains("ad_click"));
    }

    @Test
    public void emptySlotIdEndsInOnFailed() throws Exception {
        // With an empty slot ID, no load is expected, only the failure callback.
        load("");

        assertEquals("[onFailed]", events.toString());
    }
}
