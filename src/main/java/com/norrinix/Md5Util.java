package com.norrinix;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.DigestInputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Md5Util {

    public static final String TAG = "EncryptUtils";

    public Md5Util() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /****************************** MD5 常用的地方 ******************************/
    public static String keyId = "1005";
    public static Map<String, String> keyMapPrimary=new HashMap<String, String>();
    public static Map<String, String> keyMapSecondary=new HashMap<String, String>();
    static {
        keyMapPrimary.put(keyId, "PRIMARY_KEY_PLACEHOLDER");
        keyMapSecondary.put(keyId, "SECONDARY_KEY_PLACEHOLDER");
    }

    public static final String DES_ALGORITHM = "DES";
    public static String desTransformation = "DES/ECB/NoPadding";
    public static final String DESEDE_ALGORITHM = "DESede";
    public static String desedeTransformation = "DESede/ECB/NoPadding";
    public static final String AES_ALGORITHM = "AES";
    public static String aesTransformation = "AES/ECB/NoPadding";
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /****************************** MD2 ******************************/

    public static String md2HexOfString(final String string) {
        return md2Hex(string.getBytes());
    }

    public static String md2Hex(final byte[] data) {
        return bytesToHex(md2Digest(data));
    }

    public static byte[] md2Digest(final byte[] data) {
        return digestWithAlgorithm(data, "MD2");
    }

    /****************************** MD5 ******************************/

    public static String md5HexOfString(final String string) {
        return md5Hex(string.getBytes());
    }

    public static String md5HexOfSaltedString(final String string, final String salt) {
        return bytesToHex(md5Digest((string + salt).getBytes()));
    }

    public static String md5Hex(final byte[] msg) {
        return bytesToHex(md5Digest(msg));
    }

    public static String md5HexWithSalt(final byte[] input, final byte[] salt) {
        if (input == null || salt == null) {
            return null;
        }
        byte[] bytes = new byte[input.length + salt.length];
        System.arraycopy(input, 0, bytes, 0, input.length);
        System.arraycopy(salt, 0, bytes, input.length, salt.length);
        return bytesToHex(md5Digest(bytes));
    }

    public static byte[] md5Digest(final byte[] data) {
        return digestWithAlgorithm(data, "MD5");
    }

    public static String fileMd5Hex(final String filePath) {
        File file = isBlank(filePath) ? null : new File(filePath);
        return fileMd5HexOfFile(file);
    }

    public static byte[] fileMd5Digest(final String filePath) {
        File file = isBlank(filePath) ? null : new File(filePath);
        return fileMd5DigestOfFile(file);
    }

    public static String fileMd5HexOfFile(final File file) {
        return bytesToHex(fileMd5DigestOfFile(file));
    }

    public static byte[] fileMd5DigestOfFile(final File file) {
        if (file == null) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            DigestInputStream digestInputStream = new DigestInputStream(fis, md);
            byte[] buffer = new byte[256 * 1024];
            while (true) {
                if (digestInputStream.read(buffer) <= 0) break;
            }
            md = digestInputStream.getMessageDigest();
            return md.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeAll(fis);
        }
    }

    /****************************** SHA1 ******************************/

    public static String sha1HexOfString(final String string) {
        return sha1Hex(string.getBytes());
    }

    public static String sha1Hex(final byte[] data) {
        return bytesToHex(sha1Digest(data));
    }

    public static byte[] sha1Digest(final byte[] data) {
        return digestWithAlgorithm(data, "SHA1");
    }

    /****************************** SHA224 ******************************/

    /**
     * Calculate the sha224 of the string.
     *
     * @param string The string.
     * @return the sha224 of the string
     */
    public static String sha224HexOfString(final String string) {
        return sha224Hex(string.getBytes());
    }

    /**
     * Calculate the sha224 of the data.
     *
     * @param data The data.
     * @return the sha224 of the data
     */
    public static String sha224Hex(final byte[] data) {
        return bytesToHex(sha224Digest(data));
    }

    /**
     * Calculate the sha224 of the data.
     *
     * @param data The data.
     * @return the sha224 of the data
     */
    public static byte[] sha224Digest(final byte[] data) {
        return digestWithAlgorithm(data, "SHA224");
    }

    /****************************** SHA256 ******************************/

    /**
     * Calculate the sha256 of the string.
     *
     * @param string The string.
     * @return the sha256 of the string
     */
    public static String sha256HexOfString(final String string) {
        return sha256Hex(string.getBytes());
    }

    /**
     * Calculate the sha256 of the data.
     *
     * @param data The data.
     * @return the sha256 of the data
     */
    public static String sha256Hex(final byte[] data) {
        return bytesToHex(sha256Digest(data));
    }

    /**
     * Calculate the sha256 of the data.
     *
     * @param data The data.
     * @return the sha256 of the data
     */
    public static byte[] sha256Digest(final byte[] data) {
        return digestWithAlgorithm(data, "SHA256");
    }

    /****************************** SHA384 ******************************/

    /**
     * Calculate the sha384 of the string.
     *
     * @param string The string.
     * @return the sha384 of the string
     */
    public static String sha384HexOfString(final String string) {
        return sha384Hex(string.getBytes());
    }

    /**
     * Calculate the sha384 of the data.
     *
     * @param data The data.
     * @return the sha384 of the data
     */
    public static String sha384Hex(final byte[] data) {
        return bytesToHex(sha384Digest(data));
    }

    /**
     * Calculate the sha384 of the data.
     *
     * @param data The data.
     * @return the sha384 of the data
     */
    public static byte[] sha384Digest(final byte[] data) {
        return digestWithAlgorithm(data, "SHA384");
    }

    /****************************** SHA512 ******************************/

    /**
     * Calculate the sha512 of the string.
     *
     * @param string The string.
     * @return the sha512 of the string
     */
    public static String sha512HexOfString(final String string) {
        return sha512Hex(string.getBytes());
    }

    /**
     * Calculate the sha512 of the data.
     *
     * @param data The data.
     * @return the sha512 of the data
     */
    public static String sha512Hex(final byte[] data) {
        return bytesToHex(sha512Digest(data));
    }

    /**
     * Calculate the sha512 of the data.
     *
     * @param data The data.
     * @return the sha512 of the data
     */
    public static byte[] sha512Digest(final byte[] data) {
        return digestWithAlgorithm(data, "SHA512");
    }

    /**
     * Calculate the digest of the data with algorithm.
     *
     * @param data      The data.
     * @param algorithm The name of algorithm.
     * @return the digest of the data with algorithm
     */
    public static byte[] digestWithAlgorithm(final byte[] data, final String algorithm) {
        if (data == null || data.length <= 0) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /****************************** HmacMd5 ******************************/

    /**
     * Calculate the hmacMd5 of the string.
     *
     * @param string The string.
     * @param key    The key.
     * @return the hmacMd5 of the string
     */
    public static String hmacMd5HexOfString(final String string, final String key) {
        return hmacMd5Hex(string.getBytes(), key.getBytes());
    }

    /**
     * Calculate the hmacMd5 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacMd5 of the data
     */
    public static String hmacMd5Hex(final byte[] data, final byte[] key) {
        return bytesToHex(hmacMd5Digest(data, key));
    }

    /**
     * Calculate the hmacMd5 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacMd5 of the data
     */
    public static byte[] hmacMd5Digest(final byte[] data, final byte[] key) {
        return hmacDigest(data, key, "HmacMD5");
    }

    /****************************** HmacSha1 ******************************/

    public static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";

    /**
     * Calculate the hmacSha1 of the string.
     *
     * @param string The string.
     * @param key    The key.
     * @return the hmacSha1 of the string
     */
    public static String hmacSha1HexOfString(final String string, final String key) {
        return hmacSha1Hex(string.getBytes(), key.getBytes());
    }

    /**
     * Calculate the hmacSha1 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha1 of the data
     */
    public static String hmacSha1Hex(final byte[] data, final byte[] key) {
        return bytesToHex(hmacSha1Digest(data, key));
    }

    /**
     * Calculate the hmacSha1 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha1 of the data
     */
    public static byte[] hmacSha1Digest(final byte[] data, final byte[] key) {
        return hmacDigest(data, key, HMAC_SHA1_ALGORITHM);
    }

    /****************************** HmacSha224 ******************************/

    /**
     * Calculate the hmacSha224 of the string.
     *
     * @param string The string.
     * @param key    The key.
     * @return the hmacSha224 of the string
     */
    public static String hmacSha224HexOfString(final String string, final String key) {
        return hmacSha224Hex(string.getBytes(), key.getBytes());
    }

    /**
     * Calculate the hmacSha224 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha224 of the data
     */
    public static String hmacSha224Hex(final byte[] data, final byte[] key) {
        return bytesToHex(hmacSha224Digest(data, key));
    }

    /**
     * Calculate the hmacSha224 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha224 of the data
     */
    public static byte[] hmacSha224Digest(final byte[] data, final byte[] key) {
        return hmacDigest(data, key, "HmacSHA224");
    }

    /****************************** HmacSha256 ******************************/

    /**
     * Calculate the hmacSha256 of the string.
     *
     * @param string The string.
     * @param key    The key.
     * @return the hmacSha256 of the string
     */
    public static String hmacSha256HexOfString(final String string, final String key) {
        return hmacSha256Hex(string.getBytes(), key.getBytes());
    }

    /**
     * Calculate the hmacSha256 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha256 of the data
     */
    public static String hmacSha256Hex(final byte[] data, final byte[] key) {
        return bytesToHex(hmacSha256Digest(data, key));
    }

    /**
     * Calculate the hmacSha256 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha256 of the data
     */
    public static byte[] hmacSha256Digest(final byte[] data, final byte[] key) {
        return hmacDigest(data, key, "HmacSHA256");
    }

    /****************************** HmacSha384 ******************************/

    /**
     * Calculate the hmacSha384 of the string.
     *
     * @param string The string.
     * @param key    The key.
     * @return the hmacSha384 of the string
     */
    public static String hmacSha384HexOfString(final String string, final String key) {
        return hmacSha384Hex(string.getBytes(), key.getBytes());
    }

    /**
     * Calculate the hmacSha384 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha384 of the data
     */
    public static String hmacSha384Hex(final byte[] data, final byte[] key) {
        return bytesToHex(hmacSha384Digest(data, key));
    }

    /**
     * Calculate the hmacSha384 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha384 of the data
     */
    public static byte[] hmacSha384Digest(final byte[] data, final byte[] key) {
        return hmacDigest(data, key, "HmacSHA384");
    }

    /****************************** HmacSha512 ******************************/

    /**
     * Calculate the hmacSha512 of the string.
     *
     * @param string The string.
     * @param key    The key.
     * @return the hmacSha512 of the string
     */
    public static String hmacSha512HexOfString(final String string, final String key) {
        return hmacSha512Hex(string.getBytes(), key.getBytes());
    }

    /**
     * Calculate the hmacSha512 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha512 of the data
     */
    public static String hmacSha512Hex(final byte[] data, final byte[] key) {
        return bytesToHex(hmacSha512Digest(data, key));
    }

    /**
     * Calculate the hmacSha512 of the data.
     *
     * @param data The data.
     * @param key  The key.
     * @return the hmacSha512 of the data
     */
    public static byte[] hmacSha512Digest(final byte[] data, final byte[] key) {
        return hmacDigest(data, key, "HmacSHA512");
    }

    /**
     * Return the digest of the data with hmac algorithm.
     * <p>The algorithm is one of
     * <ul>
     * <li>HmacMD5</li>
     * <li>HmacSHA1</li>
     * <li>HmacSHA224</li>
     * <li>HmacSHA256</li>
     * <li>HmacSHA384</li>
     * <li>HmacSHA512</li>
     * </ul></p>
     *
     * @param data      The data.
     * @param key       The key.
     * @param algorithm The name of algorithm.
     * @return the digest of the data with hmac algorithm
     */
    public static byte[] hmacDigest(final byte[] data, final byte[] key, final String algorithm) {
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key, algorithm);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(signingKey);
            return mac.doFinal(data);
        } catch (InvalidKeyException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /****************************** DES ******************************/

    /**
     * Encrypt the data in Base64 of DES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data in Base64 of DES algorithm
     */
    public static byte[] desEncryptBase64(final byte[] data, final byte[] key) {
        return base64Encode(desEncrypt(data, key));
    }

    /**
     * Encrypt the data in hex of DES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data in hex of DES algorithm
     */
    public static String desEncryptHex(final byte[] data, final byte[] key) {
        return bytesToHex(desEncrypt(data, key));
    }

    /**
     * Encrypt the data of DES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of DES algorithm
     */
    public static byte[] desEncrypt(final byte[] data, final byte[] key) {
        return cipherCrypt(data, key, DES_ALGORITHM, desTransformation, true);
    }

    /**
     * Decrypt the data in Base64 of DES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of DES algorithm
     */
    public static byte[] desDecryptBase64(final byte[] data, final byte[] key) {
        return desDecrypt(base64Decode(data), key);
    }

    /**
     * Decrypt the data in hex string of DES algorithm.
     *
     * @param hexString The data in hex string.
     * @param key       The key.
     * @return the data of DES algorithm
     */
    public static byte[] desDecryptHexString(final String hexString, final byte[] key) {
        return desDecrypt(hexToBytes(hexString), key);
    }

    /**
     * Decrypt the data of DES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of DES algorithm
     */
    public static byte[] desDecrypt(final byte[] data, final byte[] key) {
        return cipherCrypt(data, key, DES_ALGORITHM, desTransformation, false);
    }

    /****************************** DESede ******************************/

    /**
     * Encrypt the data in Base64 of DESede algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data in Base64 of DESede algorithm
     */
    public static byte[] desedeEncryptBase64(final byte[] data, final byte[] key) {
        return base64Encode(desedeEncrypt(data, key));
    }

    /**
     * Encrypt the data in hex of DESede algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data in hex of DESede algorithm
     */
    public static String desedeEncryptHex(final byte[] data, final byte[] key) {
        return bytesToHex(desedeEncrypt(data, key));
    }

    /**
     * Encrypt the data of DESede algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of DESede algorithm
     */
    public static byte[] desedeEncrypt(final byte[] data, final byte[] key) {
        return cipherCrypt(data, key, DESEDE_ALGORITHM, desedeTransformation, true);
    }

    /**
     * Decrypt the data in Base64 of DESede algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of DESede algorithm
     */
    public static byte[] desedeDecryptBase64(final byte[] data, final byte[] key) {
        return desedeDecrypt(base64Decode(data), key);
    }

    /**
     * Decrypt the data in hex string of DESede algorithm.
     *
     * @param hexString The data in hex string.
     * @param key       The key.
     * @return the data of DESede algorithm
     */
    public static byte[] desedeDecryptHexString(final String hexString, final byte[] key) {
        return desedeDecrypt(hexToBytes(hexString), key);
    }

    /**
     * Decrypt the data of DESede algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of DESede algorithm
     */
    public static byte[] desedeDecrypt(final byte[] data, final byte[] key) {
        return cipherCrypt(data, key, DESEDE_ALGORITHM, desedeTransformation, false);
    }

    /****************************** AES ******************************/

    /**
     * Encrypt the data in Base64 of AES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data in Base64 of AES algorithm
     */
    public static byte[] aesEncryptBase64(final byte[] data, final byte[] key) {
        return base64Encode(aesEncrypt(data, key));
    }

    /**
     * Encrypt the data in hex of AES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data in hex of AES algorithm
     */
    public static String aesEncryptHex(final byte[] data, final byte[] key) {
        return bytesToHex(aesEncrypt(data, key));
    }

    /**
     * Encrypt the data of AES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of AES algorithm
     */
    public static byte[] aesEncrypt(final byte[] data, final byte[] key) {
        return cipherCrypt(data, key, AES_ALGORITHM, aesTransformation, true);
    }

    /**
     * Decrypt the data in Base64 of AES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of AES algorithm
     */
    public static byte[] aesDecryptBase64(final byte[] data, final byte[] key) {
        return aesDecrypt(base64Decode(data), key);
    }

    /**
     * Decrypt the data in hex string of AES algorithm.
     *
     * @param hexString The data in hex string.
     * @param key       The key.
     * @return the data of AES algorithm
     */
    public static byte[] aesDecryptHexString(final String hexString, final byte[] key) {
        return aesDecrypt(hexToBytes(hexString), key);
    }

    /**
     * Decrypt the data of AES algorithm.
     *
     * @param data The data.
     * @param key  The key.
     * @return the data of AES algorithm
     */
    public static byte[] aesDecrypt(final byte[] data, final byte[] key) {
        return cipherCrypt(data, key, AES_ALGORITHM, aesTransformation, false);
    }

    /**
     * Return the data encrypted or decrypted by cipher.
     *
     * @param data           The data.
     * @param key            The key.
     * @param algorithm      The name of algorithm.
     * @param transformation The name of transformation.
     * @param isEncrypt      True to encrypt, false otherwise.
     * @return the data encrypted or decrypted by cipher
     */
    public static byte[] cipherCrypt(final byte[] data, final byte[] key,
                                      final String algorithm, final String transformation,
                                      final boolean isEncrypt) {
        if (data == null || data.length == 0 || key == null || key.length == 0) {
            return null;
        }
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            SecureRandom secureRandom = new SecureRandom();
            int opMode = isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            cipher.init(opMode, keySpec, secureRandom);
            return cipher.doFinal(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /******************************
     *
     * 一些常用的进行变换的函数
     *
     * ******************************/

    /**
     *字节到16进制字符的转换
     */
    public static String bytesToHex(final byte[] bytes) {
        if (bytes == null) {
            return "";
        } else {
            int len = bytes.length;
            if (len <= 0) {
                return "";
            } else {
                char[] chars = new char[len << 1];
                int i = 0;

                for(int j = 0; i < len; ++i) {
                    chars[j++] = HEX_DIGITS[bytes[i] >>> 4 & 15];
                    chars[j++] = HEX_DIGITS[bytes[i] & 15];
                }

                return new String(chars);
            }
        }
    }

    /**
     * 从16进制字符到字节的转换
     */
    public static byte[] hexToBytes(String hex) {
        if (isBlank(hex)) {
            return null;
        } else {
            int len = hex.length();
            if (len % 2 != 0) {
                hex = "0" + hex;
                ++len;
            }

            char[] chars = hex.toUpperCase().toCharArray();
            byte[] bytes = new byte[len >> 1];

            for(int i = 0; i < len; i += 2) {
                bytes[i >> 1] = (byte)(hexCharToInt(chars[i]) << 4 | hexCharToInt(chars[i + 1]));
            }

            return bytes;
        }
    }

    /**
     * 一个字符从HEX to Int
     */
    public static int hexCharToInt(final char ch) {
        if (ch >= '0' && ch <= '9') {
            return ch - 48;
        } else if (ch >= 'A' && ch <= 'F') {
            return ch - 65 + 10;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Base64编码
     */
    public static byte[] base64Encode(byte[] input) {
        return Base64.encode(input, Base64.NO_WRAP);
    }

    /**
     * Base64解码
     */
    public static byte[] base64Decode(byte[] input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    /**
     * 判断字符串是空的
     */
    public static boolean isBlank(final String str) {
        if (str == null) return true;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 由传过来的值产生AES加密以后的网址类型的字符串
     */
    public static String aesEncryptUrl(String rawStr, String pkey, String psecret, String iv)
    {
        if(rawStr == null
                || psecret == null
                || rawStr.isEmpty()
                || psecret.isEmpty()
                ){
            return null;
        }

        byte[] fbs = aesEncryptBytes(rawStr,pkey+psecret,iv);
        if(fbs == null){
            return null;
        }

        return URLEncoder.encode(Base64.encodeToString(fbs,Base64.NO_WRAP));
    }

    /**
     * aes解密算法
     */
    public static String aesDecryptUrl(String rawStr,String pkey,String psecret,String iv)
    {
        if(rawStr == null
                || psecret == null
                || rawStr.isEmpty()
                || psecret.isEmpty()
                ){
            return null;
        }

        byte[] fbs = aesDecryptBytes(Base64.decode(URLDecoder.decode(rawStr),Base64.DEFAULT),pkey+psecret,iv);
        if(fbs == null){
            return null;
        }

        return new String(fbs);
    }

    /**
     * aes解码算法
     */
    public static byte[] aesDecryptBytes(byte[] rawStr, String fromAndKey, String iv)
    {
        IvParameterSpec zeroIv = null;
        try
        {
            zeroIv = (iv == null || iv.isEmpty()) ? null : new IvParameterSpec(ivBytes(iv));
            String ma5key = Md5Util.md5HexOfString(fromAndKey);
            if(ma5key == null){
                return null;
            }

            byte[] keyBytes = ma5key.getBytes("utf-8");
            SecretKeySpec key = new SecretKeySpec(keyBytes,keyBytes.length/2,keyBytes.length/2,"AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, key,zeroIv);
            return cipher.doFinal(rawStr);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static byte[]  aesEncryptBytes(String rawStr, String fromAndKey, String iv)
    {
        IvParameterSpec zeroIv = null;
        if (iv == null || iv.isEmpty()) {
            return null;
        }
        try
        {
            zeroIv = new IvParameterSpec(ivBytes(iv));
            String ma5key = Md5Util.md5HexOfString(fromAndKey);
            if(ma5key == null){
                return null;
            }

            byte[] keyBytes = ma5key.getBytes("utf-8");
            SecretKeySpec key = new SecretKeySpec(keyBytes,keyBytes.length/2,keyBytes.length/2,"AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.ENCRYPT_MODE, key,zeroIv);
            byte[] bs = cipher.doFinal(rawStr.getBytes("utf-8"));
            return bs;
        }catch (Exception e){
            return null;
        }
    }

    public static byte[] ivBytes(String iv){
        byte[] b = null;
        try {
            b = iv == null || iv.isEmpty() ? null : Arrays.copyOf(iv.getBytes("utf-8"), 16);
        } catch (UnsupportedEncodingException e) {
            return null;
        }

        return b;
    }

    /**
     * 计算签名
     * @param str 待加密字符串
     * @param key 需要的密钥
     */
    public static String getSignature(String str, String key) {
        String sign = null;
        try {
            sign = Md5Util.hmacSha1Sign("m1="+URLEncoder.encode(str, "utf8"), key);
            LogUtil.logInfoIfDebug("EncryptUtils", "getSignature, sign:" + sign);
        } catch (Exception e) {
            LogUtil.logInfoIfDebug("EncryptUtils", "getSignature, error:" + e.toString());
        }
        return sign;
    }

    /**
     * 加密并转变为16进制的字符串
     */
    public static String hmacSha1Sign(String str, String key) throws Exception{
        byte[] data=key.getBytes();
        SecretKeySpec secretKey = new SecretKeySpec(data, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secretKey);
        return bytesToHexLower(mac.doFinal(str.getBytes()));
    }

    /**
     * 字节转成小写16进制
     */
    public static String bytesToHexLower(byte[] bytes){
        String out = "";
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                out += "0" + hex;
            }else{
                out+= hex;
            }
        }
        return out;
    }

}
