/*
 * Turns strings into Base64 ciphertext and back with javax.crypto Cipher, in two pairs: one keyed
 * only by a key string, one that also takes an IV string. Each method builds its key from the key
 * string's platform-default bytes and runs a single doFinal. Most failures inside the try blocks
 * are logged and end in null. The key-only pair share a transformation name, derived once through
 * xorDecode and cached in a static field by whichever of them runs first.
 */
package com.bytedance.sdk.component.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.sdk.component.utils.Logger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import overlay.StringDecoder;

public class AesCrypto {

    /**
     * Empty until encryptEcb or decryptEcb first runs; after that both reuse it without calling
     * xorDecode again.
     */
    private static String transformation;

    /**
     * AES加密
     *
     * @param content 待加密的文本数据
     * @param aesKey  加密过程用的key
     * @return 加密后的字符串
     */
    @Deprecated
    public static String encryptEcb(String content, String aesKey) {
        try {
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), StringDecoder.decode(""));
            if (TextUtils.isEmpty(transformation)) {
                transformation = xorDecode(StringDecoder.decode(""));
            }
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypt = cipher.doFinal(content.getBytes(StringDecoder.decode("")));
            return Base64.encodeToString(encrypt, Base64.DEFAULT);
        } catch (Throwable e) {
            // Any Throwable, such as a rejected key or an unknown transformation, is logged by its
            // message, and the method returns null.
            Logger.log(e.getMessage());
        }
        return null;
    }

    /**
     * AES-CBC 解密
     *
     * @return 明文
     */
    public static String decryptCbc(String content, String sec, String aesKey) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            byte[] encrypted = Base64.decode(content, Base64.DEFAULT);

            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), StringDecoder.decode(""));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            // The IV is the platform-default bytes of sec; if the cipher rejects it, init throws
            // and the method returns null.
            IvParameterSpec iv = new IvParameterSpec(sec.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            return new String(decryptedBytes);
        } catch (Throwable e) {
            Logger.d(e.getMessage());
        }
        return null;
    }

    /**
     * AES加密
     *
     * @param content 待加密的文本数据
     * @param aesKey  加密过程用的key
     * @return 加密后的字符串
     */
    public static String encryptCbc(String content, String sec, String aesKey) {
        // The key spec is built outside the try, so a null aesKey, or an empty one that
        // SecretKeySpec rejects, throws to the caller instead of returning null.
        SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), StringDecoder.decode(""));
        try {
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
            IvParameterSpec iv = new IvParameterSpec(sec.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            byte[] encrypted = cipher.doFinal(content.getBytes(StringDecoder.decode("")));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Throwable e) {
            Logger.d(e.getMessage());
            return null;
        }
    }

    /**
     * AES解密
     *
     * @return 明文
     */
    @Deprecated
    public static String decryptEcb(String content, String aesKey) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            byte[] encrypted = Base64.decode(content, Base64.DEFAULT); //先用base64解密
            SecretKeySpec key = new SecretKeySpec(aesKey.getBytes(), StringDecoder.decode(""));
            if (TextUtils.isEmpty(transformation)) {
                transformation = xorDecode(StringDecoder.decode(""));
            }
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decryptedBytes = cipher.doFinal(encrypted);
            return new String(decryptedBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Input needs at least seven characters, or setting mask[6] throws; for single-byte characters
     * the byte count equals the mask length, so xorBytes never wraps the mask.
     */
    public static String xorDecode(String input) {
        // XOR mask as long as the input; only positions 4 to 6 are non-zero
        int[] mask = new int[input.length()];
        mask[4] = 6;
        mask[5] = 1;
        mask[6] = 1;
        String output = new String(xorBytes(input.getBytes(), mask));
        return output;
    }

    /**
     * Returns the same array, not a copy, when either argument is null or empty; otherwise byte
     * idx is XORed with ai[idx % ai.length], so a shorter mask repeats, e.g. three bytes with mask
     * {1, 2} use 1, 2, 1.
     */
    public static byte[] xorBytes(byte[] array, int[] ai) {
        if (array == null || array.length == 0 || ai == null || ai.length == 0) {
            return array;
        }

        byte[] ret = new byte[array.length];
        for (int idx = 0; idx < array.length; idx += 1) {
            ret[idx] = (byte) (array[idx] ^ ai[idx % ai.length]);
        }

        return ret;
    }
}
