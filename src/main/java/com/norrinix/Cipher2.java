/*
 * RC4 is a symmetric stream cipher, so encrypt and decrypt run the same call and applying it twice
 * restores the input.
 */
package com.norrinix;

/**
 * 配置请求、回包及实时上报包体的加解密（RC4，见 Rc4HexCodec），同一个 key 加密和解密
 */
public class Cipher2 {
    public final String key;

    public Cipher2(String key) {
        this.key = key;
    }

    public byte[] encrypt(byte[] data) {
        return Rc4HexCodec.rc4Crypt(data, key);
    }

    public byte[] decrypt(byte[] data) {
        return Rc4HexCodec.rc4Crypt(data, key);
    }
}
