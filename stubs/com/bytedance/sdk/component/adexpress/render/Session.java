/* Stand-in for the express-ad module's render chain: renderers tried in turn; a failing one hands on while another follows. */
package com.bytedance.sdk.component.adexpress.render;

import java.util.List;

public class Session {
    private final List<Renderer> renderers;
    private final FilePaths listener;
    private int current;
    private volatile boolean cancelled;

    public Session(List<Renderer> renderers, FilePaths listener) {
        this.renderers = renderers;
        this.listener = listener;
    }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }

    public FilePaths getListener() { return listener; }

    /** Whether the renderer is the one running and another follows it. */
    public synchronized boolean isActive(Renderer renderer) {
        return current < renderers.size() - 1 && renderers.get(current) == renderer;
    }

    /** The renderer is done without a result: the next one renders. */
    public void complete(Renderer renderer) {
        Renderer next;
        synchronized (this) {
            if (!isActive(renderer)) {
                return;
            }
            next = renderers.get(++current);
        }
        next.render(this);
    }
}
