package com.norrinix;

/**
 * 请求联盟广告上报（ad_request_union）
 */
public class AdRequestUnionParam extends ReportResultEvent {
}
