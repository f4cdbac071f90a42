/* Stand-in for the SDK's second image-engine API: cache sizes and the disk-cache folder. */
package com.bytedance.sdk.component.imageloader.impl.cache;

import java.io.File;

public class CacheConfig {
    public final int memorySize;
    public final long diskSize;
    public final File dir;

    public CacheConfig(int memorySize, long diskSize, File dir) { this.memorySize = memorySize; this.diskSize = diskSize; this.dir = dir; }
}
