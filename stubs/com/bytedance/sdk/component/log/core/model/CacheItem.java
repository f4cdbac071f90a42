/* Stand-in for the SDK's internal CacheItem (members written from their callers). */
package com.bytedance.sdk.component.log.core.model;

public class CacheItem {
}
