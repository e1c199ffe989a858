/*
 * Encrypts and decrypts strings with AES-CBC, using a key that is the SHA-256 digest of a
 * Base64-decoded password string. getFingerprint builds and caches the password that CacheStore
 * passes to both directions. encrypt and decrypt must receive the same key string, and both use
 * the fixed ZERO_IV.
 */
package com.norrinix.ld.sdk.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {

    public static final byte[] ZERO_IV;
    public static final boolean loggingEnabled;
    public static String cachedFingerprint;

    static {
        ZERO_IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        loggingEnabled = Logger.DEBUG;
        cachedFingerprint = "";
    }


    /**
     * The password is Base64 text, and its decoded bytes are hashed into a 32-byte digest that
     * serves as an AES-256 key. Text that is not valid Base64 makes decode throw
     * IllegalArgumentException, which this method does not declare.
     */
    public static SecretKeySpec deriveKey(String password)
            throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] keyBytes = Base64.decode(password, Base64.NO_WRAP);
        digest.update(keyBytes, 0, keyBytes.length);
        byte[] key = digest.digest();
        return new SecretKeySpec(key, "AES");
    }

    public static byte[] encrypt(String key, String cleartext) throws GeneralSecurityException {
        try {
            SecretKeySpec skeySpec = deriveKey(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(ZERO_IV));
            // PKCS5 padding rounds the output up to the next multiple of 16 bytes. For example, 20
            // UTF-8 bytes encrypt to 32 bytes, and exactly 16 bytes also encrypt to 32.
            return cipher.doFinal(cleartext.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.error("UnsupportedEncodingException", e);
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * 用AES/CBC解密数据
     */
    public static String decrypt(String key, byte[] ciphertext) throws GeneralSecurityException {
        try {
            SecretKeySpec skeySpec = deriveKey(key);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(ZERO_IV));
            // A wrong key or truncated data makes doFinal throw a GeneralSecurityException
            // subtype, which CacheStore.readCacheFile catches.
            byte[] plaintext = cipher.doFinal(ciphertext);
            return new String(plaintext, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger.error("UnsupportedEncodingException", e);
            throw new GeneralSecurityException(e);
        }
    }

    /**
     * 获取加密的密钥：拼接后做base64编码，结果会被缓存
     */
    public static String getFingerprint() {
        // The cache fills only on success. If encoding fails it stays empty, and the next call
        // rebuilds the value.
        if (!cachedFingerprint.isEmpty()) {
            return cachedFingerprint;
        }
        // Every part of this text is a constant or comes from DeviceInfo methods that return fixed
        // values, so each call builds the same text. Changing any part changes the key, and
        // existing cache files can then no longer be decrypted.
        String sb = "360" + new String(Base64.decode("ZGF0YWNlbnRlcg==", Base64.NO_WRAP)) +
                DeviceInfo.getTag() +
                DeviceInfo.getPlaceholder();
        try {
            // The text is Base64-encoded because deriveKey Base64-decodes its password, so
            // deriveKey hashes exactly these UTF-8 bytes.
            cachedFingerprint = Base64.encodeToString(sb.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            Logger.error("UnsupportedEncodingException", e);
        }
        return cachedFingerprint;
    }

}
