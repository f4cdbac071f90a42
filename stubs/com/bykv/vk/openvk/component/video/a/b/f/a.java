// Stand-in for the ad SDK's obfuscated pre-Android-6 video set-up (no MediaDataSource there); only called below API 23.
package com.bykv.vk.openvk.component.video.a.b.f;

public final class a {
    public static void a() {
    }
}
