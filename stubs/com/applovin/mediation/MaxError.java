/* Stand-in for the AppLovin MAX public API (ads are not rebuilt): why an ad did not load or show. */
package com.applovin.mediation;

public interface MaxError {
    int NO_FILL = 204;

    /**
     * This stub declares only the code and the message, while the public MaxError interface also
     * has getMediatedNetworkErrorCode and getMediatedNetworkErrorMessage.
     */
    int getCode();

    String getMessage();

    /** The "no fill" error of a load that did not fill. */
    MaxError NO_FILL_ERROR = new MaxError() {
        public int getCode() { return NO_FILL; }
        public String getMessage() { return "No fill"; }
    };
}
