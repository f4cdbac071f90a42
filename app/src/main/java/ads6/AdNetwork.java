/*
 * of trims the entry, then matches it by name ignoring case, or by its decimal value; a null entry
 * throws from trim.
 */
package ads6;

/** The ad networks of the waterfalls; value is the network's number in the ad configuration. */
public enum AdNetwork {
    ADMOB(0), FACEBOOK(1), MAX(2), MAXNATIVE(3), MOPUB(4), MOPUBNATIVE(5), ADMOST(6), ADMOSTNATIVE(7);

    public final int value;

    AdNetwork(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The network of a configuration entry (its number or its name); null when unknown. */
    public static AdNetwork of(String entry) {
        String s = entry.trim();
        for (AdNetwork n : values()) {
            // Example: " max " and "2" both give MAX; "02" matches neither test and gives null.
            if (n.name().equalsIgnoreCase(s) || String.valueOf(n.value).equals(s)) return n;
        }
        return null;
    }
}
