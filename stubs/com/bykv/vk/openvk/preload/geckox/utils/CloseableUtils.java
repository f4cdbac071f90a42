// Stand-in for the ad SDK's quiet close helper.
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.Closeable;

public final class CloseableUtils {
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }
}
