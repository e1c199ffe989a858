package com.norrinix;

/**
 * 锁屏关广告上报（lock_screen_ad_close）
 */
public class LockScreenAdCloseParam extends ReportResultEvent {
}
