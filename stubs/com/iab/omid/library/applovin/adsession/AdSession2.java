// Stand-in for the OM SDK session implementation (AppLovin namespace): state, view, obstructions, its entry among the registry's active sessions.
package com.iab.omid.library.applovin.adsession;

import android.view.View;

import com.iab.omid.library.applovin.internal.AdSessionRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdSession2 extends AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    private final String id = UUID.randomUUID().toString();
    private final Publisher publisher = new Publisher();
    private final List<View> obstructions = new ArrayList<>();
    private WeakReference<View> adView = new WeakReference<>(null);
    private boolean started, finished, loaded;

    /** The state publisher: the web bridge settings it was given. */
    public static class Publisher {
        public Object publisher, settings;
        public Object getPublisher() { return publisher; }
        public Object getPublisherSettings() { return settings; }
    }

    AdSession2(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    /**
     * Starting only marks the session and registers it; the OM SDK also signals the start to the
     * measurement script.
     */
    @Override public void start() {
        if (started) return;
        started = true;
        AdSessionRegistry.getInstance().activate(this);
    }
    @Override public void finish() {
        if (finished) return;
        finished = true;
        adView.clear();
        obstructions.clear();
        AdSessionRegistry.getInstance().remove(this);
    }
    @Override public void registerAdView(View view) { if (!finished) adView = new WeakReference<>(view); }
    /**
     * A null view is skipped silently here, where the OM SDK throws; the purpose and reason are
     * dropped, not kept with the view.
     */
    @Override public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        if (!finished && view != null && !obstructions.contains(view)) obstructions.add(view);
    }
    @Override public String getAdSessionId() { return id; }

    public List<View> getFriendlyObstructions() { return obstructions; }
    public View getAdView() { return adView.get(); }
    public boolean isStarted() { return started; }
    public boolean hasStarted() { return started; }
    public boolean isFinished() { return finished; }
    public boolean isRunning() { return started && !finished; }
    public boolean isLoaded() { return loaded; }
    public void setLoaded() { loaded = true; }
    public Publisher getAdSessionStatePublisher() { return publisher; }
}
