package com.norrinix.ld.sdk.oaid;

/**
 * 厂商 OAID 获取结果回调；code 101 获取失败，103 不支持
 */
public interface OAIDInfoCallback {
    void onOAIDGetComplete(boolean isSupported, String oaid);

    void onOAIDGetError(boolean isSupported, int code, Exception e);
}
