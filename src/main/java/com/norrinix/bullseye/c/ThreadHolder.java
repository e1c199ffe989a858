package com.norrinix.bullseye.c;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * TaskExecutor 的工作线程和主线程 Handler，由 TaskExecutor.ensureWorkerThread 创建
 */
public class ThreadHolder {
    public static Handler mainHandler;
    public static Handler workerHandler;
    public static HandlerThread workerThread;
}
