// Stand-in for the ad SDK's public communicator: topic subscriptions and message delivery within the app.
package com.applovin.communicator;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppLovinCommunicator {
    private static AppLovinCommunicator instance;
    private final Map<String, List<AppLovinCommunicatorSubscriber>> subscribers = new HashMap<>();

    /**
     * The context argument is ignored here, whereas the public AppLovinCommunicator builds its
     * single instance from the application context.
     */
    public static synchronized AppLovinCommunicator getInstance(Context context) {
        if (instance == null) instance = new AppLovinCommunicator();
        return instance;
    }

    public synchronized void subscribe(AppLovinCommunicatorSubscriber s, String topic) {
        List<AppLovinCommunicatorSubscriber> l = subscribers.computeIfAbsent(topic, k -> new ArrayList<>());
        if (!l.contains(s)) l.add(s);
    }

    public synchronized void subscribe(AppLovinCommunicatorSubscriber s, List<String> topics) {
        for (String t : topics) subscribe(s, t);
    }

    public synchronized void unsubscribe(AppLovinCommunicatorSubscriber s, String topic) {
        List<AppLovinCommunicatorSubscriber> l = subscribers.get(topic);
        if (l != null) l.remove(s);
    }

    public synchronized void unsubscribe(AppLovinCommunicatorSubscriber s, List<String> topics) {
        for (String t : topics) unsubscribe(s, t);
    }

    public void publish(AppLovinCommunicatorMessage message) {
        List<AppLovinCommunicatorSubscriber> l;
        synchronized (this) {
            List<AppLovinCommunicatorSubscriber> found = subscribers.get(message.getTopic());
            l = found != null ? new ArrayList<>(found) : new ArrayList<>();
        }
        for (AppLovinCommunicatorSubscriber s : l) s.onMessageReceived(message);
    }
}
