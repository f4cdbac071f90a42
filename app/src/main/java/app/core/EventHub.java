package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.AdSettings2;
import ads.banner.Listener;

/**
 * The ad event hub: delivers each posted event, on the main thread, to every subscriber registered for the event's
 * class (or a superclass of it); a subscriber registered without classes receives every event.
 */
public final class EventHub {
    private static final List<Listener> subscribers = new CopyOnWriteArrayList<>();
    private static final Map<Listener, List<Class<?>>> classes = new ConcurrentHashMap<>();

    private EventHub() {
    }

    public static void subscribe(Listener listener) {
        if (!subscribers.contains(listener)) subscribers.add(listener);
    }

    public static void setSubscribers(Listener listener, List<Class<?>> eventClasses) {
        classes.put(listener, new CopyOnWriteArrayList<>(eventClasses));
        subscribe(listener);
    }

    public static void set(Listener listener, List<Class<?>> eventClasses) {
        setSubscribers(listener, eventClasses);
    }

    public static void unsubscribe(Listener listener) {
        subscribers.remove(listener);
        classes.remove(listener);
    }

    public static void setEventDelayed(AdSettings2 event) {
        if (event == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener l : subscribers) {
                if (wants(l, event)) l.onEvent(event);
            }
        });
    }

    private static boolean wants(Listener listener, AdSettings2 event) {
        List<Class<?>> wanted = classes.get(listener);
        if (wanted == null) return true;
        for (Class<?> c : wanted) {
            if (c.isInstance(event)) return true;
        }
        return false;
    }
}
