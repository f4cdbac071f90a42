// Stand-in for the ad SDK's video cache index row: key, content type, size, cache type and extra data.
package com.bykv.vk.openvk.component.video.cache.db;

public class CacheEntry {
    public final String key;
    public final String value;
    public final int size;
    public final int type;
    public final String extra;

    public CacheEntry(String key, String value, int size, int type, String extra) {
        this.key = key;
        this.value = value;
        this.size = size;
        this.type = type;
        this.extra = extra;
    }
}
