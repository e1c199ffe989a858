package com.norrinix;

/**
 * 外拉展示上报（extend_outer_display）
 */
public class ExtendOuterDisplayParam extends ReportResultEvent {
}
