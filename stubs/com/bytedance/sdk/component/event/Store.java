/* Stand-in for the tracking-event store contract (EventStore fulfils it). */
package com.bytedance.sdk.component.event;

import java.util.List;

public interface Store {
    List<Event> loadAll();
    void insert(Event event);
    void update(Event event);
    void remove(Event event);
}
