// Stand-in for the ad SDK's postback request under its short name: an HTTP request (c_2) that may go through the postback service and whose outcome may be tracked.
package com.applovin.impl.sdk.network;

import com.applovin.impl.sdk.SdkContext;

public class l_2 extends c_2<Object> {
    private final boolean viaService, tracked;
    private final String trackingId;

    public l_2(c_2.a<Object> builder, boolean viaService, boolean tracked, String trackingId) {
        super(builder);
        this.viaService = viaService;
        this.tracked = tracked;
        this.trackingId = trackingId;
    }

    public static l_2 of(SdkContext sdk, String url, boolean viaService) {
        c_2.a<Object> b = c_2.a(sdk);
        b.a(url).b("GET").a((Object) "");
        return new l_2(b, viaService, false, null);
    }

    /** Sent through the postback service first. */
    public boolean u() { return viaService; }
    /** Its outcome is tracked, under this id. */
    public boolean s() { return tracked; }
    public String t() { return trackingId; }
}
