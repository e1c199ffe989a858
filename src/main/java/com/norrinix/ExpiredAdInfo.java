package com.norrinix;

/**
 * 锁屏广告失效上报（lock_screen_ad_expire）
 */
public class ExpiredAdInfo extends ReportResultEvent {
}
