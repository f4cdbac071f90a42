/* Stand-in for the SDK's internal CacheConfig (members written from their callers). */
package com.bytedance.sdk.component.cache.model.config;

public class CacheConfig {
}
