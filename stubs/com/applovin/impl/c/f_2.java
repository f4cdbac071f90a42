// Stand-in for the ad SDK's VAST tracking reason (short name): a = none given, m = a media error.
package com.applovin.impl.c;

import com.applovin.impl.vast.TrackingReason;

public enum f_2 {
    a(TrackingReason.UNSPECIFIED), m(TrackingReason.ERROR);

    public final TrackingReason reason;

    f_2(TrackingReason reason) { this.reason = reason; }
}
