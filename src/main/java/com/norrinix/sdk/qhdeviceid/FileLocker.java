/*
 * Serializes access to a named lock file, both between threads in one process and between
 * processes. Each path gets a one-permit Semaphore from a static map shared by every FileLocker
 * for that path, and acquire takes that permit before taking an exclusive FileChannel lock on the
 * file. Callers follow lockFor, acquire, release and close, with release and close in a finally
 * block, as FileUtils does. A failure while opening the file is swallowed in init, so a null
 * channel only shows up later, when acquire calls lock.
 */
package com.norrinix.sdk.qhdeviceid;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

public class FileLocker implements Closeable {
    public static String lockDir = "";
    /**
     * Keyed by full lock-file path, so two FileLocker objects for the same name share one
     * semaphore and block each other in-process.
     */
    public static HashMap<String, Semaphore> semaphores = new HashMap();
    public Semaphore semaphore;
    public String path;
    public RandomAccessFile randomAccessFile = null;
    public FileChannel channel = null;
    public FileLock fileLock = null;
    public boolean enabled = true;

    public FileLocker(String path) {
        this.path = path;
        this.init();
    }

    /**
     * The directory is computed once and stored in the static lockDir. For name "Device_File" the
     * result is the files directory, then qhdevice, then Device_File.lock.
     */
    public static String lockFilePath(Context context, String name) {
        if (TextUtils.isEmpty(lockDir)) {
            lockDir = context.getFilesDir().getPath() + File.separator + "qhdevice";
            LogUtil.ensureDir(lockDir);
        }

        return lockDir + File.separator + name + ".lock";
    }

    public static FileLocker lockFor(Context context, String name) {
        return create(lockFilePath(context, name));
    }

    /**
     * Synchronized on the class, so the check-then-put on the static semaphore map in init is not
     * raced by concurrent constructions.
     */
    public static synchronized FileLocker create(String path) {
        return new FileLocker(path);
    }

    // one in-process semaphore per lock file, plus the file channel for the cross-process lock
    private void init() {
        if (semaphores.containsKey(this.path)) {
            this.semaphore = (Semaphore)semaphores.get(this.path);
        } else {
            this.semaphore = new Semaphore(1);
            semaphores.put(this.path, this.semaphore);
        }

        if (!this.enabled) {
            return;
        }

        try {
            File file = new File(this.path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Throwable ignored) {
                }
            }

            this.randomAccessFile = new RandomAccessFile(this.path, "rw");
            this.channel = this.randomAccessFile.getChannel();
        } catch (Throwable ignored) {
        }

    }

    /**
     * The semaphore is taken first, so only one thread per process waits on the OS file lock.
     * channel.lock then blocks until another process holding the file lock releases it. If re-init
     * still leaves channel null, lock throws and the exception is rethrown to the caller.
     */
    public void acquire() throws Exception {
        try {
            this.semaphore.acquire();
            if (!this.enabled) {
                return;
            }

            synchronized(this.semaphore) {
                if (this.channel == null) {
                    this.init();
                }

                this.fileLock = this.channel.lock();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The permit is returned only when none is available, so calling release twice cannot raise
     * the permits above one.
     */
    public void release() {
        synchronized(this.semaphore) {
            if (this.semaphore.availablePermits() == 0) {
                this.semaphore.release();
            }

            if (!this.enabled) {
                return;
            }

            if (this.fileLock != null) {
                try {
                    this.fileLock.release();
                    this.fileLock = null;
                } catch (Throwable ignored) {
                }
            }

        }
    }

    /**
     * Closing the channel also drops any file lock still held through it, and it nulls the fields
     * so a later acquire re-opens the file through init.
     */
    public synchronized void close() {
        if (!this.enabled) {
            return;
        }

        if (this.channel != null) {
            try {
                this.channel.close();
                this.channel = null;
            } catch (Throwable ignored) {
            }
        }

        if (this.randomAccessFile != null) {
            try {
                this.randomAccessFile.close();
                this.randomAccessFile = null;
            } catch (Throwable ignored) {
            }
        }

    }

    public void finalize() throws Throwable {
        super.finalize();
        this.close();
    }
}
