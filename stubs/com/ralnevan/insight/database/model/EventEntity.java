/* Stand-in for the crash-report SDK's handled-folder record (com.ralnevan.insight.database.model.EventEntity). */
package com.ralnevan.insight.database.model;

public final class EventEntity {
    public final String path;

    private EventEntity(String path) {
        this.path = path;
    }

    public static EventEntity fromPath(String path) {
        return new EventEntity(path);
    }
}
