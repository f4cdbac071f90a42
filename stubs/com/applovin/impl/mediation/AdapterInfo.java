// Stand-in for the ad SDK's mediation adapter description: name and version.
package com.applovin.impl.mediation;

public class AdapterInfo {
    private final String name, version;

    public AdapterInfo(String name, String version) { this.name = name; this.version = version; }

    public String getAdapterName() { return name; }
    public String getAdapterVersion() { return version; }
}
