// Stand-in for the ad SDK's error value (code and message) with the no-fill error.
package com.applovin.impl.sdk;

public class AppLovinError {
    public static final AppLovinError NO_FILL = new AppLovinError(204, "No Fill");

    private final int code;
    private final String message;

    public AppLovinError(int code, String message) { this.code = code; this.message = message; }

    public int getCode() { return code; }
    public String getMessage() { return message; }
    @Override public String toString() { return "AppLovinError{code=" + code + ", message=" + message + "}"; }
}
