package com.norrinix.ld.sdk.internals;

/**
 * 标识符类型，名称同时用作缓存 key 的后缀
 */
public enum DataType {
    IMEI, SERIAL_NO, ANDROID_ID, OAID, OAID_MSA, LD_ID
}
