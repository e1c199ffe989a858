package com.norrinix.thirdparty.filedownloader;

/**
 * Stand-in for FileDownloader's FileDownloadSampleListener (see the FileDownloader stand-in): the
 * callbacks of a task, all called on the main thread; each does nothing unless overridden.
 */
public class FileDownloadSampleListener {
    /** The download began. */
    public void started(BaseDownloadTask task) {
    }

    /** Bytes written so far, of the total the server announced. */
    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    /** The whole file is at the task's path. */
    public void completed(BaseDownloadTask task) {
    }

    /** The download failed after its retries; the error tells why. */
    public void error(BaseDownloadTask task, Throwable e) {
    }

    /** start was called on a task that is already running. */
    public void warn(BaseDownloadTask task) {
    }

    /** pause stopped the download; the next start resumes from here where the server allows. */
    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }
}
