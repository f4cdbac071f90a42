/*
 * Keeps each acquired resource in a static set until it is released. Both methods lock the class,
 * so calls from several threads keep the set consistent.
 */
package networks;

import java.util.HashSet;
import java.util.Set;

/** The full-screen resources an interstitial holds while it is shown (one per category); released after the show. */
public final class AdResources {
    /**
     * Entries use identity equality, so acquiring one name twice holds two separate entries.
     */
    private static final Set<AdResource> held = new HashSet<>();

    public static final class AdResource {
        public final String name;

        AdResource(String name) {
            this.name = name;
        }
    }

    private AdResources() {
    }

    public static synchronized AdResource acquire(String name) {
        AdResource r = new AdResource(name);
        held.add(r);
        return r;
    }

    public static synchronized void release(AdResource resource) {
        if (resource != null) held.remove(resource);
    }
}
