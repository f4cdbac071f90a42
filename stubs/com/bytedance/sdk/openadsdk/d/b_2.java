// Stand-in for the ad SDK's image preload timer (obfuscated name): load time of an image, -1 when unknown.
package com.bytedance.sdk.openadsdk.d;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();
    private final Map<String, Integer> times = new ConcurrentHashMap<>();

    public static b_2 a() { return INSTANCE; }

    public int a(com.bykv.vk.openvk.preload.falconx.loader.ILoader loader, String imageUrl) {
        Integer t = imageUrl == null ? null : times.get(imageUrl);
        return t == null ? -1 : t;
    }

    public void put(String imageUrl, int millis) { times.put(imageUrl, millis); }
}
