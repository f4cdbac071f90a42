/* Stand-in for the SDK image engine's disk cache contract. */
package com.bytedance.sdk.component.image;

public interface DiskCache {
    Object get(String key);

    boolean put(String key, byte[] data);
}
