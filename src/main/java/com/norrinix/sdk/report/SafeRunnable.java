/*
 * Base class for tasks submitted to the SDK executors. Subclasses implement doRun, and run is
 * final so that its catch always wraps the task and no Throwable reaches the executor thread.
 */
package com.norrinix.sdk.report;

import com.norrinix.sdk.report.common.LogUtils;
import com.norrinix.sdk.report.common.ReportUrls;

/**
 * 捕获 doRun 的全部异常；reportError 为 true 时按统计配置第 2 位把异常交给 QHStatAgent.onError。
 */
public abstract class SafeRunnable implements Runnable {
    public final boolean reportError;

    public SafeRunnable(boolean reportError) {
        this.reportError = reportError;
    }

    public abstract void doRun();

    @Override
    public final void run() {
        try {
            doRun();
        } catch (Throwable e) {
            LogUtils.error("SafeRunnable", "run", e);
            // getStatConfig returns 0 until an application context has been recorded in
            // ReportUrls, so before that point exceptions are only logged, never stored.
            if (reportError && LogUtils.shouldLog(ReportUrls.getStatConfig(), 2)) {
                QHStatAgent.onError(ReportUrls.getApplicationContext(null), LogUtils.toStackString(e), "dcsdk");
            }
        }
    }
}
