/* Stand-in for the SDK's internal CacheConfig (members written from their callers). */
package com.bytedance.sdk.component.stats.report.model.config;

public class CacheConfig {
}
