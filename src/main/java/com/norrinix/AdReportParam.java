package com.norrinix;

/**
 * 广告展示、点击、行为的补充上报（ad_display_report、ad_click_report、ad_action_report）
 */
public class AdReportParam extends ReportResultEvent {
}
