package com.norrinix;

/**
 * 广告素材下载结果上报（ad_download_resource）
 */
public class AdDownloadResourceParam extends ReportResultEvent {
}
