// Stand-in for the ad SDK's Gecko checksum check: throws when the stream's MD5 differs from the expected hex.
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.InputStream;
import java.security.MessageDigest;

public final class Md5Checker {
    public static void check(InputStream in, String expectedMd5) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            md.update(buf, 0, n);
        }
        String actual = com.bytedance.sdk.component.hash.HexUtils.toHex(md.digest());
        if (expectedMd5 == null || !actual.equalsIgnoreCase(expectedMd5)) {
            throw new RuntimeException("md5 mismatch: expected " + expectedMd5 + ", got " + actual);
        }
    }
}
