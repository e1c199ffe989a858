/*
 * Read-only view of an OAID lookup result: the identifier and whether the device supports it.
 */
package com.norrinix.ld.sdk;

/**
 * OAID 获取结果
 */
public interface DeviceIdInfo {
    String getOAID();

    boolean isSupported();
}
