package com.norrinix;

/**
 * 打开 deeplink 上报（ad_open_deeplink）
 */
public class AdOpenDeeplinkParam extends ReportResultEvent {
}
