/* Stand-in for the SDK image engine's key maker: a full key (source and size) and a source-only key. */
package com.bytedance.sdk.component.image;

public interface KeyGenerator {
    String generateFullKey(CacheKey key);

    String generateSourceKey(CacheKey key);
}
