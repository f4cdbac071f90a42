// Stand-in for the ad SDK's obfuscated video cache-folder policy interface (root folder, sub-folders, trim, cached size).
package com.bykv.vk.openvk.component.video.api.a;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;

public interface b_2 {
    void a(String dir);

    String a();

    String b();

    String c();

    void d();

    long b(VideoPlayInfo playInfo);

    boolean a(VideoPlayInfo playInfo);
}
