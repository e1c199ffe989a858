package com.norrinix;

/**
 * 广告请求 deeplink 上报（ad_request_deeplink）
 */
public class AdRequestDeeplinkParam extends ReportResultEvent {
}
