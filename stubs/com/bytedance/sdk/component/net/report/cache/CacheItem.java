/* Stand-in for the SDK's internal CacheItem (members written from their callers). */
package com.bytedance.sdk.component.net.report.cache;

public class CacheItem {
}
