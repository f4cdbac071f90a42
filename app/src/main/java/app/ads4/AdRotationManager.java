package app.ads4;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the next ad unit of a placement for a network, in turn, from the placement's configuration
 * (a comma-separated list of unit ids, each optionally "unit|size"). No configuration: no ad (null).
 */
public final class AdRotationManager {
    public static final class AdEntry {
        public final String label;
        public final String link;

        public AdEntry(String label, String link) {
            this.label = label;
            this.link = link;
        }

        public String getLabel() {
            return label;
        }

        public String getLink() {
            return link;
        }

        public String getAdUnitId() {
            return label;
        }

        public String getSizeName() {
            return link;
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
        String[] unit = units[turn % units.length].trim().split("\\|", 2);
        return new AdEntry(unit[0], unit.length > 1 ? unit[1] : "");
    }
}
