/*
 * Provides a lock for one file path. Within the process, a Semaphore with one permit per path is
 * shared by every instance through the static semaphores map. When processLock is true, an
 * exclusive FileChannel lock on the file also excludes other processes. Callers acquire with
 * tryLock or lockBlocking, release with unlock, and free the channel with close. Lock files sit
 * under the app's files directory in LDSDK, with a .lock suffix.
 */
package com.norrinix.ld.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.concurrent.Semaphore;

/**
 * 进程内通过信号量、进程间通过文件锁实现的锁
 */
public final class ProcessFileLock implements Closeable {
    public static String lockDir = "";
    /**
     * A plain HashMap. openPath runs initFile under the class lock, but initFile calls made from
     * tryLock, lockBlocking or a direct constructor call are outside that lock.
     */
    public static HashMap<String, Semaphore> semaphores = new HashMap();
    public String path;
    public RandomAccessFile randomAccessFile = null;
    public FileChannel fileChannel = null;
    public FileLock fileLock = null;
    public boolean processLock = true;
    public Semaphore semaphore;

    public ProcessFileLock(String path, boolean processLock) {
        this.path = path;
        this.processLock = processLock;
        Logger.debug("current process lock is " + this.processLock);
        this.initFile();
    }

    public static ProcessFileLock open(Context context, String fileName, boolean processLock) {
        // The directory is derived from the first context only and reused for every later call.
        if (TextUtils.isEmpty(lockDir)) {
            lockDir = context.getFilesDir().getPath() + File.separator + "LDSDK";
            IoUtils.ensureDirectory(lockDir);
        }
        return openPath(lockDir + File.separator + fileName + ".lock", processLock);
    }

    public synchronized static ProcessFileLock openPath(String path, boolean processLock) {
        return new ProcessFileLock(path, processLock);
    }

    private void initFile() {
        // Instances for the same path share one semaphore, so only one holder per process can pass
        // acquire, even across separate ProcessFileLock objects.
        if (semaphores.containsKey(this.path)) {
            this.semaphore = (Semaphore) semaphores.get(this.path);
        } else {
            this.semaphore = new Semaphore(1);
            semaphores.put(this.path, this.semaphore);
        }
        //进程间不加锁，直接返回
        if (!this.processLock) {
            return;
        }
        File file = null;
        try {
            file = new File(this.path);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Throwable ignored) {
                }
            }
            // If anything here fails, fileChannel stays null, and tryLock and lockBlocking call
            // initFile again.
            this.randomAccessFile = new RandomAccessFile(this.path, "rw");
            this.fileChannel = this.randomAccessFile.getChannel();
        } catch (Throwable ignored) {
        }

    }

    public boolean tryLock() throws Exception {
        try {
            // The semaphore acquire blocks even in tryLock, and only the file lock step is
            // non-blocking. When this method returns false the permit is still held, so the caller
            // must still call unlock.
            this.semaphore.acquire();
            if (!this.processLock) {
                return true;
            }
            if (this.fileChannel == null) {
                this.initFile();
            }

            try {
                if (this.fileChannel == null) {
                    return false;
                }
                // FileChannel.tryLock returns null when another process holds the lock. An
                // exception, such as this process already holding an overlapping lock, is caught
                // and also gives false.
                this.fileLock = this.fileChannel.tryLock();
                return this.fileLock != null ? true : false;
            } catch (Throwable ignored) {
                return false;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public void lockBlocking() throws Exception {
        try {
            this.semaphore.acquire();
            if (!this.processLock) {
                return;
            }
            // Synchronizing on the shared semaphore serializes channel setup and locking with
            // unlock calls on other instances for the same path.
            synchronized (this.semaphore) {
                if (this.fileChannel == null) {
                    this.initFile();
                }

                // This call waits until other processes release the file. If the channel still
                // could not be opened, this throws NullPointerException while the permit stays
                // acquired.
                this.fileLock = this.fileChannel.lock();
            }
        } catch (Exception e) {
            throw e;
        }
    }

    public void unlock() {
        synchronized (this.semaphore) {
            // The permit is released only when none are available, so an extra unlock never raises
            // the count above one.
            if (this.semaphore.availablePermits() == 0) {
                this.semaphore.release();
            }

            if (!this.processLock) {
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

    @Override
    public synchronized void close() {
        if (!this.processLock) {
            return;
        }

        if (this.fileChannel != null) {
            try {
                this.fileChannel.close();
                this.fileChannel = null;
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

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        this.close();
    }
}
