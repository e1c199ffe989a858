package com.norrinix;

/**
 * 锁屏广告展示上报（lock_screen_ad_show）
 */
public class LockScreenAdShowParam extends ReportResultEvent {
}
