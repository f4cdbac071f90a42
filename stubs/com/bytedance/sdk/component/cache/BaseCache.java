/* Stand-in for the event log's base cache (CompositeCache extends it). */
package com.bytedance.sdk.component.cache;

public abstract class BaseCache implements CacheLayer {
}
