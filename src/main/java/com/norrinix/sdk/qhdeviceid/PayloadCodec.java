package com.norrinix.sdk.qhdeviceid;

import android.util.Base64;

import com.norrinix.ld.sdk.util.CryptoUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

/**
 * 设备 id 文件的加解密：AES（CryptoUtils），密钥由明文 key 得出
 */
public class PayloadCodec {
    public static byte[] encode(String key, String content) throws GeneralSecurityException {
        return CryptoUtils.encrypt(toCryptoKey(key), content);
    }

    public static String decode(String key, byte[] data) throws GeneralSecurityException {
        return CryptoUtils.decrypt(toCryptoKey(key), data);
    }

    // CryptoUtils 的密钥是 Base64 文本
    private static String toCryptoKey(String key) {
        return Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
