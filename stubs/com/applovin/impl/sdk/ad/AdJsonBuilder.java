// Stand-in for the ad SDK's ad-spec request values (descriptive name): the primary and secondary spec strings a spec request sends.
package com.applovin.impl.sdk.ad;

public class AdJsonBuilder {
    private final String primary, secondary;

    public AdJsonBuilder(String primary, String secondary) { this.primary = primary; this.secondary = secondary; }

    public String getPrimary() { return primary; }
    public String getSecondary() { return secondary; }
}
