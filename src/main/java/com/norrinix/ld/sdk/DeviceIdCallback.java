package com.norrinix.ld.sdk;

/**
 * 标识符结果回调，获取失败或被云控禁用时 info 为 null
 */
public interface DeviceIdCallback {
    void onValue(DeviceIdInfo info);
}
