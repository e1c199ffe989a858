/*
 * Runs one download ad from ad load to installer: a BullseyeServer serves one ad of space_native
 * whose download host is a FileServer holding the APK, and a system property points the SDK at
 * that server. The config from example/baxin.json is changed to open the app detail page, cached,
 * and a native ad at pos_native is loaded, shown and clicked. The test then waits for the detail
 * page, presses its dialog button, waits for the install intent and checks the file. Last it polls
 * the server's track reports until it has the four report types the source sends for impression,
 * click and the download's start and end.
 */
package com.norrinix.cache.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrinix.ReaperConfigCache;
import com.norrinix.ReaperConfigHelper;
import com.norrinix.activities.ReaperConfirmDownloadActivity;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAdSDK;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.stubs.BullseyeServer;
import com.norrinix.stubs.FileServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A download ad of the SDK's own source ("baxinnew_sdk", from the bullseye server's stand-in) whose source opens the
 * app detail page: the host shows it and the user clicks it, the install dialog opens, its button downloads the app
 * from the download host and the installer is opened; the source reports the download's start and end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norrinix.bullseye")
public class DownloadAdClickTest {

    /**
     * Robolectric instruments only the listed packages on top of its defaults, so the server's
     * classes under com.norrinix.bullseye run inside its sandbox too.
     */
    @Test
    public void aClickOpensTheInstallDialogWhoseButtonDownloadsAndInstalls() throws Exception {
        byte[] apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
        FileServer files = new FileServer();
        // Served under the path the ad's download URL uses; if no path matches, the download fails
        // and the install loop ends with no intent.
        files.put("/apk/space_native_0.apk", apk);
        BullseyeServer server = new BullseyeServer("media1", "rc4-secret");
        // Registers space_native with 1 ad.
        server.addSpace("space_native", 1);
        server.setDownloadHost(files.url());
        // Points the SDK's requests at the local server instead of its usual address.
        ShadowSystemProperties.override("debug.bullseye.server.url", server.url());
        // String.replace changes every "expire_time" key, so each entry in the config gets
        // app_detail_page_open set to 1 ahead of it.
        String config = new String(Files.readAllBytes(Paths.get("example/baxin.json")), StandardCharsets.UTF_8)
                .replace("\"expire_time\"", "\"app_detail_page_open\": \"1\", \"expire_time\"");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReaperAdSDK.init(activity.getApplication(), "demo", "demokey");
        // Caches the parsed position list directly, so the load below does not wait for a config
        // request.
        ReaperConfigCache.getInstance().cacheAdvPosList(ReaperConfigHelper.parseResponseBody(activity, true, config));
        final NativeAdCallBack[] ad = new NativeAdCallBack[1];
        ReaperAdSDK.getLoadManager().loadNativeAd(new ReaperAdSpace("pos_native"), activity, new NativeAdListener() {
            public void onFailed(String requestId, String errMsg) {
            }

            public void onAdLoadedNative(List<NativeAdCallBack> list) {
                ad[0] = list.get(0);
            }
        });
        Intent page = null;
        // Up to 200 rounds of 50 ms, about 10 s, for the load callback; if none comes, ad[0] stays
        // null and showNativeAd throws.
        for (int i = 0; i < 200 && ad[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        View adView = ad[0].showNativeAd(activity, container, new NativeViewBinder()
                .setLayoutId(R.layout.reaper_layout_banner_position_600x90)
                .setTitleTextView(R.id.title_600x90)
                .setMainImageView(R.id.main_image_600x90));
        // Runs the tasks the show posted before the click.
        shadowOf(Looper.getMainLooper()).idle();
        adView.performClick();
        // The click opens the detail page through a started activity, polled the same way.
        for (int i = 0; i < 200 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(activity.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }

        assertNotNull("no detail page", page);
        assertEquals(ReaperConfirmDownloadActivity.class.getName(), page.getComponent().getClassName());
        Robolectric.buildActivity(ReaperConfirmDownloadActivity.class, page).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the app name that the server gave its ad.
        assertEquals("App 1 of space_native", ((TextView) dialog.findViewById(R.id.app_name)).getText().toString());
        dialog.findViewById(R.id.download_progress).performClick();
        Intent install = null;
        for (int i = 0; i < 200 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(activity.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("no install intent", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        // the download's start and end reach the ad's source, which reports them to its server (each report on
        // a thread of its own, so in any order)
        List<String> types = new ArrayList<>();
        // Up to 100 rounds of 50 ms until four reports arrive; the list is copied each round
        // because report threads keep adding to it.
        for (int i = 0; i < 100 && types.size() < 4; i++) {
            Thread.sleep(50);
            types.clear();
            for (Map<String, String> report : new ArrayList<>(server.trackReports)) {
                types.add(report.get("type"));
            }
        }
        // Sorting makes the check independent of the order the threads finished in.
        Collections.sort(types);
        assertEquals("[CLICK, DOWNLOAD_BEGIN, DOWNLOAD_END, IMPRESSION]", types.toString());
        server.stop();
        files.stop();
    }
}
