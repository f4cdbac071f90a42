// Stand-in for the ad SDK's plain-text report builder (both of its names: MessageBuilder and p_2): lines, key/value pairs, ad and SDK facts.
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.e;

public class MessageBuilder {
    private final StringBuilder text = new StringBuilder();

    public MessageBuilder appendSeparator() { text.append("\n---------\n"); return this; }

    /** A header line. */
    public MessageBuilder b(String header) { text.append('\n').append(header).append('\n'); return this; }
    /** A plain line. */
    public MessageBuilder a(String line) { text.append(line).append('\n'); return this; }
    /** A key/value line. */
    public MessageBuilder a(String key, Object value) { text.append(key).append(": ").append(value).append('\n'); return this; }

    /** The ad's identity. */
    public MessageBuilder a(e ad) {
        return a("Ad ID", ad.getAdIdNumber()).a("Zone ID", ad.getZoneId()).a("Creative ID", ad.Q());
    }
    /** The ad's kind. */
    public MessageBuilder b(e ad) { return a("Ad Size", ad.getSize()).a("Ad Type", ad.getType()); }
    /** A mediated ad. */
    public MessageBuilder a(com.applovin.impl.mediation.a.a ad) {
        return a("Network", ad.getNetworkName()).a("Format", ad.getFormat() != null ? ad.getFormat().getLabel() : null)
                .a("Ad Unit ID", ad.getAdUnitId()).a("Creative ID", ad.Q());
    }
    /** SDK facts. */
    public MessageBuilder a(SdkContext sdk) { return a("SDK Key", sdk.ax()); }
    /** A bundle's entries. */
    public MessageBuilder a(Bundle b) {
        if (b != null) for (String k : b.keySet()) a(k, b.get(k));
        return this;
    }

    @Override public String toString() { return text.toString(); }
}
