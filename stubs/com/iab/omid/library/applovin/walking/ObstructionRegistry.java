// Stand-in for the OM SDK obstruction registry (AppLovin namespace): the report of one walk.
package com.iab.omid.library.applovin.walking;

import com.iab.omid.library.applovin.internal.SessionStats;

import java.util.ArrayList;
import java.util.List;

public class ObstructionRegistry {
    public static class ObstructionReport {
        private final SessionStats stats;
        private final List<String> obstructions;

        public ObstructionReport(SessionStats stats, List<String> obstructions) {
            this.stats = stats;
            this.obstructions = new ArrayList<>(obstructions);
        }

        public SessionStats getSessionStats() { return stats; }
        public List<String> getObstructions() { return obstructions; }
    }
}
