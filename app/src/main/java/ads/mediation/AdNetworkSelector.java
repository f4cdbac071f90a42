/*
 * order splits a configuration on commas and maps each entry to a network by name or number,
 * dropping blank and unknown entries. AdTestConfig.selectAdNetwork then gives the final list.
 * setPlacementAndLoad first obtains the configuration from ConfigFacade.initSession.
 */
package ads.mediation;

import java.util.ArrayList;
import java.util.List;

import ads.ConfigFacade;
import ads3.AdTestConfig;
import ads6.AdNetwork;

/** The network order of a placement: from its configuration (comma-separated networks), then the test switches. */
public final class AdNetworkSelector {
    private AdNetworkSelector() {
    }

    public static List<AdNetwork> setPlacementAndLoad(String placement) {
        return order(ConfigFacade.initSession(placement));
    }

    /** The network order of a placement configuration. */
    public static List<AdNetwork> order(String config) {
        List<AdNetwork> order = new ArrayList<>();
        if (config != null) {
            for (String entry : config.split(",")) {
                // Example: "ADMOB, 2,,x" gives ADMOB then MAX, since the empty entry and the
                // unknown "x" are skipped; repeated networks are kept.
                AdNetwork n = entry.trim().isEmpty() ? null : AdNetwork.of(entry);
                if (n != null) order.add(n);
            }
        }
        return AdTestConfig.selectAdNetwork(order);
    }
}
