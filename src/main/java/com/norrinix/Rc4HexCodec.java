/*
 * Encrypts and decrypts with RC4, which uses the same operation both ways, and converts between
 * bytes, strings and hex text. Each call derives a fresh 256-byte state from the UTF-8 bytes of
 * the key through initRc4State, then rc4Crypt XORs the input with the generated keystream.
 * encryptToHex and decryptFromHex are the matching pair: the first yields two hex digits per
 * encrypted byte, and the second parses them back and decrypts.
 */
package com.norrinix;

import java.io.UnsupportedEncodingException;

public class Rc4HexCodec {
    /*
     *   input : src
     *   output : encrypted data
     */
    // rc4加密方法1：rc4Crypt
    public static String rc4CryptToString(byte[] aInput, String aKey)
            throws UnsupportedEncodingException {
        if (aInput == null || aKey == null)
            return null;
        byte[] encryptedBytes = rc4Crypt(aInput, aKey);
        return bytesToUtf8(encryptedBytes);
    }

    /** decryptFromHex
     * input : src
     * output : encrypted data
     * hex -> bytes -> string
     */
    public static String decryptFromHex(String aInput, String aKey) {
        if (aInput == null || aKey == null)
            return null;
        // Every two hex digits become one byte before decryption.
        byte[] bytesInput = hexDecode(aInput);
        return new String(rc4Crypt(bytesInput, aKey));
    }

    /** encryptToBytes
     * input : src
     * output : encrypted data
     * string -> bytes
     */
    public static byte[] encryptToBytes(String aInput, String aKey) {
        if (aInput == null || aKey == null)
            return null;

        try {
            return rc4Crypt(aInput.getBytes("UTF-8"), aKey);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    /** encryptToHex
     * input : src
     * output : encrypted data hex sting.
     * data bytes[] -> string -> hex string
     */
    public static String encryptToHex(String aInput, String aKey)throws UnsupportedEncodingException {
        if (aInput == null || aKey == null)
            return null;
        // bytesToString keeps each byte in the low 8 bits of a char, and hexEncode masks those
        // bits back out, so each encrypted byte becomes exactly two hex digits.
        return (hexEncode(bytesToString(encryptToBytes(aInput, aKey))));
    }

    // 字节转换为utf-8字符串
    public static String bytesToUtf8(byte abyte0[]) throws UnsupportedEncodingException {
        return new String(abyte0, "UTF-8");
    }

    // 字节数组转字符串
    public static String bytesToString(byte[] aInput) {
        StringBuffer sb = new StringBuffer(aInput.length);
        for (int i = 0; i < aInput.length; ++i)
            sb.append((char) aInput[i]);
        return sb.toString();
    }

    public static byte[] initRc4State(String aKey){
        byte[] byteKey = null, state = null;
        try {
            byteKey = aKey.getBytes("UTF-8");
        } catch (UnsupportedEncodingException uee) {
            byteKey = aKey.getBytes();
        }

        if (byteKey == null || byteKey.length == 0)
            return null;

        state = new byte[256];
        for (int i = 0; i < 256; i++)
            state[i] = (byte) i;
        int index1 = 0, index2 = 0;
        for (int i = 0; i < 256; i++) {
            // Key scheduling: + binds tighter than &, so index2 is (key byte + state[i] + index2)
            // mod 256, and index1 cycles through the key bytes repeatedly.
            index2 = (byteKey[index1] & 0xff) + (state[i] & 0xff) + index2 & 0xff;
            byte b = state[i];
            state[i] = state[index2];
            state[index2] = b;
            index1 = (index1 + 1) % byteKey.length;
        }
        return state;
    }

    // 字符串转hex
    public static String charsToHex(String str) {
        String hexString = "";
        String intString = "";
        for (int i = 0; i < str.length(); i++) {
            // Gives the same output as hexEncode, built by string concatenation: each char's low
            // byte as two lowercase hex digits, so A gives 41 and char 5 gives 05.
            intString = Integer.toHexString((int) (str.charAt(i)) & 0xff);
            if (intString.length() == 1)
                intString = '0' + intString;
            hexString = hexString + intString;
        }
        return hexString;
    }

    /*
     *  hexEncode
     *   input : message with char
     *   output : message with hex
     */
    public static String hexEncode(String str) {
        StringBuffer hexString = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            String intStr = Integer.toHexString((int) (str.charAt(i)) & 0xff);
            if (intStr.length() == 1)
                hexString.append('0').append(intStr);
            else
                hexString.append(intStr);
        }
        return hexString.toString();
    }

    // hex转byte数组
    public static byte[] hexDecode(String src) {
        // An odd trailing digit is ignored, since the length is halved by integer division.
        byte bs[] = new byte[(src.length() / 2)];
        byte digits[] = null;
        try {
            digits = src.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < bs.length; i++) {
            bs[i] = combineHexNibbles(digits[(i * 2) + 0], digits[(i * 2) + 1]);
        }
        return bs;
    }

    public static byte combineHexNibbles(byte ho, byte lo) {
        byte real[] = new byte[1];
        real[0] = ho;
        String hoStr = new String(real);
        real[0] = lo;
        String loStr = new String(real);
        // Each digit is parsed with Byte.decode as 0x followed by the digit, then the high one is
        // shifted left 4 and XORed with the low one. For example, f and f give 240 ^ 15 = 255,
        // stored as byte -1. A non-hex digit makes Byte.decode throw NumberFormatException.
        byte result = (byte) (((Byte.decode("0x" + hoStr).byteValue()) << 4) ^ Byte
                .decode("0x" + loStr).byteValue());
        return result;
    }

    //rc4加密方法：rc4Crypt。
    public static byte[] rc4Crypt(byte[] aInput, String aKey){
        int i = 0, j = 0;
        byte[] state = initRc4State(aKey);
        int index1 = 0, index2 = 0;
        byte[] output = new byte[aInput.length];
        for (i = 0; i < aInput.length; i++) {
            // Keystream generation: index1 steps through the state, j accumulates it, the two
            // entries swap, and their sum mod 256 picks the byte XORed into the input, so the
            // output length always equals the input length.
            index1 = index1 + 1 & 0xff;
            j = (state[index1] & 0xff) + j & 0xff;
            byte b = state[index1];
            state[index1] = state[j];
            state[j] = b;
            index2 = ((state[index1] & 0xff) + (state[j] & 0xff)) & 0xff;
            output[i] = (byte) (aInput[i] ^ state[index2]);
        }
        return output;
    }
}
