package com.norrinix;

/**
 * 广告响应信息上报（ad_response_info）
 */
public class AdResponseInfoParam extends ReportResultEvent {
}
