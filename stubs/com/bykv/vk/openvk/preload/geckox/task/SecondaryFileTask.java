// Stand-in for one of the ad SDK's Gecko file tasks (FileTask.SECONDARY); nothing in the tree runs it.
package com.bykv.vk.openvk.preload.geckox.task;

final class SecondaryFileTask extends FileTask {
    @Override
    public void execute() {
    }
}
