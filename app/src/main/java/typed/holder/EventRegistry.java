/*
 * Handlers register for an exact payload class. publish wraps each payload in one Event and hands
 * it to every handler of that class on the handler's own executor, so delivery may be
 * asynchronous.
 */
package typed.holder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** A typed event bus: handlers subscribe to a payload class and run on their executor for each event of it. */
public class EventRegistry {
    public interface Handler {
        void handle(Event event);
    }

    public static final class Event {
        private final Object payload;

        public Event(Object payload) {
            this.payload = payload;
        }

        public Object getPayload() {
            return payload;
        }
    }

    /**
     * Each entry is an executor and handler pair. The copy-on-write lists let publish iterate
     * while another thread subscribes.
     */
    private final Map<Class<?>, List<Object[]>> handlers = new ConcurrentHashMap<>();

    public void subscribe(Class<?> type, Executor executor, Handler handler) {
        handlers.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(new Object[]{executor, handler});
    }

    public void publish(Object payload) {
        // The lookup uses the exact runtime class, so a subscriber to a supertype or interface
        // gets nothing. A null payload throws NullPointerException here.
        List<Object[]> list = handlers.get(payload.getClass());
        if (list == null) return;
        Event e = new Event(payload);
        for (Object[] h : list) ((Executor) h[0]).execute(() -> ((Handler) h[1]).handle(e));
    }
}
