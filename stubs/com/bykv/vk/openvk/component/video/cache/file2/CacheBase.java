// Stand-in for the ad SDK's video disk-cache base: maps a cache key to its file and tracks keys in use.
package com.bykv.vk.openvk.component.video.cache.file2;

import java.io.File;

public abstract class CacheBase {
    public abstract File obtainFile(String key);

    public abstract File findFile(String key);

    public void acquire(String key) {
    }

    public void release(String key) {
    }

    public File fileFor(String key) {
        return obtainFile(key);
    }

    public File getFile(String key) {
        return obtainFile(key);
    }

    public File getTempFile(String key) {
        return obtainFile(key);
    }

    public void markActive(String key) {
        acquire(key);
    }

    public void markInactive(String key) {
        release(key);
    }
}
