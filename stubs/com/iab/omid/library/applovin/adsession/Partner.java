// Stand-in for the OM SDK integration partner (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

public final class Partner {
    private final String name, version;

    private Partner(String name, String version) { this.name = name; this.version = version; }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.isEmpty()) throw new IllegalArgumentException("Name is null or empty");
        if (version == null || version.isEmpty()) throw new IllegalArgumentException("Version is null or empty");
        return new Partner(name, version);
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
}
