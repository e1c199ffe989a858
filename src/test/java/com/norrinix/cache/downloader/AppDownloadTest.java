/*
 * Runs app downloads through AdCacheManager.downloadApp against a local FileServer that serves the
 * aapt-built resources package, and judges each run by the installer Intent it ends in and by the
 * paths the server saw. setUp clears the download singletons so each test binds them to its own
 * application, then registers the APK at /app.apk. ad() builds an AdInfo2 whose URL points at that
 * server, waitFor pumps the main looper while background threads download, and nextInstall with
 * assertInstalls finds the ACTION_VIEW intent and compares the installed file with the served
 * bytes. server.requests records one entry per request, so its size counts downloads and its
 * entries show whether a resume sent a byte range.
 */
package com.norrinix.cache.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.norrinix.AdInfo2;
import com.norrinix.DownloadCallback;
import com.norrinix.DownloadDirManager;
import com.norrinix.DownloadRetryScheduler;
import com.norrinix.activities.ReaperConfirmActivity;
import com.norrinix.activities.ReaperConfirmDownloadActivity;
import com.norrinix.cache.AdCacheManager;
import com.norrinix.loader.R;
import com.norrinix.stubs.FileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * App downloads of ads as the SDK runs them: AdCacheManager.downloadApp hands the ad's URL to
 * AdCacheFileDownloadManager, the file comes from a local file server, and the finished APK goes to the
 * system installer. The APK is the project's own resources package that aapt builds (com.norrinix.loader).
 */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {
    /**
     * The ad's package; it must be the package of the served APK, or the cache check in the reuse
     * test would throw the file away instead of reusing it.
     */
    private static final String PACKAGE = "com.norrinix.loader";

    private Application app;
    private FileServer server;
    private AdCacheManager cacheManager;
    /**
     * Kept so every install can be compared byte for byte with what the server sent.
     */
    private byte[] apk;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the download singletons keep the first context they get; each test has an application of its own
        AdCacheFileDownloadManager.INSTANCE = null;
        DownloadDirManager.instance = null;
        DownloadRetryScheduler.instance = null;
        // init must run before any downloadApp call, and it needs the singletons above already
        // cleared so they pick up this test's application.
        cacheManager = new AdCacheManager(app, "demo", "demokey", "");
        cacheManager.init();
        // Needs the packaged resources already built into target/; if the file is missing
        // readAllBytes throws and setUp fails before the server starts.
        apk = Files.readAllBytes(Paths.get("target/resources.ap_"));
        server = new FileServer();
        server.put("/app.apk", apk);
    }

    @After
    public void tearDown() {
        // Stops this test's server so no request from a later test can reach it.
        server.stop();
    }

    /**
     * Each call builds a new AdInfo2 and calls generateUuid on it, so repeated calls in one test
     * give separate ads with the same package and URL.
     */
    private AdInfo2 ad(String path) {
        AdInfo2 adInfo = new AdInfo2();
        adInfo.generateUuid();
        adInfo.setAdName("huayi");
        adInfo.setAppName("Demo app");
        adInfo.setAppPackageName(PACKAGE);
        adInfo.setDownloadUrl(server.url() + path);
        // The expiry test backdates the cached file by 11 minutes, 660 seconds, which is past this
        // 600.
        adInfo.setExpireTime("600");
        return adInfo;
    }

    /**
     * Waits at most 400 rounds of 25 ms, about 10 s plus idle time, idling the main looper each
     * round so callbacks posted by download threads run. It never fails on a timeout, so the
     * caller's assertions report it; the last idle runs anything posted after the condition turned
     * true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drains started activities and skips any that are not ACTION_VIEW, such as a confirm page; it
     * returns null if no install intent comes within waitFor's limit, and assertInstalls then
     * fails with "no install intent".
     */
    private Intent nextInstall() throws InterruptedException {
        final Intent[] install = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        return install[0];
    }

    private void assertInstalls(Intent install) throws Exception {
        assertNotNull("no install intent", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data URI is the local file path of the finished APK, so reading it checks
        // the whole file.
        assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aDownloadRunsToTheFileAndOpensTheInstaller() throws Exception {
        cacheManager.downloadApp(ad("/app.apk"), false, false);

        assertInstalls(nextInstall());
        // Exactly one request with no range suffix means one full download.
        assertEquals("[/app.apk]", server.requests.toString());
    }

    /** An ad whose download-confirm policy is ON asks first; the download starts on OK. */
    @Test
    public void aConfirmPolicyAsksBeforeDownloading() throws Exception {
        AdInfo2 adInfo = ad("/app.apk");
        adInfo.setAdDownload("ON");
        cacheManager.downloadApp(adInfo, false, false);

        // The confirm activity is already started when downloadApp returns, without idling the
        // looper, and no request has been made yet.
        Intent confirm = shadowOf(app).getNextStartedActivity();
        assertEquals(ReaperConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        ReaperConfirmActivity activity = Robolectric.buildActivity(ReaperConfirmActivity.class, confirm).setup().get();
        assertTrue(server.requests.isEmpty());
        // The OK click alone starts the download.
        activity.okText.performClick();
        assertInstalls(nextInstall());
    }

    /** The detail page's button starts, pauses and resumes; the resumed download asks only for the rest. */
    @Test
    public void theDetailPageStartsPausesAndResumes() throws Exception {
        // Slows the server so the pause lands while the file is only partly written.
        server.setChunkDelayMs(40);
        cacheManager.downloadApp(ad("/app.apk"), true, false);
        Intent page = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(ReaperConfirmDownloadActivity.class, page).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The directory the downloader writes its .temp file into, used to measure progress on
        // disk.
        final File dir = DownloadDirManager.getInstance(app).prepareDownloadDir();

        dialog.findViewById(R.id.download_progress).performClick();
        // Waits for the first bytes on disk, so the pause below interrupts a transfer that is
        // already running.
        waitFor(() -> tempLength(dir) > 0);
        // progress reported before the pause is still queued when the button pauses
        Thread.sleep(200);
        dialog.findViewById(R.id.download_progress).performClick();
        final long start = System.currentTimeMillis();
        // Keeps pumping the looper for 300 ms so the pause settles before the partial size is
        // read.
        waitFor(() -> System.currentTimeMillis() - start > 300);
        long paused = tempLength(dir);
        // Between 0 and the full length, for example a few chunks of the whole file, proves the
        // pause stopped the transfer midway.
        assertTrue(paused > 0 && paused < apk.length);

        dialog.findViewById(R.id.download_progress).performClick();
        assertInstalls(nextInstall());
        assertEquals(2, server.requests.size());
        // The second request carries a bytes= range, which shows the resume asked only for the
        // rest; the request itself is the failure message.
        assertTrue(server.requests.get(1), server.requests.get(1).startsWith("/app.apk bytes="));
        assertFalse(dialog.isShowing());
    }

    /**
     * Sums the sizes of all .temp files; a null listFiles result, as for a missing directory,
     * counts as 0.
     */
    private static long tempLength(File dir) {
        long length = 0;
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.getName().endsWith(".temp")) {
                length += file.length();
            }
        }
        return length;
    }

    /** A cached APK of the ad's package within its expiry is installed again without a download. */
    @Test
    public void aValidCachedApkIsReusedAndAnExpiredOneDownloadedAgain() throws Exception {
        cacheManager.downloadApp(ad("/app.apk"), false, false);
        Intent first = nextInstall();
        assertInstalls(first);

        cacheManager.downloadApp(ad("/app.apk"), false, false);
        assertInstalls(nextInstall());
        // Still one request: the second call installs the cached file of the first.
        assertEquals(1, server.requests.size());

        // Sets the cached file 660 s into the past, beyond the ad's 600, so the next call must
        // fetch it again, which makes two requests.
        new File(first.getData().getPath()).setLastModified(System.currentTimeMillis() - 11 * 60 * 1000);
        cacheManager.downloadApp(ad("/app.apk"), false, false);
        assertInstalls(nextInstall());
        assertEquals(2, server.requests.size());
    }

    /** A cached file that is not the ad's package is deleted and downloaded again. */
    @Test
    public void aCachedFileOfAnotherPackageIsDownloadedAgain() throws Exception {
        cacheManager.downloadApp(ad("/app.apk"), false, false);
        Intent first = nextInstall();
        // Three bytes are no APK of the ad's package, so the next call deletes the file and
        // downloads again.
        Files.write(new File(first.getData().getPath()).toPath(), new byte[]{1, 2, 3});

        cacheManager.downloadApp(ad("/app.apk"), false, false);
        assertInstalls(nextInstall());
        assertEquals(2, server.requests.size());
    }

    /** A failing URL is retried three times by the retry scheduler, then reported failed once. */
    @Test
    public void aFailedDownloadIsRetriedThenReported() throws Exception {
        // Nothing is registered at this path, so every request fails.
        AdInfo2 adInfo = ad("/missing.apk");
        final String[] failed = new String[1];
        // Registered on the singleton that setUp cleared, so it hears only this test's download.
        AdCacheFileDownloadManager.getInstance(app).addDownloadCallback(new EmptyCallback() {
            @Override
            public void onDownloadFailed(String uuid, Throwable throwable) {
                failed[0] = uuid;
            }
        });
        cacheManager.downloadApp(adInfo, false, false);
        waitFor(() -> failed[0] != null);

        assertEquals(adInfo.getUuid(), failed[0]);
        // canRetry turns false once the scheduler has used up its retries.
        assertFalse(adInfo.canRetry());
        // each of the 4 tries is the downloader's own first try and its 3 automatic retries
        assertEquals(16, server.requests.size());
        // A failed download starts no installer.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Empty DownloadCallback so a test overrides only the event it checks.
     */
    private static class EmptyCallback implements DownloadCallback {
        public void onDownloadPending(AdInfo2 adInfo) {
        }

        public void onDownloadStart(AdInfo2 adInfo) {
        }

        public void onDownloadProgress(AdInfo2 adInfo, int progress) {
        }

        public void onDownloadComplete(String uuid, String fileName) {
        }

        public void onDownloadFailed(String uuid, Throwable throwable) {
        }

        public void onDownloadPause(String uuid) {
        }

        public void onInstalling(AdInfo2 adInfo) {
        }

        public void onInstalled(AdInfo2 adInfo) {
        }

        public void onInstallFailed(AdInfo2 adInfo) {
        }

        public void onAppActive(AdInfo2 adInfo) {
        }
    }
}
