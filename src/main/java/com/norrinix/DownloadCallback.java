/*
 * Receives the download and install stages of an app ad. Pending, start, progress and the install
 * and active calls carry the ad info; complete, failed and pause carry only a uuid.
 */
package com.norrinix;

/**
 * 应用下载和安装进度回调：SDK封装类和下载管理把下载状态交给它（如安装弹窗）。
 */
public interface DownloadCallback {

    void onDownloadPending(AdInfo2 adInfo);

    void onDownloadStart(AdInfo2 adInfo);

    void onDownloadProgress(AdInfo2 adInfo, int progress);

    void onDownloadComplete(String uuid, String fileName);

    void onDownloadFailed(String uuid, Throwable throwable);

    void onDownloadPause(String uuid);

    void onInstalling(AdInfo2 adInfo);

    void onInstalled(AdInfo2 adInfo);

    void onInstallFailed(AdInfo2 adInfo);

    void onAppActive(AdInfo2 adInfo);
}
