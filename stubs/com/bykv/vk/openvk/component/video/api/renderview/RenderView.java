// Stand-in for the ad SDK's video render surface type (players hand it out; nothing in the tree calls into it).
package com.bykv.vk.openvk.component.video.api.renderview;

public interface RenderView {
}
