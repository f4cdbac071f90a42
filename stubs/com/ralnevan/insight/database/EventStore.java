/* Stand-in for the crash-report SDK's store of handled crash folders (com.ralnevan.insight.database.EventStore). */
package com.ralnevan.insight.database;

import com.ralnevan.insight.database.model.EventEntity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EventStore {
    private static final EventStore INSTANCE = new EventStore();
    private final Set<String> paths = ConcurrentHashMap.newKeySet();

    public static EventStore getInstance() {
        return INSTANCE;
    }

    public boolean contains(String path) {
        return paths.contains(path);
    }

    public void save(EventEntity entity) {
        if (entity != null) {
            paths.add(entity.path);
        }
    }
}
