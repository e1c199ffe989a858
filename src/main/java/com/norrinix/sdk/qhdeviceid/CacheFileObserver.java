/*
 * Watches a directory through FileObserver and calls QHDevice.onCacheFileChanged with the stored
 * context whenever the file named dc_cache_file arrives there.
 */
package com.norrinix.sdk.qhdeviceid;

import android.content.Context;
import android.os.FileObserver;
import android.support.annotation.Nullable;

public class CacheFileObserver extends FileObserver {
    public Context context = null;

    public CacheFileObserver(Context context, String path) {
        super(path);
        this.context = context;
    }

    /**
     * Any exception, including one thrown by QHDevice, is logged and swallowed here, so a failure
     * never leaves the observer's event callback.
     */
    public void onEvent(int event, @Nullable String path) {
        try {
            LogUtil.log("QHFileObserver", "onEvent: event: " + event + " path: " + path, (Throwable)null);
            // 128 is MOVED_TO: the cache file is written by renaming a temporary file
            if ("dc_cache_file".equals(path) && event == 128) {
                QHDevice.onCacheFileChanged(this.context);
            }
        } catch (Throwable t) {
            LogUtil.log("QHFileObserver", "onEvent", t);
        }

    }
}
