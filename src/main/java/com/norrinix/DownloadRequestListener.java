/*
 * Glide request listener for one video download. On failure it removes the destination file and
 * reports the error. On success it moves the downloaded file onto the destination, posts the
 * success callback to the main thread through DownloadSuccessRunnable, and records which ad uses
 * the path. Every callback returns false, which leaves Glide's normal handling of the result in
 * place.
 */
package com.norrinix;

import com.norrinix.thirdparty.glide.load.DataSource;
import com.norrinix.thirdparty.glide.load.engine.GlideException;
import com.norrinix.thirdparty.glide.request.RequestListener;
import com.norrinix.thirdparty.glide.request.target.Target;

import java.io.File;

public class DownloadRequestListener implements RequestListener<File> {
    public final NativeVideoDownloadManager manager;
    /**
     * The fields are public so DownloadSuccessRunnable can read listener and destPath after the
     * request completes.
     */
    public final NativeVideoDownloadManager.DownloadListener listener;
    public final File file;
    public final String destPath;
    public final String adUuid;

    public DownloadRequestListener(NativeVideoDownloadManager manager, NativeVideoDownloadManager.DownloadListener listener, File file, String destPath, String adUuid) {
        this.manager = manager;
        this.listener = listener;
        this.file = file;
        this.destPath = destPath;
        this.adUuid = adUuid;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        LogUtil.logInfoIfDebug(NativeVideoDownloadManager.getTag(manager), "showVideoView onLoadFailed");
        // showVideo 下载前已建好空文件；失败时删掉，否则下次会当作已下载的视频
        file.delete();
        // The listener is optional; when it is null a failure is only logged.
        if (listener != null) {
            listener.downloadFail(e.getMessage());
        }
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        LogUtil.logInfoIfDebug(NativeVideoDownloadManager.getTag(manager), "showVideoView onResourceReady");
        if (resource.exists()) {
            // renameTo reports failure by returning false rather than by throwing, so the result
            // must be checked here.
            if (!resource.renameTo(file)) {
                // 移动失败时删掉预建的空文件，否则下次会当作已下载的视频
                file.delete();
                if (listener != null) {
                    listener.downloadFail("resource ready but rename to dest file failed");
                }
                return false;
            }
            LogUtil.logInfoIfDebug(NativeVideoDownloadManager.getTag(manager), "parentFilePath destPath:" + destPath);
            // The success callback runs later on the main thread, while the ad record below is
            // written at once on this thread, so the record can exist before downloadSuccess is
            // called.
            ThreadUtils.runOnMainThread(new DownloadSuccessRunnable(this));
            // 记录这个广告使用了这个文件
            NativeVideoDownloadManager.recordAdUuidFor(manager, destPath, adUuid);
        } else {
            // A ready resource that is not on disk is still reported as a failure.
            if (listener != null) {
                listener.downloadFail("resource ready but file do not exist");
            }
        }
        return false;
    }
}
