package com.norrinix;

/**
 * 外拉事件上报（extend_outer_pull）
 */
public class ExtendOuterPullParam extends ReportResultEvent {
}
