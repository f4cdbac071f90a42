// Stand-in for the ad SDK's VAST response under its short name: a view of the in-tree VastResponse (b: its media file).
package com.applovin.impl.c;

import com.applovin.impl.vast.VastResponse;

public class d {
    private final VastResponse response;

    public d(VastResponse response) { this.response = response; }

    public VastResponse getResponse() { return response; }
    public i_2 b() { return response.getCreative() == null ? null : new i_2(response.getCreative()); }
}
