/*
 * Exercises NativeVideoDownloadManager against a local FileServer that records every request.
 * show() asks the manager for a video under an ad's uuid and idles the main looper until a
 * listener callback sets result, so tests can assert on the returned path or on the failure
 * marker. The tests check the cache location and file contents, that two uuids share one download,
 * that the file is deleted only after every uuid has cleared it, that a failed fetch is retried,
 * and that a URL without a file suffix still works.
 */
package com.norrinix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.norrinix.stubs.FileServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Native ad videos are fetched into cacheDir/native_video once per URL; the file is kept while an ad that shows
 * it is left, and deleted when the last one is cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeVideoPrefetchTest {
    /**
     * 20000 zero bytes; only the byte-by-byte comparison with the cached file depends on them.
     */
    private final byte[] video = new byte[20000];
    private Application app;
    private FileServer server;
    private String result;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new FileServer();
        server.put("/ad.mp4", video);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String show(String uuid, String url) throws InterruptedException {
        // Reset so that a callback from an earlier call is not taken for this one; the value
        // "fail" stands for downloadFail.
        result = null;
        NativeVideoDownloadManager.getInstance().showVideo(app, uuid, url,
                new NativeVideoDownloadManager.DownloadListener() {
                    public void downloadSuccess(String dstPath) {
                        result = dstPath;
                    }

                    public void downloadFail(String errMsg) {
                        result = "fail";
                    }
                });
        for (int i = 0; i < 200 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return result;
    }

    @Test
    public void aVideoIsFetchedOnceAndKeptWhileAnAdUsesIt() throws Exception {
        String url = server.url() + "/ad.mp4";
        String path = show("ad1", url);
        assertEquals(new File(app.getCacheDir(), "native_video"), new File(path).getParentFile());
        assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
        // A second ad using the same URL gets the same file, and the server sees no second
        // request.
        assertEquals(path, show("ad2", url));
        assertEquals(1, server.requests.size());

        NativeVideoDownloadManager.getInstance().clearVideo(app, "ad1", url);
        // ad2 still uses the file, so it must stay until the last uuid is cleared.
        assertTrue(new File(path).exists());
        NativeVideoDownloadManager.getInstance().clearVideo(app, "ad2", url);
        assertFalse(new File(path).exists());
    }

    @Test
    public void aFailedFetchLeavesNoFileSoTheNextShowFetchesAgain() throws Exception {
        String url = server.url() + "/later.mp4";
        // The path is not yet on the server, so this fetch fails; the test then expects no partial
        // file to block the next show.
        assertEquals("fail", show("ad1", url));

        server.put("/later.mp4", video);
        String path = show("ad1", url);
        assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
        // Two requests prove that the second show fetched again instead of using something left
        // from the failure.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void aVideoUrlWithoutASuffixIsFetchedToo() throws Exception {
        server.put("/video", video);
        String path = show("ad1", server.url() + "/video");
        assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
    }
}
