package com.norrinix;

/**
 * SDK封装类把第三方SDK的应用下载进度交回内核。
 */
public interface DownloadCallback {

    void onDownloadStarted(AdInfo2 adInfo);

    void onDownloadProgress(AdInfo2 adInfo, int progress);

    void onDownloadFailed(String uuid, Throwable throwable);

    void onDownloadFinished(String uuid, String fileName);

    void onInstalled(AdInfo2 adInfo);
}
