/*
 * Runs one download per start on the downloader's shared worker pool. Bytes go into a .temp file,
 * with a Range request when one is left over, and every listener callback is posted through the
 * main-thread handler.
 */
package com.norrinix.thirdparty.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Stand-in for FileDownloader's BaseDownloadTask (see {@link FileDownloader}): one download of a
 * URL to a path. The bytes go to "path.temp", which is renamed to the path once complete, so the
 * path only ever holds a whole file.
 */
public class BaseDownloadTask {
    private static final int TIMEOUT_MS = 15000;

    private final FileDownloader downloader;
    private final String url;
    private String path;
    private Object tag;
    private FileDownloadSampleListener listener = new FileDownloadSampleListener();
    private int autoRetryTimes;
    /**
     * This is zero by default, which here gives no progress callbacks at all, unlike
     * FileDownloader, whose tasks default to 100 progress callbacks.
     */
    private int callbackProgressTimes;
    private volatile boolean running;
    private volatile boolean paused;

    BaseDownloadTask(FileDownloader downloader, String url) {
        this.downloader = downloader;
        this.url = url;
    }

    /** How many more times a failed download is tried before the error callback. */
    public BaseDownloadTask setAutoRetryTimes(int times) {
        autoRetryTimes = times;
        return this;
    }

    /** At most this many progress callbacks for one download. */
    public BaseDownloadTask setCallbackProgressTimes(int times) {
        callbackProgressTimes = times;
        return this;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadSampleListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public String getPath() {
        return path;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the download on a worker thread; a task that is running already only gets warn.
     */
    public synchronized void start() {
        if (running) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.warn(BaseDownloadTask.this);
                }
            });
            return;
        }
        running = true;
        paused = false;
        downloader.executor.execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.started(BaseDownloadTask.this);
                    }
                });
                for (int attempt = 0; ; attempt++) {
                    try {
                        download();
                        return;
                    } catch (final IOException e) {
                        // A failed attempt is retried at once with no callback, unlike
                        // FileDownloader, which calls the listener's retry before each new try.
                        if (attempt >= autoRetryTimes) {
                            running = false;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.error(BaseDownloadTask.this, e);
                                }
                            });
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Stops a running download after the block being written; the listener then gets paused.
     *
     * @return whether the task was running
     */
    public boolean pause() {
        if (!running) {
            return false;
        }
        paused = true;
        return true;
    }

    private void download() throws IOException {
        File file = new File(path);
        File temp = new File(path + ".temp");
        file.getParentFile().mkdirs();
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (temp.length() > 0) {
            connection.setRequestProperty("Range", "bytes=" + temp.length() + "-");
        }
        // A server that ignores the range sends the whole file again.
        boolean resumed = temp.length() > 0 && connection instanceof HttpURLConnection
                && ((HttpURLConnection) connection).getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(temp, resumed);
        long soFar = resumed ? temp.length() : 0;
        long total = connection.getContentLength() < 0 ? -1 : soFar + connection.getContentLength();
        long step = callbackProgressTimes > 0 && total > 0 ? Math.max(1, total / callbackProgressTimes) : -1;
        long nextReport = soFar + step;
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                soFar += n;
                if (paused) {
                    running = false;
                    postProgress(soFar, total, true);
                    return;
                }
                if (step > 0 && soFar >= nextReport) {
                    nextReport = soFar + step;
                    postProgress(soFar, total, false);
                }
            }
        } finally {
            in.close();
            out.close();
        }
        if (!temp.renameTo(file)) {
            throw new IOException("cannot move " + temp + " to " + file);
        }
        running = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.completed(BaseDownloadTask.this);
            }
        });
    }

    private void postProgress(final long soFar, final long total, final boolean pausedNow) {
        post(new Runnable() {
            @Override
            public void run() {
                if (pausedNow) {
                    listener.paused(BaseDownloadTask.this, (int) soFar, (int) total);
                } else if (!paused) {
                    // progress still queued when pause was asked for is dropped
                    listener.progress(BaseDownloadTask.this, (int) soFar, (int) total);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        downloader.mainHandler.post(runnable);
    }
}
