// Stand-in for the ad SDK's Gecko file-task owner type (stored by FileTask, never called).
package com.bykv.vk.openvk.preload.geckox.task;

public interface TaskCallback {
}
