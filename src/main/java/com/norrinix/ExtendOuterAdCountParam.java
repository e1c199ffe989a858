package com.norrinix;

/**
 * 扩展屏外拉广告次数上报（extend_outer_ad_count）
 */
public class ExtendOuterAdCountParam extends ReportResultEvent {
}
