// Stand-in for the ad SDK's Gecko version-folder helper: versions are the numeric sub-folder names of a channel folder.
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils2 {
    public static List<Long> listVersions(File dir) {
        List<Long> versions = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    try {
                        versions.add(Long.parseLong(f.getName()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return versions;
    }

    public static Long getLatestVersion(File dir) {
        Long latest = null;
        for (Long v : listVersions(dir)) {
            if (latest == null || v > latest) {
                latest = v;
            }
        }
        return latest;
    }

    public static Long readVersion(File dir) {
        return getLatestVersion(dir);
    }
}
