// Stand-in for the ad SDK's player listener type (VideoPlayer hands it out; nothing in the tree calls into it).
package com.bykv.vk.openvk.component.video.api.player;

public interface PlayerListener {
}
