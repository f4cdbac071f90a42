// Stand-in for the ad SDK's Gecko background delete of a stale version folder.
package com.bykv.vk.openvk.preload.geckox.task2;

import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;

import java.io.File;

final class DeleteTask implements Runnable {
    private final File file;

    DeleteTask(File file) {
        this.file = file;
    }

    @Override
    public void run() {
        FileUtils.deleteFile(file);
    }
}
