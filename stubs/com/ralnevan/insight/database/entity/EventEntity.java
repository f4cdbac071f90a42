/* Stand-in for the crash-report SDK's event row (com.ralnevan.insight.database.entity.EventEntity). */
package com.ralnevan.insight.database.entity;

public class EventEntity {
    public String name;
    public long time;
}
