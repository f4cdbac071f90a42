// Stand-in for the ad SDK's Gecko filter of version folders (numeric folder names).
package com.bykv.vk.openvk.preload.geckox.task2;

import java.io.File;
import java.io.FileFilter;

final class VersionDirFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isDirectory() && file.getName().matches("\\d+");
    }
}
