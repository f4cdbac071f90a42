package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ads.AdSettings2;
import ads.banner.Listener;

/** The ad event hub: delivers each event to the subscribers on the main thread. */
public final class EventHub {
    private static final List<Listener> subscribers = new CopyOnWriteArrayList<>();

    private EventHub() {
    }

    public static void subscribe(Listener listener) {
        subscribers.add(listener);
    }

    public static void unsubscribe(Listener listener) {
        subscribers.remove(listener);
    }

    public static void setEventDelayed(AdSettings2 event) {
        if (event == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Listener l : subscribers) l.onEvent(event);
        });
    }
}
