/* Stand-in for the SDK's key helper: a cache file name for a key (its MD5, as the cache names its files). */
package com.bytedance.sdk.component.utils;

public final class KeyUtils {
    private KeyUtils() { }

    public static String toFileName(String key) { return HashUtils.hash(key); }
}
