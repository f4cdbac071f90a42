package app.ads4;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the next ad unit of a placement for a network, in turn, from the placement's configuration
 * (a comma-separated list of unit ids). No configuration: no ad (null).
 */
public final class AdRotationManager {
    public static final class AdEntry {
        public final String label;

        AdEntry(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    private static final Map<String, Integer> turns = new HashMap<>();

    private AdRotationManager() {
    }

    public static synchronized AdEntry nextAd(String config, int network) {
        if (config == null || config.trim().isEmpty()) return null;
        String[] units = config.split(",");
        String key = network + ":" + config;
        int turn = turns.containsKey(key) ? turns.get(key) : 0;
        turns.put(key, turn + 1);
        return new AdEntry(units[turn % units.length].trim());
    }
}
