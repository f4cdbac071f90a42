/*
 * A RequestPool of CacheItem entries built from the given config and name queue, with a string
 * decoded by Lookup as its log tag.
 */
package com.bytedance.sdk.component.pool;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;
import overlay.Lookup;

import java.util.Queue;

public class QuaternaryPool extends RequestPool<CacheItem> {

    public QuaternaryPool(final CacheConfig config, final Queue<String> names) {
        super(config, names, Lookup.decode(""));
    }
}
