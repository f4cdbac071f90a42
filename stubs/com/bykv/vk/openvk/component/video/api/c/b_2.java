// Stand-in for the SDK's playable cache facts (obfuscated names): the landing URL / cache key (l) and cache folder (m).
package com.bykv.vk.openvk.component.video.api.c;

public interface b_2 {
    String l();

    String m();
}
