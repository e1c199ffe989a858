package com.norrinix;

/**
 * 按 key 创建 Cipher2
 */
public class CipherFactory {

    public static Cipher2 getCipher(String key) {
        return new Cipher2(key);
    }
}
