package com.norrinix;

/**
 * 广告请求应用详情上报（ad_request_app_detail）
 */
public class AdRequestAppDetailParam extends ReportResultEvent {
}
