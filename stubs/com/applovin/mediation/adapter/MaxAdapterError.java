// Stand-in for the MAX adapter error (public API): an error code and message; NO_FILL is the no-fill error.
package com.applovin.mediation.adapter;

public class MaxAdapterError implements com.applovin.mediation.MaxError {
    public static final MaxAdapterError NO_FILL = new MaxAdapterError(204, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    public MaxAdapterError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    @Override public int getCode() { return errorCode; }
    @Override public String getMessage() { return errorMessage; }
    /** The network's own code and message (none here). */
    public int getMediatedNetworkErrorCode() { return 0; }
    public String getMediatedNetworkErrorMessage() { return ""; }
}
