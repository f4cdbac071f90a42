// Stand-in for the ad SDK's VAST tracking reason (short name): a = none given, m = a media error.
package com.applovin.impl.vast;

public enum f_2 {
    a(TrackingReason.UNSPECIFIED), m(TrackingReason.ERROR);

    final TrackingReason reason;

    f_2(TrackingReason reason) { this.reason = reason; }
}
