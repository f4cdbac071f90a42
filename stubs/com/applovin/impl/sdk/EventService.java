// Stand-in for the ad SDK's event service: records tracked events with their parameters.
package com.applovin.impl.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventService {
    public static final class Event {
        public final String name;
        public final Map<String, String> parameters;
        Event(String name, Map<String, String> parameters) { this.name = name; this.parameters = parameters; }
    }

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public void trackEvent(String name) { trackEvent(name, null); }

    public void trackEvent(String name, Map<String, String> parameters) {
        events.add(new Event(name, parameters != null ? new HashMap<>(parameters) : new HashMap<>()));
    }

    public List<Event> getEvents() { return new ArrayList<>(events); }
}
