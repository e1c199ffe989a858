package com.norrinix;

/**
 * 打开 deeplink 后的上报（ad_open_deeplink_report）
 */
public class AdOpenDeeplinkReportParam extends ReportResultEvent {
}
