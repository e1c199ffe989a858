package com.norrinix;

/**
 * 广告配置更新结果上报（ad_update_config）
 */
public class ConfigReport extends ReportResultEvent {
}
