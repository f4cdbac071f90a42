/* Stand-in for the event log's cache-tier contract. Its parts implement it under two sets of names (store/onResponse/fetch/evict and dispatchEvent/dispatchEvents/loadEvents/isCached; callers also use put/removeAll/query); each name defaults to its twin. */
package com.bytedance.sdk.component.cache;

import com.bytedance.sdk.component.message.CacheItem;

import java.util.List;

public interface CacheLayer {
    default void store(CacheItem item, int type) { dispatchEvent(item, type); }
    default void dispatchEvent(CacheItem item, int type) { store(item, type); }
    default void put(CacheItem item, int type) { store(item, type); }

    default void onResponse(int status, List<CacheItem> items) { dispatchEvents(status, items); }
    default void dispatchEvents(int status, List<CacheItem> items) { onResponse(status, items); }
    default void removeAll(int status, List<CacheItem> items) { onResponse(status, items); }

    default List<CacheItem> fetch(int type, int limit, List<String> exclude) { return loadEvents(type, limit, exclude); }
    default List<CacheItem> loadEvents(int type, int limit, List<String> exclude) { return fetch(type, limit, exclude); }
    default List<CacheItem> query(int type, int limit, List<String> exclude) { return fetch(type, limit, exclude); }

    default boolean evict(int type, boolean urgent) { return isCached(type, urgent); }
    default boolean isCached(int type, boolean urgent) { return evict(type, urgent); }
}
