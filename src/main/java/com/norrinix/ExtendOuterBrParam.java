package com.norrinix;

/**
 * 外拉 br 事件上报（extend_outer_br）
 */
public class ExtendOuterBrParam extends ReportResultEvent {
}
