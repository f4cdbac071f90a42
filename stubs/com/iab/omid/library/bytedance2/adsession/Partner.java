// Stand-in for the OM SDK integration partner (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public final class Partner {
    private final String name;
    private final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    /**
     * Unchecked here; the OM SDK rejects a blank name or version.
     */
    public static Partner createPartner(String name, String version) { return new Partner(name, version); }

    public String getName() { return name; }

    public String getVersion() { return version; }
}
