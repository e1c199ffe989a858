/*
 * Mutable holder for an OAID result with public fields. The one-argument constructor marks the
 * result as supported. The no-argument constructor leaves OAID null, both flags false and from at
 * 0.
 */
package com.norrinix.ld.sdk;

/**
 * OAID 获取结果，from 为结果来源
 */
public final class DeviceIdInfo3 implements DeviceIdInfo {
    public String OAID;
    public boolean isSupported;
    public boolean isLimited;
    public int from;

    public DeviceIdInfo3() {
    }

    /**
     * A non-empty id from storage or the SDK is always treated as supported.
     */
    public DeviceIdInfo3(String oaid) {
        this.OAID = oaid;
        this.isSupported = true;
    }

    @Override
    public String getOAID() {
        return OAID;
    }

    @Override
    public boolean isSupported() {
        return isSupported;
    }
}
