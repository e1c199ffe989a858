/*
 * Background task that stores the downloaded cloud config text and the time of this update in
 * CacheStore, under the context taken from the updater.
 */
package com.norrinix.ld.sdk.internals;

import com.norrinix.ld.sdk.util.CacheStore;
import com.norrinix.ld.sdk.util.SafeTask;

/**
 * 保存云控结果（c.ld）及本次更新时间
 */
public final class SaveConfigTask extends SafeTask {
    public final CloudConfigUpdater updater;
    public final String content;

    public SaveConfigTask(CloudConfigUpdater updater, String content) {
        this.updater = updater;
        this.content = content;
    }

    @Override
    public final void doRun() {
        CacheStore.putValue(CloudConfigUpdater.getContext(updater), "KEY_C_U_RESULT", content);
        // The timestamp is written after the content and is in epoch milliseconds from
        // System.currentTimeMillis.
        CacheStore.putValue(CloudConfigUpdater.getContext(updater), "KEY_C_U_L_TIME", System.currentTimeMillis());
    }
}
