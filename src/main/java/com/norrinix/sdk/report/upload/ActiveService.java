/*
 * Runs one activation check on the executor from AppActiveManager.getExecutor: it records the
 * first call time, calls onActive when upload is allowed, then uploads retention if a day count is
 * due. start must run before post, because post reads context and trigger reads callback.
 */
package com.norrinix.sdk.report.upload;

import android.content.Context;

/**
 * 广告激活的触发方式。trigger 在 AppActiveManager 的线程上执行：记录首次调用时间，
 * 可以激活时回调 onActive，到了留存日则上报留存。
 */
public abstract class ActiveService {
    public Context context;
    public ActiveCallback callback;

    public void start(Context context, ActiveCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void trigger() {
        AppActiveManager.recordFirstCallTime();
        if (AppActiveManager.canUpload()
                || (AppActiveManager.hasImei() && AppActiveManager.canUploadWithImei())) {
            callback.onActive();
        }
        long diffDay = AppActiveManager.checkRetainPeriod();
        // Only a positive day count uploads retention.
        if (diffDay > 0) {
            AppActiveManager.uploadRetain(diffDay);
        }
    }

    /**
     * 把 trigger 放到 AppActiveManager 的线程上执行。
     */
    public void post() {
        AppActiveManager.getExecutor(context).submit(new Runnable() {
            @Override
            public void run() {
                trigger();
            }
        });
    }
}
