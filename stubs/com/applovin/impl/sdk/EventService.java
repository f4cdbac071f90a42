// Stand-in for the ad SDK's event service: the hooks for tracked events, the app-open event and postback outcomes (nothing is kept).
package com.applovin.impl.sdk;

import java.util.Map;

public class EventService {
    public void trackEvent(String name) { }

    public void trackEvent(String name, Map<String, String> parameters) { }

    /** The app-open event, once a process. */
    public void maybeTrackAppOpenEvent() { }

    /** A postback outcome: id, URL, code, response, error and success. */
    public void a(String id, String url, int code, Object response, String error, boolean success) { }
}
