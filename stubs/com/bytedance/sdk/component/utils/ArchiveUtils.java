// Stand-in for the ad SDK's archive helper: unzips a file into a folder (entries may not leave it), as ZipUtils does.
package com.bytedance.sdk.component.utils;

import java.io.IOException;

public final class ArchiveUtils {
    private ArchiveUtils() { }

    public static void extract(String zipPath, String dirPath) throws IOException {
        ZipUtils.unzip(zipPath, dirPath);
    }
}
