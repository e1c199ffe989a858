/*
 * The final run calls execute, which by default calls doRun. Any Throwable is logged and
 * swallowed. Override execute to throw checked exceptions, or doRun otherwise.
 */
package com.norrinix.ld.sdk.util;

/**
 * 捕获所有异常的任务，子类重写 execute 或 doRun 之一
 */
public abstract class SafeTask implements Runnable {
    @Override
    public final void run() {
        try {
            execute();
        } catch (Throwable e) {
            Logger.error("SafeTask", e);
        }
    }

    public void execute() throws Throwable {
        doRun();
    }

    public void doRun() {
    }
}
