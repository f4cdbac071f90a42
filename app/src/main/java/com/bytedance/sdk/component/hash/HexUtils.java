/*
 * Converts byte arrays to lowercase hexadecimal text, two characters per byte, and hashes strings
 * into such text with a MessageDigest.
 */
package com.bytedance.sdk.component.hash;

import overlay.StringDecoder;

import java.security.MessageDigest;

/**
 * 通用的hex工具类
 */
public class HexUtils {

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String digestString(String string) {
        try {
            // Null or empty input, and any exception from the digest lookup or the string
            // encoding, yields null.
            if (string != null && string.length() != 0) {
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(""));
                digest.update(string.getBytes(StringDecoder.decode("")));
                return HexUtils.toHex(digest.digest());
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String toHex(byte[] data) {
        if (data == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return toHex(data, 0, data.length);
    }

    public static String toHex(byte[] data, int offset, int byteCount) {
        if (data == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        // Rejects a range that runs past the array end, for example offset 3 with byteCount 2 on a
        // 4-byte array.
        if (offset < 0 || offset + byteCount > data.length) {
            throw new IndexOutOfBoundsException();
        }
        char[] result = new char[byteCount * 2];
        int c = 0;
        for (int i = 0; i < byteCount; i++) {
            // Masking with 0xff maps a signed byte to 0..255; for byte -1, b is 255, and both b >>
            // 4 and b & 0xf are 15, giving "ff".
            int b = data[i + offset] & 0xff;
            result[c++] = HEX_DIGITS[b >> 4];
            result[c++] = HEX_DIGITS[b & 0xf];
        }
        return new String(result, 0, result.length);
    }

}
