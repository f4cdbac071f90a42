/*
 * Two static maps are shared by every caller: placement options by key, filled as a side effect of
 * building an AdConfigState, and loaded ads by key. A loader checks shouldSkipLoad and stores its
 * ad with saveLoadedAd. The showing side claims that ad once with takeLoadedAd. getAdEntry and
 * getSources turn a placement's options into the next unit and into the network order.
 */
package ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.mediation.AdNetworkSelector;
import ads6.AdNetwork;
import app.ads4.AdRotationManager;
import networks.AdResources;

/**
 * Interstitial categories (the normal one and the timed DRINK and EYE ones), their requests, and the ads loaded for
 * each placement key.
 */
public final class AdCategories {
    public enum AdCategory { NORMAL, DRINK, EYE }

    /** A request of a category (key: where its ads are kept) with its placement's configuration (options), carrying the loaded ad if any. */
    public static class AdConfigState {
        private final AdCategory category;
        private final String key;
        private final String options;
        private Object payload;

        public AdConfigState(AdCategory category, String key, String options) {
            this.category = category;
            this.key = key;
            this.options = options;
            // Every new state overwrites the options of any earlier state with the same key, so
            // getAdEntry sees the options of the last one built.
            placements.put(key, options);
        }

        public AdCategory getCategory() { return category; }
        public String getKey() { return key; }
        public String getOptions() { return options; }
        public Object getPayload() { return payload; }
        public void setPayload(Object payload) { this.payload = payload; }
    }

    /**
     * Read and written only inside the synchronized methods below, so all access holds the class
     * lock.
     */
    private static final Map<String, Object> loaded = new HashMap<>();
    /**
     * Filled only by the AdConfigState constructor; a key with no state built yet gives null to
     * getAdEntry.
     */
    private static final Map<String, String> placements = new HashMap<>();

    private AdCategories() {
    }

    /** The next unit of a network from the placement configuration of the requests under key. */
    public static AdRotationManager.AdEntry getAdEntry(String key, int network) {
        return AdRotationManager.nextAd(placements.get(key), network);
    }

    /** The network order of a placement configuration (options). */
    public static List<AdNetwork> getSources(String key, String options) {
        // key is not read; the copy lets callers change the list without touching the selector's
        // result.
        return new ArrayList<>(AdNetworkSelector.order(options));
    }

    public static synchronized void saveLoadedAd(String key, Object ad) {
        loaded.put(key, ad);
    }

    /** An ad is already loaded for the key: no new load. */
    public static synchronized boolean shouldSkipLoad(String key) {
        // A null ad stored with saveLoadedAd counts as not loaded, so the next request loads
        // again.
        return loaded.get(key) != null;
    }

    /** Hands over (and forgets) the ad loaded for the key. */
    public static synchronized Object takeLoadedAd(String key) {
        // Removes as it returns, so a second call for the same key gives null until another ad is
        // saved.
        return loaded.remove(key);
    }

    public static AdResources.AdResource toResource(AdCategory category) {
        return AdResources.acquire(category.name());
    }
}
