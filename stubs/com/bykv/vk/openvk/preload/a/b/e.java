// Stand-in for the ad SDK's obfuscated Gson Java-version check (b = running on Java 9 or later).
package com.bykv.vk.openvk.preload.a.b;

public final class e {
    public static boolean b() {
        String v = System.getProperty("java.specification.version", "1.8");
        return !v.startsWith("1.");
    }
}
