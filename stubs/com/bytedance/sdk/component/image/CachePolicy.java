/* Stand-in for the SDK image engine's per-request cache switches. */
package com.bytedance.sdk.component.image;

public class CachePolicy {
    public boolean memory = true;
    public boolean disk = true;
    public boolean custom;

    public boolean isMemoryCacheEnabled() { return memory; }
    public boolean isDiskCacheEnabled() { return disk; }
    public boolean isCustomCache() { return custom; }
}
