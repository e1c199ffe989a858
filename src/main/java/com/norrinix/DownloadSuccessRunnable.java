/*
 * Main-thread callback that passes the destination path of a finished download to the request's
 * listener, doing nothing when that listener is null.
 */
package com.norrinix;

public class DownloadSuccessRunnable implements ThreadUtils.Callback {
    public final DownloadRequestListener requestListener;

    public DownloadSuccessRunnable(DownloadRequestListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public void run() {
        if (requestListener.listener != null) {
            requestListener.listener.downloadSuccess(requestListener.destPath);
        }
    }
}
