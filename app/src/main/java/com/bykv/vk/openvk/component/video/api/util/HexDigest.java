/*
 * Hashes text with one shared MessageDigest and turns the hash bytes into text, two characters per
 * byte, by looking up each half-byte in the hexDigits table. The static block creates the digest
 * once. If the algorithm is not available, the digest stays null and digestText returns "" for
 * every input.
 */
package com.bykv.vk.openvk.component.video.api.util;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HexDigest {
   private static final MessageDigest digest;
   private static final char[] hexDigits;

   private HexDigest() {
   }

   public static String digestText(String text) {
      if (digest != null && !TextUtils.isEmpty(text)) {
         byte[] bytes = text.getBytes(Charset.forName(o5.b_2.a("")));
         byte[] hash;
         // Calls take the class lock because a single digest instance is shared by all callers,
         // and digest() both finishes the hash and resets the instance's state.
         synchronized(HexDigest.class) {
            hash = digest.digest(bytes);
         }
         return toHex(hash);
      } else {
         return "";
      }
   }

   private static MessageDigest createDigest() {
      MessageDigest result;
      try {
         result = MessageDigest.getInstance(o5.b_2.a(""));
      } catch (NoSuchAlgorithmException e) {
         // A null digest is not an error here: digestText checks for it and returns "" instead.
         result = null;
      }

      return result;
   }

   public static String toHex(byte[] bytes) {
      String result;
      if (bytes != null && bytes.length != 0) {
         // The output is twice as long as the input: byte i fills chars 2i and 2i+1, with the high
         // half-byte first.
         char[] chars = new char[bytes.length << 1];
         int pos = 0;
         int count = bytes.length;

         for(int index = 0; index < count; ++index) {
            byte value = bytes[index];
            int next = pos + 1;
            // Masking with 240 before the shift keeps the index in 0..15 even for negative bytes;
            // for 0xA5 (-91) this gives 10, and then value & 15 gives 5.
            char digit = hexDigits[(value & 240) >> 4];
            chars[pos] = digit;
            digit = hexDigits[value & 15];
            pos = next + 1;
            chars[next] = digit;
         }

         result = new String(chars);
      } else {
         // Null or empty input gives null here, whereas digestText gives "" for empty text.
         result = null;
      }

      return result;
   }

   static {
      digest = createDigest();
      hexDigits = new char[]{};
   }
}
