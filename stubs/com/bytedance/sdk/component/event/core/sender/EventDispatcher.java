/* Stand-in for the tracking-URL entry point: it hands URLs to the tree's EventSender over an EventStore. */
package com.bytedance.sdk.component.event.core.sender;

import com.bytedance.sdk.component.event.EventSender;
import com.bytedance.sdk.component.event.EventStore;
import com.bytedance.sdk.component.net.RuntimeConfig;

import java.util.List;
import java.util.Map;

public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private EventSender sender;

    public static EventDispatcher getInstance() { return INSTANCE; }

    private synchronized EventSender sender() {
        if (sender == null) {
            sender = new EventSender(RuntimeConfig.getInstance().getContext(), new EventStore(RuntimeConfig.getInstance().getContext()));
        }
        return sender;
    }

    public void preload(String eventName) { sender().sendLater(eventName); }

    public void loadUrls(String tag, List<String> urls, boolean randomize, Map<String, String> headers) {
        sender().send(tag, urls, randomize, headers);
    }
}
