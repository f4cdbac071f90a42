/* Stand-in for the SDK's internal CacheConfig (members written from their callers). */
package com.bytedance.sdk.component.event.net.model.strategy;

public class CacheConfig {
}
