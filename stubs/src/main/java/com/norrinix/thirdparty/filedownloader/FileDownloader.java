package com.norrinix.thirdparty.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for FileDownloader, the download library published only as an AAR. It keeps the members
 * the SDK calls: each task downloads its URL to its path on a worker thread and reports to its
 * listener on the main thread.
 */
public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    final ExecutorService executor = Executors.newCachedThreadPool();
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The stand-in needs nothing from the context; it is kept for the caller's setup order.
     */
    public static void setup(Context context) {
    }

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(this, url);
    }
}
