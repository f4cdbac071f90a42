// Stand-in for the ad SDK's VAST error reasons with their VAST error codes.
package com.applovin.impl.vast;

public enum TrackingReason {
    UNSPECIFIED(-1), XML_PARSING(100), INVALID_RESPONSE(101), FETCH_FAILED(300), FETCH_TIMED_OUT(301),
    WRAPPER_LIMIT_REACHED(302), MISSING_RESPONSE(303), NO_MEDIA(403), NOT_SUPPORTED(410), ERROR(900);

    private final int code;

    TrackingReason(int code) { this.code = code; }

    public int getCode() { return code; }
}
