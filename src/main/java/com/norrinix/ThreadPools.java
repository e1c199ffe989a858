/*
 * Lazily creates and returns three shared executors: a fixed pool of five threads, a cached pool
 * and a single-thread executor. Each is created once, on first request, under the class lock and
 * then reused. Nothing in this class shuts them down.
 */
package com.norrinix;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPools {
    public static ExecutorService fixedPool = null;
    public static ExecutorService cachedPool = null;
    public static ExecutorService singlePool = null;
    public static final int FIXED_POOL_SIZE = 5;

    public static synchronized ExecutorService getFixedThreadPool() {
        if (fixedPool == null)
            fixedPool = Executors.newFixedThreadPool(FIXED_POOL_SIZE);
        return fixedPool;
    }

    public static synchronized ExecutorService getCachedThreadPool() {
        if (cachedPool == null)
            cachedPool = Executors.newCachedThreadPool();
        return cachedPool;
    }

    /**
     * This executor runs tasks one at a time, in submission order.
     */
    public static synchronized ExecutorService getSingleThreadExecutor() {
        if (singlePool == null)
            singlePool = Executors.newSingleThreadExecutor();
        return singlePool;
    }
}
