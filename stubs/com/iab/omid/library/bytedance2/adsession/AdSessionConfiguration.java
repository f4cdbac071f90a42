// Stand-in for the OM SDK ad session configuration (Pangle namespace).
package com.iab.omid.library.bytedance2.adsession;

public final class AdSessionConfiguration {
    public final CreativeType creativeType;
    public final ImpressionType impressionType;
    public final Owner impressionOwner;
    public final Owner mediaEventsOwner;
    public final boolean isolateVerificationScripts;

    private AdSessionConfiguration(CreativeType c, ImpressionType i, Owner io, Owner mo, boolean iso) {
        creativeType = c;
        impressionType = i;
        impressionOwner = io;
        mediaEventsOwner = mo;
        isolateVerificationScripts = iso;
    }

    /**
     * No checks here; the OM SDK throws when impressionOwner is NONE.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
            Owner impressionOwner, Owner mediaEventsOwner, boolean isolateVerificationScripts) {
        return new AdSessionConfiguration(creativeType, impressionType, impressionOwner, mediaEventsOwner, isolateVerificationScripts);
    }
}
