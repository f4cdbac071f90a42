// Stand-in for the ad SDK's VAST companion set: the companions parsed from CompanionAds.
package com.applovin.impl.vast;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.XmlNode;
import com.applovin.impl.sdk.utils.aa;

import java.util.ArrayList;
import java.util.List;

public class VastVideoConfig extends n_2 {
    private final List<VastCompanion> companions = new ArrayList<>();

    public static VastVideoConfig parse(XmlNode node, VastVideoConfig existing, VastContext context, SdkContext sdk) {
        VastVideoConfig c = existing != null ? existing : new VastVideoConfig();
        if (node == null) return c;
        List<XmlNode> nodes = node.getName().equalsIgnoreCase("Companion") ? java.util.Collections.singletonList(node) : node.getChildren("Companion");
        for (XmlNode n : nodes) {
            VastCompanion comp = VastCompanion.create((aa) n, (o_2) sdk);
            if (comp != null) c.companions.add(comp);
        }
        return c;
    }

    public List<VastCompanion> getCompanions() { return companions; }
}
