/* Stand-in for the SDK's zip helper: unpacks an archive into a folder (entries kept inside it) with the Gecko unzip. */
package com.bytedance.sdk.component.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ZipUtils {
    private ZipUtils() { }

    public static void unzip(String zipPath, String destDir) throws IOException {
        try (InputStream in = new FileInputStream(zipPath)) {
            com.bykv.vk.openvk.preload.geckox.utils.ZipUtils.unzip(in, destDir, "");
        }
    }
}
