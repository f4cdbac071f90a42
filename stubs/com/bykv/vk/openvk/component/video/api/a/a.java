// Stand-in for the ad SDK's obfuscated cache-folder bucket: the folder's files and how many of them to keep.
package com.bykv.vk.openvk.component.video.api.a;

import java.io.File;

public final class a {
    private final File[] files;
    private final int maxCount;

    public a(File[] files, int maxCount) {
        this.files = files;
        this.maxCount = maxCount;
    }

    public File[] a() {
        return files;
    }

    public int b() {
        return maxCount;
    }
}
