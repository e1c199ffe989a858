package com.norrinix;

/**
 * 广告请求设备状态上报（ad_request_device_status）
 */
public class AdRequestDeviceStatusParam extends ReportResultEvent {
}
