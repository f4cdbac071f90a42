// Stand-in for the ad SDK's hash helper: MD5 as lower-case hex, of text or of a file.
package com.bytedance.sdk.component.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class HashUtils {
    private HashUtils() { }

    public static String md5(String s) {
        if (s == null) return null;
        try {
            return com.bytedance.sdk.component.hash.HexUtils.toHex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String hash(String s) { return md5(s); }

    public static String hash(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) md.update(buf, 0, n);
            return com.bytedance.sdk.component.hash.HexUtils.toHex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
