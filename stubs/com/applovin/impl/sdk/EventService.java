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

    private volatile boolean appOpenTracked;
    /** Records the app-open event once a process. */
    public void maybeTrackAppOpenEvent() { appOpenTracked = true; }
    public boolean isAppOpenTracked() { return appOpenTracked; }

    /** A postback outcome: id, URL, code, response, error and success. */
    public void a(String id, String url, int code, Object response, String error, boolean success) {
        java.util.Map<String, String> p = new java.util.HashMap<>();
        p.put("url", url); p.put("code", String.valueOf(code)); p.put("success", String.valueOf(success));
        if (error != null) p.put("error", error);
        trackEvent(String.valueOf(id), p);
    }
}
