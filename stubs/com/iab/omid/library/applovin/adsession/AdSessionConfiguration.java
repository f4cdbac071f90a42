// Stand-in for the OM SDK session configuration (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

public final class AdSessionConfiguration {
    public final CreativeType creativeType;
    public final ImpressionType impressionType;
    public final Owner impressionOwner, mediaEventsOwner;
    public final boolean isolateVerificationScripts;

    private AdSessionConfiguration(CreativeType c, ImpressionType i, Owner io, Owner mo, boolean iso) {
        creativeType = c; impressionType = i; impressionOwner = io; mediaEventsOwner = mo; isolateVerificationScripts = iso;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        // Only a NONE owner is refused here; the SDK also rejects null types and owners.
        if (impressionOwner == Owner.NONE) throw new IllegalArgumentException("Impression owner is none");
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts);
    }
}
