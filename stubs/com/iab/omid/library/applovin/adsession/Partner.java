// Stand-in for the OM SDK integration partner (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.utils.Validator;

public final class Partner {
    private final String name, version;

    private Partner(String name, String version) { this.name = name; this.version = version; }

    public static Partner createPartner(String name, String version) {
        Validator.checkNotEmpty(name, "Name is null or empty");
        Validator.checkNotEmpty(version, "Version is null or empty");
        return new Partner(name, version);
    }

    public String getName() { return name; }
    public String getVersion() { return version; }
}
